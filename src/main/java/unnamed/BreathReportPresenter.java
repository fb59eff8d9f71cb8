/*
 * Loads one night's breathing-rate data and turns it into chart points and time labels for a
 * ChartDataView2. load picks the source. In smart mode it reads a stored JSON day report from
 * preferences and draws its stage list. Otherwise it uses the Realm-cached average for the stored
 * date, or sends a request whose reply comes back through onMessage. Both paths end in
 * showBreathSeries or showReport, which step a Joda-Time clock forward from the date field to
 * label each point, and the Realm instance opened in the constructor stays in use until close is
 * called.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.entity.AvgSignData;
import com.melderel.smartbed.entity.DayReportDate;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.biz.AvgSignDataModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class BreathReportPresenter {
    /**
     * Created only when smart mode is off at construction, so it is null in smart mode.
     */
    public AvgSignDataModel localStore;
    public Context context;
    /**
     * Start time in yyyy-MM-dd HH:mm:ss form, which showBreathSeries parses, so it must be set
     * before a series is drawn.
     */
    public String date;

    /**
     * Fixed from smart mode in the constructor and decides which store exists and which branch
     * load takes; the separate "myself" preference is re-read on each call instead.
     */
    public boolean myself;

    /**
     * Top of the chart's breath scale: setLimits resets it to the high limit, and updateMaxBreath
     * raises it.
     */
    public float maxBreath = 0;

    /**
     * Created only when smart mode is on at construction, so it is null otherwise.
     */
    public SleepDay2Model trackingStore;
    public ChartDataView2 view;
    public io.realm.Realm realm;

    public BreathReportPresenter(Context context, ChartDataView2 view) {
        this.myself = false;
        this.context = context;
        this.view = view;
        // The Realm instance obtained here is shared by both stores and released by close.
        realm = io.realm.Realm.getDefaultInstance();
        myself = SmartBedUtils.isSmartModeEnabled(context);
        if (myself) {
            trackingStore = new SleepDay2Model(realm);
        } else {
            localStore = new AvgSignDataModel(realm);
        }
    }

    /**
     * Handles a breath reply; only event type 41 with status 0 is used, and its JSON body is
     * parsed into AvgSignData. If a record already exists for the stored date, only its breath
     * series is replaced; otherwise the parsed record gets a random UUID id. Either is saved only
     * when the "myself" preference is true (default true), while the series is charted in every
     * case. Any failure, including bad JSON or a bad series value, is printed and dropped.
     */
    public void onMessage(MessageEvent event) {
        try {
            if (event.getEventType() == 41) {
                Map map = (Map) event.getMessage();
                int status = (int) map.get("status");
                if (status == 0) {
                    String responseString = (String) map.get("responseString");
                    AvgSignData data = new Gson().fromJson(responseString, AvgSignData.class);
                    String kdate = (String)SPUtils.get(context,"date","");
                    AvgSignData sign  = localStore.findByDate(kdate);
                    if(sign!=null){
                        sign.setAvgBreathRate(data.getAvgBreathRate());
                        boolean myself = (boolean) SPUtils.get(context, "myself", true);
                        if(myself) {
                            localStore.save(sign);
                        }
                    }else{
                        data.setId(UUID.randomUUID().toString());
                        boolean myself = (boolean) SPUtils.get(context, "myself", true);
                        if(myself) {
                            localStore.save(data);
                        }
                    }
                    this.showBreathSeries(data.getAvgBreathRate());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the high limit is kept; it becomes the starting maximum that updateMaxBreath can raise.
     */
    public final void setLimits(float high, float low) {

        maxBreath = high;
    }

    public final void updateMaxBreath(float value) {
        if (value > maxBreath) {
            maxBreath = value;
        }
    }

    public void close() {
        try {
            if (this.realm != null) {
                realm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The date shown to the user always comes from the "date" preference, not from the bundle.
     * Smart mode draws a stored day report: another person's from "othersleep2" when "myself" is
     * false, else the user's own from "MYRSLEEP2". Outside smart mode, the bundle's "startTime"
     * becomes the chart origin and the data comes from a tracked account, from the followed device
     * and sensor, or from the local cache.
     */
    public void load(Bundle bundle) {

        String start = (String) SPUtils.get(context, "date", "");
        view.showMessage(start);
        if (myself) {

            Object object = (Boolean) SPUtils.get(context, "myself", true);
            if (!(boolean) object) {
                DayReportDate reportDate = null;
                try {
                    String json = (String) SPUtils.get(context, "othersleep2", "");

                    reportDate = new Gson().fromJson(json, DayReportDate.class);
                } catch (JsonSyntaxException ee) {
                    ee.printStackTrace();
                    return;
                }
                // When parsing gives null, nothing is drawn.
                if (reportDate != null) {
                    showReport(reportDate.getSleep_time(), reportDate.getBreath_rate_stage(), reportDate.getBreath_biggest_limit(), reportDate.getBreath_smallest_limit());
                    showLimits(reportDate.getBreath_biggest_limit(), reportDate.getBreath_smallest_limit());
                }
            } else {
                DayReportDate reportDate = new Gson().fromJson((String) SPUtils.get(context, "MYRSLEEP2", ""), DayReportDate.class);
                if (reportDate != null) {
                    showReport(reportDate.getSleep_time(), reportDate.getBreath_rate_stage(), reportDate.getBreath_biggest_limit(), reportDate.getBreath_smallest_limit());
                    showLimits(reportDate.getBreath_biggest_limit(), reportDate.getBreath_smallest_limit());
                }
            }
        } else {
            try {
                this.date = bundle.getString("startTime");
                Object object = (Boolean) SPUtils.get(context, "myself", true);
                if (!(boolean) object) {
                    boolean track = (boolean) SPUtils.get(context, "track", false);
                    if (track) {
                        String phone = (String) SPUtils.get(context, "trackaccount", "");

                        sendTrackRequest(phone, start);
                    } else {
                        JSONObject requestData = new JSONObject();
                        String diviceid = (String) SPUtils.get(context, "attention_id", "");
                        requestData.put("device_id", diviceid);
                        // sensor_no defaults to -1 when the preference is missing.
                        requestData.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                        requestData.put("date", start);

                        SmartBedApi.getBreathByDevice(context, requestData);
                    }
                } else {
                    AvgSignData sign = localStore.findByDate(start);
                    // Cached data is reused only when its breath series is non-empty; otherwise
                    // the server is asked again by login name.
                    if (sign != null && !StringUtils.isEmpty(sign.getAvgBreathRate())) {
                        showBreathSeries(sign.getAvgBreathRate());
                    } else {
                        String phone = (String) SPUtils.get(context, "loginname", "");

                        sendTrackRequest(phone, start);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a phone and date JSON request for SmartBedApi.getBreath; JSON errors are printed and
     * swallowed.
     */
    public void sendTrackRequest(String phone, String start) {
        try {
            JSONObject requestData = new JSONObject();

            requestData.put("phone", phone);
            requestData.put("date", start);

            SmartBedApi.getBreath(context, requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Rounds each positive limit half-up to an int and sends -1 for a zero or negative limit, e.g.
     * 17.6 gives 18 and 0 gives -1.
     */
    public final void showLimits(float biggestLimit, float smallestLimit) {
        int high = -1, low = -1;
        if (biggestLimit > 0) {
            high = (int) (biggestLimit + 0.5);
        }
        if (smallestLimit > 0) {
            low = (int) (smallestLimit + 0.5);
        }
        LogUtil.d("high, low ,h,l:" + biggestLimit + " " + smallestLimit + " " + high + " " + low);
        view.setRange(high, low);
    }

    /**
     * Splits a comma-separated series into one point per entry, with x index i and a clock label
     * starting at date. With date at 22:00, "14,15:10,16" yields labels 22:00, 22:05, 22:15 and
     * values 14, 15, 16, because the middle entry moves the clock 10 minutes instead of 5. A bad
     * number or unparsable date throws to the caller.
     */
    public void showBreathSeries(String series) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        if (series != null && series.hashCode() != 0) {
            String tmp[] = series.split(",");
            DateTime startDate = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            for (int i = 0; i < tmp.length; i++) {
                // an entry is either "value" (5 minute step) or "value:minutes"
                if (!tmp[i].contains(":")) {
                    xVals.add(startDate.toString("HH:mm"));
                    yVals.add(new Entry((float) i, Float.parseFloat(tmp[i])));
                    startDate = startDate.plusMinutes(5);
                } else {
                    xVals.add(startDate.toString("HH:mm"));
                    yVals.add(new Entry((float) i, Float.parseFloat(tmp[i].split(":")[0])));
                    startDate = startDate.plusMinutes(Integer.parseInt(tmp[i].split(":")[1]));

                }
            }
            view.setChartData(yVals, xVals);

        }
    }

    /**
     * Draws a report whose stage list holds one breath rate per 5 minutes from startTime, which is
     * also stored in date. A null or empty list returns before the view is updated. With a high
     * limit of 20 and stages 14, 22, 18, the view receives 22. If startTime fails to parse,
     * setLimits is skipped and empty lists go out with the previous maxBreath.
     */
    public final void showReport(String startTime, List<Integer> stage, float biggestLimit, float smallestLimit) {
        this.date = startTime;

        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        if (stage == null || stage.isEmpty()) {
            return;
        }
        try {
            DateTime startDate = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            setLimits(biggestLimit, smallestLimit);
            for (int i = 0; i < stage.size(); i++) {
                try {
                    xVals.add(startDate.toString("HH:mm"));
                    yVals.add(new Entry((float) i, stage.get(i)));
                    updateMaxBreath(stage.get(i));
                    startDate = startDate.plusMinutes(5);
                } catch (NumberFormatException ee) {
                    ee.printStackTrace();
                }

            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
        view.setMaxBreath(maxBreath);
        view.setChartData(yVals, xVals);
    }
}
