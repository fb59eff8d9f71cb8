package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.SampleSlide;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * First-run introduction, shown once by the splash screen (and on request from the main screen):
 * one SampleSlide page per slide layout, stepped through with the next button or by swiping; the
 * button on the last page opens the main screen.
 */
@ContentView(R.layout.activity_intro)
public class DefaultIntro extends BaseActivity {

    public static final int[] SLIDES = {R.layout.intro1, R.layout.intro2, R.layout.intro3, R.layout.intro4};

    @ViewInject(R.id.viewpager)
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return SLIDES.length;
            }

            @Override
            public Fragment getItem(int i) {
                return SampleSlide.newInstance(SLIDES[i]);
            }
        });
    }

    @Event(R.id.next)
    private void next(View view) {
        if (viewPager.getCurrentItem() < SLIDES.length - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            done();
        }
    }

    public void done() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
