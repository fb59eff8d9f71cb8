package com.melderel.smartbed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melderel.smartbed.activity.LoginActivity;
import com.melderel.smartbed.activity.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpClient;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import io.fog.fog2sdk.FogCloud;
import io.realm.Realm;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;
import unnamed.ClickUtils;
import unnamed.SmartBedApi;
import com.melderel.smartbed.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The set-up every job test shares (use as a {@code @Rule}): the cloud stand-in running and empty, an empty Realm
 * (the stand-in lives as long as the JVM), the tap debouncer reset (it keeps the last tap while the clock starts
 * again near zero with every test, where a phone's has run since it booted), and the screens a test opened
 * closed after it (they stay on EventBus).
 */
public class Jobs extends ExternalResource {

    public static final String PASSWORD = "abc12345";

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Whether the app's HTTP clients send their requests at once yet (set once per JVM: the clients are static). */
    private static boolean requestsAtOnce;

    @Override
    protected void before() throws Throwable {
        if (!requestsAtOnce) {
            // android-async-http lets a client's concurrent requests share one HttpContext, so one request can read
            // another's released connection and fail ("Connection has been shut down"): about one request in several
            // hundred, at random. That library fault is not a job's: in the tests each of the app's clients sends a
            // request on the thread that asks for it, as soon as it asks (the answer still comes through the main
            // looper, as on a phone).
            for (Field f : new Field[] {SmartBedApi.class.getDeclaredField("httpClient"),
                    AliClient.class.getDeclaredField("client"), SoftideRestClient.class.getDeclaredField("client")}) {
                f.setAccessible(true);
                ((AsyncHttpClient) f.get(null)).setThreadPool(new AbstractExecutorService() {
                    @Override public void execute(Runnable request) { request.run(); }
                    @Override public void shutdown() { }
                    @Override public List<Runnable> shutdownNow() { return new ArrayList<>(); }
                    @Override public boolean isShutdown() { return false; }
                    @Override public boolean isTerminated() { return false; }
                    @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
                });
            }
            requestsAtOnce = true;
        }
        CloudServer.start();
        CloudServer.reset();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        for (String name : new String[] {"lastClickTime", "lastIdClickTime"}) {
            Field f = ClickUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, -60000L);
        }
    }

    @Override
    protected void after() {
        while (!screens.isEmpty()) {
            close(screens.get(0));
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return keep(Robolectric.buildActivity(screen, intent).setup());
    }

    /** A screen the test built itself, to be closed after it. */
    public <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    /**
     * Closes a screen (it leaves EventBus) and forgets the screens started so far: under Robolectric every
     * screen's started intents land in one shared list.
     */
    public void close(ActivityController<?> screen) {
        screens.remove(screen);
        screen.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** Runs the main looper, its clock going on as the real one does, until cond holds. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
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
    public static Intent next(Activity from, Class<?> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Waits for the screen that from opens next, checks which it is and opens it as the system would: an intent that
     * clears the task first closes the screens open (Robolectric keeps them running), and a screen the manifest makes
     * single-task, when open, gets the intent as a new one.
     */
    public <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = next(from, expected);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!screens.isEmpty()) {
                close(screens.get(0));
            }
        }
        try {
            if (app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = screens.size() - 1; i >= 0; i--) {
                    if (expected.isInstance(screens.get(i).get()) && !screens.get(i).get().isFinishing()) {
                        T screen = expected.cast(screens.get(i).newIntent(intent).get());
                        settle();
                        return screen;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        T screen = open(expected, intent).get();
        settle();
        return screen;
    }

    /** Taps the view of from and follows to the screen it opens. */
    public <T extends Activity> T tapTo(Activity from, int view, Class<T> expected) {
        from.findViewById(view).performClick();
        return follow(from, expected);
    }

    /** Waits for a dialog showing this view and taps it. */
    public static void tapDialog(int view) {
        waitFor("the dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(view) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(view).performClick();
    }

    /** The text of the last toast, plain or with the styled toast's view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    public static boolean answered(String line) {
        return CloudServer.answered.contains(line);
    }

    /** A second-generation account as registration leaves it on the cloud: the password as the app sends it. */
    public static CloudStore.User account2(String phone) {
        CloudStore.User u = CloudServer.store.createUser(phone);
        u.password = CommonUtils.changePassword(PASSWORD);
        return u;
    }

    /** A first-generation account as registration leaves it: FogCloud's user and the cloud's profile. */
    public static void account1(String phone) {
        FogCloud.createAccount(phone, PASSWORD);
        CloudStore.Profile profile = new CloudStore.Profile();
        profile.loginName = phone;
        CloudServer.store.saveProfile(profile);
    }

    /** Logs in through the login screen in generation smart (1 or 2), as Choose leaves it, and opens the home screen. */
    public MainActivity logIn(int smart, String phone) {
        // What the screens before Login leave: Splash's privacy step (behind its signing check) and Choose's generation.
        SPUtils.put(app(), "showprotocolnew", false);
        SPUtils.put(app(), "smart", smart);
        ActivityController<LoginActivity> screen = open(LoginActivity.class, null);
        LoginActivity login = screen.get();
        login.loginName.setText(phone);
        login.password.setText(PASSWORD);
        login.protocolCheckBox.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        Intent home = next(login, MainActivity.class);
        close(screen);
        MainActivity main = open(MainActivity.class, home).get();
        settle();
        return main;
    }

    /**
     * Runs the main looper until the cloud has answered nothing new for a while, as a user looks at a screen before
     * tapping on: the replies to what the screens asked for on their way (a session's push token, the home's data)
     * have come in by then.
     */
    public static void settle() {
        int[] seen = {-1};
        long[] quietSince = {0};
        waitFor("the cloud to go quiet", () -> {
            if (CloudServer.answered.size() != seen[0]) {
                seen[0] = CloudServer.answered.size();
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    /** A QR code holding text, as a PNG file (the scanner stand-in reads it through journeyapps.sim.frame). */
    public static File qrImage(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File f = File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }
}
