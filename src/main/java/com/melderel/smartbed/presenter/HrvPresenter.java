package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.SleepQualityDayModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityDay;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.IHrvView;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

public class HrvPresenter {

    private Context context;
    private IHrvView iHrvView;
    private Realm realm;
    private SleepQualityDayModel sleepQualityDayModel;
    private boolean isNewGeneration = false;
    private SleepDay2Model sleepDay2Model;
    private String startTime;

    public HrvPresenter(Context context, IHrvView iHrvView) {
        this.context = context;
        this.iHrvView = iHrvView;
        realm = Realm.getDefaultInstance();
        isNewGeneration = CommonUtils.checkSmart(context);
        if (isNewGeneration){
            sleepDay2Model = new SleepDay2Model(realm);
        }else{
            sleepQualityDayModel = new SleepQualityDayModel(realm);
        }
    }

    /**
     * Sets the date label first so it shows even when no figures are found.
     */
    public void showHrvData() {
        String date = (String) SPUtils.get(context, "date", "");
        iHrvView.initDate(date);
        if (isNewGeneration){
            Boolean myself = (Boolean) SPUtils.get(context, "myself", true);
            if (!myself) {
                try {
                    Gson gson = new Gson();
                    // Another person's data comes from the JSON cached under "othersleep2";
                    // malformed JSON is logged and nothing else is shown.
                    SleepDay2 sleepDay21 = gson.fromJson((String) SPUtils.get(context,"othersleep2",""), SleepDay2.class);
                    if (sleepDay21!=null){
                        showHrvInfo2(sleepDay21);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }else {
                SleepDay2 sleepDay2 = sleepDay2Model.getSleepDay2ByDate(date);
                if(sleepDay2!=null){
                    showHrvInfo2(sleepDay2);
                }
            }
        }else{
            try {
                // 显示界面时，默认现获取当前时间。如果本地有则取本地的，没有则请求服务器
                Boolean myself = (Boolean) SPUtils.get(context, "myself", true);
                if (!myself) {
                    Boolean track = (Boolean) SPUtils.get(context, "track", false);
                    if (track) {
                        String phone = (String) SPUtils.get(context, "trackaccount", "");
                        requestSleepQualityDayV3(phone, date);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("device_id", SPUtils.get(context, "attention_id", ""));
                        jsonObject.put("date", date);
                        jsonObject.put("sensor_id", SPUtils.get(context,"sensor_no",-1));
                        SoftideRestClient.getSleepQualityDayByDeviceIdV2(context, jsonObject);
                    }
                } else {
                    // A day missing from Realm triggers a server request; a stored day is shown
                    // without contacting the server.
                    SleepQualityDay sleepQualityDay = sleepQualityDayModel.getSleepQualityDayByDate(date);
                    if (sleepQualityDay == null) {
                        String phone = (String) SPUtils.get(context, "loginname", "");
                        requestSleepQualityDayV3(phone, date);
                    } else {
                        // 获取异常Hrv
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Colour and tip come from the analysis result only when both measures are
                        // non-zero, since zero is treated as no value; each number is still shown
                        // alone when it is non-zero.
                        if(sleepQualityDay.getSdnn()!=0&&sleepQualityDay.getPnn50()!=0){
                            iHrvView.setTextColor(sleepQualityDay.getHrvAnomalyResult());
                            iHrvView.setTips(sleepQualityDay.getHrvAnomalyResult());
                        }

                        if (sleepQualityDay.getSdnn()!=0)
                            iHrvView.showSdnn(df.format(sleepQualityDay.getSdnn()));
                        if (sleepQualityDay.getPnn50()!=0)
                            iHrvView.showPnn50(df.format(sleepQualityDay.getPnn50()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same display rules as the older path, read from the SleepDay2 fields; an exception is logged
     * and leaves whatever was already set on the view.
     */
    private void showHrvInfo2(SleepDay2 sleepDay2) {
        try {
            // 获取异常Hrv
            DecimalFormat df = new DecimalFormat("0.00");
            if(sleepDay2.getHrvSDNN()!=0&&sleepDay2.getHrvpNN50()!=0){
                iHrvView.setTextColor(sleepDay2.getHrvAnalyzeResult());
                iHrvView.setTips(sleepDay2.getHrvAnalyzeResult());
            }

            if (sleepDay2.getHrvSDNN()!=0)
                iHrvView.showSdnn(df.format(sleepDay2.getHrvSDNN()));
            if (sleepDay2.getHrvpNN50()!=0)
                iHrvView.showPnn50(df.format(sleepDay2.getHrvpNN50()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts phone and date to the sleep-quality endpoint; no result is returned here, and errors
     * are only logged.
     */
    public void requestSleepQualityDayV3(String phone, String date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("date", date);
            SoftideRestClient.getSleepQualityDayV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeRealm() {
        realm.close();
    }

    public void showInfo(int resId){
        iHrvView.showInfo(resId);
    }

    /**
     * Reacts only to event type 38; other types pass through the switch untouched, and cast or
     * parse errors are logged.
     */
    public void saveOrUpdateHrv(MessageEvent messageEvent) {
        try{
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            switch (messageEvent.getEventType()){
                case 38:
                    showAndSave(map);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Handles only status 0. The parsed day is shown with the same rules as showHrvData, then
     * saved to Realm only when "myself" is true, so another person's figures are shown but not
     * stored.
     */
    private void showAndSave(Map<String, Object> map) {
        if (((int) map.get("status")) == 0) {
            Gson gson = new Gson();
            String resultJson = (String)map.get("responseString");
            SleepQualityDay sleepQualityDay = gson.fromJson(resultJson, SleepQualityDay.class);
            DecimalFormat df = new DecimalFormat("0.00");
            if(sleepQualityDay.getSdnn()!=0&&sleepQualityDay.getPnn50()!=0){
                iHrvView.setTextColor(sleepQualityDay.getHrvAnomalyResult());
                iHrvView.setTips(sleepQualityDay.getHrvAnomalyResult());
            }
            if (sleepQualityDay.getSdnn()!=0)
                iHrvView.showSdnn(df.format(sleepQualityDay.getSdnn()));
            if (sleepQualityDay.getPnn50()!=0)
                iHrvView.showPnn50(df.format(sleepQualityDay.getPnn50()));

            // 保存数据到本地
            Boolean myself = (Boolean) SPUtils.get(context, "myself", true);
            if (myself) {
                sleepQualityDayModel.saveSleepQualityDay(sleepQualityDay);
            }
        }
    }


}
