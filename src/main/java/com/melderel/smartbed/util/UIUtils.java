package com.melderel.smartbed.util;

import android.widget.NumberPicker;

import unnamed.PickerStyler;

/**
 * NumberPicker text colour on any API level ({@link PickerStyler#tint}); NumberPickerUtils is this class
 * under another name.
 */
public class UIUtils extends PickerStyler {

    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        tint(picker, color);
    }

    public static void setDividerColor(NumberPicker picker, int color) {
        tint(picker, color);
    }

    public static void applyColor(NumberPicker picker, int color) {
        tint(picker, color);
    }

    public static void setColor(NumberPicker picker, int color) {
        tint(picker, color);
    }
}
