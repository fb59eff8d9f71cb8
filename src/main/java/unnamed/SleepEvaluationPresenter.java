/*
 * Backs the sleep evaluation screen: it loads the chosen day's sleep report from a local Realm
 * store or, when it is absent, asks the server for it, pushes the report values to the
 * EvaluationView, and tracks the user's answers in six questionnaire groups. Data arrives through
 * loadSleepData and later through onMessageEvent, whose handlers fill the same sleepTime,
 * wakeTime, hasAnomaly and reportAvailable fields that submit then relies on. The useNewDatabase
 * flag, fixed in the constructor, picks between two storage models and two server clients for
 * loading and submitting. Selection state lives in lists of maps addressed by group codes 1 to 6,
 * changed through toggleSelection and selectExclusive, and submit flattens it into one feedback
 * string. closeRealm must be called once the presenter is no longer used.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.activity.EvaluationActivity;
import com.melderel.smartbed.entity.DayReportDate;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.SleepQualityDay;
import com.melderel.smartbed.entity.v2.SleepDay2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.SleepQualityDayModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.JsonHelp;
import org.apache.commons.lang3.StringUtils;
import com.melderel.smartbed.util.PermissionsUtils;

public class SleepEvaluationPresenter {

    public EvaluationActivity activity;
    public EvaluationView viewCallback;

    /**
     * Opened in the constructor from the default configuration and released only by closeRealm.
     */
    public io.realm.Realm realm;
    public SleepDay2Model newRepository;
    public SleepQualityDayModel repository;
    /**
     * True when the loaded report's anomaly result is non-zero; set by loadSleepData and by both
     * report handlers.
     */
    public boolean hasAnomaly = false;
    public String sleepTime;
    public String wakeTime;
    /**
     * Set when feedback is sent and cleared by handleSubmitResponse, so submit refuses a second
     * send while the first is pending.
     */
    public boolean submitting = false;
    /**
     * Starts true and turns false when a report request returns a non-zero status; submit then
     * refuses to send.
     */
    public boolean reportAvailable = true;
    /**
     * Chosen once in the constructor; when true, newRepository and the loginname2 account are
     * used, otherwise repository and the loginname account.
     */
    public boolean useNewDatabase = false;
    /**
     * Passed with the permission request and matched again in onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Each list holds one map per option, in option-array order, with a Boolean under isSelected
     * and the option text under reason; group codes 1 to 6 name these lists in declaration order.
     */
    public List<Map<String, Object>> sleepActivitySelections;
    public List<Map<String, Object>> fatigueSelections;
    public List<Map<String, Object>> bedtimeActivitySelections;
    public List<Map<String, Object>> exertionSelections;
    public List<Map<String, Object>> sleepQualitySelections;
    public List<Map<String, Object>> bodyStateSelections;

    // 数据源
    public String[] sleepActivityOptions = {"运动", "喝酒", "饮用咖啡因", "吃药", "游玩", "吃宵夜"};
    public String[] fatigueReasonOptions = {"旅游", "徒步5公里", "运动", "干体力活", "喝了酒"};
    public String[] bedtimeActivityOptions = {"运动健身", "压力大", "喝了咖啡、茶", "喝了酒", "吃了宵夜"};
    public String[] exertionOptions = {"劳累"};
    public String[] sleepRatingOptions = {"非常好", "良好", "一般", "较差", "非常差"};
    /**
     * Options for group 6; setting or clearing any entry of this group through setSelected first
     * clears entry 0.
     */
    public String[] bodyStateOptions = {"正常", "失眠", "发烧", "感冒", "胸闷", "心慌", "疲惫", "压力大"};

    /**
     * Requested only on API levels 23 to 28 by checkPermissionsAndSave.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Static accessor used by the share-board callback in share2 to reach the activity.
     */
    public static EvaluationActivity getActivity(SleepEvaluationPresenter sleepEvaluationActivity) {
        return sleepEvaluationActivity.activity;
    }

    /**
     * Must run on the thread that will use the presenter, since a Realm instance is bound to the
     * thread that opened it.
     */
    public SleepEvaluationPresenter(EvaluationActivity activity, EvaluationView viewCallback) {

        this.activity = activity;
        this.viewCallback = viewCallback;

        realm = io.realm.Realm.getDefaultInstance();
        useNewDatabase = SmartBedUtils.isSmartModeEnabled(activity);

        // Only one repository is created; the other stays null, so code must not reach it while in
        // the other mode.
        if (useNewDatabase) {
            newRepository = new SleepDay2Model(realm);
        } else {
            repository = new SleepQualityDayModel(realm);
        }
        // One unselected entry per option keeps list positions aligned with the option arrays the
        // view indexes by.
        sleepActivitySelections = new ArrayList<>();
        fatigueSelections = new ArrayList<>();
        bedtimeActivitySelections = new ArrayList<>();
        exertionSelections = new ArrayList<>();
        sleepQualitySelections = new ArrayList<>();
        bodyStateSelections = new ArrayList<>();

        for (int i = 0; i < sleepActivityOptions.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", sleepActivityOptions[i]);
            sleepActivitySelections.add(map);
        }
        for (int i = 0; i < fatigueReasonOptions.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", fatigueReasonOptions[i]);
            fatigueSelections.add(map);
        }
        for (int i = 0; i < bedtimeActivityOptions.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", bedtimeActivityOptions[i]);
            bedtimeActivitySelections.add(map);
        }
        for (int i = 0; i < exertionOptions.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", exertionOptions[i]);
            exertionSelections.add(map);
        }
        for (int i = 0; i < sleepRatingOptions.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", sleepRatingOptions[i]);
            sleepQualitySelections.add(map);
        }
        for (int i = 0; i < bodyStateOptions.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("isSelected", false);
            map.put("reason", bodyStateOptions[i]);
            bodyStateSelections.add(map);
        }


    }

    /**
     * Reads the selected date from shared preferences and shows that day's report if it is stored
     * locally; otherwise it only sends a server request and leaves the view unchanged. Any
     * exception is printed and swallowed, so a failed load leaves the view as it was.
     */
    public void loadSleepData() {
        try {
            String date = (String) SPUtils.get(activity, "date", "");

            // Returns at the end of this branch, so the legacy lookup below never runs in
            // new-database mode.
            if (useNewDatabase) {
                SleepDay2 day = newRepository.getSleepDay(date);
                // Not stored yet: ask the server for the day using the loginname2 account; nothing
                // is shown now.
                if (day == null) {
                    String phone = (String) SPUtils.get(activity, "loginname2", "");
                    AliFunction.requestSleepDayAccount(activity, phone, date);
                } else {
                    sleepTime = day.getSleepTime();
                    wakeTime = day.getWakeTime();

                    // The date is shown only when both times exist and are longer than four
                    // characters, e.g. "23:30" (length 5) passes while "2330" (length 4) does not.
                    if (sleepTime != null && wakeTime != null && sleepTime.length() > 4 && wakeTime.length() > 4) {
                        viewCallback.setDate(date);
                    }

                    // Buttons are enabled whenever a stored report was found, even if the date
                    // stayed hidden.
                    viewCallback.setButtonsEnabled(true);
                    viewCallback.setFatigueLevel(day.getFatigueDegree());
                    viewCallback.setFatigueText(day.getFatigueTip());
                    viewCallback.setRecoverLevel(day.getRecoverDegree());
                    viewCallback.setRecoverText(day.getRecoverTip());

                    hasAnomaly = day.getAnomalyResult() != 0;
                }
                return;
            }
            // Legacy path with the same steps as above, but through SleepQualityDayModel and the
            // loginname account.
            SleepQualityDay day = repository.getQualityDay(date);
            if (day == null) {
                // The request body carries the account and the date, both read from preferences.
                JSONObject json = new JSONObject();
                json.put("phone", (String) SPUtils.get(activity, "loginname", ""));
                json.put("date", (String) SPUtils.get(activity, "date", ""));
                SmartBedApi.getDayQuality(activity, json);
            } else {

                sleepTime = day.getSleepTime();
                wakeTime = day.getWakeTime();

                if (sleepTime != null && wakeTime != null && sleepTime.length() > 4 && wakeTime.length() > 4) {
                    viewCallback.setDate(date);
                }

                viewCallback.setButtonsEnabled(true);
                viewCallback.setFatigueLevel(day.getFatiqueDegree());
                viewCallback.setFatigueText(day.getFatiqueTip());
                viewCallback.setRecoverLevel(day.getRecoverDegree());
                viewCallback.setRecoverText(day.getRecoverTip());

                hasAnomaly = day.getAnomalyResult() != 0;

                if (day.getAnomalyResult() != 0 || day.getHrvAnomalyResult() != 0) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReportAvailable() {
        return reportAvailable;
    }

    public void setReportAvailable(boolean reportAvailable) {
        this.reportAvailable = reportAvailable;
    }

    /**
     * Codes with no list (5 and unknown codes)
     * report true in isSelected. The view is then unselected and no list changes.
     */
    public void toggleSelection(int position, View view, int group) {
        // Flips the current state: a set entry is cleared and its view unselected, otherwise the
        // view is marked selected before the entry is stored.
        if (isSelected(position, group)) {
            setSelected(position, false, group);
            viewCallback.setUnSelected(view);

            return;
        }
        viewCallback.setSelected(view);
        setSelected(position, true, group);
    }


    /**
     * pos must lie inside the group's list or get throws IndexOutOfBoundsException; the cast
     * relies on the Boolean the constructor stores.
     */
    public boolean isSelected(int pos, int group) {
        switch (group) {
            case 1:
                return (Boolean) sleepActivitySelections.get(pos).get("isSelected");
            case 2:
                return (Boolean) fatigueSelections.get(pos).get("isSelected");
            case 3:
                return (Boolean) bedtimeActivitySelections.get(pos).get("isSelected");
            case 4:
                return (Boolean) exertionSelections.get(pos).get("isSelected");
            case 6:
                return (Boolean) bodyStateSelections.get(pos).get("isSelected");
            default:
                return true;
        }
    }

    public void setSelected(int pos, boolean selected, int group) {
        switch (group) {
            case 1:
                sleepActivitySelections.get(pos).put("isSelected", selected);
                return;
            case 2:
                fatigueSelections.get(pos).put("isSelected", selected);
                return;
            case 3:
                bedtimeActivitySelections.get(pos).put("isSelected", selected);
                return;
            case 4:
                exertionSelections.get(pos).put("isSelected", selected);
                return;
            case 6:
                // Any group 6 change first clears entry 0 and recolors it, so picking another body
                // state drops entry 0, while picking entry 0 leaves the others set.
                if (((Boolean) bodyStateSelections.get(0).get("isSelected")).booleanValue()) {
                    bodyStateSelections.get(0).put("isSelected", false);
                    viewCallback.setQuestionColor(0, group);
                }
                bodyStateSelections.get(pos).put("isSelected", selected);
                return;
            default:
                return;
        }
    }

    /**
     * Single-choice selection for groups 5 and 6: the tapped entry is set and its view marked, and
     * every other set entry is cleared and recolored through setQuestionColor; other group codes
     * do nothing. Example: with entry 2 set, tapping entry 4 sets 4 and clears 2.
     */
    public void selectExclusive(int position, View view, int group) {
        if (group != 5) {
            if (group == 6) {
                for (int index = 0; index < bodyStateSelections.size(); index++) {
                    if (position == index) {
                        // An entry that is already set stays set, so this path never unselects the
                        // tapped entry.
                        if (!((Boolean) bodyStateSelections.get(index).get("isSelected")).booleanValue()) {
                            bodyStateSelections.get(position).put("isSelected", true);
                            viewCallback.setSelected(view);
                        }
                    } else if (((Boolean) bodyStateSelections.get(index).get("isSelected")).booleanValue()) {
                        viewCallback.setQuestionColor(index, group);
                        bodyStateSelections.get(index).put("isSelected", false);
                    }
                }
            }
        } else {
            for (int index = 0; index < sleepQualitySelections.size(); index++) {
                if (position == index) {
                    if (!((Boolean) sleepQualitySelections.get(index).get("isSelected")).booleanValue()) {
                        sleepQualitySelections.get(position).put("isSelected", true);
                        viewCallback.setSelected(view);
                    }
                } else if (((Boolean) sleepQualitySelections.get(index).get("isSelected")).booleanValue()) {
                    viewCallback.setQuestionColor(index, group);
                    sleepQualitySelections.get(index).put("isSelected", false);
                }
            }
        }
    }


    /**
     * Delegates to SmartBedUtils.clearAppData with the activity; no presenter state changes.
     */
    public void openAppSettings() {
        SmartBedUtils.clearAppData(activity);
    }

    /**
     * Closes the Realm opened in the constructor; repository calls after this fail, since Realm
     * rejects use of a closed instance.
     */
    public void closeRealm() {
        realm.close();
    }

    /**
     * On API levels 23 to 28 content is shown only when both storage permissions are held, else
     * they are requested and onRequestPermissionsResult continues; below 23 or from 29 on it is
     * shown at once.
     */
    public void checkPermissionsAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29) {
            if (PermissionsUtils.findDeniedPermissions(activity, storagePermissions).size() > 0) {
                PermissionUtils.requestPermissions(activity, storagePermissions, PERMISSION_REQUEST_CODE, "only_file");
            } else {
                viewCallback.showContent();
            }
        } else {
            viewCallback.showContent();
        }
    }

    /**
     * Content is shown only for this presenter's request code and when verifyPermissions accepts
     * the results; a denial leaves it hidden.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && PermissionsUtils.verifyPermissions(grantResults)) {
            viewCallback.showContent();
        }
    }

    /**
     * Routes server replies by event type: 38 to handleSleepQualityResponse, 116 to
     * handleDayReportResponse, 123 or 28 to handleSubmitResponse; other types are ignored. The
     * message must be a Map with an Integer status, and any exception thrown below is printed
     * here, dropping the event.
     */
    public void onMessageEvent(MessageEvent event) {
        try {
            Map<String, Object> data = (Map) event.getMessage();

            // In new-database mode status 20002 is checked before the type, so such an event only
            // opens the relogin dialog.
            if (useNewDatabase) {
                if (20002 == ((Integer) data.get("status")).intValue()) {
                    viewCallback.showReloginDialog();
                    return;
                }
            }

            int type = event.getEventType();
            if (type == 38) {
                handleSleepQualityResponse(data);
                return;
            }
            if (type == 116) {
                handleDayReportResponse(data);
            } else if (type == 123 || type == 28) {
                handleSubmitResponse(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the response string with Gson, saves the day through the legacy repository, which the
     * constructor creates only when useNewDatabase is false, and fills the view as loadSleepData
     * does. A non-zero status marks the report unavailable without changing the buttons.
     */
    public final void handleSleepQualityResponse(Map<String, Object> data) {
        if (((Integer) data.get("status")).intValue() == 0) {
            SleepQualityDay day2 = new Gson().fromJson((String) data.get("responseString"), SleepQualityDay.class);
            repository.saveQualityDay(day2);
            sleepTime = day2.getSleepTime();
            wakeTime = day2.getWakeTime();

            if (sleepTime != null && wakeTime != null && sleepTime.length() > 4 && wakeTime.length() > 4) {
                viewCallback.setDate((String) SPUtils.get(activity, "date", ""));
            }

            viewCallback.setButtonsEnabled(true);
            viewCallback.setFatigueLevel(day2.getFatiqueDegree());
            viewCallback.setFatigueText(day2.getFatiqueTip());
            viewCallback.setRecoverLevel(day2.getRecoverDegree());
            viewCallback.setRecoverText(day2.getRecoverTip());
            this.hasAnomaly = day2.getAnomalyResult() != 0;

            if (day2.getAnomalyResult() != 0 || day2.getHrvAnomalyResult() != 0) {

            }

            // Persists the HRV flag in preferences under showhrv; a non-zero result gives true.
            if (day2.getHrvAnomalyResult() != 0) {
                SPUtils.put(activity, "showhrv", true);
            } else {
                SPUtils.put(activity, "showhrv", false);
            }
        } else {
            reportAvailable = false;

        }
    }

    /**
     * Same view updates from a DayReportDate parsed with Gson, without saving it locally. Only
     * JsonSyntaxException is caught here; other exceptions, such as unboxing a null Integer, reach
     * the catch in onMessageEvent.
     */
    public final void handleDayReportResponse(Map<String, Object> data) {
        try {
            if (((Integer) data.get("status")).intValue() == 0) {
                DayReportDate day = new Gson().fromJson((String) data.get("responseString"), DayReportDate.class);
                sleepTime = day.getSleep_time();
                wakeTime = day.getWake_time();

                if (sleepTime != null && wakeTime != null && sleepTime.length() > 4 && wakeTime.length() > 4) {
                    viewCallback.setDate((String) SPUtils.get(activity, "date", ""));
                }

                viewCallback.setButtonsEnabled(true);
                viewCallback.setFatigueLevel(day.getFatigue_degree());
                viewCallback.setFatigueText(day.getFatigue_tip());
                viewCallback.setRecoverLevel(day.getRecover_degree());
                viewCallback.setRecoverText(day.getRecover_tip());
                hasAnomaly = day.getAnomaly_result().intValue() != 0;
                if (day.getHrv_analyze_result().intValue() != 0) {
                    SPUtils.put(activity, "showhrv", true);
                } else {
                    SPUtils.put(activity, "showhrv", false);
                }
            } else {
                // A failed report disables the buttons and blocks submit through reportAvailable.
                this.reportAvailable = false;
                viewCallback.setButtonsEnabled(false);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears submitting before checking the status, so a failed send can be retried at once;
     * success shows a message and finishes the screen, failure shows the server's response string.
     */
    public final void handleSubmitResponse(Map<String, Object> data) {
        submitting = false;
        if (((Integer) data.get("status")).intValue() == 0) {
            viewCallback.showAlertAndFinish("提交成功!");
        } else {
            viewCallback.showError((String) data.get("responseString"));
        }
    }


    /**
     * Captures the view to an image file first, then opens a share board with four targets; the
     * click callback shares text plus the image at SmartBedUtils.imagePath.
     */
    public void share2(View view) {
        SmartBedUtils.captureViewToFile(activity, view);

        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(true);

        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        SHARE_MEDIA platform = snsPlatform.mPlatform;
                        if (platform == null) {
                            return;
                        }
                        // The platform is compared as a JSON string, so each literal below
                        // includes its quotes.
                        String platformName = JsonHelp.toJson(platform);
                        if (platformName == null) {
                            return;
                        }
                        // Each pair of targets needs its app installed, otherwise a toast is shown
                        // and nothing is shared; other platforms skip the check.
                        if (platformName.equals("\"QQ\"") || platformName.equals("\"QZONE\"")) {
                            if (!SmartBedUtils.isQqInstalled(SleepEvaluationPresenter.getActivity(SleepEvaluationPresenter.this))) {
                                ToastUtils.showStyledToast(SleepEvaluationPresenter.getActivity(SleepEvaluationPresenter.this), "error", 0, "您当前未安装QQ");
                                return;
                            }
                        } else if (platformName.equals("\"WEIXIN\"") || platformName.equals("\"WEIXIN_CIRCLE\"")) {
                            if (!SmartBedUtils.isWeChatInstalled(SleepEvaluationPresenter.getActivity(SleepEvaluationPresenter.this))) {
                                ToastUtils.showStyledToast(SleepEvaluationPresenter.getActivity(SleepEvaluationPresenter.this), "error", 0, "您当前未安装微信");
                                return;
                            }
                        }
                        // The share target is share_media from the callback, not the platform read
                        // above.
                        new ShareAction(SleepEvaluationPresenter.getActivity(SleepEvaluationPresenter.this))
                                .setPlatform(share_media)
                                .setCallback(SmartBedUtils.createShareListener(SleepEvaluationPresenter.getActivity(SleepEvaluationPresenter.this)))
                                .withText("我正在使用智能床")
                                .withMedia(new UMImage(SleepEvaluationPresenter.getActivity(SleepEvaluationPresenter.this), new File(SmartBedUtils.imagePath)))
                                .share();
                    }
                })
                .open(config);
    }

    /**
     * Checks run in order: no report, a pending send, then unanswered groups from
     * getUnansweredGroup (1 for fatigue, 2 for recover). Only when all pass is submitting set and
     * the feedback string built and sent.
     */
    public void submit() {
        if (!isReportAvailable()) {
            // Math.random() lies in [0,1), so this picks 1, 2 or 3 evenly; e.g. 0.5 gives 2.5,
            // cast to 2.
            int random = (int) ((Math.random() * 3.0d) + 1.0d);
            if (random == 1) {
                viewCallback.showInfo("您今天没有睡眠报告！");
            } else if (random == 2) {
                viewCallback.showInfo("您今天没有睡眠报告，不需要反馈哦！");
            } else if (random == 3) {
                viewCallback.showInfo("无睡眠报告，无须提交！");
            }
        } else if (submitting) {
            viewCallback.showInfo("请稍后再提交！");
        } else {
            // Any code other than 1 or 2 counts as fully answered.
            int checkEvaluation = viewCallback.getUnansweredGroup();
            if (checkEvaluation == 1) {
                viewCallback.showInfoMessage("请评价疲劳指数");
            } else if (checkEvaluation != 2) {
                submitting = true;
                // Builds slash-separated label:value parts: the fatigue and recover choices, then
                // groups 1, 5 and 6, then the free text.
                String sb = "疲劳指数:" + viewCallback.getFatigueChoice() +
                        "/恢复指数:" +
                        viewCallback.getRecoverChoice();
                int j = 0;
                String sumReason = "";
                // Each entry adds its reason when set and * when not, joined by commas; j skips
                // the comma before the first entry. Example: six options with only the second set
                // give *,<second reason>,*,*,*,*.
                for (Map<String, Object> item : sleepActivitySelections) {
                    if (j != 0) {
                        sumReason += ",";
                    }
                    sumReason = ((Boolean) item.get("isSelected")).booleanValue() ? sumReason + item.get("reason").toString() : sumReason + "*";
                    j = 1;
                }
                // The * fallback applies only when the list has no entries, since every entry adds
                // text.
                StringBuilder append = new StringBuilder().append(sb).append(StringUtils.isEmpty(sumReason) ? "/睡前活动:*" : "/睡前活动:" + sumReason);
                String sumReason2 = "";
                j = 0;
                // Same encoding for group 5, where at most one entry is set as long as only
                // selectExclusive changes it.
                for (Map<String, Object> item2 : sleepQualitySelections) {
                    if (j != 0) {
                        sumReason2 += ",";
                    }
                    sumReason2 = ((Boolean) item2.get("isSelected")).booleanValue() ? sumReason2 + item2.get("reason").toString() : sumReason2 + "*";
                    j = 1;
                }
                String sb2 = append.append(StringUtils.isEmpty(sumReason2) ? "/睡眠状态:*" : "/睡眠状态:" + sumReason2).toString();

                String sumBodyReason = "";
                j = 0;
                // Same encoding for group 6; groups 2, 3 and 4 are not part of the feedback
                // string.
                for (Map<String, Object> item3 : bodyStateSelections) {
                    if (j != 0) {
                        sumBodyReason += ",";
                    }

                    sumBodyReason = ((Boolean) item3.get("isSelected")).booleanValue() ? sumBodyReason + item3.get("reason").toString() : sumBodyReason + "*";

                    j = 1;
                }
                String sb3 = sb2 + (StringUtils.isEmpty(sumBodyReason) ? "/身体状态:*" : "/身体状态:" + sumBodyReason) + "/其他情况:" + viewCallback.getEvaluationText();

                // New mode sends through AliFunction.feedBack with the loginname2 account, legacy
                // mode through SmartBedApi.submitFeedback; both pass the stored date and the value
                // 2.
                if (useNewDatabase) {
                    String phone = (String) SPUtils.get(activity, "loginname2", "");
                    AliFunction.feedBack(activity, phone, sb3, (String) SPUtils.get(activity, "date", ""), 2);
                } else {
                    SmartBedApi.submitFeedback(activity, sb3, (String) SPUtils.get(activity, "date", ""), 2);
                }
            } else {
                viewCallback.showInfoMessage("请评价恢复指数");
            }
        }
    }

}
