package com.melderel.smartbed.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.fog.fog2sdk.FogCloud;
import io.realm.Realm;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import unnamed.AppConstants;
import unnamed.ClickUtils;
import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs run through their screens against the cloud stand-ins (standin.cloud.CloudServer
 * for the second generation, io.fog FogCloud for the first): log in, register, forgot and change
 * password, log out, delete, edit the profile, and the errors the presenters check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PASSWORD = "abc12345";

    /** Screens a test opened and left open: closed after it, as they stay on EventBus. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        CloudServer.start();
        CloudServer.reset();
        // Second-generation (smart) mode, as the choose screen sets it.
        Prefs.put(RuntimeEnvironment.getApplication(), "smart", 2);
        // The Realm stand-in lives as long as the test JVM: every job starts with an empty one.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        // The tap debouncer keeps the last tap time while the clock starts again with every test.
        for (String name : new String[] {"lastClickTime", "lastIdClickTime"}) {
            Field f = ClickUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, 0L);
        }
    }

    @After
    public void tearDown() {
        while (!screens.isEmpty()) {
            close(screens.get(0));
        }
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    /**
     * Closes a screen (it leaves EventBus) and forgets the screens started so far: under Robolectric
     * every screen's started intents land in one shared list.
     */
    private static void close(ActivityController<?> screen) {
        screens.remove(screen);
        screen.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** Runs the main looper (where the HTTP replies are delivered) until cond holds. */
    private static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting for " + what + "; cloud answered " + CloudServer.answered);
    }

    /** Waits for the screen that from opens next, checks which it is and returns its intent. */
    private static Intent next(Activity from, Class<?> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for a dialog showing this button and taps it. */
    private static void tapDialog(int button) {
        waitFor("the dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(button) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The text of the last toast, plain or with the styled toast's view. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    private static boolean answered(String line) {
        return CloudServer.answered.contains(line);
    }

    private static AppUser2 realmUser() {
        return Realm.getDefaultInstance().where(AppUser2.class).findFirst();
    }

    /** An account as registration leaves it: the password as the app sends it. */
    private static void seedAccount(String phone) {
        CloudStore.User u = CloudServer.store.createUser(phone);
        u.password = CommonUtils.changePassword(PASSWORD);
    }

    /** A logged-in second-generation session, as the login screen leaves it. */
    private static String seedSession(String phone) {
        seedAccount(phone);
        String token = CloudServer.store.newSession(phone);
        Prefs.put(RuntimeEnvironment.getApplication(), "alitoken", token);
        Prefs.put(RuntimeEnvironment.getApplication(), "loginname2", phone);
        Prefs.put(RuntimeEnvironment.getApplication(), "LOGINNAME2keep", phone);
        return token;
    }

    private static LoginActivity loginWith(String phone, String password) {
        return loginScreen(phone, password, null).get();
    }

    private static ActivityController<LoginActivity> loginScreen(String phone, String password, Intent intent) {
        ActivityController<LoginActivity> screen = open(LoginActivity.class, intent);
        LoginActivity login = screen.get();
        login.loginName.setText(phone);
        login.password.setText(password);
        login.protocolCheckBox.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void logInOpensTheHomeScreenAndKeepsTheSession() {
        String phone = "13800138000";
        seedAccount(phone);

        LoginActivity login = loginWith(phone, PASSWORD);
        next(login, MainActivity.class);

        assertTrue(answered("/v2/user/login 10000"));
        assertEquals(phone, Prefs.get(login, "loginname2", ""));
        String token = (String) Prefs.get(login, "alitoken", "");
        assertEquals("the saved token is a live session of this account", phone, CloudServer.store.sessionPhone(token));
        assertEquals(phone, realmUser().getPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndStaysOnTheLoginScreen() {
        String phone = "13800138001";
        seedAccount(phone);

        LoginActivity login = loginWith(phone, "wrong9876");
        waitFor("the refusal", () -> answered("/v2/user/login 10003"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", Prefs.get(login, "alitoken", ""));
    }

    @Test
    public void anEmptyPhoneAndAShortPasswordAreRefusedBeforeAnyRequest() {
        LoginActivity login = loginWith("", PASSWORD);
        assertEquals("手机号为空！", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        String phone = "13800138008";
        seedSession(phone);
        AppConstants.VERIFY_MODE = 2;
        PasswordActivity change = open(PasswordActivity.class, null).get();
        change.passwordField.setText("abc123");
        change.rePasswordField.setText("abc123");
        change.findViewById(R.id.confirm).performClick();
        assertEquals("必须是8-16个英文字母、数字和符号（除空格）", lastToast());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("nothing reached the cloud", CloudServer.answered.isEmpty());
        assertEquals(CommonUtils.changePassword(PASSWORD), CloudServer.store.user(phone).password);
    }

    @Test
    public void firstGenerationLoginFromChooseOpensTheHomeScreen() {
        String phone = "13700137001";
        FogCloud.createAccount(phone, PASSWORD);

        ChooseActivity choose = open(ChooseActivity.class, null).get();
        choose.findViewById(R.id.had_v1).performClick();
        Intent loginIntent = next(choose, LoginActivity.class);
        assertEquals(1, Prefs.get(choose, "smart", -1));

        LoginActivity login = loginScreen(phone, PASSWORD, loginIntent).get();
        next(login, MainActivity.class);
        assertEquals(phone, Prefs.get(login, "loginname", ""));
        assertFalse(((String) Prefs.get(login, "token", "")).isEmpty());
    }

    @Test
    public void registerWithAnSmsCodeThenSetThePasswordThenLogIn() {
        String phone = "13900139000";
        AppConstants.VERIFY_MODE = 0;

        // Code screen, as the phone screen opens it: "<area code>*<phone>".
        Intent codeIntent = new Intent(RuntimeEnvironment.getApplication(), RegActivity_2gen.class);
        codeIntent.putExtra("obj", "86*" + phone);
        ActivityController<RegActivity_2gen> codeController = open(RegActivity_2gen.class, codeIntent);
        RegActivity_2gen codeScreen = codeController.get();
        codeScreen.getCodeView.performClick();
        waitFor("the SMS code", () -> CloudServer.lastSms(phone) != null);
        String sms = CloudServer.lastSms(phone);

        // A wrong code first: refused, nothing opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        codeScreen.codeInput.setText(sms.equals("000000") ? "111111" : "000000");
        codeScreen.findViewById(R.id.btn_reg_next).performClick();
        waitFor("the code refusal", () -> answered("/v2/user/verCode 10001"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        codeScreen.codeInput.setText(sms);
        codeScreen.findViewById(R.id.btn_reg_next).performClick();
        Intent passwordIntent = next(codeScreen, PasswordActivity_2gen.class);
        assertEquals(phone, Prefs.get(codeScreen, "loginname2", ""));
        assertNull("no password before the password screen", CloudServer.store.user(phone).password);
        close(codeController);

        // Password screen: the token from the code check authorises setting the password.
        PasswordActivity_2gen passwordScreen = open(PasswordActivity_2gen.class, passwordIntent).get();
        passwordScreen.passwordField.setText(PASSWORD);
        passwordScreen.rePasswordField.setText(PASSWORD);
        passwordScreen.findViewById(R.id.confirm).performClick();
        waitFor("the password to be set", () -> answered("/v2/user/initPassword 10000"));
        assertEquals(CommonUtils.changePassword(PASSWORD), CloudServer.store.user(phone).password);
        tapDialog(R.id.tv_dialog_ok);
        next(passwordScreen, ChooseActivity.class);

        // The new account logs in.
        next(loginWith(phone, PASSWORD), MainActivity.class);
    }

    @Test
    public void forgotPasswordThroughItsThreeScreensSetsTheNewPassword() {
        String phone = "13800138006";
        seedAccount(phone);
        LoginActivity login = open(LoginActivity.class, null).get();
        login.findViewById(R.id.tv_forgetpassword).performClick();
        Intent phoneIntent = next(login, FogetPWActivity_2gen_next.class);

        // Phone screen: the region (mainland) and the number.
        ActivityController<FogetPWActivity_2gen_next> phoneController = open(FogetPWActivity_2gen_next.class, phoneIntent);
        FogetPWActivity_2gen_next phoneScreen = phoneController.get();
        phoneScreen.popupWindow.getContentView().findViewById(R.id.tv_mainland).performClick();
        phoneScreen.loginNameEdit.setText(phone);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        phoneScreen.findViewById(R.id.btFinish).performClick();
        Intent codeIntent = next(phoneScreen, RegActivity_2gen.class);

        // Code screen: the SMS code checked for "forget" opens the password screen with a session.
        RegActivity_2gen codeScreen = open(RegActivity_2gen.class, codeIntent).get();
        codeScreen.getCodeView.performClick();
        waitFor("the SMS code", () -> CloudServer.lastSms(phone) != null);
        codeScreen.codeInput.setText(CloudServer.lastSms(phone));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        codeScreen.findViewById(R.id.btn_reg_next).performClick();
        Intent passwordIntent = next(codeScreen, PasswordActivity_2gen.class);
        assertTrue(answered("/v2/user/verCode 10000"));
        assertTrue("the phone screen closes once the code is right", phoneScreen.isFinishing());

        PasswordActivity_2gen passwordScreen = open(PasswordActivity_2gen.class, passwordIntent).get();
        passwordScreen.passwordField.setText("forgot1234");
        passwordScreen.rePasswordField.setText("forgot1234");
        passwordScreen.findViewById(R.id.confirm).performClick();
        waitFor("the new password", () -> answered("/v2/user/initPassword 10000"));
        assertEquals(CommonUtils.changePassword("forgot1234"), CloudServer.store.user(phone).password);

        Prefs.put(RuntimeEnvironment.getApplication(), "alitoken", "");
        next(loginWith(phone, "forgot1234"), MainActivity.class);
    }

    @Test
    public void changePasswordFromSettingsThenOnlyTheNewOneLogsIn() {
        String phone = "13800138004";
        seedSession(phone);

        SettingActivity setting = open(SettingActivity.class, null).get();
        setting.findViewById(R.id.ll_setting_change_password).performClick();
        ActivityController<PasswordActivity> changeController = open(PasswordActivity.class, next(setting, PasswordActivity.class));
        PasswordActivity change = changeController.get();
        change.passwordField.setText("newpass123");
        change.rePasswordField.setText("newpass123");
        change.findViewById(R.id.confirm).performClick();
        waitFor("the new password", () -> answered("/v2/user/initPassword 10000"));
        assertEquals(CommonUtils.changePassword("newpass123"), CloudServer.store.user(phone).password);
        close(changeController);

        LoginActivity old = loginWith(phone, PASSWORD);
        waitFor("the refusal of the old password", () -> answered("/v2/user/login 10003"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(old).getNextStartedActivity());

        next(loginWith(phone, "newpass123"), MainActivity.class);
    }

    @Test
    public void exitFromSettingsClearsTheLoginAndOpensChoose() {
        String phone = "13800138007";
        seedAccount(phone);
        ActivityController<LoginActivity> loginController = loginScreen(phone, PASSWORD, null);
        next(loginController.get(), MainActivity.class);
        close(loginController);
        assertNotNull(realmUser());

        SettingActivity setting = open(SettingActivity.class, null).get();
        setting.findViewById(R.id.tv_setting_exit).performClick();

        next(setting, ChooseActivity.class);
        assertTrue(setting.isFinishing());
        assertEquals("", Prefs.get(setting, "alitoken", ""));
        assertEquals("", Prefs.get(setting, "loginname2", ""));
        assertNull("the user left the Realm", realmUser());
        assertNotNull("the account stays on the cloud", CloudServer.store.user(phone));
    }

    @Test
    public void clearAccountDeletesItOnTheCloudAndReturnsToChoose() {
        String phone = "13800138002";
        String token = seedSession(phone);

        ClearAccountActivity clear = open(ClearAccountActivity.class, null).get();
        clear.presenter.logout();
        next(clear, ChooseActivity.class);

        assertTrue(answered("/v2/user/logout 10000"));
        assertNull(CloudServer.store.user(phone));
        assertNull("the session ended with the account", CloudServer.store.sessionPhone(token));
        assertEquals("the app forgot the session", "", Prefs.get(clear, "alitoken", ""));
    }

    @Test
    public void anExpiredSessionIsRefusedWith20002AndLeadsToLogin() {
        String phone = "13800138003";
        seedSession(phone);
        CloudServer.store.expireSessions(phone);

        ClearAccountActivity clear = open(ClearAccountActivity.class, null).get();
        clear.presenter.logout();
        waitFor("the refusal", () -> answered("/v2/user/logout 20002"));
        assertNotNull("nothing is deleted", CloudServer.store.user(phone));

        tapDialog(R.id.tv_confirm);
        next(clear, LoginActivity.class);
        assertEquals("", Prefs.get(clear, "alitoken", ""));
    }

    @Test
    public void firstGenerationRegistrationCreatesTheCloudProfile() {
        String phone = "13700137000";
        Prefs.put(RuntimeEnvironment.getApplication(), "smart", 1);
        AppConstants.VERIFY_MODE = 0;

        RegActivity reg = open(RegActivity.class, null).get();
        reg.phoneEdit.setText(phone);
        reg.getCodeView.performClick();
        waitFor("the SMS code", () -> FogCloud.lastVerifyCode(phone) != null);

        reg.codeEdit.setText(FogCloud.lastVerifyCode(phone));
        reg.agreementBox.setChecked(true);
        reg.nextButton.performClick();
        next(reg, PasswordActivity.class);
        assertTrue(answered("/cloud2/api/v3/user/get 0000"));
        assertTrue(answered("/cloud2/api/v3/user 0000"));
        assertNotNull(CloudServer.store.profile(phone));
        assertEquals(phone, Prefs.get(reg, "loginname", ""));
    }

    @Test
    public void profileEditsFromTheirScreensReachTheCloudAndTheRealm() {
        String phone = "13800138005";
        seedSession(phone);

        // With nothing in the Realm the profile screen loads the user from the cloud and keeps it.
        ActivityController<PersonalInfoActivity> infoController = open(PersonalInfoActivity.class, null);
        PersonalInfoActivity info = infoController.get();
        waitFor("the cloud profile", () -> realmUser() != null);
        assertEquals("160", info.isFilled.getText().toString());

        SexActivity sex = open(SexActivity.class, null).get();
        sex.findViewById(R.id.select_female).performClick();
        sex.findViewById(R.id.update_sex).performClick();
        tapDialog(R.id.tv_dialog_ok);
        HeightActivity height = open(HeightActivity.class, null).get();
        height.heightPicker.setValue(175);
        height.findViewById(R.id.btn_setting_height).performClick();
        tapDialog(R.id.tv_dialog_ok);
        WeightActivity weight = open(WeightActivity.class, null).get();
        weight.weightPicker.setValue(68);
        weight.saveButton.performClick();
        tapDialog(R.id.tv_dialog_ok);
        BirthdayActivity birthday = open(BirthdayActivity.class, null).get();
        birthday.yearPicker.setValue(1985);
        birthday.monthPicker.setValue(6);
        birthday.dayPicker.setValue(15);
        birthday.saveButton.performClick();
        tapDialog(R.id.tv_dialog_ok);
        assertTrue(sex.isFinishing() && height.isFinishing() && weight.isFinishing() && birthday.isFinishing());

        CloudStore.User u = CloudServer.store.user(phone);
        assertEquals("1 175 68 1985-06-15", u.gender + " " + u.height + " " + u.weight + " " + u.birthday);
        AppUser2 saved = realmUser();
        assertEquals("1 175 68 1985-06-15",
                saved.getGender() + " " + saved.getHeight() + " " + saved.getWeight() + " " + saved.getBirthday());

        // Back on the profile screen the new values show.
        infoController.pause().resume();
        assertEquals("女 175 68 1985-06-15", info.tvPersonalSex.getText() + " " + info.isFilled.getText() + " "
                + info.tvPersonalWeight.getText() + " " + info.tvPersonalBirthday.getText());
    }
}
