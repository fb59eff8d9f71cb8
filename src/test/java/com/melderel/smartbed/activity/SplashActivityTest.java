/*
 * Checks that the splash screen, once set up and given two seconds of main-looper time, is left
 * showing a non-cancelable alert with a fixed message and has started no other activity.
 */
package com.melderel.smartbed.activity;

import android.app.AlertDialog;

import com.melderel.smartbed.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void unsignedBuildStopsAtTheExitOnlySignatureDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main-thread work posted for up to two seconds ahead, so any delayed step in the
        // splash start-up has run before the dialog is looked for.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertNotNull(App.getInstance());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("请下载官方APP！", shadowOf(dialog).getMessage());
        // A non-cancelable dialog cannot be dismissed with back or a tap outside, so the user
        // cannot get past it.
        assertFalse(shadowOf(dialog).isCancelable());
        // Nothing behind the check runs: no privacy dialog, no routing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
