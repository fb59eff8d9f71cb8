/*
 * Handles what happens after a bed is picked: the current user sleeps on it, someone else does, or
 * the device is unbound. The constructor parses the bed JSON string and, for the new generation
 * only, opens Realm and the select-bed and bed-info models. sleepMyself either sends a bed-side
 * request at once or sends the view to a side picker, depending on Bed_MOD. The reply arrives in
 * disposeSelectBed, which stores the returned bed data in Realm and shared preferences and then
 * routes the view through goNext. AppConstants.CONNECT_FLAG, set by otherSleep and sleepMyself, is
 * what goNext later reads to choose the destination.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.v2.AppSelectBed2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IWhoSleepView;

import io.fog.callbacks.ManageDeviceCallBack;
import io.fog.fog2sdk.MiCODevice;
import io.realm.Realm;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class WhoSleepPresenter {
    private final static String TAG = "WhoSleepPresenter";
    private IWhoSleepView iWhoSleepView;
    private Context context;
    private Realm realm;
    /**
     * Parsed from the constructor's string; if parsing fails it stays null, and later reads of it
     * throw.
     */
    private JSONObject bed;

    private  boolean isNewGeneration = false;
    private AppSelectBed2Model appSelectBed2Model;
    private AppBedInfo2Model appBedInfo2Model;
    public WhoSleepPresenter(Context context, IWhoSleepView iWhoSleepView, String bed) {
        try {
            this.context = context;
            this.iWhoSleepView = iWhoSleepView;
            this.bed = new JSONObject(bed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Realm and both models exist only when checkSmart is true; on the other path they stay
        // null, which is why closeRealm checks the flag as well.
        if (isNewGeneration = CommonUtils.checkSmart(context)) {
            realm = Realm.getDefaultInstance();
            appSelectBed2Model = new AppSelectBed2Model(realm);
            appBedInfo2Model = new AppBedInfo2Model(realm);
        }
    }
    public void closeRealm(){
        if(isNewGeneration&&realm!=null){
            realm.close();
        }
    }

    public void unbindDevice() {
        try {
            MiCODevice miCODevice = new MiCODevice(context);
            // Unbinding uses the bed's FogDeviceId and the saved token, and the result is
            // broadcast with 0 for success and 1 for failure.
            miCODevice.unBindDevice(bed.getString("FogDeviceId"), new ManageDeviceCallBack() {

                @Override
                public void onSuccess(String msg) {
                    LogUtil.d("+++++fogcloud unbind success");
                    LogUtil.d("+++++finish WhoSleepActivity +++++");
                    context.sendBroadcast(CommonUtils.getIntent("com.song.unbindatfog", 0));
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LogUtil.d("+++++fogcloud unbind fail");
                    context.sendBroadcast(CommonUtils.getIntent("com.song.unbindatfog", 1));
                }

            }, (String) SPUtils.get(context, "token", ""));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void otherSleep() {
        try {
            // Flag 1 marks the path for someone else sleeping; goNext sends any flag other than 0
            // or 3 to forwardAllBed.
            AppConstants.CONNECT_FLAG = 1;
            //生成切换
            if (isNewGeneration) {
                // Bed_MOD codes differ by generation: the new generation treats "3" as a double
                // bed and anything else as single, while the old one treats "00" as single and
                // anything else as double.
                if ("3".equals(bed.getString("Bed_MOD"))) {
                    iWhoSleepView.forwordAddRemarkDoubleBed(bed);
                } else {
                    iWhoSleepView.forwardAddRemarkSingleBed(bed);
                }
            } else {
                if ("00".equals(bed.getString("Bed_MOD"))) {
                    iWhoSleepView.forwardAddRemarkSingleBed(bed);

                } else {
                    iWhoSleepView.forwordAddRemarkDoubleBed(bed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sleepMyself() {
        // Clicks stay disabled while a request is in flight. Every branch that does not send a
        // request re-enables them at once, and disposeSelectBed re-enables them when the reply
        // arrives.
        iWhoSleepView.setClickNone(false);
        try {
            AppConstants.CONNECT_FLAG = 0;
            if (isNewGeneration) {
                //单床不需要选择位置直接发送http
                if ("0".equals(bed.getString("Bed_MOD")) || "1".equals(bed.getString("Bed_MOD"))) {
                    AliFunction.selectBedSide(context,(String)SPUtils.get(context,"loginname2",""),bed.getString("Devicename"),0);
                } else if ("2".equals(bed.getString("Bed_MOD"))) {
                    AliFunction.selectBedSide(context,(String)SPUtils.get(context,"loginname2",""),bed.getString("Devicename"),1);
                } else if (bed.getString("Bed_MOD").equals("3")) {
                    AppConstants.SELECT_BED_FLAG = 2;
                    iWhoSleepView.forwardSelctBedSpace(bed);
                    iWhoSleepView.setClickNone(true);
                } else {
                    iWhoSleepView.showErrorToast("智能床数据异常，请尝试删除床后重新配网");
                    iWhoSleepView.setClickNone(true);
                }

            } else {
                //单床不需要选择位置直接发送床单床
                if ("00".equals(bed.getString("Bed_MOD"))) {
                    // The old generation builds the request body itself, always with bed_side 0,
                    // because only "00" beds reach this branch.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("login_name", SPUtils.get(context, "loginname", ""));
                    jsonObject.put("device_id", bed.getString("FogDeviceId"));
                    jsonObject.put("bed_side", 0);
                    SoftideRestClient.selectBedSpaceV2(context, jsonObject);
                } else {
                    AppConstants.SELECT_BED_FLAG = 2;
                    iWhoSleepView.forwardSelctBedSpace(bed);
                    iWhoSleepView.setClickNone(true);
                }
            }

        } catch (Exception e) {
            // Any exception here, such as a missing Bed_MOD or Devicename key, unlocks the clicks
            // and shows the same data-error toast.
            iWhoSleepView.setClickNone(true);
            iWhoSleepView.showErrorToast("智能床数据异常，请尝试删除床后重新配网");
            e.printStackTrace();
        }
    }

    public void disposeSelectBed(MessageEvent me) {
        // Re-enabled before anything else, so every reply, including failures and token errors,
        // unlocks the screen.
        iWhoSleepView.setClickNone(true);
        try {
            Map<String, Object> message = (Map<String, Object>) me.getMessage();
            // 20002: token 失效
            if (isNewGeneration && 20002 == (Integer) message.get("status")) {
                iWhoSleepView.showTokenError();
                return;
            }
            int code = me.getEventType();
            switch (code) {
                // For event 2, status 0 moves on to bed-type selection for the bed's FogDeviceId.
                case 2:
                    //绑定
                    if ((Integer) message.get("status") == 0) {
                        iWhoSleepView.forwardSelectBedType(bed.getString("FogDeviceId"));
                    } else {
                        iWhoSleepView.showErrorToast( "绑定未成功");
                    }
                    break;

                case 113:
                    //选择床位置
                    if ((Integer) message.get("status") == 0) {
                        // On success the responseString holds a JSON object with bed_select,
                        // bed_info and bed_type. bed_select is saved to Realm, and deviceid2 and
                        // is_bind_bed2 are written only when its device id is non-empty.
                        JSONObject jsonObject = new JSONObject(((String) message.get("responseString")));
                        AppSelectBed2 selectBed2 =new Gson().fromJson( jsonObject.getString("bed_select"),AppSelectBed2.class);
                        appSelectBed2Model.saveAppSelect2( selectBed2);
                        if(!StringUtils.isEmpty(selectBed2.getDeviceId())){
                            SPUtils.put(context, "deviceid2", selectBed2.getDeviceId());
                            SPUtils.put(context, "is_bind_bed2", true);
                        }
                        AppBedInfo2 bedInfo2 = null;

                        // bed_info is parsed in its own try block, so a missing or malformed entry
                        // leaves bedInfo2 null without skipping the bed_type handling below.
                        try {
                            bedInfo2 =new Gson().fromJson( jsonObject.getString("bed_info"),AppBedInfo2.class);
                            appBedInfo2Model.saveAppBedInfo2(bedInfo2);
                            SPUtils.put(context, "hardversion2", bedInfo2.getHardwareVersion());
                            SPUtils.put(context, "softversion2", bedInfo2.getSoftwareVersion());
                            SPUtils.put(context, "deviceip2", bedInfo2.getIpAddress());
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // bed_type can carry either time/speed or lift_time/up_speed, and the
                            // presence of "time" picks the pair. For example,
                            // {"bed_type":"500","lift_time":20,"up_speed":3} stores
                            // bedtype2="500", time2=20 and speed2=3.
                            jsonObject = jsonObject.getJSONObject("bed_type");
                            SPUtils.put(context, "bedtype2", jsonObject.getString("bed_type"));
                            if (jsonObject.has("time")){
                                SPUtils.put(context, "time2", jsonObject.getInt("time"));
                                SPUtils.put(context, "speed2", jsonObject.getInt("speed"));
                            }else {
                                SPUtils.put(context, "time2", jsonObject.getInt("lift_time"));
                                SPUtils.put(context, "speed2", jsonObject.getInt("up_speed"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Without bed info, or with a BestBedTypeId below 1, the user still has to
                        // choose a bed type; otherwise the flow continues through goNext.
                        if(bedInfo2 == null || bedInfo2.getBestBedTypeId()<1){
                            iWhoSleepView.forwardSelectBedType(selectBed2.getDeviceId());
                        }else{
                          goNext();
                        }
                    } else {
                        iWhoSleepView.showErrorToast((String) message.get("responseString"));
                    }
                    break;

            }
        } catch ( JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Flag 0 (set by sleepMyself) opens the all-bed list when the "isronghua" preference is true,
     * and otherwise opens bed control. Every bedType case, and the catch, passes the same 27. Flag
     * 3 goes to forwardMy, and any other flag goes to the all-bed list.
     */
    private void goNext() {
            if (AppConstants.CONNECT_FLAG == 0) {
                boolean isrong = (boolean) SPUtils.get(context, "isronghua", false);
                if (isrong) {
                    iWhoSleepView.forwardAllBed();
                } else {
                    try {
                        String bedType = (String) SPUtils.get(context, "bedtype2", "");
                        switch (bedType) {
                            case "500":
                                iWhoSleepView.forwardBedCtrl2( 27);
                                break;
                            default:
                                iWhoSleepView.forwardBedCtrl2( 27);
                                break;
                        }
                    } catch (Exception e) {
                       iWhoSleepView.forwardBedCtrl2( 27);
                    }
                }
            } else if (AppConstants.CONNECT_FLAG == 3) {
                iWhoSleepView.forwardMy();
            } else {
                iWhoSleepView.forwardAllBed();

        }
    }
    /**
     * Delegates to CommonUtils.cleanMessage with this presenter's context.
     */
    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }
}
