/*
 * Loads a period (monthly) heart-rate-variability report and pushes it to an IHrvMonth2View: four
 * per-day trend charts, a count of flagged days per metric, and limit lines. The period comes from
 * the Realm-backed SleepPeriodV5Model for the date in "monthselect", or from the JSON under
 * "monthsleep" when "myself" is false or nothing is stored. onResume and event 150 redraw from
 * preferences; event 148 parses, draws and may save a fresh response. getAxisMaximum supplies
 * chart maxima, and closeRealm releases the Realm opened in the constructor.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepPeriodV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepPeriodV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepPeriodParser;
import com.melderel.smartbed.view.v5.IHrvMonth2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xutils.common.util.LogUtil;

public class HrvMonth2Presenter {
    private IHrvMonth2View iHrvMonth2View;
    private Context context;
    private SleepPeriodV5Model sleepPeriodV5Model;
    private Realm realm;
    /**
     * From CommonUtils.checkSmart(context); when false, neither onResume nor disposeSleepDayV5
     * draws anything.
     */
    private boolean newGeneration;
    /**
     * setMonthTimes parses this as yyyy-MM-dd and labels each chart by counting back from it.
     */
    String date = "";

    public HrvMonth2Presenter(Context context, IHrvMonth2View iHrvMonth2View) {
        this.context = context;
        this.iHrvMonth2View = iHrvMonth2View;
        newGeneration= CommonUtils.checkSmart(context);

        realm = Realm.getDefaultInstance();
        sleepPeriodV5Model = new SleepPeriodV5Model(realm);
        date = (String) SPUtils.get(context, "monthselect", "");
    }

    public void onResume() {
        // Cleared first, so a failed or skipped load leaves the view empty rather than showing the
        // previous period.
        iHrvMonth2View.cleanCharts();

        date = (String) SPUtils.get(context, "monthselect", "");
        try {
            if (newGeneration) {
                SleepPeriodV5 day = new SleepPeriodV5();
                if ((boolean) SPUtils.get(context, "myself", true)) {
                    day = sleepPeriodV5Model.getSleepPeriodV5ByDate(date);
                    if (day != null) {
                        showSleepData(day);
                    } else {
                        //临时月报
                        String monthSleep = (String) SPUtils.get(context, "monthsleep", "");
                        // No stored period exists for this date, so the temporary monthly report
                        // kept as JSON under "monthsleep" is drawn instead.
                        day = SleepPeriodParser.parseSleepPeriod(monthSleep);
                        showSleepData(day);
                    }
                } else {
                    String monthSleep = (String) SPUtils.get(context, "monthsleep", "");
                    day = SleepPeriodParser.parseSleepPeriod(monthSleep);
                    showSleepData(day);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One try covers all steps. The chart and count helpers catch their own exceptions, but
     * setMonthLimits catches only NumberFormatException. A null or single-element limit string
     * therefore ends this method there, skipping the remaining limits and setSample. A null period
     * fails at toString and nothing is drawn.
     */
    private void showSleepData(SleepPeriodV5 day) {
        try {
            LogUtil.e("++ "+day.toString());
            setMonthTimes(day.getSDNNStage(), 1, day.getSDNNAbmormalFlagStage());

            setErrorTimes(day.getSDNNAbmormalFlagStage(), 1);
            setMonthTimes(day.getRMSSDStage(), 2, day.getRMSSDAbmormalFlagStage());

            setErrorTimes(day.getRMSSDAbmormalFlagStage(), 2);

            setMonthTimes(day.getpNN50Stage(), 3, day.getpNN50AbmormalFlagStage());

            setErrorTimes(day.getpNN50AbmormalFlagStage(), 3);
            setMonthTimes(day.getLFHFStage(), 4, day.getLFHFAbmormalFlagStage());

            setErrorTimes(day.getLFHFAbmormalFlagStage(), 4);

            setMonthLimits(day.getSDNNLimit(), 1);
            setMonthLimits(day.getRMSSDLimit(), 2);
            setMonthLimits(day.getpNN50Limit(), 3);
            setMonthLimits(day.getLFHFLimit(), 4);

            iHrvMonth2View.setSample(day);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "*" plots 0, and other values are parsed and passed through strOnePointOfFloat(value, 3).
     * status selects the default color and the view setter: 1 SDNN, 2 RMSSD, 3 pNN50, 4 LF/HF. Any
     * other status builds the lists but shows nothing, and any exception drops this chart only.
     */
    private void setMonthTimes(String staget, int status, String flagStage) {
        try {
            LogUtil.e("++ status=" + status + ",staget" + staget);
            List<Entry> tenDaysAnalysisList = new ArrayList<>();
            ArrayList<String> tenDaysAnalysisDate = new ArrayList<>();
            String replace = staget.replace("[", "");
            String replace1 = replace.replace("]", "");
            String[] tenDaysAnalysis = replace1.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, formatter);
            String replace2 = flagStage.replace("[", "");
            String replace3 = replace2.replace("]", "");
            String[] split = replace3.split(",");
            for (int i = 0, j = 0; i < tenDaysAnalysis.length; i++, j++) {
                // With 30 values, index 0 is labelled as the date minus 29 days and the last index
                // as the date itself.
                tenDaysAnalysisDate.add(dateTime.minusDays(tenDaysAnalysis.length - 1 - i).toString("MM.dd"));
                tenDaysAnalysisList.add(new Entry(j, Objects.equals("*", tenDaysAnalysis[i].trim()) ? 0f : Float.parseFloat(CommonUtils.strOnePointOfFloat(Float.parseFloat(tenDaysAnalysis[i].trim()), 3))));
            }
            switch (status) {
                case 1:
                    List<Integer> listColor1 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_breathe_chart);
                    iHrvMonth2View.setMonthSdnn(tenDaysAnalysisList, tenDaysAnalysisDate, listColor1);
                    break;
                case 2:
                    List<Integer> listColor2 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_month_hrv_rmssd);
                    iHrvMonth2View.setMonthRmssd(tenDaysAnalysisList, tenDaysAnalysisDate, listColor2);
                    break;
                case 3:
                    List<Integer> listColor3 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_month_hrv_pnn50);
                    iHrvMonth2View.setMonthPnn50(tenDaysAnalysisList, tenDaysAnalysisDate, listColor3);
                    break;
                case 4:
                    List<Integer> listColor4 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_month_hrv_lhf);
                    iHrvMonth2View.setMonthLhf(tenDaysAnalysisList, tenDaysAnalysisDate, listColor4);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts every entry that is neither "*" nor "0", without trimming. "[0,1,*,2]" counts 2, and
     * "[1, 0]" also counts 2 because " 0" does not match "0". An empty "[]" splits into one empty
     * string, which counts as 1. The count is sent as text; a null stage is caught and nothing is
     * sent.
     */
    private void setErrorTimes(String stage, int status) {
        try {
            String replace1 = stage.replace("[", "");
            replace1 = replace1.replace("]", "");
            String[] days = replace1.split(",");
            int value = 0;
            for (int i = 0; i < days.length; i++) {
                if (!Objects.equals("*", days[i]) && !Objects.equals("0", days[i])) {
                    value++;
                }
            }

            switch (status) {
                case 1:
                    iHrvMonth2View.setSdnnError(value + "");
                    break;
                case 2:
                    iHrvMonth2View.setRmssdError(value + "");
                    break;
                case 3:
                    iHrvMonth2View.setPnn50Error(value + "");
                    break;
                case 4:
                    iHrvMonth2View.setLhfError(value + "");
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Event 148 carries a response to parse and draw, and event 150 only redraws from preferences;
     * other types are ignored.
     */
    public void requestData(MessageEvent messageEvent) {
        try {
            Map<String, Object> message = (Map<String, Object>) messageEvent.getMessage();
            switch (messageEvent.getEventType()) {
                case 148:
                    disposeSleepDayV5(message);
                    break;
                case 150:
                    disposeShowMonth(message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message content is not read; this redraws exactly as onResume does.
     */
    private void disposeShowMonth(Map<String, Object> message) {
        onResume();
    }

    /**
     * Charts are cleared before the status check, so a non-zero status leaves them empty. Failures
     * other than JsonSyntaxException reach the catch in requestData. A parsed period is saved only
     * when isSleepDate() is true and CommonUtils.forMySleep(context) agrees.
     */
    private void disposeSleepDayV5(Map<String, Object> message) {
        try {
            iHrvMonth2View.cleanCharts();
            if ((int) message.get("status") == 0) {
                SleepPeriodV5 day = SleepPeriodParser.parseSleepPeriod((String) message.get("responseString"));
                if (newGeneration) {
                    // Refreshed before drawing because setMonthTimes labels its axes from it.
                    date = (String) SPUtils.get(context, "monthselect", "");
                    if (day != null) {
                        showSleepData(day);

                        day.setDate(date);
                        if (day.isSleepDate() && CommonUtils.forMySleep(context)) {
                            sleepPeriodV5Model.saveSleepPeriodV5(day);
                        }
                    }

                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The view receives the second element first, so "[20,60]" becomes (60f, 20f). Only
     * number-format errors are caught here; null or short strings throw to the caller.
     */
    private void setMonthLimits(String limits, int status) {
        try {

            String replace = limits.replace("[", "");
            String replace1 = replace.replace("]", "");
            String[] limit = replace1.split(",");
            switch (status) {
                case 1:
                    iHrvMonth2View.showSdnnLimit(Float.parseFloat(limit[1]), Float.parseFloat(limit[0]));
                    break;
                case 2:
                    iHrvMonth2View.showRmssdLimit(Float.parseFloat(limit[1]), Float.parseFloat(limit[0]));
                    break;
                case 3:
                    iHrvMonth2View.showPnn50Limit(Float.parseFloat(limit[1]), Float.parseFloat(limit[0]));
                    break;
                case 4:
                    iHrvMonth2View.showLhfLimit(Float.parseFloat(limit[1]), Float.parseFloat(limit[0]));
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The default branch handles SDNN, so any status other than 2–4 measures the SDNN stage. The
     * stored period for the current date field is used whenever one exists, regardless of
     * "myself". Any exception returns vmax unchanged.
     */
    public float getAxisMaximum(float vmax, int status) {
        try {
            float value = vmax;
            SleepPeriodV5 day = sleepPeriodV5Model.getSleepPeriodV5ByDate(date);
            if (day!=null){
                String replace="";
                String[] split =null;
                switch (status) {
                    default:
                        replace = day.getSDNNStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 2:
                        replace = day.getRMSSDStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 3:
                        replace = day.getpNN50Stage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 4:
                        replace = day.getLFHFStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                }

                value = CommonUtils.firstBigger(false, vmax, split);
            }else{
                //临时月报
                String monthSleep = (String) SPUtils.get(context, "monthsleep", "");
                // No stored period for this date, so the "monthsleep" JSON supplies the stage
                // lists.
                day = SleepPeriodParser.parseSleepPeriod(monthSleep);
                String replace="";
                String[] split =null;
                switch (status) {
                    default:
                        replace = day.getSDNNStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 2:
                        replace = day.getRMSSDStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 3:
                        replace = day.getpNN50Stage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 4:
                        replace = day.getLFHFStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                }

                value = CommonUtils.firstBigger(false, vmax, split);
            }

            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vmax;
    }
}
