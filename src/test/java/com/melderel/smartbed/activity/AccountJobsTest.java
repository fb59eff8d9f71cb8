package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Looper;

import com.melderel.smartbed.R;
import com.melderel.smartbed.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import unnamed.AppConstants;
import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs of the second-generation cloud, run through their screens against the cloud
 * stand-in (standin.cloud.CloudServer): log in, a wrong password, and registration with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PASSWORD = "abc12345";

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        // Second-generation (smart) mode, as the choose screen sets it.
        Prefs.put(RuntimeEnvironment.getApplication(), "smart", 2);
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

    private static boolean answered(String line) {
        return CloudServer.answered.contains(line);
    }

    /** An account as registration leaves it: the password as the app sends it. */
    private static void seedAccount(String phone) {
        CloudStore.User u = CloudServer.store.createUser(phone);
        u.password = CommonUtils.changePassword(PASSWORD);
    }

    /**
     * Closes a screen (it leaves EventBus) and forgets the screens started so far: under Robolectric
     * every screen's started intents land in one shared list.
     */
    private static void close(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    private static LoginActivity loginWith(String phone, String password) {
        return loginScreen(phone, password).get();
    }

    private static ActivityController<LoginActivity> loginScreen(String phone, String password) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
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
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(answered("/v2/user/login 10000"));
        assertEquals(phone, Prefs.get(login, "loginname2", ""));
        String token = (String) Prefs.get(login, "alitoken", "");
        assertEquals("the saved token is a live session of this account", phone, CloudServer.store.sessionPhone(token));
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
    public void registerWithAnSmsCodeThenSetThePasswordThenLogIn() {
        String phone = "13900139000";
        AppConstants.VERIFY_MODE = 0;

        // Code screen, as the phone screen opens it: "<area code>*<phone>".
        Intent codeIntent = new Intent(RuntimeEnvironment.getApplication(), RegActivity_2gen.class);
        codeIntent.putExtra("obj", "86*" + phone);
        ActivityController<RegActivity_2gen> codeController = Robolectric.buildActivity(RegActivity_2gen.class, codeIntent).setup();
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
        waitFor("the password screen", () -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(PasswordActivity_2gen.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, Prefs.get(codeScreen, "loginname2", ""));
        assertNotNull(CloudServer.store.user(phone));
        assertNull("no password before the password screen", CloudServer.store.user(phone).password);
        close(codeController);

        // Password screen: the token from the code check authorises setting the password.
        ActivityController<PasswordActivity_2gen> passwordController = Robolectric.buildActivity(PasswordActivity_2gen.class, next).setup();
        PasswordActivity_2gen passwordScreen = passwordController.get();
        passwordScreen.passwordField.setText(PASSWORD);
        passwordScreen.rePasswordField.setText(PASSWORD);
        passwordScreen.findViewById(R.id.confirm).performClick();
        waitFor("the password to be set", () -> answered("/v2/user/initPassword 10000"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(CommonUtils.changePassword(PASSWORD), CloudServer.store.user(phone).password);
        close(passwordController);

        // The new account logs in.
        Prefs.put(RuntimeEnvironment.getApplication(), "alitoken", "");
        LoginActivity login = loginWith(phone, PASSWORD);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearAccountDeletesItOnTheCloudAndReturnsToChoose() {
        String phone = "13800138002";
        seedAccount(phone);
        String token = CloudServer.store.newSession(phone);
        Prefs.put(RuntimeEnvironment.getApplication(), "LOGINNAME2keep", phone);
        Prefs.put(RuntimeEnvironment.getApplication(), "alitoken", token);

        ClearAccountActivity clear = Robolectric.buildActivity(ClearAccountActivity.class).setup().get();
        clear.presenter.logout();
        waitFor("the choose screen", () -> shadowOf(clear).peekNextStartedActivity() != null);

        assertEquals(ChooseActivity.class.getName(),
                shadowOf(clear).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answered("/v2/user/logout 10000"));
        assertNull(CloudServer.store.user(phone));
        assertNull("the session ended with the account", CloudServer.store.sessionPhone(token));
    }

    @Test
    public void anExpiredSessionIsRefusedWith20002AndNothingIsDeleted() {
        String phone = "13800138003";
        seedAccount(phone);
        String token = CloudServer.store.newSession(phone);
        CloudServer.store.expireSessions(phone);
        Prefs.put(RuntimeEnvironment.getApplication(), "LOGINNAME2keep", phone);
        Prefs.put(RuntimeEnvironment.getApplication(), "alitoken", token);

        ClearAccountActivity clear = Robolectric.buildActivity(ClearAccountActivity.class).setup().get();
        clear.presenter.logout();
        waitFor("the refusal", () -> answered("/v2/user/logout 20002"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNull(shadowOf(clear).getNextStartedActivity());
        assertNotNull(CloudServer.store.user(phone));
    }

    @Test
    public void changePasswordFromSettingsThenOnlyTheNewOneLogsIn() {
        String phone = "13800138004";
        seedAccount(phone);
        Prefs.put(RuntimeEnvironment.getApplication(), "alitoken", CloudServer.store.newSession(phone));
        Prefs.put(RuntimeEnvironment.getApplication(), "loginname2", phone);
        AppConstants.VERIFY_MODE = 2;

        // Settings opens the password screen for a change (PWModifyActivity_2gen is this screen).
        ActivityController<PasswordActivity> changeController = Robolectric.buildActivity(PasswordActivity.class).setup();
        PasswordActivity change = changeController.get();
        change.passwordField.setText("newpass123");
        change.rePasswordField.setText("newpass123");
        change.findViewById(R.id.confirm).performClick();
        waitFor("the new password", () -> answered("/v2/user/initPassword 10000"));
        assertEquals(CommonUtils.changePassword("newpass123"), CloudServer.store.user(phone).password);
        close(changeController);

        ActivityController<LoginActivity> oldController = loginScreen(phone, PASSWORD);
        LoginActivity old = oldController.get();
        waitFor("the refusal of the old password", () -> answered("/v2/user/login 10003"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(old).getNextStartedActivity());
        close(oldController);

        LoginActivity login = loginWith(phone, "newpass123");
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstGenerationRegistrationCreatesTheCloudProfile() {
        String phone = "13700137000";
        Prefs.put(RuntimeEnvironment.getApplication(), "smart", 1);
        AppConstants.VERIFY_MODE = 0;

        ActivityController<RegActivity> controller = Robolectric.buildActivity(RegActivity.class).setup();
        RegActivity reg = controller.get();
        reg.phoneEdit.setText(phone);
        reg.getCodeView.performClick();
        waitFor("the SMS code", () -> io.fog.fog2sdk.FogCloud.lastVerifyCode(phone) != null);

        reg.codeEdit.setText(io.fog.fog2sdk.FogCloud.lastVerifyCode(phone));
        reg.agreementBox.setChecked(true);
        reg.nextButton.performClick();
        waitFor("the password screen", () -> shadowOf(reg).peekNextStartedActivity() != null);

        assertEquals(PasswordActivity.class.getName(),
                shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answered("/cloud2/api/v3/user/get 0000"));
        assertTrue(answered("/cloud2/api/v3/user 0000"));
        assertNotNull(CloudServer.store.profile(phone));
        assertEquals(phone, Prefs.get(reg, "loginname", ""));
        close(controller);
    }

    @Test
    public void profileUpdateFromTheSexScreenReachesTheCloud() {
        String phone = "13800138005";
        seedAccount(phone);
        ActivityController<LoginActivity> loginController = loginScreen(phone, PASSWORD);
        LoginActivity login = loginController.get();
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        close(loginController);
        assertEquals(0, CloudServer.store.user(phone).gender);

        ActivityController<SexActivity> sexController = Robolectric.buildActivity(SexActivity.class).setup();
        SexActivity sex = sexController.get();
        sex.findViewById(R.id.select_female).performClick();
        sex.findViewById(R.id.update_sex).performClick();
        waitFor("the profile update", () -> answered("/v2/user/update 10000"));

        assertEquals(1, CloudServer.store.user(phone).gender);
        close(sexController);
    }
}
