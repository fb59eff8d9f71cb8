/*
 * Builds five equal-width star TextViews in a horizontal row. Tapping a star calls setStar with
 * its rating, which clamps the value, repaints all stars through refresh and notifies the
 * listener. Children are never added or removed after construction, so child index i always stands
 * for rating i+1.
 */
package com.melderel.smartbed.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars the user taps to give a rating from 1 to 5; getStar returns the rating,
 * 0 while nothing has been tapped.
 */
public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(int star);
    }

    public static final int STAR_COUNT = 5;
    private int star = 0;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= STAR_COUNT; i++) {
            final int value = i;
            TextView starView = new TextView(context);
            starView.setGravity(Gravity.CENTER);
            starView.setTextSize(24f);
            // value is a fresh copy on each iteration, so each star's lambda keeps its own rating
            // from 1 to 5.
            starView.setOnClickListener(v -> setStar(value));
            addView(starView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh();
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        // Out-of-range input is clamped: 7 becomes 5 and -2 becomes 0. The listener fires on every
        // call, including ratings set in code or left unchanged.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        refresh();
        if (listener != null) {
            listener.onRatingChange(this.star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView starView = (TextView) getChildAt(i);
            // Stars below the rating are filled. With star 3, children 0, 1 and 2 are on and
            // children 3 and 4 are off.
            boolean on = i < star;
            starView.setText(on ? "\u2605" : "\u2606");
            starView.setTextColor(on ? Color.parseColor("#ffc107") : Color.GRAY);
        }
    }
}
