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
        showTextArray(attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showTextArray(attrs);
    }

    /** the layout attribute npv_TextArray: a string array the picker shows, one text a value from 0 */
    private void showTextArray(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int array = "npv_TextArray".equals(attrs.getAttributeName(i)) ? attrs.getAttributeResourceValue(i, 0) : 0;
            if (array != 0) {
                refreshByNewDisplayedValues(getResources().getStringArray(array));
            }
        }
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
