/*
 * Loads the user's alarms, lets the view delete or edit them, and keeps the shown list in step
 * with server replies. Two back ends are chosen once by CommonUtils.checkSmart. The older one
 * calls the MiCODevice task API and handles results in its callbacks. The newer one sends requests
 * through AliFunction, and their replies come back later as a MessageEvent the caller passes to
 * requestData. Both paths fill the shared alarms array, and deleteTask and editTask take positions
 * into it, so a list must be loaded first and positions must match the list last shown.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IAlarmView;

import io.fog.callbacks.ControlDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class AlarmPresenter {

    private IAlarmView iAlarmView;
    private Context context;
    /**
     * Device client for the older back end, built once per presenter.
     */
    private MiCODevice micodev;

    /**
     * Set by deleteTask(int) to the index of the most recently requested delete. A second delete
     * before that reply overwrites it.
     */
    private int delete_position;//要删除的那项

    // Alarms whose delete was sent and whose reply has not arrived yet, in request order.
    private final LinkedList<JSONObject> pendingDeletes = new LinkedList<>();

    /**
     * Last alarm list loaded, after filtering. It is null until the first list arrives and is
     * replaced whole by each new list, so positions from the view refer to this array.
     */
    private JSONArray alarms;

    /**
     * Fixed at construction and picks the back end for every request and for token checks on
     * replies.
     */
    private boolean newGeneration;

    public AlarmPresenter(Context context, IAlarmView iAlarmView) {

        this.context = context;
        this.iAlarmView = iAlarmView;

        micodev = new MiCODevice(context);

        newGeneration = CommonUtils.checkSmart(context);

    }

    //每次进入界面时拉取闹钟列表
    public  void onResume() {

        // The new path only sends the request. The list is handled when event 132 reaches
        // requestData.
        if (newGeneration){

                String.valueOf(SPUtils.get(context, "deviceid2",""));
                String userId = (String) SPUtils.get(context, "loginname2","");

                String bedid = "YOUR_BED_ID";

                AliFunction.requestAlarmClockNew(context,userId,bedid);

        }else {

            String device_id = String.valueOf(SPUtils.get(context, "deviceid",""));

            // Fetches the device's task list with the stored device id and token, and handles the
            // result in the callback.
            micodev.getTaskList(device_id, 0, new ControlDeviceCallBack() {
                @Override
                public void onSuccess(String data) {

                    try {
                        LogUtil.d("+++++getTaskList success+++++" + data);
                        alarms = new JSONObject(data).getJSONArray("data");

                        // Disabled alarms are dropped from the array, with a delete sent for each;
                        // i-- re-checks the index that the next entry slid into. Example: for [on,
                        // off, off], index 1 is removed twice, leaving [on].
                        for (int i = 0; i < alarms.length(); i++) {
                            JSONObject jo = alarms.getJSONObject(i);
                            if (!jo.getBoolean("enable")) {
                            alarms.remove(i);
                            i--;
                            // Each delete that succeeds calls onResume again, so a list with
                            // several disabled alarms triggers several further fetches.
                            deleteTask(jo.getString("name"));
                        }

                        }
                        iAlarmView.refreshAlarmList(alarms);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int errorcode, String error) {
                    // A failed fetch is only logged, and the view keeps whatever list it had.
                    LogUtil.d("+++++getTaskList fail+++++" + error);
                }

            },String.valueOf(SPUtils.get(context, "token", "")));

        }

    }

    public void deleteTask(int delete_position) {

        // Recorded before the lookup, so it holds the requested position even when the lookup
        // below throws.
        this.delete_position = delete_position;

        try {
            JSONObject jo = alarms.getJSONObject(delete_position);

            if (newGeneration){
                // Queued before sending, so disposeDeleteAlarm can find this exact object when the
                // reply comes back.
                pendingDeletes.add(jo);
                AliFunction.cancelAlarmClockNew(context,jo.getInt("job_id"),jo.getInt("version"));
            }else {
                // The older path deletes by the alarm's name and, on success, refreshes by
                // fetching the whole list again.
                deleteTask(jo.getString("name"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    //发送删除闹钟
    private void deleteTask(String name) {
        String device_id = String.valueOf(SPUtils.get(context, "deviceid",""));

        micodev.deleteTask(device_id, name, new ControlDeviceCallBack() {
            @Override
            public void onSuccess(String s) {

                LogUtil.d("+++++deleteTask success+++++" + s);

                onResume();

            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.d("+++++deleteTask fail+++++" + s);
                // On failure the list is not re-fetched, so the alarm stays shown.
                iAlarmView.hintDeleteTaskFailure();
            }
        },String.valueOf(SPUtils.get(context, "token", "")));
    }

    //编辑细节
    public void editTask(int i) {

        if (newGeneration){

            try {

                JSONObject alarm = new JSONObject();

                JSONObject object = alarms.getJSONObject(i);

                // The cron string is read as space-separated fields with seconds first. Example:
                // "0 30 7 ? * 2,4" gives minute "30", hour "7", day-of-month "?" and day-of-week
                // "2,4".
                String cron = object.getString("cron");

                alarm.put("version",object.getInt("version"));
                alarm.put("job_id",object.getInt("job_id"));

                String[] times = cron.split("\\s+");

                String minute = times[1];
                String hour = times[2];
                String date = times[3];
                String week = times[5];

                // Hour and minute must be plain integers for parseInt to accept them.
                alarm.put("hour",Integer.parseInt(hour));
                alarm.put("minute",Integer.parseInt(minute));

                // CommonUtils.containsSymbol3 on the day-of-month field decides whether the alarm
                // is weekly. Only then is the day-of-week field passed on; otherwise it is an
                // empty string.
                if (CommonUtils.containsSymbol3(date)){
                    alarm.put("weekly",true);
                    alarm.put("day_of_week", week);
                }else{
                    alarm.put("weekly",false);
                    alarm.put("day_of_week","");
                }

                iAlarmView.forwardEdit(alarm.toString());

                LogUtil.e("json:"+alarm.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }else {
            try {
                // The older path forwards the stored entry unchanged.
                iAlarmView.forwardEdit(alarms.getJSONObject(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



    }

    public void requestData(MessageEvent event) {

        try {
            Map<String,Object> map = (Map<String, Object>) event.getMessage();

            if (newGeneration){
                // On the new path, status 20002 is shown as a token error before the event type is
                // checked.
                if (20002 == (int)map.get("status")){
                    iAlarmView.showTokenError();
                    return;
                }
            }

            // 132 carries the alarm list, 133 a delete result and 1422 a pause result. Other types
            // are ignored.
            switch (event.getEventType()) {
                case 132:
                    disposeAlarmList(map);
                    break;

                case 133:

                    disposeDeleteAlarm(map);
                    break;
                case 1422:
                    disposePauseAlarm(map);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void disposeDeleteAlarm(Map<String, Object> map) {

        try {
            // Taken before the status check, so a failed reply still removes its request from the
            // queue and the next reply pairs with the next request.
            JSONObject done = pendingDeletes.poll();
            if ((int)map.get("status")==0){

                // Removes the alarm this reply belongs to, wherever it now sits in the list.
                for (int i = 0; i < alarms.length(); i++) {
                    // Compared by identity, because the queued object came from this array. If a
                    // newer list has replaced alarms since the request, nothing matches and the
                    // list is left as is.
                    if (alarms.opt(i) == done) {
                        alarms.remove(i);
                        break;
                    }
                }

                iAlarmView.refreshAlarmList2(alarms);

            }else {

                iAlarmView.showTips((String) map.get("responseString"));

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void disposePauseAlarm(Map<String, Object> map) {

        try {
            if ((int)map.get("status")==0){

                iAlarmView.pauseAlarmSuccess();

            }else {

                iAlarmView.showTips((String) map.get("responseString"));

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void disposeAlarmList(Map<String, Object> map) {

        try {
            if ((int)map.get("status")==0){

                // The list reply's responseString is itself the text of a JSON array.
                alarms = new JSONArray((String) map.get("responseString"));

                // Marks entries to hide. An entry is hidden when containsSymbol2 accepts its
                // minute or hour field, when containsSymbol accepts its day-of-month or month
                // field, or when its cron cannot be read.
                final boolean[] isShow = new boolean[alarms.length()];

                for (int i = 0; i < alarms.length(); i++) {
                    try {

                        String cron = alarms.getJSONObject(i).getString("cron");

                        String[] times = cron.split("\\s+");

                        String minute = times[1];
                        String hour = times[2];
                        String date = times[3];
                        String month = times[4];

                        if (CommonUtils.containsSymbol2(minute) ||  CommonUtils.containsSymbol2(hour) || CommonUtils.containsSymbol(date) || CommonUtils.containsSymbol(month)){
                            isShow[i] = true;
                        }else {
                            isShow[i] = false;
                        }

                    }catch (JSONException e){
                        isShow[i] = true;
                        e.printStackTrace();
                    }

                }

                //倒序删除
                for (int i = alarms.length() - 1; i >= 0; i--) {
                    if (isShow[i]){
                        alarms.remove(i);
                    }
                }

                iAlarmView.refreshAlarmList(alarms);

            }else {

                iAlarmView.showTips((String) map.get("responseString"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //将时和分补足两位后拼接为字符串
    private String getTime2(String time1,String time2) {

        String time11 = time1;
        String time22 = time2;

        if (1 == time1.length()){
            time11 = "0"+time1;
        }
        if (1 == time2.length()){
            time22 = "0"+time2;
        }

        return time11 + ":" + time22;

    }

    public  void clearSP(){
        CommonUtils.cleanMessage(context);
    }

}
