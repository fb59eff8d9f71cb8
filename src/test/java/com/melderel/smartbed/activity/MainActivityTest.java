package com.melderel.smartbed.activity;

import android.content.Intent;

import com.melderel.smartbed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home hub as the app joins it: the home screen with nobody logged in leads to the choose
 * screen, and the choice there stores the cloud generation and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void assertHomeWithNobodyLoggedInOpensChoose() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        // Privacy terms not yet agreed to: the home screen asks for them first.
        assertNotNull(DialogHelper.serviceDialog);
        assertTrue(DialogHelper.serviceDialog.isShowing());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the home screen opened nothing", next);
        assertEquals(ChooseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Off the EventBus again, so the next screen's replies don't reach this one.
        controller.pause().stop().destroy();
    }

    @Test
    public void homeWithNobodyLoggedInOpensChooseInBothModes() {
        // Second generation: "loginname2" is empty.
        SPUtils.put(RuntimeEnvironment.getApplication(), "smart", 2);
        assertHomeWithNobodyLoggedInOpensChoose();
        // First generation: "loginname" is empty.
        SPUtils.put(RuntimeEnvironment.getApplication(), "smart", 1);
        assertHomeWithNobodyLoggedInOpensChoose();
    }

    private static void assertChoiceOpensLoginInMode(int viewId, int mode) {
        ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class).setup();
        ChooseActivity choose = controller.get();
        assertEquals("no choice yet", -1, SPUtils.get(choose, "smart", 0));
        assertNotNull(choose.findViewById(viewId));
        choose.findViewById(viewId).performClick();

        Intent next = shadowOf(choose).getNextStartedActivity();
        assertNotNull("the choice opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mode, SPUtils.get(choose, "smart", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void chooseStoresTheGenerationAndOpensLogin() {
        assertChoiceOpensLoginInMode(R.id.had_v1, 1);
        assertChoiceOpensLoginInMode(R.id.had_v2, 2);
    }
}
