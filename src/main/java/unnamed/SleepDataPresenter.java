/*
 * Shows a sleep summary held in a SleepPeriodV5. The record is loaded from a Realm-backed store or
 * from JSON cached in shared preferences, or it arrives in a server response event, and it is
 * pushed to a SleepView2 as pie, bar and text data. showSleepPeriod fans one record out to every
 * chart and text builder. The "monthselect" preference, a yyyy-MM-dd date, is shared state that
 * the bar charts use as their last day, so it is re-read before each display. The Realm opened in
 * the constructor stays open until close() is called.
 */
package unnamed;
import org.joda.time.format.DateTimeFormatter;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.biz.v2.SleepPeriodV5Model;
import com.melderel.smartbed.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormat;

public class SleepDataPresenter
{
  public Context context;
  public SleepView2 view;

  public Realm realm;
  public SleepPeriodV5Model monthStore;
  public boolean loggedIn;
  public String monthSelect = "";

  /**
   * The smart-mode flag is read only once, so loggedIn does not follow later changes. The Realm
   * obtained here backs monthStore and must be released with close().
   */
  public SleepDataPresenter(Context ctx, SleepView2 inView)
  {
    context = ctx;
    view = inView;
    loggedIn = SmartBedUtils.isSmartModeEnabled(ctx);
    realm = Realm.getDefaultInstance();
    monthStore = new SleepPeriodV5Model(realm);
    monthSelect = (String)SPUtils.get(ctx, "monthselect", "");
  }

  public void close(){
    if (realm != null)
      realm.close();
  }

  public final void onRefreshEvent(Map<String, Object> map)
  {
    loadData();
  }

  /**
   * Only status 0 is processed. Its JSON body is parsed and, when loggedIn, shown, then saved
   * under the selected date if isSleepDate and SmartBedUtils.isMyself both hold. Any other status
   * only hides the loading indicator.
   */
  public final void handleResponse(Map<String, Object> respMap)
  {
    try{
      view.hideLoading();

      // Unboxing throws if the status entry is missing or is not an Integer; that exception is not
      // a JsonSyntaxException, so it reaches the catch in onMessageEvent.
      int statusCode = (Integer)respMap.get("status");
      if (statusCode == 0) {
        String response = (String)respMap.get("responseString");
        SleepPeriodV5 sleepPeriod = SleepPeriodParser.parseSleepPeriod(response);
        LogUtil.d("+++ " + sleepPeriod.toString());
        if (loggedIn) {
          // monthSelect is re-read before display because the bar charts parse it as their last
          // day, and the record is stamped with that same date before it is saved.
          monthSelect = (String)SPUtils.get(this.context, "monthselect", "");
          showSleepPeriod(sleepPeriod);
          sleepPeriod.setDate(monthSelect);
          if (sleepPeriod.isSleepDate() && SmartBedUtils.isMyself(this.context)) {
            monthStore.save(sleepPeriod);
          }
        }
      }
    }catch (JsonSyntaxException e){
      e.printStackTrace();
    }
  }

  /**
   * When the "myself" preference is true (its default), a stored record for monthSelect is
   * preferred and the JSON cached under "monthsleep" is the fallback; otherwise only the cached
   * JSON is shown. Nothing is shown when loggedIn is false.
   */
  public void loadData()
  {
    view.hideLoading();
    monthSelect = (String)SPUtils.get(context, "monthselect", "");
    if (loggedIn) {
      SleepPeriodV5 sleepPeriod = new SleepPeriodV5();
      if ((Boolean)SPUtils.get(context, "myself", Boolean.TRUE)){
        sleepPeriod = monthStore.get(monthSelect);
        if (sleepPeriod != null)
          showSleepPeriod(sleepPeriod);
        else
          showSleepPeriod(SleepPeriodParser.parseSleepPeriod((String)SPUtils.get(this.context, "monthsleep", "")));
      }
      else
      {
        showSleepPeriod(SleepPeriodParser.parseSleepPeriod((String)SPUtils.get(this.context, "monthsleep", "")));
      }
    }
  }

  public void onMessageEvent(MessageEvent event)
  {
    try
    {
      // The unchecked cast and any exception thrown by the handlers are caught below and only
      // printed.
      Map<String, Object> msgMap = (Map)event.getMessage();
      // 148 carries the server response, 150 triggers a reload
      switch (event.getEventType())
      {
        case 148:
          handleResponse(msgMap);
          break;
        case 150:
          onRefreshEvent(msgMap);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns early when all three are zero, since each share would then be 0/0. The deep and
   * shallow shares go through SmartBedUtils.formatDecimal with 2 and are parsed back, and the
   * awake slice takes the remainder so the three add up to 1. For 90, 150 and 60 the slices are
   * 0.3, 0.5 and 0.2.
   */
  public final void setupSleepPie(int deep, int shallow, int clear)
  {
    if ((deep == 0) && (shallow == 0) && (clear == 0))
      return;
    try
    {
      List<PieEntry> pieEntries = new ArrayList();
      ArrayList<Integer> colors = new ArrayList();
      float total = deep + shallow + clear;
      float deepPer = Float.parseFloat(SmartBedUtils.formatDecimal((float) deep / total, 2));
      float shallowPer = Float.parseFloat(SmartBedUtils.formatDecimal((float) shallow / total, 2));
      pieEntries.add(new PieEntry(deepPer, "深睡"));
      pieEntries.add(new PieEntry(shallowPer, "浅睡"));
      pieEntries.add(new PieEntry(1.0F - deepPer - shallowPer, "清醒"));

      colors.add(context.getResources().getColor(R.color.duration2_deep));
      colors.add(context.getResources().getColor(R.color.tv_day_rmssd));
      colors.add(context.getResources().getColor(R.color.white));

      view.setSleepDetailData(pieEntries, colors);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Parses a bracketed comma list with one value per day, where "*" becomes a zero bar and a bar's
   * x equals its element index. Element i is labelled monthSelect minus (n - 1 - i) days, so with
   * 7 values element 0 falls six days before monthSelect. Any parse failure, including a
   * monthSelect that is not yyyy-MM-dd, is logged and leaves the chart unset.
   */
  public final void setupGradeBars(String stage)
  {
    try
    {
      List<Entry> entries = new ArrayList();
      ArrayList<String> labels = new ArrayList();
      ArrayList<Float> yvals = new ArrayList();
      String stages = stage.replace("[", "").replace("]", "");
      String[] stageArray = stages.split(",");
      int count = 0;
      DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
      DateTime sqtime = DateTime.parse(monthSelect, formatter);
      for (int i = 0; i < stageArray.length; i = i + 1){
        if ("*".equals(stageArray[i])) {
          count = count + 1;
          entries.add(new BarEntry(count - 1, 0.0F));
          yvals.add(0.0F);
          labels.add(sqtime.minusDays(stageArray.length - 1 - i).toString("MM.dd"));
        }
        else {
          LogUtil.d("++ grade" + stageArray[i]);
          count = count + 1;
          entries.add(new BarEntry(count - 1, SmartBedUtils.parseSleepHours(stageArray[i])));
          yvals.add(SmartBedUtils.parseSleepHours(stageArray[i]));
          labels.add(sqtime.minusDays(stageArray.length - 1 - i).toString("MM.dd"));
        }
      }
      view.setSleepEndData(entries, labels, yvals);
    } catch (Exception e) {
      LogUtil.d("++" + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Each view update sits in its own try block, so a failure in one field still lets the later
   * fields be set.
   */
  public final void setupTimeValues(SleepPeriodV5 sleepPeriod)
  {
    try {
      view.setAverages(sleepPeriod.getSleepTime(), sleepPeriod.getSleepTimeLastMonth(), sleepPeriod.getWakeTime(), sleepPeriod.getWakeTimeLastMonth());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    try {
      view.setDurations(sleepPeriod.getSleepDuration(), sleepPeriod.getSleepDurationLastMonth());
      LogUtil.d("++" + sleepPeriod.getSleepDuration() + sleepPeriod.getSleepDurationLastMonth());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    try {
      view.setGrades(sleepPeriod.getAvgSleepGrage(), sleepPeriod.getAvgSleepGrageLastMonth());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      setTimeText(1, sleepPeriod.getSleepTime(), sleepPeriod.getSleepTimeLastMonth());
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      setTimeText(2, sleepPeriod.getWakeTime(), sleepPeriod.getWakeTimeLastMonth());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the same day-by-day bars as setupGradeBars, with the same "*" handling and date labels,
   * but sends them to setSleepStartData.
   */
  public final void setupStageChart(String sleepStage)
  {
    try {
      List<Entry> entries = new ArrayList();
      ArrayList<String> labels = new ArrayList();
      ArrayList<Float> yvals = new ArrayList();
      String stages = sleepStage.replace("[", "").replace("]", "");
      String[] stageArray = stages.split(",");
      int count = 0;
      DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
      DateTime sqtime = DateTime.parse(this.monthSelect, formatter);
      for (int i = 0; i < stageArray.length; i = i + 1)
        if ("*".equals(stageArray[i])) {
          count = count + 1;
          entries.add(new BarEntry(count - 1, 0.0F));
          yvals.add(0.0F);
          labels.add(sqtime.minusDays(stageArray.length - 1 - i).toString("MM.dd"));
        } else {
          count = count + 1;
          entries.add(new BarEntry(count - 1, SmartBedUtils.parseSleepHours(stageArray[i])));
          yvals.add(SmartBedUtils.parseSleepHours(stageArray[i]));
          labels.add(sqtime.minusDays(stageArray.length - 1 - i).toString("MM.dd"));
        }
      this.view.setSleepStartData(entries, labels, yvals);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The setTimeText parameter picks the target: 2 updates the wake text and any other value
   * updates the sleep text. Null or empty input leaves the view untouched, and input shorter than
   * three characters clears it with mode -1. Otherwise both values are parsed as HH:mm:ss.
   */
  public final void setTimeText(int setTimeText, String startTime, String endTime)
  {
    try
    {
      if ((startTime == null) || (startTime.length() == 0) || (endTime == null) || (endTime.length() == 0))
        return;

      DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("HH:mm:ss");
      if ((3 > startTime.length()) || (3 > endTime.length()))
      {
        if (setTimeText == 2)
          this.view.setWakeTimeText("", -1, "");
        else
          view.setSleepTimeText("", -1, "");
        return;
      }

      DateTime startDate = DateTime.parse(startTime, dateFormatter);
      String startTimeText = startDate.getHourOfDay() + "时" + startDate.getMinuteOfHour() + "分";

      DateTime endDate = DateTime.parse(endTime, dateFormatter);
      String endTimeText = "";

      // Hours 0 to 12 are moved one day later so that times after midnight sort after evening
      // times: 23:30:00 gives 84600, and 00:30:00 gives 1800 + 86400 = 88200.
      int startSeconds = startDate.getSecondOfDay() + getDayOffset(setTimeText, startDate.getHourOfDay());
      int endSeconds = endDate.getSecondOfDay() + getDayOffset(setTimeText, endDate.getHourOfDay());

      LogUtil.d("++" + startDate.getSecondOfDay());
      LogUtil.d("++" + getDayOffset(setTimeText, startDate.getHourOfDay()));

      LogUtil.d("++" + endDate.getSecondOfDay());
      LogUtil.d("++" + getDayOffset(setTimeText, endDate.getHourOfDay()));

      // Mode 2 means the first time is later, 1 that it is earlier and 0 that they are equal, and
      // diff becomes the absolute gap. For the pair above diff is -3600, so the mode is 1 and the
      // text reads 1小时0分.
      int diff = startSeconds - endSeconds;
      int mode = 0;
      if (diff > 0) {
        mode = 2;
      } else if (diff == 0) {
        mode = 0;
      } else {
        mode = 1;
        diff = -diff;
      }
      int hour = diff / 60 / 60;

      int minute = diff / 60 % 60;

      for (; hour > 24; hour -= 24);
      endTimeText = hour + "小时" + minute + "分";

      LogUtil.d("+++" + startTimeText + mode + endTimeText);

      if (setTimeText == 2) {
        this.view.setWakeTimeText(startTimeText, mode, endTimeText);
        return;
      }

      this.view.setSleepTimeText(startTimeText, mode, endTimeText);
    } catch (Exception e) {
      LogUtil.d("+++ try ");
      e.printStackTrace();
    }
  }

  /**
   * Clear and left-bed durations are merged into the awake slice. The stage chart takes the
   * sleep-time stages and setupGradeBars takes the wake-time stages; an exception from any getter
   * skips the remaining steps.
   */
  public final void showSleepPeriod(SleepPeriodV5 sleepPeriod)
  {
    try
    {
      setupSleepPie(sleepPeriod.getDeepSleepDuration(), sleepPeriod.getShallowSleepDuration(), sleepPeriod.getClearDuration() + sleepPeriod.getLeftBedDuration());
      setupTimeValues(sleepPeriod);
      setupStageChart(sleepPeriod.getSleepTimeStage());
      setupGradeBars(sleepPeriod.getWakeTimeStage());
      view.setSampleVisibility(sleepPeriod);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Hours from 0 to 12 are counted as belonging to the following day
  public final int getDayOffset(int type, int hour){
    if ((hour >= 0) && (hour <= 12))
      return 86400;
    return 0;
  }
}
