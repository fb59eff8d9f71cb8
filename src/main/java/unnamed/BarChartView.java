/*
 * Declares the setters a bar chart view exposes for its title, subtitle, labels, axis, grid, text
 * size, bar styling and data.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public abstract interface BarChartView {

	public abstract void setTitle(String title);

	public abstract void setSubtitleColor(int color);

	/**
	 * Takes four MPAndroidChart BarEntry series and the x-axis label list, all supplied together
	 * in one call.
	 */
	public abstract void setBarData(List<BarEntry> yValues1,
			List<BarEntry> yValues2, List<BarEntry> yValues3, List<BarEntry> yValues4, ArrayList<String> xValues);

	public abstract void setBarColor(int color);

	public abstract void setTitleColor(int color);

	public abstract void setLeftAxisMin(float min);

	public abstract void setLabelColor(int color);

	public abstract void setLabelText(String lable);

	public abstract void setBarWidth(float BarWith);

	public abstract void setUnit(String unit);

	public abstract void setSpacing(float spacing);

	public abstract void setGridColor(int color);

	public abstract void setTextSize(float textviewHigh);

	public abstract void setDescription(String description);

	public abstract void setLineWidth(float barWidth);

}
