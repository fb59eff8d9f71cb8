/*
 * Drives the first-run intro from the splash screen's route through every slide to the home
 * screen, and walks home, My and Setting to the about page. Both tests open screens and follow the
 * screen each tap starts through the Jobs rule.
 */
package com.melderel.smartbed.activity;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melderel.smartbed.Jobs;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.SampleSlide;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melderel.smartbed.Jobs.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The intro of a first run, from the splash screen's route to the home screen, and the about page
 * from home through My and Setting.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroJobsTest {

    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void firstRunIntroPagesThroughItsSlidesToHome() {
        // The unsigned build stops at Splash's signing check; behind it the privacy dialog ends in this route.
        SplashActivity splash = jobs.open(SplashActivity.class, null).get();
        splash.routeNextScreen();
        DefaultIntro intro = jobs.follow(splash, DefaultIntro.class);

        // Each pass takes the fragment whose user-visible hint is set as the shown slide, checks
        // its layout against SLIDES at that index and that its image has a drawable, then taps
        // next. The last tap leaves the intro for home.
        for (int i = 0; i < DefaultIntro.SLIDES.length; i++) {
            SampleSlide shown = null;
            for (Fragment f : intro.getSupportFragmentManager().getFragments()) {
                if (f.getUserVisibleHint()) {
                    shown = (SampleSlide) f;
                }
            }
            assertEquals("slide " + i, DefaultIntro.SLIDES[i], shown.layoutResId);
            assertNotNull(((ImageView) shown.getView()).getDrawable());
            intro.findViewById(R.id.next).performClick();
        }
        next(intro, MainActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aboutFromSettingShowsTheAppsNameAndVersion() {
        String phone = "13800138020";
        Jobs.account2(phone);
        MainActivity main = jobs.logIn(2, phone);
        MyActivity my = jobs.tapTo(main, R.id.iv_main_my, MyActivity.class);
        SettingActivity setting = jobs.tapTo(my, R.id.ll_my_setting, SettingActivity.class);
        AboutActivity about = jobs.tapTo(setting, R.id.ll_setting_about, AboutActivity.class);

        // The name and version texts, joined with one space, must match this string exactly.
        assertEquals("去睡吧 V1.0 (1)", about.nameView.getText() + " " + about.versionView.getText());
    }
}
