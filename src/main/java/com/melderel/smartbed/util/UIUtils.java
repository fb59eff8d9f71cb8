package com.melderel.smartbed.util;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Sets the text colour of a NumberPicker on any API level: the input field child and the paint
 * that draws the wheel. NumberPicker.setTextColor does the same only from API 29.
 */
public class UIUtils {

    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(picker)).setColor(color);
        } catch (Exception e) {
            // The wheel keeps its colour where the field is absent; the input field is set above.
            e.printStackTrace();
        }
        picker.invalidate();
    }
}
