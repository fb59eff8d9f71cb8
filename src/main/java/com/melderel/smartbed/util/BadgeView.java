/*
 * A TextView badge that places itself over a target view. Given a target, init wraps that target
 * with applyTo and keeps the badge hidden until show is called. Without a target, the badge is
 * shown at once. show adds a rounded background in badgeColor if none is set, places the badge by
 * badgePosition and its margins, and makes it visible. hide and toggle keep the shown flag in step
 * with this. The position and margin setters only store their values, which take effect on the
 * next show.
 */
package com.melderel.smartbed.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round count badge shown over a corner of a target view. The target is moved into a
 * FrameLayout that takes its place in the parent, and the badge is laid over it there.
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Margin, padding and corner radius are given in dip and turned into pixels by dipToPixels for
     * the screen density; 5 dip at density 2.0 becomes 10 px.
     */
    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_PADDING_DIP = 5;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

    private View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMarginH;
    private int badgeMarginV;
    private int badgeColor = DEFAULT_BADGE_COLOR;
    private boolean shown;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor has no target, so the badge is shown right away in whatever layout
        // holds it.
        init(null);
    }

    public BadgeView(Context context, View target) {
        super(context);
        init(target);
    }

    private void init(View target) {
        this.target = target;
        badgeMarginH = dipToPixels(DEFAULT_MARGIN_DIP);
        badgeMarginV = badgeMarginH;
        setTypeface(Typeface.DEFAULT_BOLD);
        int padding = dipToPixels(DEFAULT_PADDING_DIP);
        // Only the left and right sides get padding, so the badge's height comes from its text
        // alone.
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // shown starts false. The target path leaves the badge hidden, and the no-target path sets
        // shown again through show.
        shown = false;
        if (target != null) {
            applyTo(target);
        } else {
            show();
        }
    }

    private void applyTo(View target) {
        // The target's layout params and place in its parent are read before it is removed, so the
        // container takes the same index and params. If the parent is not a ViewGroup, the
        // container is built but never added anywhere.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            group.removeView(target);
            group.addView(container, index, lp);
        }
        // The target fills the container, and the badge is added after it so that it is drawn on
        // top.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
        container.addView(this);
        container.invalidate();
    }

    public void show() {
        if (getBackground() == null) {
            // A background that is already set is kept; only a badge with none gets the default
            // rounded shape.
            setBackground(defaultBackground());
        }
        // The layout params are rebuilt on every show, so a new position or margin set while the
        // badge is visible only appears after the next show.
        applyLayoutParams();
        setVisibility(View.VISIBLE);
        shown = true;
    }

    public void hide() {
        setVisibility(View.GONE);
        shown = false;
    }

    public void toggle() {
        if (shown) {
            hide();
        } else {
            show();
        }
    }

    public View getTarget() {
        return target;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void setBadgePosition(int layoutPosition) {
        badgePosition = layoutPosition;
    }

    public int getHorizontalBadgeMargin() {
        return badgeMarginH;
    }

    public int getVerticalBadgeMargin() {
        return badgeMarginV;
    }

    public void setBadgeMargin(int badgeMargin) {
        setBadgeMargin(badgeMargin, badgeMargin);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        badgeMarginH = horizontal;
        badgeMarginV = vertical;
    }

    public int getBadgeBackgroundColor() {
        return badgeColor;
    }

    public void setBadgeBackgroundColor(int badgeColor) {
        this.badgeColor = badgeColor;
        // Unlike position and margin, a new colour replaces the background at once, even while the
        // badge is shown.
        setBackground(defaultBackground());
    }

    private ShapeDrawable defaultBackground() {
        int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
        // RoundRectShape takes an x and a y radius for each of the four corners, so all eight
        // values equal r gives evenly rounded corners.
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        drawable.getPaint().setColor(badgeColor);
        return drawable;
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any value outside 1 to 5 falls into the top-right case; 9 is placed with END|TOP, a top
        // margin of badgeMarginV and a right margin of badgeMarginH.
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.START | Gravity.TOP;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                // Centre placement drops both margins.
                lp.setMargins(0, 0, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.END | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
        }
        setLayoutParams(lp);
    }

    private int dipToPixels(int dip) {
        // The cast truncates the fractional pixel count; 5 dip at density 1.5 gives 7.5, which
        // becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
