package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;

/**
 * Every formatting entry point ends in formatFloat, so a subclass that overrides only formatFloat
 * changes all chart texts at once.
 */
public abstract class BaseValueFormatter implements ValueFormatterInterface, AxisFormatterInterface {

    /**
     * 图表绘制值文本
     * @return 图表绘制值文本
     */
    @Override
    @Deprecated
    public String formatValue(float value, Entry entry, int dataSetIndex, ChartPoint viewPortHandler) {
        // The entry, data set index and viewport handler are ignored; only the value is formatted.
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
    public String formatAxisLabel(float value, AxisBase axis) {
        // The axis is ignored, so every axis gets the same text for the same value.
        return formatFloat(value);
    }

    public String formatAxisValue(float value, AxisBase axis) {
        return formatFloat(value);
    }

    /**
     * The entry overloads read the number from the entry itself and ignore any separate value.
     */
    public String formatBarEntry(BarEntry entry) {
        return formatFloat(entry.c());
    }

    public String formatBarValue(float value, BarEntry entry) {
        return formatFloat(value);
    }

    public String formatBubbleEntry(BubbleEntry value) {
        return formatFloat(value.l());
    }

    public String formatCandleEntry(CandleEntry value) {
        return formatFloat(value.n());
    }

    /**
     * The default uses Java's float text, so 2f gives "2.0" and 1.5f gives "1.5".
     */
    public String formatFloat(float value) {
        return String.valueOf(value);
    }

    public String formatPieValue(float value, PieEntry pieEntry) {
        return formatFloat(value);
    }

    public String formatEntry(Entry value) {
        return formatFloat(value.c());
    }

    public String formatRadarEntry(RadarEntry value) {
        return formatFloat(value.c());
    }


}
