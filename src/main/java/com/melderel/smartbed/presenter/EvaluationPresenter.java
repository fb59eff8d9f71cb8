/*
 * Loads one day's sleep report for an evaluation screen, collects the user's fatigue and recovery
 * ratings and tick-box answers, and sends them as one slash-separated feedback string.
 * newGeneration is fixed in the constructor and decides, at every data step, between the
 * SleepDay2Model and AliFunction calls and the SleepQualityDayModel and SoftideRestClient calls.
 * init reads the report from Realm or requests it, and replies return through disposeData, which
 * fills the view and updates hasData. submit checks hasData and isSubmitting, and only the
 * feedback reply clears isSubmitting. Sharing runs disposeClickShare, then an optional permission
 * request, then share.
 */
package com.melderel.smartbed.presenter;

import android.os.Build;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.activity.EvaluationActivity;
import com.melderel.smartbed.biz.SleepQualityDayModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityDay;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.PermissionsUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IEvaluationView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * submit reads choices from the selection lists, not from the view, so every click handler has to
 * update both the list flag and the view.
 */
public class EvaluationPresenter {
    private EvaluationActivity context;
    private IEvaluationView iEvaluationView;
    /**
     * Default Realm instance handed to whichever model the constructor creates.
     */
    private Realm realm;
    private SleepQualityDayModel sleepQualityDayModel;
    private SleepDay2Model sleepDay2Model;
    /**
     * Each list holds one map per entry of the matching reasonsN array, in the same order, with
     * "isSelected" (Boolean) and "reason" (the label). The list index equals the item position the
     * view passes in.
     */
    private List<Map<String,Object>> reason_status1;
    private List<Map<String,Object>> reason_status2;
    private List<Map<String,Object>> reason_status3;
    private List<Map<String,Object>>reason_status4;
    private List<Map<String,Object>> reason_status5;
    private List<Map<String,Object>> reason_status6;
    /**
     * Storage permissions checked before sharing the screenshot. REQUEST_CODE ties the request in
     * disposeClickShare to the result in disposeRequestPermissionsResult.
     */
    private String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public  static final int REQUEST_CODE = 1001;
    /**
     * Labels copied into the selection lists. Only lists 1, 5 and 6 are written into the submitted
     * feedback.
     */
    private String[] reasons1  = new String[]{"运动", "喝酒", "饮用咖啡因", "吃药", "游玩", "吃宵夜"};
    private String[] reasons2  = new String[]{"旅游", "徒步5公里", "运动", "干体力活", "喝了酒"};
    private String[] reasons3  = new String[]{"运动健身", "压力大", "喝了咖啡、茶", "喝了酒", "吃了宵夜"};
    private String[] reasons4  = new String[]{"劳累"};
    private String[] reasons5  = new String[]{"非常好", "良好", "一般", "较差", "非常差"};
    private String[] reasons6  = new String[]{"正常", "失眠", "发烧", "感冒", "胸闷", "心慌", "疲惫", "压力大"};
    /**
     * Records whether the loaded report's anomaly result is non-zero.
     */
    private boolean hasquestion = false;
    /**
     * Sleep and wake times of the loaded report. The date is shown only when both are longer than
     * four characters.
     */
    private String startTime,endTime;
    /**
     * Set when a feedback request is sent and cleared in disposeFeedBack, so a second tap before
     * the reply only shows a wait message.
     */
    private boolean isSubmitting = false;
    /**
     * Starts true, so submit is allowed until a day-report reply comes back with a non-zero
     * status.
     */
    private boolean hasData = true;
    /**
     * Result of CommonUtils.checkSmart. Exactly one of sleepDay2Model and sleepQualityDayModel is
     * created from it, so code must test this flag before touching either model.
     */
    private boolean newGeneration = false;
    public EvaluationPresenter(EvaluationActivity context, IEvaluationView iEvaluationView){
        this.context = context;
        this.iEvaluationView = iEvaluationView;
        realm = Realm.getDefaultInstance();
        newGeneration = CommonUtils.checkSmart(context);
        if (newGeneration) sleepDay2Model = new SleepDay2Model(realm);
        else sleepQualityDayModel = new SleepQualityDayModel(realm);
        reason_status1 = new ArrayList<>();
        reason_status2=new ArrayList<>();
        reason_status3=new ArrayList<>();
        reason_status4=new ArrayList<>();
        reason_status5=new ArrayList<>();
        reason_status6=new ArrayList<>();
        // Each entry needs its own HashMap; reusing one map would make every item share a single
        // selection flag.
        Map<String,Object> tmpMap = null;
        for (int i = 0; i < reasons1.length; i++){
            tmpMap = new HashMap<>();
            tmpMap.put("isSelected", false);
            tmpMap.put("reason", reasons1[i]);
            reason_status1.add(tmpMap);
        }
        for (int i = 0; i < reasons2.length; i++){
            tmpMap = new HashMap<>();
            tmpMap.put("isSelected", false);
            tmpMap.put("reason", reasons2[i]);
            reason_status2.add(tmpMap);
        }
        for (int i = 0; i < reasons3.length; i++){
            tmpMap = new HashMap<>();
            tmpMap.put("isSelected", false);
            tmpMap.put("reason", reasons3[i]);
            reason_status3.add(tmpMap);
        }
        for (int i = 0; i < reasons4.length; i++){
            tmpMap = new HashMap<>();
            tmpMap.put("isSelected", false);
            tmpMap.put("reason", reasons4[i]);
            reason_status4.add(tmpMap);
        }
        for (int i = 0; i < reasons5.length; i++){
            tmpMap = new HashMap<>();
            tmpMap.put("isSelected", false);
            tmpMap.put("reason", reasons5[i]);
            reason_status5.add(tmpMap);
        }
        for (int i = 0; i < reasons6.length; i++){
            tmpMap = new HashMap<>();
            tmpMap.put("isSelected", false);
            tmpMap.put("reason", reasons6[i]);
            reason_status6.add(tmpMap);
        }
    }

    public void init(){
        try {
            //获取数据
            String feedback_date = (String) SPUtils.get(context, "date", "");
            // Loads from the local store first. Only when no record exists for the date is a
            // network request made, and its reply is handled later by disposeData.
            if (newGeneration) {
                SleepDay2 sleepDay2 = sleepDay2Model.getSleepDay2ByDate(feedback_date);
                if (null == sleepDay2) {
                    String loginname = (String) SPUtils.get(context, "loginname2", "");
                    // The new-model request uses the "loginname2" account key, while the older
                    // request uses "loginname".
                    AliFunction.requestSleepDayAccount(context, loginname, feedback_date);
                } else {
                    startTime = sleepDay2.getSleepTime();
                    endTime = sleepDay2.getWakeTime();
                    // The length guard keeps the date label unset for missing or short time
                    // strings; for example, a null wake time or a value of "0" leaves it unset.
                    if (null != startTime && null != endTime && startTime.length() > 4 && endTime.length() > 4) {
                        iEvaluationView.setDate(feedback_date);
                    }
                    //表示有数据
                    iEvaluationView.setButtonEnabled(true);
                    iEvaluationView.setFatiqueLevel(sleepDay2.getFatigueDegree());
                    iEvaluationView.setFatiqueTip(sleepDay2.getFatigueTip());
                    iEvaluationView.setRecoverLevel(sleepDay2.getRecoverDegree());
                    iEvaluationView.setRecoverTip(sleepDay2.getRecoverTip());
                    // A non-zero anomaly result such as 2 sets hasquestion true, and 0 sets it
                    // false.
                    hasquestion = sleepDay2.getAnomalyResult() == 0 ? false : true;

                }
            } else {
                SleepQualityDay sleepQualityDay = sleepQualityDayModel.getSleepQualityDayByDate(feedback_date);
                if (null == sleepQualityDay) {
                    JSONObject params = new JSONObject();
                    params.put("phone", (String) SPUtils.get(context, "loginname", ""));
                    params.put("date", (String) SPUtils.get(context, "date", ""));
                    SoftideRestClient.getSleepQualityDayV2(context, params);
                    // Returns right after sending. The view stays unfilled until disposeDay
                    // handles the reply.
                    return;
                } else {
                    startTime = sleepQualityDay.getSleepTime();
                    endTime = sleepQualityDay.getWakeTime();
                    if (null != startTime && null != endTime && startTime.length() > 4 && endTime.length() > 4) {
                        iEvaluationView.setDate(feedback_date);
                    }
                    iEvaluationView.setButtonEnabled(true);
                    iEvaluationView.setFatiqueLevel(sleepQualityDay.getFatiqueDegree());
                    iEvaluationView.setFatiqueTip(sleepQualityDay.getFatiqueTip());
                    iEvaluationView.setRecoverLevel(sleepQualityDay.getRecoverDegree());
                    iEvaluationView.setRecoverTip(sleepQualityDay.getRecoverTip());
                    hasquestion = sleepQualityDay.getAnomalyResult() == 0 ? false : true;
                    if (sleepQualityDay.getAnomalyResult() == 0) {
                        sleepQualityDay.getHrvAnomalyResult();
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void submit(){
        // Without a report there is nothing to rate, so one of three messages is shown at random
        // instead.
        if (!isHasData()) {
            // Math.random() lies in [0,1), so times 3 plus 1 lies in [1,4). The cast then gives 1,
            // 2 or 3 with equal chance, each matching a case below.
            int i = (int)(Math.random()*3+1);
            switch (i){
                case 1:
                    iEvaluationView.showInfoToast("您今天没有睡眠报告！");
                    break;
                case 2:
                    iEvaluationView.showInfoToast("您今天没有睡眠报告，不需要反馈哦！");
                    break;
                case 3:
                    iEvaluationView.showInfoToast("无睡眠报告，无须提交！");
            }
            return;
        }
        // Refuses a repeat request while one is in flight. The flag stays set until a feedback
        // reply event reaches disposeData.
        if (isSubmitting){
            iEvaluationView.showInfoToast("请稍后再提交！");
            return;
        }
        // A return of 1 or 2 stops with a hint for the fatigue or recovery rating; any other value
        // proceeds to build and send.
        int i = iEvaluationView.isRadioNull();
        switch (i){
            case 1:
                iEvaluationView.hintContentEmpty("请评价疲劳指数");
                return;
            case 2:
                iEvaluationView.hintContentEmpty("请评价恢复指数");
                return;
            default:
                // Set before sending, so from here on submit refuses until the reply is processed.
                isSubmitting = true;
                StringBuilder stringBuilder1 = new StringBuilder();
                // isFirst actually means "an item was already written", so a comma goes before
                // every item except the first.
                boolean isFirst = false;
                stringBuilder1.append("疲劳指数:").append(iEvaluationView.getFRadio()).append("/");
                stringBuilder1.append("恢复指数:").append(iEvaluationView.getRRadio());
                String activity = "";
                // Every entry is written, selected or not, which keeps positions fixed. With only
                // the second item of list 1 ticked, activity becomes "*,喝酒,*,*,*,*".
                for (Map<String,Object>map : reason_status1){
                    if (isFirst){
                        activity += ",";
                    }
                    if ((boolean)map.get("isSelected")){
                        activity += map.get("reason").toString();
                    }else {
                        activity += "*";
                    }
                    isFirst = true;

                }
                // The label prefix is added after the loop; an empty list would yield a lone "*".
                activity = StringUtils.isEmpty(activity) ? "/睡前活动:*" : "/睡前活动:"+activity;
                stringBuilder1.append(activity);
                isFirst = false;
                String sleepStatus = "";
                // Sleep state uses the same positional format. When changed only through
                // checkOneSelected at most one item is set, so choosing the third gives
                // "*,*,一般,*,*".
                for (Map<String,Object>map : reason_status5){
                    if (isFirst){
                        sleepStatus += ",";
                    }
                    if ((boolean)map.get("isSelected")){
                        sleepStatus += map.get("reason").toString();
                    }else {
                        sleepStatus += "*";
                    }
                    isFirst = true;

                }
                sleepStatus = StringUtils.isEmpty(sleepStatus) ? "/睡眠状态:*" : "/睡眠状态:"+sleepStatus;
                stringBuilder1.append(sleepStatus);


                isFirst = false;
                String body = "";
                // Body state is written in the same positional form, one slot per entry of
                // reasons6.
                for (Map<String,Object>map : reason_status6){
                    if (isFirst){
                        body += ",";
                    }
                    if ((boolean)map.get("isSelected")){
                        body += map.get("reason").toString();
                    }else {
                        body += "*";
                    }
                    isFirst = true;

                }
                body = StringUtils.isEmpty(body) ? "/身体状态:*" : "/身体状态:"+body;
                stringBuilder1.append(body);
                // The result reads "疲劳指数:F/恢复指数:R/睡前活动:.../睡眠状态:.../身体状态:.../其他情况:" followed by
                // the free text. Fields are split by "/" and items by ",".
                stringBuilder1.append("/其他情况:").append(iEvaluationView.getOther());
                String feedback = stringBuilder1.toString();
                // Both paths send the same string and date with type 2. They differ only in the
                // client used, and the new path also adds the "loginname2" account.
                if (newGeneration){
                    AliFunction.feedBack(context,(String) SPUtils.get(context, "loginname2", ""),feedback,(String) SPUtils.get(context, "date", ""),2);
                }else{
                    SoftideRestClient.feedbackV2(context, feedback, (String) SPUtils.get(context, "date", ""), 2);
                }
                return;
        }
    }

    /**
     * Entry point for network replies delivered as a MessageEvent. The message must be a map with
     * an int "status" and a String "responseString"; otherwise the cast or unboxing throws and the
     * catch below drops the event.
     */
    public void disposeData(MessageEvent messageEvent){
        try {
            Map<String, Object> resultMap = (Map<String, Object>) messageEvent.getMessage();
            if (newGeneration) {
                // Checked only on the new-model path and before dispatch, so an expired-token
                // reply never reaches the handlers below.
                if (20002 == (int) resultMap.get("status")) {
                    //token过期处理
                    iEvaluationView.showTokenError();
                    return;
                }
            }
            // Event 38 goes to the older day-report handler and 116 to the newer one, while both
            // 28 and 123 go to the feedback handler. Other types are ignored.
            switch (messageEvent.getEventType()) {
                case 38:
                    disposeDay(resultMap);
                    break;
                case 116:
                    disposeDay2(resultMap);
                    break;
                case 28:
                case 123:
                    disposeFeedBack(resultMap);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }

    /**
     * On status 0, parses responseString into a SleepDay2, saves it through sleepDay2Model, then
     * fills the view the same way init does. On any other status it marks no data and disables the
     * button.
     */
    private void disposeDay2(Map<String, Object> resultMap){
        try {
            // Reached only on the new-model path, since sleepDay2Model is null otherwise.
            if (0 == (int) resultMap.get("status")) {
                Gson gson = new Gson();
                SleepDay2 sleepDay2 = gson.fromJson((String) resultMap.get("responseString"), SleepDay2.class);
                sleepDay2Model.saveSleepDay2(sleepDay2);
                startTime = sleepDay2.getSleepTime();
                endTime = sleepDay2.getWakeTime();
                if (null != startTime && null != endTime && startTime.length() > 4 && endTime.length() > 4) {
                    iEvaluationView.setDate((String) SPUtils.get(context, "date", ""));
                }
                //表示有数据
                iEvaluationView.setButtonEnabled(true);
                iEvaluationView.setFatiqueLevel(sleepDay2.getFatigueDegree());
                iEvaluationView.setFatiqueTip(sleepDay2.getFatigueTip());
                iEvaluationView.setRecoverLevel(sleepDay2.getRecoverDegree());
                iEvaluationView.setRecoverTip(sleepDay2.getRecoverTip());
                hasquestion = sleepDay2.getAnomalyResult() == 0 ? false : true;
                sleepDay2.getAnomalyResult();
                // The "showhrv" preference is written on every successful reply: any non-zero HRV
                // result such as 1 stores true, and 0 stores false.
                int isShow = sleepDay2.getHrvAnalyzeResult();
                if (0 != isShow) {
                    SPUtils.put(context, "showhrv", true);
                } else {
                    SPUtils.put(context, "showhrv", false);
                }

            } else {
                // With hasData false, submit shows the no-report messages instead of sending.
                hasData = false;
                iEvaluationView.setButtonEnabled(false);
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
    }

    /**
     * Older-model counterpart of disposeDay2. It reads getHrvAnomalyResult for the "showhrv"
     * preference, and on failure only clears hasData without touching the button.
     */
    private void disposeDay(Map<String, Object> resultMap){
        if (0 == (int) resultMap.get("status")) {
            Gson gson = new Gson();
            SleepQualityDay sleepQualityDay = gson.fromJson((String) resultMap.get("responseString"), SleepQualityDay.class);
            sleepQualityDayModel.saveSleepQualityDay(sleepQualityDay);
            startTime = sleepQualityDay.getSleepTime();
            endTime = sleepQualityDay.getWakeTime();
            if (null != startTime && null != endTime && startTime.length() > 4 && endTime.length() > 4) {
                iEvaluationView.setDate((String) SPUtils.get(context, "date", ""));
            }
            //表示有数据
            iEvaluationView.setButtonEnabled(true);
            iEvaluationView.setFatiqueLevel(sleepQualityDay.getFatiqueDegree());
            iEvaluationView.setFatiqueTip(sleepQualityDay.getFatiqueTip());
            iEvaluationView.setRecoverLevel(sleepQualityDay.getRecoverDegree());
            iEvaluationView.setRecoverTip(sleepQualityDay.getRecoverTip());
            hasquestion = sleepQualityDay.getAnomalyResult() == 0 ? false : true;
            sleepQualityDay.getAnomalyResult();
            int isShow = sleepQualityDay.getHrvAnomalyResult();
            if (0 != isShow) {
                SPUtils.put(context, "showhrv", true);
            } else {
                SPUtils.put(context, "showhrv", false);
            }
            if (sleepQualityDay.getAnomalyResult() == 0) {
                sleepQualityDay.getHrvAnomalyResult();
            }
        }else {
            hasData = false;
        }
    }

    /**
     * Clears isSubmitting for both success and failure so the user can retry. On failure the
     * server text in responseString is shown as the error.
     */
    private void disposeFeedBack(Map<String, Object> resultMap){
        isSubmitting = false;
        if (0 == (int) resultMap.get("status")){
            iEvaluationView.showSuccessDialog("提交成功!");
        }else {
            iEvaluationView.showErrorToast((String)resultMap.get("responseString"));
        }

    }


    /**
     * Reads the flag for the item at position in list type. Types 1–4 and 6 are looked up; any
     * other type, including 5, returns the initial true. A position outside the list makes get
     * throw IndexOutOfBoundsException.
     */
    public boolean getReasonStatus(int position, int type){
        boolean result = true;

        switch(type){
            case 1:
                result = (boolean)reason_status1.get(position).get("isSelected");
                break;
            case 2:
                result = (boolean)reason_status2.get(position).get("isSelected");
                break;
            case 3:
                result = (boolean)reason_status3.get(position).get("isSelected");
                break;
            case 4:
                result = (boolean)reason_status4.get(position).get("isSelected");
                break;
            case 6:
                result = (boolean)reason_status6.get(position).get("isSelected");
                break;
        }

        return result;
    }

    /**
     * Writes the flag for types 1–4 and 6; any other type changes nothing.
     */
    public void setReasonStatus(int position, boolean status, int type){

        switch(type){
            case 1:
                reason_status1.get(position).put("isSelected", status);
                break;
            case 2:
                reason_status2.get(position).put("isSelected", status);
                break;
            case 3:
                reason_status3.get(position).put("isSelected", status);
                break;
            case 4:
                reason_status4.get(position).put("isSelected", status);
                break;
            case 6:
                // Item 0 of list 6 is cleared, and the view told, before any change in this list,
                // so ticking another state drops it. With item 0 set, selecting item 3 leaves only
                // item 3 set; when position is 0, the clear is followed by writing status back.
                if((boolean)reason_status6.get(0).get("isSelected")){
                    reason_status6.get(0).put("isSelected", false);
                    iEvaluationView.setUnSelected(0, type);
                }
                reason_status6.get(position).put("isSelected", status);
                break;
        }
    }

    /**
     * Toggles a multi-choice item: a set flag is cleared and the view unselected, otherwise the
     * view is selected and the flag set. It relies on getReasonStatus and setReasonStatus handling
     * the given type.
     */
    public void checkIsSelected(int position, View v, int type){
        if (getReasonStatus(position, type)){
            setReasonStatus(position, false, type);
            iEvaluationView.setUnSelected(v);
        }else {
            iEvaluationView.setSelected(v);
            setReasonStatus(position, true, type);
        }
    }

    /**
     * Single-choice selection for lists 5 and 6. The tapped item is set if not already, and every
     * other set item is cleared. Tapping the selected item again keeps it selected, and other
     * types do nothing.
     */
    public void checkOneSelected(int position, View v, int type){
        switch (type){

            case 5:
                for (int i = 0; i < reason_status5.size(); i++){
                    if (position == i){
                        if (!(boolean)reason_status5.get(i).get("isSelected")){
                            reason_status5.get(position).put("isSelected", true);
                            iEvaluationView.setSelected(v);
                        }
                    }else {
                        if ((boolean)reason_status5.get(i).get("isSelected")){
                            // Other items' views are updated by index, since only the tapped view
                            // v is passed in.
                            iEvaluationView.setUnSelected(i, type);
                            reason_status5.get(i).put("isSelected", false);
                        }
                    }
                }
                break;
            case 6:
                for (int i = 0; i < reason_status6.size(); i++){
                    if (position == i){
                        if (!(boolean)reason_status6.get(i).get("isSelected")){
                            reason_status6.get(position).put("isSelected", true);
                            iEvaluationView.setSelected(v);
                        }
                    }else {
                        if ((boolean)reason_status6.get(i).get("isSelected")){
                            iEvaluationView.setUnSelected(i, type);
                            reason_status6.get(i).put("isSelected", false);
                        }
                    }
                }
                break;
        }
    }

    public void disposeClickShare(){
        // A runtime storage permission is requested only from API 23 up to, but not including,
        // Android Q (29). On other versions, or when nothing is denied, sharing starts at once;
        // after a request, sharing resumes only through disposeRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 有未授予的存储权限时先请求权限
            if (PermissionsUtils.findDeniedPermissions(context, permissions).size() > 0) {
                PermissionsUtils.checkPermissions(context, permissions, REQUEST_CODE);
            } else {
                iEvaluationView.share();
            }
        }else {
            iEvaluationView.share();
        }
    }

    public void disposeRequestPermissionsResult(int requestCode, int[] grantResults){
        // Shares only when the code matches REQUEST_CODE and PermissionsUtils.verifyPermissions
        // accepts the results; otherwise nothing happens.
        if (requestCode == REQUEST_CODE && PermissionsUtils.verifyPermissions(grantResults)){
            iEvaluationView.share();
        }
    }

    public void share(View view){
        // The screenshot call comes first, and the image is read from CommonUtils.FILENAME only
        // later, when a platform is picked on the board of four platforms.
        CommonUtils.screenShot(context, view);

        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(true);

        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            .setShareboardclickCallback(new ShareBoardlistener(){
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia){
                // The client check uses the platform from snsPlatform, while the later ShareAction
                // uses the shareMedia argument.
                SHARE_MEDIA share_media = snsPlatform.mPlatform;
                if (null == share_media) return;
                // The comparisons below expect the JSON form of the enum name, wrapped in double
                // quotes, such as QQ in quotes.
                String media = JsonHelp.toJson(share_media);
                if (media == null) return;
                if (media.equals("\"QQ\"") || media.equals("\"QZONE\"")) {
                    boolean isQQAvilible = CommonUtils.isQQClientAvailable(context);
                    // If the needed client app is missing, a toast is shown and sharing stops
                    // before the second ShareAction is built.
                    if (!isQQAvilible) {
                        ToastUtils.showStyledToast(context, "error", 0, "您当前未安装QQ");
                        return;
                    }
                } else if (media.equals("\"WEIXIN\"") || media.equals("\"WEIXIN_CIRCLE\"")) {
                    boolean isWeixinAvilible = CommonUtils.isWeixinAvilible(context);
                    if (!isWeixinAvilible) {
                        ToastUtils.showStyledToast(context, "error", 0, "您当前未安装微信");
                        return;
                    }
                }
                new ShareAction(context)
                        .setPlatform(shareMedia)
                        .setCallback(CommonUtils.getShareListener(context))
                        .withText("我正在使用智能床")
                        .withMedia(new UMImage(context, new File(CommonUtils.FILENAME)))
                        .share();
            }
        }).open(config);
    }

    /**
     * Read by submit. setHasData lets a caller restore it, since the reply handlers only ever set
     * it to false.
     */
    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }
}
