/*
 * Robolectric tests that drive the account screens tap by tap and then check the outcome in three
 * places. The cloud server's store holds accounts, passwords and sessions. SPUtils preferences
 * hold the saved login name, token and mode. The default Realm holds the logged-in AppUser2. Each
 * test builds its account first, with Jobs.account2 or FogCloud.createAccount, then goes through
 * the Jobs rule helpers (open, tapTo, follow, next, logIn) from screen to screen. Requests are
 * checked through answered, whose entries pair a request path with the code the cloud returned.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;

import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.fog.fog2sdk.FogCloud;
import io.realm.Realm;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;

import static com.melderel.smartbed.Jobs.PASSWORD;
import static com.melderel.smartbed.Jobs.answered;
import static com.melderel.smartbed.Jobs.lastToast;
import static com.melderel.smartbed.Jobs.next;
import static com.melderel.smartbed.Jobs.tapDialog;
import static com.melderel.smartbed.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs run through their screens against the cloud stand-ins (standin.cloud.CloudServer
 * for the second generation, io.fog FogCloud for the first): log in, register, forgot and change
 * password, log out, delete, edit the profile, and the errors the presenters check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The rule supplies the helpers every test uses to open activities, follow the intents they
     * start and wait for results; as a JUnit rule it wraps each test.
     */
    @Rule
    public final Jobs jobs = new Jobs();

    /**
     * The login, register and password screens take their cloud generation from the "smart"
     * preference, so it is written before each test; first-generation tests write 1 themselves or
     * reach it through the choose screen.
     */
    @Before
    public void setUp() {
        // Second-generation (smart) mode, as the choose screen sets it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "smart", 2);
    }

    /**
     * Takes the first AppUser2 in the default Realm and returns null when none is stored; the
     * tests read it as the logged-in user.
     */
    private static AppUser2 realmUser() {
        return Realm.getDefaultInstance().where(AppUser2.class).findFirst();
    }

    /** A new account of this phone logged in from home, then My, then Setting. */
    private SettingActivity setting(String phone) {
        // The account must exist on the cloud before logIn, which logs this phone in as a
        // second-generation user.
        Jobs.account2(phone);
        MainActivity home = jobs.logIn(2, phone);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps closer than a second apart count once
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        return jobs.tapTo(my, R.id.ll_my_setting, SettingActivity.class);
    }

    /**
     * Returns the login screen right after the tap, while the request may still be pending;
     * callers wait with next or waitFor.
     */
    private LoginActivity loginWith(String phone, String password) {
        return loginScreen(phone, password, null).get();
    }

    private ActivityController<LoginActivity> loginScreen(String phone, String password, Intent intent) {
        // A non-null intent carries whatever extras the previous screen put on it, such as
        // choose's; null opens the screen plainly.
        ActivityController<LoginActivity> screen = jobs.open(LoginActivity.class, intent);
        LoginActivity login = screen.get();
        login.loginName.setText(phone);
        login.password.setText(password);
        login.protocolCheckBox.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The controller is returned so callers can keep driving the activity's lifecycle;
        // loginWith only needs get().
        return screen;
    }

    @Test
    public void logInOpensTheHomeScreenAndKeepsTheSession() {
        String phone = "13800138000";
        Jobs.account2(phone);

        LoginActivity login = loginWith(phone, PASSWORD);
        // next waits until the given screen starts the target activity and returns that intent; it
        // fails if home never opens.
        next(login, MainActivity.class);

        // A successful login shows up as the login path answered with 10000.
        assertTrue(answered("/v2/user/login 10000"));
        assertEquals(phone, SPUtils.get(login, "loginname2", ""));
        String token = (String) SPUtils.get(login, "alitoken", "");
        // The token must still map to this phone among the store's sessions, so a token that was
        // saved but is not live fails here.
        assertEquals("the saved token is a live session of this account", phone, CloudServer.store.sessionPhone(token));
        assertEquals(phone, realmUser().getPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndStaysOnTheLoginScreen() {
        String phone = "13800138001";
        Jobs.account2(phone);

        LoginActivity login = loginWith(phone, "wrong9876");
        // waitFor polls until the condition holds; this wrong password is answered with 10003.
        waitFor("the refusal", () -> answered("/v2/user/login 10003"));
        // Idling the main looper lets the refusal reach the screen before the test checks that
        // nothing was started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The empty default comes back only if no token was written, so a refused login leaves no
        // session behind.
        assertEquals("", SPUtils.get(login, "alitoken", ""));
    }

    @Test
    public void anEmptyPhoneAndAShortPasswordAreRefusedBeforeAnyRequest() {
        // An empty phone is refused on the screen itself, by the toast checked next.
        LoginActivity login = loginWith("", PASSWORD);
        assertEquals("手机号为空！", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This check runs before setting() logs in below, which would add entries of its own.
        assertTrue("nothing reached the cloud", CloudServer.answered.isEmpty());

        String phone = "13800138008";
        // Second half: a logged-in account opens the change-password screen from Setting.
        SettingActivity setting = setting(phone);
        PasswordActivity change = jobs.tapTo(setting, R.id.ll_setting_change_password, PasswordActivity.class);
        assertEquals("设置密码", change.titleView.getText().toString());
        // "abc123" has 6 characters, below the 8 to 16 the toast demands, so the screen refuses it
        // locally.
        change.passwordField.setText("abc123");
        change.rePasswordField.setText("abc123");
        change.findViewById(R.id.confirm).performClick();
        assertEquals("必须是8-16个英文字母、数字和符号（除空格）", lastToast());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("no new password reached the cloud",
                CloudServer.answered.stream().anyMatch(a -> a.startsWith("/v2/user/initPassword")));
        // The cloud stores passwords transformed by CommonUtils.changePassword, so equality with
        // the transformed PASSWORD shows the account's original password is untouched.
        assertEquals(CommonUtils.changePassword(PASSWORD), CloudServer.store.user(phone).password);
    }

    @Test
    public void firstGenerationLoginFromChooseOpensTheHomeScreen() {
        String phone = "13700137001";
        // First-generation accounts are created on FogCloud rather than through Jobs.account2.
        FogCloud.createAccount(phone, PASSWORD);

        ChooseActivity choose = jobs.open(ChooseActivity.class, null).get();
        // The had_v1 tap writes smart=1, replacing setUp's 2, and starts the login screen.
        choose.findViewById(R.id.had_v1).performClick();
        Intent loginIntent = next(choose, LoginActivity.class);
        assertEquals(1, SPUtils.get(choose, "smart", -1));

        LoginActivity login = loginScreen(phone, PASSWORD, loginIntent).get();
        next(login, MainActivity.class);
        // First-generation login saves under "loginname" and "token", not the second generation's
        // "loginname2" and "alitoken".
        assertEquals(phone, SPUtils.get(login, "loginname", ""));
        assertFalse(((String) SPUtils.get(login, "token", "")).isEmpty());
    }

    @Test
    public void registerWithAnSmsCodeThenSetThePasswordThenLogIn() {
        String phone = "13900139000";
        AppConstants.VERIFY_MODE = 1;

        // The login screen's register menu item, then the phone screen (mainland, as it starts).
        LoginActivity login = jobs.open(LoginActivity.class, null).get();
        // The register entry is a toolbar menu item, so it is clicked through the shadow; follow
        // then picks up the screen it starts.
        shadowOf(login).clickMenuItem(R.id.ac_toolbar_reg);
        RegActivity_2gen_next phoneScreen = jobs.follow(login, RegActivity_2gen_next.class);
        phoneScreen.protocolCheck.setChecked(true);
        phoneScreen.phoneEdit.setText(phone);
        phoneScreen.findViewById(R.id.btn_reg_next).performClick();
        // The code screen is built from the intent the phone screen started, so it receives the
        // phone number from it.
        ActivityController<RegActivity_2gen> codeController = jobs.open(RegActivity_2gen.class,
                next(phoneScreen, RegActivity_2gen.class));
        RegActivity_2gen codeScreen = codeController.get();
        codeScreen.getCodeView.performClick();
        // The code the server sent by SMS is read back so the test can type the real one.
        waitFor("the SMS code", () -> CloudServer.lastSms(phone) != null);
        String sms = CloudServer.lastSms(phone);

        // A wrong code first: refused, nothing opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The wrong code is whichever of "000000" and "111111" differs from the real one, so a
        // real "000000" gives "111111" and the refusal cannot be a lucky match.
        codeScreen.codeInput.setText(sms.equals("000000") ? "111111" : "000000");
        codeScreen.findViewById(R.id.btn_reg_next).performClick();
        // A wrong code on the verCode path is answered with 10001.
        waitFor("the code refusal", () -> answered("/v2/user/verCode 10001"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        codeScreen.codeInput.setText(sms);
        codeScreen.findViewById(R.id.btn_reg_next).performClick();
        Intent passwordIntent = next(codeScreen, PasswordActivity_2gen.class);
        assertEquals(phone, SPUtils.get(codeScreen, "loginname2", ""));
        // After the code check the account exists on the cloud with its login name saved, but with
        // no password yet.
        assertNull("no password before the password screen", CloudServer.store.user(phone).password);
        // The code screen's lifecycle is ended through its controller before the password screen
        // opens.
        jobs.close(codeController);

        // Password screen: the token from the code check authorises setting the password.
        PasswordActivity_2gen passwordScreen = jobs.open(PasswordActivity_2gen.class, passwordIntent).get();
        passwordScreen.passwordField.setText(PASSWORD);
        passwordScreen.rePasswordField.setText(PASSWORD);
        passwordScreen.findViewById(R.id.confirm).performClick();
        waitFor("the password to be set", () -> answered("/v2/user/initPassword 10000"));
        // The stored password is the transformed PASSWORD, which shows the password screen's
        // request set it.
        assertEquals(CommonUtils.changePassword(PASSWORD), CloudServer.store.user(phone).password);
        tapDialog(R.id.tv_dialog_ok);
        // The success dialog's OK leads to the choose screen, from which the login below starts
        // fresh.
        next(passwordScreen, ChooseActivity.class);

        // The new account logs in.
        next(loginWith(phone, PASSWORD), MainActivity.class);
    }

    @Test
    public void forgotPasswordThroughItsThreeScreensSetsTheNewPassword() {
        String phone = "13800138006";
        Jobs.account2(phone);
        LoginActivity login = jobs.open(LoginActivity.class, null).get();
        login.findViewById(R.id.tv_forgetpassword).performClick();
        // The forgot link opens the phone screen; its intent is kept to build that screen next.
        Intent phoneIntent = next(login, FogetPWActivity_2gen_next.class);

        // Phone screen: the region (mainland) and the number.
        ActivityController<FogetPWActivity_2gen_next> phoneController = jobs.open(FogetPWActivity_2gen_next.class, phoneIntent);
        FogetPWActivity_2gen_next phoneScreen = phoneController.get();
        // The region is picked by clicking the mainland entry inside the popup's content view.
        phoneScreen.popupWindow.getContentView().findViewById(R.id.tv_mainland).performClick();
        phoneScreen.loginNameEdit.setText(phone);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        phoneScreen.findViewById(R.id.btFinish).performClick();
        // The finish tap sends the number on to the same code screen that registration uses.
        Intent codeIntent = next(phoneScreen, RegActivity_2gen.class);

        // Code screen: the SMS code checked for "forget" opens the password screen with a session.
        RegActivity_2gen codeScreen = jobs.open(RegActivity_2gen.class, codeIntent).get();
        codeScreen.getCodeView.performClick();
        waitFor("the SMS code", () -> CloudServer.lastSms(phone) != null);
        codeScreen.codeInput.setText(CloudServer.lastSms(phone));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        codeScreen.findViewById(R.id.btn_reg_next).performClick();
        Intent passwordIntent = next(codeScreen, PasswordActivity_2gen.class);
        // A right code on the verCode path is answered with 10000.
        assertTrue(answered("/v2/user/verCode 10000"));
        // The phone screen finishes itself once the code is right.
        assertTrue("the phone screen closes once the code is right", phoneScreen.isFinishing());

        PasswordActivity_2gen passwordScreen = jobs.open(PasswordActivity_2gen.class, passwordIntent).get();
        passwordScreen.passwordField.setText("forgot1234");
        passwordScreen.rePasswordField.setText("forgot1234");
        passwordScreen.findViewById(R.id.confirm).performClick();
        waitFor("the new password", () -> answered("/v2/user/initPassword 10000"));
        // The new password is stored under the same transform as at login.
        assertEquals(CommonUtils.changePassword("forgot1234"), CloudServer.store.user(phone).password);
        tapDialog(R.id.tv_dialog_ok);
        next(passwordScreen, ChooseActivity.class);
        // After the reset the app holds no token, so the login below has to use the new password.
        assertEquals("the session of the code check is left behind", "", SPUtils.get(passwordScreen, "alitoken", ""));

        next(loginWith(phone, "forgot1234"), MainActivity.class);
    }

    @Test
    public void changePasswordFromSettingsThenOnlyTheNewOneLogsIn() {
        String phone = "13800138004";
        SettingActivity setting = setting(phone);
        PasswordActivity change = jobs.tapTo(setting, R.id.ll_setting_change_password, PasswordActivity.class);
        change.passwordField.setText("newpass123");
        change.rePasswordField.setText("newpass123");
        change.findViewById(R.id.confirm).performClick();
        waitFor("the new password", () -> answered("/v2/user/initPassword 10000"));
        // The change is stored on the cloud before the success dialog is touched.
        assertEquals(CommonUtils.changePassword("newpass123"), CloudServer.store.user(phone).password);

        // The success dialog logs out to the choose screen, in a task of its own.
        tapDialog(R.id.tv_dialog_ok);
        ChooseActivity choose = jobs.follow(change, ChooseActivity.class);
        // The logout that the dialog triggers has cleared the saved token.
        assertEquals("", SPUtils.get(choose, "alitoken", ""));
        choose.findViewById(R.id.had_v2).performClick();
        // The old password is tried first, through choose's had_v2 tap and the login intent it
        // starts.
        LoginActivity login = loginScreen(phone, PASSWORD, next(choose, LoginActivity.class)).get();
        waitFor("the refusal of the old password", () -> answered("/v2/user/login 10003"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The refused old password opens nothing, so the same screen is retried below.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Only the password changes; the phone and the ticked agreement box stay from loginScreen.
        login.password.setText("newpass123");
        login.findViewById(R.id.btn_login).performClick();
        next(login, MainActivity.class);
    }

    @Test
    public void exitFromSettingsClearsTheLoginAndOpensChoose() {
        String phone = "13800138007";
        SettingActivity setting = setting(phone);
        assertNotNull(realmUser());
        // The exit entry logs out locally, without deleting the account.
        setting.findViewById(R.id.tv_setting_exit).performClick();

        next(setting, ChooseActivity.class);
        assertTrue(setting.isFinishing());
        assertEquals("", SPUtils.get(setting, "alitoken", ""));
        assertEquals("", SPUtils.get(setting, "loginname2", ""));
        // Exit removes the Realm user and the saved login, while the cloud account stays, unlike
        // clear account below.
        assertNull("the user left the Realm", realmUser());
        assertNotNull("the account stays on the cloud", CloudServer.store.user(phone));
    }

    /** Setting's delete-account entry, the delete tap and its confirm dialog. */
    private ClearAccountActivity clearAccount(SettingActivity setting) {
        // Opens the delete-account screen from Setting, taps delete and confirms in the dialog;
        // callers check what follows.
        ClearAccountActivity clear = jobs.tapTo(setting, R.id.ll_account_clear, ClearAccountActivity.class);
        clear.findViewById(R.id.change_pas).performClick();
        tapDialog(R.id.gobind_confirm);
        return clear;
    }

    @Test
    public void clearAccountDeletesItOnTheCloudAndReturnsToChoose() {
        String phone = "13800138002";
        SettingActivity setting = setting(phone);
        String token = (String) SPUtils.get(setting, "alitoken", "");
        ClearAccountActivity clear = clearAccount(setting);
        next(clear, ChooseActivity.class);

        // Deleting the account goes out on the logout path and is answered with 10000.
        assertTrue(answered("/v2/user/logout 10000"));
        assertNull(CloudServer.store.user(phone));
        // The old token no longer maps to any phone, so its session ended along with the account.
        assertNull("the session ended with the account", CloudServer.store.sessionPhone(token));
        assertEquals("the app forgot the session", "", SPUtils.get(clear, "alitoken", ""));
    }

    @Test
    public void anExpiredSessionIsRefusedWith20002AndLeadsToLogin() {
        String phone = "13800138003";
        SettingActivity setting = setting(phone);
        // The server ends this phone's sessions while the app still holds its token, so the next
        // request is refused.
        CloudServer.store.expireSessions(phone);

        ClearAccountActivity clear = clearAccount(setting);
        waitFor("the refusal", () -> answered("/v2/user/logout 20002"));
        // A refused delete leaves the account on the cloud.
        assertNotNull("nothing is deleted", CloudServer.store.user(phone));

        // Confirming the refusal dialog sends the app to the login screen with its token cleared.
        tapDialog(R.id.tv_confirm);
        next(clear, LoginActivity.class);
        assertEquals("", SPUtils.get(clear, "alitoken", ""));
    }

    @Test
    public void firstGenerationRegistrationCreatesTheCloudProfile() {
        String phone = "13700137000";
        // Mode 1 is written directly, replacing setUp's 2, because this test does not pass through
        // choose.
        SPUtils.put(RuntimeEnvironment.getApplication(), "smart", 1);
        AppConstants.VERIFY_MODE = 1;

        // The login screen's register menu item.
        LoginActivity login = jobs.open(LoginActivity.class, null).get();
        shadowOf(login).clickMenuItem(R.id.ac_toolbar_reg);
        RegActivity reg = jobs.follow(login, RegActivity.class);
        reg.phoneEdit.setText(phone);
        reg.getCodeView.performClick();
        // First-generation codes come from FogCloud, not from CloudServer.lastSms.
        waitFor("the SMS code", () -> FogCloud.lastVerifyCode(phone) != null);

        reg.codeEdit.setText(FogCloud.lastVerifyCode(phone));
        reg.agreementBox.setChecked(true);
        reg.nextButton.performClick();
        next(reg, PasswordActivity.class);
        // Registration reads the cloud profile and then writes it; both cloud2 paths answer 0000,
        // and the stored profile is checked next.
        assertTrue(answered("/cloud2/api/v3/user/get 0000"));
        assertTrue(answered("/cloud2/api/v3/user 0000"));
        assertNotNull(CloudServer.store.profile(phone));
        assertEquals(phone, SPUtils.get(reg, "loginname", ""));
    }

    @Test
    public void profileEditsFromMyReachTheCloudAndTheRealm() {
        String phone = "13800138005";
        Jobs.account2(phone);

        // Home → My → the profile screen, then each entry of it.
        MainActivity home = jobs.logIn(2, phone);
        MyActivity my = jobs.tapTo(home, R.id.iv_main_my, MyActivity.class);
        my.findViewById(R.id.ll_my_personal_info).performClick();
        ActivityController<PersonalInfoActivity> infoController = jobs.open(PersonalInfoActivity.class,
                next(my, PersonalInfoActivity.class));
        PersonalInfoActivity info = infoController.get();
        // Before any edit the height field shows 160.
        assertEquals("160", info.isFilled.getText().toString());

        SexActivity sex = jobs.tapTo(info, R.id.select_sex, SexActivity.class);
        // Picking female is stored on the cloud and in the Realm as gender 1, as the checks below
        // show.
        sex.findViewById(R.id.select_female).performClick();
        sex.findViewById(R.id.update_sex).performClick();
        tapDialog(R.id.tv_dialog_ok);
        HeightActivity height = jobs.tapTo(info, R.id.select_height, HeightActivity.class);
        height.heightPicker.setValue(175);
        height.findViewById(R.id.btn_setting_height).performClick();
        tapDialog(R.id.tv_dialog_ok);
        WeightActivity weight = jobs.tapTo(info, R.id.select_weight, WeightActivity.class);
        weight.weightPicker.setValue(68);
        weight.saveButton.performClick();
        tapDialog(R.id.tv_dialog_ok);
        BirthdayActivity birthday = jobs.tapTo(info, R.id.select_birthday, BirthdayActivity.class);
        birthday.yearPicker.setValue(1985);
        birthday.monthPicker.setValue(6);
        birthday.dayPicker.setValue(15);
        birthday.saveButton.performClick();
        tapDialog(R.id.tv_dialog_ok);
        // Each edit screen finishes after its dialog's OK, which returns the test to the profile
        // screen.
        assertTrue(sex.isFinishing() && height.isFinishing() && weight.isFinishing() && birthday.isFinishing());

        CloudStore.User u = CloudServer.store.user(phone);
        // The four values are joined with spaces so one assertion covers them; the picked 1985, 6,
        // 15 comes back zero-padded as 1985-06-15.
        assertEquals("1 175 68 1985-06-15", u.gender + " " + u.height + " " + u.weight + " " + u.birthday);
        AppUser2 saved = realmUser();
        // The Realm user holds the same values, so each edit reached both the cloud and the local
        // copy.
        assertEquals("1 175 68 1985-06-15",
                saved.getGender() + " " + saved.getHeight() + " " + saved.getWeight() + " " + saved.getBirthday());

        // Back on the profile screen the new values show.
        infoController.pause().resume();
        // After the pause and resume the screen shows the new values, with gender 1 shown by its
        // label and the height in isFilled.
        assertEquals("女 175 68 1985-06-15", info.tvPersonalSex.getText() + " " + info.isFilled.getText() + " "
                + info.tvPersonalWeight.getText() + " " + info.tvPersonalBirthday.getText());
    }
}
