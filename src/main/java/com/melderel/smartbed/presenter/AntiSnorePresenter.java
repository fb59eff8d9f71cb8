/*
 * Supplies the anti-snore screen with snore durations for the day stored under the "date"
 * preference. The new-generation path sends no request: it reads a SleepDay2 record, from Realm
 * for the user's own data, or parsed from the "othersleep2" JSON for someone else's. The old path
 * shows cached AvgSignData when it already holds snore data, and otherwise requests it through
 * SoftideRestClient, with the answer coming back to disposeAntiSnore. Each path ends in
 * refreshRecyclerView, which parses a JSON array string and gives the view one text entry per
 * element. The "myself" preference chooses between own and other data, and closeRealm must release
 * the Realm opened in the constructor.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.AvgSignDataModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.AvgSignData;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.IAntiSnoreView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AntiSnorePresenter {
    private Context context;
    private IAntiSnoreView iAntiSnoreView;
    private AvgSignDataModel avgSignDataModel;
    private SleepDay2Model sleepDay2Model;
    private Realm realm;
    /**
     * Fixed at construction. It decides whether sleepDay2Model or avgSignDataModel exists; the
     * other stays null.
     */
    private boolean isNewGeneration=false;

    public AntiSnorePresenter(Context context, IAntiSnoreView iAntiSnoreView) {
        this.context=context;
        this.iAntiSnoreView=iAntiSnoreView;
        realm= Realm.getDefaultInstance();
        isNewGeneration=CommonUtils.checkSmart(context);
        if (isNewGeneration){
            sleepDay2Model=new SleepDay2Model(realm);
        }else {
            avgSignDataModel=new AvgSignDataModel(realm);
        }
    }

    public void onResume(Bundle bundle) {
        final String date = String.valueOf(SPUtils.get(context, "date", ""));
        iAntiSnoreView.initDate(date);
        if (isNewGeneration){
            if (!(Boolean) SPUtils.get(context, "myself", true)) {
                try {
                    SleepDay2 sleepDay2= new Gson().fromJson(((String) SPUtils.get(context, "othersleep2", "")), SleepDay2.class);
                    if(sleepDay2!=null){
                        refreshRecyclerView(sleepDay2.getAntiSnoreStage());
                    }
                }catch (JsonSyntaxException j){
                    j.printStackTrace();
                }

            } else {
                SleepDay2 sleepDay2=sleepDay2Model.getSleepDay2ByDate(date);
                // A record with zero anti-snore times leaves the list unchanged.
                if (sleepDay2!=null&&sleepDay2.getAntiSnoreTimes()>=1){
                    refreshRecyclerView(sleepDay2.getAntiSnoreStage());
                }
            }
        }else {
            if (!(Boolean) SPUtils.get(context, "myself", true)) {
                // For someone else's data, "track" chooses a lookup by account ("trackaccount") or
                // by device ("attention_id" with a sensor number).
                if ((Boolean) SPUtils.get(context, "track", false)){
                    requestAntiSnore((String)SPUtils.get(context, "trackaccount", ""),bundle.getString("startTime"), bundle.getString("endTime"));
                }else {
                    requestAttentionAntiSnore( bundle.getString("startTime"), bundle.getString("endTime"));
                }
            } else {
                AvgSignData avgSignData = avgSignDataModel.getAvgSignDataByDate(date);
                // A request is sent when there is no cached record for the date or its snore data
                // is empty; otherwise the cache is shown.
                if (avgSignData==null||(avgSignData!=null&&StringUtils.isEmpty(avgSignData.getSnoreDuration()))) {
                    requestAntiSnore((String) SPUtils.get(context, "loginname", ""),bundle.getString("startTime"), bundle.getString("endTime"));
                } else {
                    refreshRecyclerView();
                }
            }
        }
    }

    private void requestAttentionAntiSnore( String startTime, String endTime) {
        try{
            JSONObject object=new JSONObject();
            object.put("date",SPUtils.get(context,"date",""));
            object.put("start_time",startTime);
            object.put("end_time",endTime);
            object.put("device_id",(String) SPUtils.get(context,"attention_id",""));
            // Sends -1 when no sensor number was ever stored.
            object.put("sensor_id",(int)SPUtils.get(context,"sensor_no",-1));
            SoftideRestClient.getAntiSnoreByDeviceIdV2(context,object);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void requestAntiSnore(String loginName, String startTime, String endTime) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("phone",loginName);
            jsonObject.put("date",SPUtils.get(context,"date",""));
            jsonObject.put("start_time",startTime);
            jsonObject.put("end_time",endTime);
            SoftideRestClient.getAntiSnoreV2(context,jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles event 42. Status 0 stores the snore_duration array as text on the record for the
     * stored date, creating one with a random UUID id when none exists. The record is saved only
     * when "myself" is true, and the list is shown in every case. Other statuses do nothing. Any
     * exception shows an empty list.
     */
    public void disposeAntiSnore(MessageEvent messageEvent) {
        try{
            switch (messageEvent.getEventType()){
                case 42:
                    Map map=(Map) messageEvent.getMessage();
                    int status=(int)map.get("status");
                    if (0==status){
                        JSONObject jsonObject=new JSONObject((String) map.get("responseString"));
                        String date=String.valueOf(SPUtils.get(context,"date",""));
                        AvgSignData avgSignData=avgSignDataModel.getAvgSignDataByDate(date);
                        if (avgSignData==null){
                            AvgSignData avgSignData1=new AvgSignData();
                            avgSignData1.setId(UUID.randomUUID().toString());
                            avgSignData1.setSnoreDuration(jsonObject.getJSONArray("snore_duration").toString());
                            // The new record takes its date from the response, while the lookup
                            // above used the date stored in preferences.
                            avgSignData1.setDate(jsonObject.getString("date"));
                            if ((boolean) SPUtils.get(context,"myself",true)){
                                avgSignDataModel.saveAvgSignData(avgSignData1);
                            }
                        }else {
                            avgSignData.setSnoreDuration(jsonObject.getJSONArray("snore_duration").toString());
                            if ((boolean) SPUtils.get(context,"myself",true)){
                                avgSignDataModel.saveAvgSignData(avgSignData);
                            }
                        }
                        refreshRecyclerView(jsonObject.getJSONArray("snore_duration").toString());
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            refreshRecyclerView(new JSONArray().toString());
        }
    }
    /**
     * Requires a cached record for the stored date; onResume calls it only after checking that the
     * record exists with snore data.
     */
    public void refreshRecyclerView(){
        String date=String.valueOf(SPUtils.get(context,"date",""));
        AvgSignData avgSignData=avgSignDataModel.getAvgSignDataByDate(date);
        refreshRecyclerView(avgSignData.getSnoreDuration());
    }
    private void refreshRecyclerView(String snoreDuration) {
        try {
            JSONArray jsonArray=new JSONArray(snoreDuration);
            iAntiSnoreView.showSnoreList(toStringList(jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to "[]", which always parses, so the recursion stops after one step with
            // an empty list.
            refreshRecyclerView(new JSONArray().toString());
        }
    }

    /**
     * The view lists the snore durations as text, one per entry of the array.
     */
    private static List<String> toStringList(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    public void closeRealm() {
        // Guards against a second call or a failed open; the instance is closed at most once.
        if (realm!=null){
            realm.close();

        }
    }
}
