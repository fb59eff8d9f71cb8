// Stand-in for cn.carbswang NumberPickerView: the framework android.widget.NumberPicker with the
// library's own listener type and helpers.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /** shows new values: the range becomes 0..length-1 and the first value is selected */
    public void refreshByNewDisplayedValues(String[] display) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(display.length - 1);
        setDisplayedValues(display);
        setValue(0);
    }

    /** the text shown for the current value */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        int index = getValue() - getMinValue();
        if (values != null && index >= 0 && index < values.length) {
            return values[index];
        }
        return String.valueOf(getValue());
    }
}
