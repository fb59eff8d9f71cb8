/*
 * Subclasses get uniform chart text by overriding one method, because every labelling hook here
 * ends in formatFloat, whose default is String.valueOf. The axis, bar, stacked-bar, pie and
 * generic hooks, and both deprecated overloads, pass the float they are given. Hooks that receive
 * an entry pick the float to show: bar, point and radar labels use the Y value, bubbles their
 * size, and candles their high. For example, a bar entry with Y 2.5f is labelled "2.5" unless
 * formatFloat is overridden.
 */
package unnamed;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;

public abstract class BaseValueFormatter extends ValueFormatter {

    /**
     * 图表绘制值文本
     * @return 图表绘制值文本
     */
    @Override
    @Deprecated
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return formatFloat(value);
    }


    /**
     * 轴标签文本
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     * @return 轴标签文本
     */
    @Override
    @Deprecated
    public String getFormattedValue(float value, AxisBase axis) {
        return formatFloat(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return formatFloat(value);
    }

    public String getBarLabel(BarEntry entry) {
        // A bar is labelled by its Y value. The stacked variant below instead gets the value of a
        // single stack segment.
        return formatFloat(entry.getY());
    }

    public String getBarStackedLabel(float value, BarEntry entry) {
        return formatFloat(value);
    }

    public String getBubbleLabel(BubbleEntry value) {
        // A bubble is labelled by its size, not by its Y.
        return formatFloat(value.getSize());
    }

    public String getCandleLabel(CandleEntry value) {
        // A candle is labelled by its high price only. Open, close and low never appear.
        return formatFloat(value.getHigh());
    }

    /**
     * The chart asks for every text through getFormattedValue(float); it ends in formatFloat too.
     */
    @Override
    public String getFormattedValue(float value) {
        return formatFloat(value);
    }

    /**
     * This is the single override point for all text above. The default gives Java's float text,
     * e.g. 3f becomes "3.0" and NaN becomes "NaN".
     */
    public String formatFloat(float value) {
        return String.valueOf(value);
    }

    public String getPieLabel(float value, PieEntry pieEntry) {
        return formatFloat(value);
    }

    public String getPointLabel(Entry value) {
        return formatFloat(value.getY());
    }

    public String getRadarLabel(RadarEntry value) {
        return formatFloat(value.getY());
    }


}
