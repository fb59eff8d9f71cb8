/*
 * Loads one day's heart-rate-variability report and pushes it to an IHrv2View. The pushed data
 * covers a details flag, four per-day trend charts, average-status rows and limit lines. The day
 * comes from the Realm-backed SleepDayV5Model for the date in the "dayselect" preference. It comes
 * instead from the JSON under "daysleep" when "myself" is false or nothing is stored for that
 * date. onResume and event 149 re-read preferences and redraw; event 147 parses a fresh response,
 * draws it and may save it. The shared date field must be loaded before drawing, and closeRealm
 * releases the Realm opened in the constructor.
 */
package com.melderel.smartbed.presenter.sleepv5;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.SleepDayV5Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDayV5;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepDayParser;
import com.melderel.smartbed.view.v5.IHrv2View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xutils.common.util.LogUtil;

public class Hrv2Presenter {
    private IHrv2View iHrv2View;
    private Context context;
    private SleepDayV5Model sleepDayV5Model;
    /**
     * Read once from CommonUtils.checkSmart(context); when false, onResume draws nothing and
     * disposeSleepDayV5 neither draws nor saves.
     */
    private boolean newGeneration;
    private Realm realm;
    /**
     * Every chart builder parses this with the pattern yyyy-MM-dd and labels its x axis from it,
     * and needChangeMax and showAllStatus look the stored day up by it.
     */
    String date = "";

    public Hrv2Presenter(Context context, IHrv2View iHrv2View) {
        this.context = context;
        this.iHrv2View = iHrv2View;
        // The instance stays open, and is shared with the model, until closeRealm is called.
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);
        sleepDayV5Model = new SleepDayV5Model(realm);
        date = (String) SPUtils.get(context, "dayselect", "");
    }


    public void onResume() {
        // Clearing first means that if newGeneration is false or every step fails, the view is
        // left empty rather than showing the previous day.
        iHrv2View.cleanCharts();

        date = (String) SPUtils.get(context, "dayselect", "");

        if (newGeneration) {
            SleepDayV5 day = new SleepDayV5();
            // "myself" defaults to true; then a stored day for the date wins and the "daysleep"
            // JSON is only a fallback, while false always uses the JSON.
            if ((boolean) SPUtils.get(context, "myself", true)) {
                day = sleepDayV5Model.getSleepDayV5ByDate(date);
                if (day != null) {
                    showSleepData(day);
                } else {
                    //临时日报
                    String daySleep = (String) SPUtils.get(context, "daysleep", "");
                    // No stored day exists for this date, so the temporary daily report kept as
                    // JSON under "daysleep" is parsed and drawn instead.
                    day = SleepDayParser.parse(daySleep);
                    showSleepData(day);
                }
            } else {
                String daySleep = (String) SPUtils.get(context, "daysleep", "");
                day = SleepDayParser.parse(daySleep);
                showSleepData(day);
            }

        }
    }

    /**
     * Each group has its own try, so a null or malformed field skips only that group and later
     * groups still draw; setSample runs last, outside any try. Signs map to metrics as 1 SDNN, 2
     * RMSSD, 3 pNN50, 4 LF/HF in both setErrorDuration and setLimit.
     */
    private void showSleepData(SleepDayV5 day) {
        try {
            // True when there are no indicator details (null or empty), the same flag
            // showAllStatus sends in that case.
            iHrv2View.setHrvStatus(day.getHrvIndicatorDetails()==null||day.getHrvIndicatorDetails().length()==0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setTenDaysSdnn(day.getSdnnTenDayStage(), day.getSdnnAbmormalFlagTenDayStage());
            setTenDaysPnn50(day.getPnn50TenDayStage(), day.getPnn50AbmormalFlagTenDayStage());
            setTenDaysRmsdd(day.getRmssdTenDayStage(), day.getRmssdAbmormalFlagTenDayStage());
            setTenDaysLhf(day.getLfhfTenDayStage(), day.getLfhfAbmormalFlagTenDayStage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            iHrv2View.setDurationable(day.isHrvStatusShow());
            // The four average-status rows are filled only when the day asks for them; otherwise
            // only setDurationable(false) reaches the view.
            if (day.isHrvStatusShow()) {
                setErrorDuration(day.getSdnnLimit(), day.getSDNNStatus(), 1);
                setErrorDuration(day.getRmssdLimit(), day.getRMSSDStatus(), 2);
                setErrorDuration(day.getPnn50Limit(), day.getpNN50Status(), 3);
                setErrorDuration(day.getLfhfLimit(), day.getLFHFStatus(), 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setLimit(day.getSdnnLimit(), 1);
            setLimit(day.getRmssdLimit(), 2);
            setLimit(day.getPnn50Limit(), 3);
            setLimit(day.getLfhfLimit(), 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        iHrv2View.setSample(day);
    }


    /**
     * errorLimit is a bracketed pair: "[20.5,60]" loses its brackets, splits into 20.5 and 60, and
     * yields setAvgStatus(20.5f, 60f, error, color, sign). Strings of three characters or fewer,
     * such as "[]", send the fallback row instead. So does any failure, such as null, a
     * non-numeric part or fewer than two parts: zeros, the "无报告" text and the no-report color. The
     * pair keeps its written order here, whereas setLimit reverses it.
     */
    private void setErrorDuration(String errorLimit, String error, int sign) {
        int textColor = getTextColorForStatus(error);
        try {
            if (errorLimit.length() > 3) {
                String replace = errorLimit.replace("[", "").replace("]", "");
                String[] split = replace.split(",");
                iHrv2View.setAvgStatus(Float.parseFloat(split[0]), Float.parseFloat(split[1]), error, textColor, sign);
            } else {
                iHrv2View.setAvgStatus(0f, 0f, "无报告", R.color.ten_days_no, sign);
            }
        } catch (Exception e) {
            e.printStackTrace();
            iHrv2View.setAvgStatus(0f, 0f, "无报告", R.color.ten_days_no, sign);
        }
    }

    /**
     * "无报告" gives the no-report color and "正常" the normal color. Anything else, including null,
     * which Objects.equals tolerates, gives the error color.
     */
    private int getTextColorForStatus(String error) {
        int textColor;
        if (Objects.equals("无报告", error)) {
            textColor = R.color.ten_days_no;
        } else if (Objects.equals("正常", error)) {
            textColor = R.color.ten_days_normal;
        } else {
            textColor = R.color.ten_days_error;
        }
        return textColor;
    }


    //设置10天rmssd图
    private void setTenDaysRmsdd(String staget, String status) {
        // stage is a bracketed comma list, one value per day, oldest first. "*" plots 0; other
        // values are trimmed, parsed, passed through CommonUtils.strOnePointOfFloat(value, 3) and
        // parsed again. With 10 values, index 0 is labelled as the selected date minus 9 days and
        // index 9 as the date itself, in MM.dd form. The status flags, value count and this
        // metric's default color go to CommonUtils.getColorsList. Any exception, such as a null
        // string, a bad number or a date not in yyyy-MM-dd, drops the whole chart.
        try {
            List<Entry> tenDaysAnalysisList = new ArrayList<>();
            ArrayList<String> tenDaysAnalysisDate = new ArrayList<>();
            String replace = staget.replace("[", "");
            String replace1 = replace.replace("]", "");
            String[] tenDaysAnalysis = replace1.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, formatter);
            String replace2 = status.replace("[", "");
            String replace3 = replace2.replace("]", "");
            String[] split = replace3.split(",");
            List<Integer> listColor1 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_day_rmssd);
            for (int i = 0, j = 0; i < tenDaysAnalysis.length; i++, j++) {
                tenDaysAnalysisList.add(new Entry(j, Objects.equals("*", tenDaysAnalysis[i].trim()) ? 0f : Float.parseFloat(CommonUtils.strOnePointOfFloat(Float.parseFloat(tenDaysAnalysis[i].trim()), 3))));
                tenDaysAnalysisDate.add(dateTime.minusDays(tenDaysAnalysis.length - 1 - i).toString("MM.dd"));
            }
            iHrv2View.setTenDaysRmssd(tenDaysAnalysisList, tenDaysAnalysisDate, listColor1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTenDaysLhf(String stage, String status) {
        // Same parsing and date labelling as setTenDaysRmsdd, fed with the LF/HF stage and its own
        // default color.
        try {
            List<Entry> tenDaysAnalysisList = new ArrayList<>();
            ArrayList<String> tenDaysAnalysisDate = new ArrayList<>();
            String replace = stage.replace("[", "");
            String replace1 = replace.replace("]", "");
            String[] tenDaysAnalysis = replace1.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, formatter);
            String replace2 = status.replace("[", "");
            String replace3 = replace2.replace("]", "");
            String[] split = replace3.split(",");
            List<Integer> listColor2 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_month_hrv_lhf);

            for (int i = 0, j = 0; i < tenDaysAnalysis.length; i++, j++) {

                tenDaysAnalysisList.add(new Entry(j, Objects.equals("*", tenDaysAnalysis[i].trim()) ? 0f : Float.parseFloat(CommonUtils.strOnePointOfFloat(Float.parseFloat(tenDaysAnalysis[i].trim()), 3))));
                tenDaysAnalysisDate.add(dateTime.minusDays(tenDaysAnalysis.length - 1 - i).toString("MM.dd"));
            }

            iHrv2View.setTenDaysLhf(tenDaysAnalysisList, tenDaysAnalysisDate, listColor2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTenDaysPnn50(String stage, String status) {
        // Same parsing and date labelling as setTenDaysRmsdd, fed with the pNN50 stage and its own
        // default color.
        try {
            List<Entry> tenDaysAnalysisList = new ArrayList<>();
            ArrayList<String> tenDaysAnalysisDate = new ArrayList<>();
            String replace = stage.replace("[", "");
            String replace1 = replace.replace("]", "");
            String[] tenDaysAnalysis = replace1.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, formatter);
            String replace2 = status.replace("[", "");
            String replace3 = replace2.replace("]", "");
            String[] split = replace3.split(",");
            List<Integer> listColor3 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_day_pnn50);

            for (int i = 0, j = 0; i < tenDaysAnalysis.length; i++, j++) {
                tenDaysAnalysisList.add(new Entry(j, Objects.equals("*", tenDaysAnalysis[i].trim()) ? 0f : Float.parseFloat(CommonUtils.strOnePointOfFloat(Float.parseFloat(tenDaysAnalysis[i].trim()), 3))));
                tenDaysAnalysisDate.add(dateTime.minusDays(tenDaysAnalysis.length - 1 - i).toString("MM.dd"));
            }

            iHrv2View.setTenDaysPnn50(tenDaysAnalysisList, tenDaysAnalysisDate, listColor3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //设置SDNN 10天图
    private void setTenDaysSdnn(String stage, String status) {
        // The raw strings are logged before parsing; string concatenation tolerates null, so a
        // null pair still logs and the failure surfaces inside the try below.
        LogUtil.e(stage + status);
        try {
            List<Entry> tenDaysAnalysisList = new ArrayList<>();
            ArrayList<String> tenDaysAnalysisDate = new ArrayList<>();
            String replace = stage.replace("[", "");
            String replace1 = replace.replace("]", "");
            String[] tenDaysAnalysis = replace1.split(",");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime dateTime = DateTime.parse(date, formatter);
            String replace2 = status.replace("[", "");
            String replace3 = replace2.replace("]", "");
            String[] split = replace3.split(",");
            List<Integer> listColor0 = CommonUtils.getColorsList(context, split, tenDaysAnalysis.length, R.color.tv_breathe_chart);

            for (int i = 0, j = 0; i < tenDaysAnalysis.length; i++, j++) {

                tenDaysAnalysisList.add(new Entry(j, Objects.equals("*", tenDaysAnalysis[i].trim()) ? 0f : Float.parseFloat(CommonUtils.strOnePointOfFloat(Float.parseFloat(tenDaysAnalysis[i].trim()), 3))));
                tenDaysAnalysisDate.add(dateTime.minusDays(tenDaysAnalysis.length - 1 - i).toString("MM.dd"));
            }

            iHrv2View.setTenDaysSdnn(tenDaysAnalysisList, tenDaysAnalysisDate, listColor0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The view receives the second element first, so "[20,60]" becomes showSdnnLimit(60f, 20f). A
     * sign outside 1–4 does nothing, and any null, index or number failure skips only this limit.
     */
    private void setLimit(String limit, int sign) {
        try {
            String replace = limit.replace("[", "");
            String replace1 = replace.replace("]", "");
            String[] limits = replace1.split(",");
            switch (sign) {
                case 1:
                    iHrv2View.showSdnnLimit(Float.parseFloat(limits[1]), Float.parseFloat(limits[0]));
                    break;
                case 2:
                    iHrv2View.showRmssdLimit(Float.parseFloat(limits[1]), Float.parseFloat(limits[0]));
                    break;
                case 3:
                    iHrv2View.showPnn50Limit(Float.parseFloat(limits[1]), Float.parseFloat(limits[0]));
                    break;
                case 4:
                    iHrv2View.showLhfLimit(Float.parseFloat(limits[1]), Float.parseFloat(limits[0]));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an axis maximum for status 1 SDNN, 2 RMSSD, 3 pNN50 or 4 LF/HF. The matching stage
     * list is split and passed with vmax to CommonUtils.firstBigger, and that result is returned.
     * Unlike onResume, it ignores "myself": a stored day for the current date field is used
     * whenever one exists, else the "daysleep" JSON. Any exception returns vmax unchanged.
     */
    public float needChangeMax(float vmax, int status) {
        try {
            float value = vmax;
            SleepDayV5 day = sleepDayV5Model.getSleepDayV5ByDate(date);
            if (day!=null){
                String replace="";
                String[] split =null;
                switch (status) {
                    case 1:
                        replace = day.getSdnnTenDayStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 2:
                        replace = day.getRmssdTenDayStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 3:
                        replace = day.getPnn50TenDayStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 4:
                        replace = day.getLfhfTenDayStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                }
                value = CommonUtils.firstBigger(false, vmax, split);
            }else{
                //临时日报
                String daySleep = (String) SPUtils.get(context, "daysleep", "");
                day = SleepDayParser.parse(daySleep);
                String replace="";
                String[] split =null;
                switch (status) {
                    case 1:
                        replace = day.getSdnnTenDayStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 2:
                        replace = day.getRmssdTenDayStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 3:
                        replace = day.getPnn50TenDayStage().replace("[", "");
                        replace = replace.replace("]", "");
                        split = replace.split(",");
                        break;
                    case 4:
                        replace = day.getLfhfTenDayStage().replace("[", "");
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


    /**
     * The model was built on this instance, so it cannot read the database after this call.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Event 147 carries a response to parse and draw, and event 149 only triggers a redraw from
     * preferences; other types are ignored. A message that is not a Map fails the cast and is
     * caught here.
     */
    public void requestData(MessageEvent messageEvent) {
        try {
            Map<String, Object> message = (Map<String, Object>) messageEvent.getMessage();
            switch (messageEvent.getEventType()) {
                case 147:
                    disposeSleepDayV5(message);
                    break;
                case 149:
                    disposeShowDay(message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The message content is not read; the day is redrawn exactly as onResume does.
     */
    private void disposeShowDay(Map<String, Object> message) {
        onResume();
    }

    /**
     * Charts are cleared before the status check, so a non-zero status leaves them empty. Only
     * JsonSyntaxException is caught here; other failures, such as a missing "status" key failing
     * to unbox, reach the catch in requestData.
     */
    private void disposeSleepDayV5(Map<String, Object> message) {
        try {
            iHrv2View.cleanCharts();
            if ((int) message.get("status") == 0) {
                SleepDayV5 day = SleepDayParser.parse((String) message.get("responseString"));
                if (newGeneration) {
                    // Refreshed before showSleepData because the chart builders label their axes
                    // from it.
                    date = (String) SPUtils.get(context, "dayselect", "");
                    if (day != null) {
                        showSleepData(day);

                        // The date is stamped after drawing, and the day is saved only when it is
                        // flagged as the selected date and CommonUtils.forMySleep(context) agrees.
                        day.setDate(date);
                        if (day.isSelectDate() && CommonUtils.forMySleep(context)) { //保存我的睡眠
                            sleepDayV5Model.saveSleepDayV5(day);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public void showTipsForHrv(int second) {
        try {
            SleepDayV5 day = new SleepDayV5();
            if ((boolean) SPUtils.get(context, "myself", true)) {
                day = sleepDayV5Model.getSleepDayV5ByDate(date);
            } else {
                String daySleep = (String) SPUtils.get(context, "daysleep", "");
                day = SleepDayParser.parse(daySleep);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With "myself" true only the stored day is consulted, with no "daysleep" fallback as in
     * onResume. Missing details send setHrvStatus(true), matching showSleepData.
     */
    public void showAllStatus() {
        try {
            if ((boolean) SPUtils.get(context, "myself", true)) {
                SleepDayV5 day = sleepDayV5Model.getSleepDayV5ByDate(date);
                if (day!=null&&day.getHrvIndicatorDetails()!=null&&day.getHrvIndicatorDetails().length()>0) {
                    iHrv2View.showStatus(day.getHrvIndicatorDetails());
                } else {
                    iHrv2View.setHrvStatus(true);
                }
            } else {
                SleepDayV5 day = new SleepDayV5();
                String daySleep = (String) SPUtils.get(context, "daysleep", "");
                day = SleepDayParser.parse(daySleep);
                if (day.getHrvIndicatorDetails()!=null&&day.getHrvIndicatorDetails().length()>0) {
                    iHrv2View.showStatus(day.getHrvIndicatorDetails());
                } else {
                    iHrv2View.setHrvStatus(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
