package com.melderel.smartbed.util.chart;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.*;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DotDecorator;
import unnamed.IndexAxisFormatter;
import unnamed.SelectedDateHolder;
import unnamed.SleepDayParser;
import unnamed.TodayDecorator;

/**
 * Checks the chart and calendar stand-ins the report screens draw with, and the day-report
 * parser: data kept and redrawn, selection limits and decorators, JSON keys read by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportStandInsTest {
    private static void draw(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 400);
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
    }

    @Test
    public void lineChartKeepsAndDrawsData() {
        Application app = RuntimeEnvironment.getApplication();
        LineChart chart = new LineChart(app);
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < 10; i++) values.add(new Entry(i, i * 2f));
        LineDataSet set = new LineDataSet(values, "rate");
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setCircleColors(Arrays.asList(Color.RED, Color.BLUE));
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(set);
        LineData data = new LineData(sets);
        data.setValueFormatter(new IndexAxisFormatter(chart, new ArrayList<>(Arrays.asList("a", "b"))));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setValueFormatter(new IndexAxisFormatter(chart, new ArrayList<>(Arrays.asList("a", "b", "c"))));
        chart.getAxisLeft().addLimitLine(new LimitLine(5f, "max"));
        chart.setData(data);
        assertEquals(1, chart.getData().getDataSetCount());
        assertEquals(18f, chart.getData().getYMax(), 0.001);
        assertEquals("b", chart.getXAxis().getFormattedLabel(4f));
        ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(values.subList(0, 3));
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        assertEquals(4f, chart.getData().getYMax(), 0.001);
        draw(chart);
        chart.clear();
        assertNull(chart.getData());
        draw(chart);
    }

    @Test
    public void barAndPieChartsDraw() {
        Application app = RuntimeEnvironment.getApplication();
        BarChart bar = new BarChart(app);
        List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(0, 3f));
        entries.add(new BarEntry(1, new float[]{1f, 2f}));
        BarDataSet bset = new BarDataSet(entries, "");
        List<IBarDataSet> bsets = new ArrayList<>();
        bsets.add(bset);
        BarData bdata = new BarData(bsets);
        bdata.setBarWidth(0.5f);
        bar.setData(bdata);
        assertTrue(bset.isStacked());
        draw(bar);
        PieChart pie = new PieChart(app);
        List<PieEntry> pe = new ArrayList<>();
        pe.add(new PieEntry(30f, "deep"));
        pe.add(new PieEntry(70f, "light"));
        PieDataSet ps = new PieDataSet(pe, "sleep");
        ps.setColors(Color.RED, Color.GREEN);
        pie.setData(new PieData(ps));
        assertEquals(100f, pie.getData().getYValueSum(), 0.001);
        draw(pie);
    }

    @Test
    public void calendarSelectsAndDecorates() {
        Application app = RuntimeEnvironment.getApplication();
        MaterialCalendarView cv = new MaterialCalendarView(app);
        final CalendarDay[] picked = new CalendarDay[1];
        cv.setOnDateChangedListener((w, d, s) -> picked[0] = d);
        SelectedDateHolder holder = new SelectedDateHolder();
        cv.addDecorators(new TodayDecorator(app), holder, new DotDecorator(app, Arrays.asList("2019-04-05")));
        cv.state().edit().setMinimumDate(CalendarDay.from(2019, 3, 1)).setMaximumDate(CalendarDay.from(2019, 3, 20)).commit();
        cv.setSelectedDate(CalendarDay.from(2019, 3, 5));
        cv.onDateClicked(CalendarDay.from(2019, 3, 10), true);
        assertEquals(CalendarDay.from(2019, 3, 10), picked[0]);
        cv.onDateClicked(CalendarDay.from(2019, 3, 25), true);
        assertEquals(CalendarDay.from(2019, 3, 10), cv.getSelectedDate());
        holder.setDate(picked[0].getDate());
        cv.invalidateDecorators();
        assertTrue(holder.shouldDecorate(CalendarDay.from(2019, 3, 10)));
        assertEquals(3, picked[0].getMonth());
        assertEquals(10, picked[0].getDay());
    }

    @Test
    public void sleepDayParserReadsSerializedNames() {
        SleepDayV5 day = SleepDayParser.parse("{\"date\":\"2024-05-01\",\"sleep_duration\":420,\"sleep_grade\":88,"
                + "\"sleep_efficiency\":0.93,\"is_select_bed\":true,\"heart_rate_stage\":[\"1\",\"2\"],\"heart_biggest_limit\":\"80.5\"}");
        assertEquals("2024-05-01", day.getDate());
        assertEquals(420, day.getSleepDuration());
        assertEquals(88, day.getSleepGrade());
        assertEquals(0.93, day.getSleepEfficiency(), 1e-9);
        assertEquals("[1,2]", day.getHeartRateStage());
        assertEquals(80.5f, day.getHeartBiggestLimit(), 1e-6);
        assertNotNull(SleepDayParser.parse(""));
        assertNotNull(SleepDayParser.parse("not json"));
    }
}
