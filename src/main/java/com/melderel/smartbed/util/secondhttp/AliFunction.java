/*
 * Covers login and verification codes, passwords, bed binding, side selection and control, alarm
 * clocks, sleep reports, follow and authorization links between accounts, feedback, and push
 * registration. Each method either joins its arguments into one string or passes a single raw
 * value, then calls one AliClient method. The class keeps no state; APP_ID is its only shared
 * value. No method checks its arguments. A null String or boxed value is joined as the text
 * "null". A null AppUser2 or JSONObject throws a NullPointerException before any AliClient call is
 * made.
 */
package com.melderel.smartbed.util.secondhttp;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.loveplusplus.update.AppUtils;
import com.melderel.smartbed.activity.MainActivity;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Each method builds a form-style body ("key=value&key=value") and passes it to the matching
 * AliClient call; nothing is returned, so results arrive through AliClient. Values are joined as
 * given, except the password in initPassword and login and the feedback text, which are encoded,
 * so other values must already be fit for the body.
 */
public class AliFunction {

    /**
     * Sent under app_id by verCode and login, and under app_code by extraHuaweiFunction, so
     * changing it changes what all three requests carry.
     */
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * Hands the bare phone number to AliClient.getCode with no body, unlike
     * requestVerificationCode, which sends phone and area_code as key=value pairs.
     */
    public static void getVerCodeV2(Context context,String phone){
        AliClient.getCode(context,phone);
    }

    public static void requestVerificationCode(Context context,String phone,String area_code){
        String body="phone="+phone+"&area_code="+area_code;
        AliClient.requestVerificationCode(context,body);
    }

    public static void logout(Context context,String user_account){
        String body="user_account="+user_account;
        AliClient.logout(context,body);
    }

    /**
     * alarm_switch is fixed at 0 here. pauseAlarmClockNew sends the same keys but takes the switch
     * value as a parameter. Example: job_id 7, version 2, cron c, type 1 gives
     * "job_id=7&cron=c&version=2&type=1&alarm_switch=0".
     */
    public static void modfiyAlarmClockNew(Context context, int job_id, int version, String cron, int type){
        String body="job_id="+job_id+"&cron="+cron+"&version="+version+"&type="+type+"&alarm_switch=0";
        AliClient.modfiyAlarmClock(context,body);
    }

    public static void pauseAlarmClockNew(Context context, int jobId,int version,String cron,int type, int alarmSwitch){
        String body="job_id="+jobId+"&cron="+cron+"&version="+version+"&type="+type+"&alarm_switch="+alarmSwitch;
        AliClient.pauseAlarmClockNew(context,body);
    }

    /**
     * Both this method and addAlarmClock go to AliClient.addAlarmClock. This one identifies the
     * clock owner by phone and app_code; the other uses device_id.
     */
    public static void addAlarmClockNew(Context context, String phone,String app_code, String cron, int type){
        String body="phone="+phone+"&cron="+cron+"&type="+type+"&app_code="+app_code;
        AliClient.addAlarmClock(context,body);
    }

    public static void requestAlarmClockNew(Context context,String phone,String app_code){
        String body="phone="+phone+"&app_code="+app_code;
        AliClient.requestAlarmClockNew(context,body);
    }

    /**
     * Sends version along with id. cancelAlarmClock, the device-keyed variant, sends only id.
     */
    public static void cancelAlarmClockNew(Context context,int id,int version){
        String body="id="+id+"&version="+version;
        AliClient.cancelAlarmClockNew(context,body);
    }

    /**
     * platform is always the literal Android and app_id comes from APP_ID; target is joined as
     * given.
     */
    public static void verCode(Context context,String phone,String verification_code,String target){
        String body="phone="+phone+"&verification_code="+verification_code+"&app_id="+ APP_ID +"&platform=Android"+"&target="+target;
        AliClient.verCode(context,body);
    }

    /**
     * The password is first run through CommonUtils.changePassword and then URL-encoded as UTF-8,
     * so an & or = inside it cannot split the body; URLEncoder turns a space into "+". Every Java
     * platform must support UTF-8, so the catch is not expected to run; if it did, only a stack
     * trace is printed and no request is made.
     */
    public static void initPassword(Context context,String password){
        try {
            String body="password="+ URLEncoder.encode(CommonUtils.changePassword(password),"UTF-8");
            AliClient.initPassword(context,body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void resetPassword(Context context,String user_account,String old_password,String new_password){
        String body="user_account="+user_account+"&old_password="+old_password+"&new_password="+new_password;
        AliClient.resetPassword(context,body);
    }

    /**
     * The body ends with use_app_versions, taken from AppUtils.getVersionName(context). With phone
     * p it reads "phone=p&app_id=…&platform=Android&password=<encoded>&use_app_versions=<version
     * name>". If encoding throws, AliClient.login is never called.
     */
    public static void login(Context context,String phone,String password){
        try {
            String body="phone="+phone+"&app_id="+ APP_ID +"&platform=Android&password="+ URLEncoder.encode(CommonUtils.changePassword(password),"UTF-8")+"&use_app_versions="+ AppUtils.getVersionName(context);
            AliClient.login(context,body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void requestSelectBedSideInfo(Context context,String user_account){
        AliClient.requestSelectBedSideInfo(context,user_account);
    }

    public static void requestBindInfo(Context context,String user_account){
        AliClient.requestBindInfo(context,user_account);
    }

    public static void requestAllBed(Context context,String user_account){
        AliClient.requestAllBed(context,user_account);
    }

    /**
     * The two side indexes are Strings and are joined exactly as passed.
     */
    public static void modifyBindInfo(Context context,String user_account,String device_id,String left_side_index,String right_side_index){
        String body="user_account="+user_account+"&device_id="+device_id+
                "&left_side_index="+ left_side_index+
                "&right_side_index="+right_side_index;
        AliClient.modifyBindInfo(context,body);
    }

    public static void setBedControl(Context context,String device_id,String bedorder){
        String body="device_id="+device_id+"&order="+bedorder;
        AliClient.setBedControl(context,body);
    }

    public static void bindBed(Context context,String user_account,String device_id){
        String body="user_account="+user_account+"&device_id="+device_id;
        AliClient.bindBed(context,body);
    }

    public static void unbindBed(Context context,String user_account,String device_id){
        String body="user_account="+user_account+"&device_id="+device_id;
        AliClient.unbindBed(context,body);
    }

    public static void unselectBedSide(Context context,String user_account,String device_id,int bed_side){
        String body="user_account="+user_account+"&device_id="+device_id;
        AliClient.unselectBedSide(context,body);
    }

    public static void selectBedSide(Context context,String user_account,String device_id,int bed_side){
        String body="user_account="+user_account+"&device_id="+device_id+"&bed_side="+bed_side;
        AliClient.selectBedSide(context,body);
    }

    public static void requestAllBedType(Context context){
        AliClient.requestAllBedType(context);
    }

    public static void modifyBedInfo(Context context,String device_id,int bed_type_id){
        String body="device_id="+device_id+"&bed_type_id="+bed_type_id;
        AliClient.modifyBedInfo(context,body);
    }

    public static void requestBedInfo(Context context,String device_id){
        AliClient.requestBedInfo(context,device_id);
    }

    public static void requestUser(Context context,String user_account){
        AliClient.requestUser(context,user_account);
    }

    /**
     * A null device_id drops the key entirely instead of sending the text "null". Example: account
     * a, thickness 5, weight 60, no device gives "user_account=a&bed_pad_thick=5&weight=60".
     */
    public static void modifyBedPadThick(Context context,String user_account,String bed_pad_thick,int weight,String device_id){
        String body;
        if (device_id==null){
            body="user_account="+user_account+"&bed_pad_thick="+bed_pad_thick+"&weight="+weight;
        }else {
            body="user_account="+user_account+"&bed_pad_thick="+bed_pad_thick+"&weight="+weight+"&device_id="+device_id;
        }

        AliClient.modifyBedPadThick(context,body);
    }

    /**
     * Sends six profile fields to AliClient.updateUser. Each getter result goes through string
     * concatenation, so an unset field arrives as "null".
     */
    public static void updateUser(Context context, AppUser2 user){
        new Gson().toJson(user);
        String body="id="+user.getId()+
                "&phone="+user.getPhone()+
                "&gender="+user.getGender()+
                "&birthday="+user.getBirthday()+
                "&height="+user.getHeight()+
                "&weight="+user.getWeight();
        AliClient.updateUser(context,body);
    }

    /**
     * Sends the same six fields as updateUser, then the six siesta and sleep schedule fields, all
     * to the same AliClient.updateUser call.
     */
    public static void updateUser2(Context context,AppUser2 user){

        // The log line sits in its own try, so a failure while serializing the user only prints a
        // stack trace and the update below is still sent.
        try {

            LogUtil.e("+++++++++++++++updateuser"+new Gson().toJson(user));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String body="id="+user.getId()+
                "&phone="+user.getPhone()+
                "&gender="+user.getGender()+
                "&birthday="+user.getBirthday()+
                "&height="+user.getHeight()+
                "&weight="+user.getWeight()+
                "&siesta_bed_time="+user.getSiestaBedTime()+
                "&siesta_wake_time="+user.getSiestaWakeTime()+
                "&siesta_switch="+user.getSiestaSwitch()+
                "&sleep_switch="+user.getSleepSwitch()+
                "&sleep_bed_time="+user.getSleepBedTime()+
                "&sleep_wake_time="+user.getSleepWakeTime();
        AliClient.updateUser(context,body);
    }

    /**
     * The phone number from the user object is sent under the key user_account.
     */
    public static void updateDataReport(Context context,AppUser2 user){
        String body="user_account="+user.getPhone()+"&siesta_bed_time="+user.getSiestaBedTime()+
                "&siesta_wake_time="+user.getSiestaWakeTime()+
                "&siesta_switch="+user.getSiestaSwitch()+
                "&sleep_switch="+user.getSleepSwitch()+
                "&sleep_bed_time="+user.getSleepBedTime()+"&sleep_wake_time="+user.getSleepWakeTime();
        AliClient.updateDataReport(context,body);
    }

    /**
     * Like updateDataReport, this uses the phone as user_account. It sends only the two habit
     * times, sleep_time and wake_time.
     */
    public static void sleepHabit(Context context,AppUser2 user){
        new Gson().toJson(user);
        String body="user_account="+user.getPhone()+"&sleep_time="+user.getSleepTime()+"&wake_time="+user.getWakeTime();
        AliClient.sleepHabit(context,body);
    }

    public static void requestSleepDayAccount(Context context,String user_account,String date){
        AliClient.requestSleepDayAccount(context,"user_account="+user_account+"&date="+date);
    }

    public static void requestSleepPeriodAccountWeek(Context context,String user_account,String start_date,String end_date){
        AliClient.requestSleepPeriodAccountWeek(context,"user_account="+user_account+"&start_date="+start_date+"&end_date="+end_date);
    }

    public static void requestSleepPeriodAccountMonth(Context context,String user_account,String start_date,String end_date){
        AliClient.requestSleepPeriodAccountMonth(context,"user_account="+user_account+"&start_date="+start_date+"&end_date="+end_date);
    }

    /**
     * The device-keyed sleep queries also send sensor_no, placed last in the body. The
     * account-keyed queries above send no sensor number.
     */
    public static void requestSleepDayDevice(Context context,String device_id, int sensor_no,String date){
        AliClient.requestSleepDayDevice(context,"device_id="+device_id+"&date="+date+"&sensor_no="+sensor_no);
    }

    public static void requestSleepPeriodDeviceWeek(Context context,String device_id,int sensor_no,String start_date,String end_date){
        AliClient.requestSleepPeriodDeviceWeek(context,"device_id="+device_id+"&start_date="+start_date+"&end_date="+end_date+"&sensor_no="+sensor_no);
    }

    public static void requestSleepPeriodDeviceMonth(Context context,String device_id,int sensor_no,String start_date,String end_date){
        AliClient.requestSleepPeriodDeviceMonth(context,"device_id="+device_id+"&start_date="+start_date+"&end_date="+end_date+"&sensor_no="+sensor_no);
    }

    /**
     * Uri.encode escapes the feedback text so its &, = or spaces cannot break the body; unlike
     * URLEncoder it writes a space as %20.
     */
    public static void feedBack(Context context,String user_account,String feedback_text,String date,int type){
        AliClient.feedBack(context,"user_account="+user_account+"&feedback_text="+Uri.encode(feedback_text)+"&date="+date+"&type="+type);
    }

    /**
     * Adds feedback_question, joined as given, and goes through the same AliClient.feedBack call
     * as feedBack.
     */
    public static void feedBack2(Context context,String user_account,String feedback_text,String date,String feedback_question,int type){
        AliClient.feedBack(context,"user_account="+user_account+"&feedback_text="+Uri.encode(feedback_text)+"&date="+date+"&feedback_question="+feedback_question+"&type="+type);
    }

    /**
     * Every track and authorization call below names the pair of accounts as apply_account
     * followed by reply_account.
     */
    public static void requestTrack(Context context,String apply_account,String reply_account){
        AliClient.requestTrack(context,"apply_account="+apply_account+"&reply_account="+reply_account);
    }

    /**
     * reply is an int sent as its decimal text, for example reply 1 gives "&reply=1".
     */
    public static void replyTrack(Context context,String apply_account,String reply_account,int reply){
        AliClient.replyTrack(context,"apply_account="+apply_account+"&reply_account="+reply_account+"&reply="+reply);
    }

    public static void requestAuthorization(Context context,String apply_account,String reply_account){
        AliClient.requestAuthorization(context,"apply_account="+apply_account+"&reply_account="+reply_account);
    }

    public static void replyAuthorization(Context context,String apply_account,String reply_account,int reply){
        AliClient.replyAuthorization(context,"apply_account="+apply_account+"&reply_account="+reply_account+"&reply="+reply);
    }

    public static void requestPush(Context context,String user_account){
        AliClient.requestPush(context,user_account);
    }

    public static void deleteTrack(Context context,String apply_account,String reply_account){
        AliClient.deleteTrack(context,"apply_account="+apply_account+"&reply_account="+reply_account);
    }

    public static void requestAttentionUserData(Context context,String user_account){
        AliClient.requestAttentionUserData(context,user_account);
    }

    public static void updateTrack(Context context,String apply_account,String reply_account,String track_index){
        AliClient.updateTrack(context,"apply_account="+apply_account+"&reply_account="+reply_account+"&track_index="+track_index);
    }

    public static void requestSiesta(Context context,String user_account,String date){
        AliClient.requestSiesta(context,"user_account="+user_account+"&date="+date);
    }

    public static void setAntiSnoreParameters(Context context,String device_id,int anti_snore_level){
        AliClient.setAntiSnoreParameters(context,"device_id="+device_id+"&anti_snore_level="+anti_snore_level);
    }

    public static void requestSleepHomePage(Context context,String user_account,String date){
        AliClient.requestSleepHomePage(context,"user_account="+user_account+"&date="+date);
    }

    public static void getSleepDayV6(Context context,String user_account,String date){
             AliClient.getSleepDayV6(context,"user_account="+user_account+"&date="+date);
    }

    public static void requestRefreshSleepData(Context context,String user_account,String date){
        AliClient.requestRefreshSleepData(context,"user_account="+user_account+"&date="+date);
    }

    /**
     * getSleepDayV6 builds an identical body and sends it through AliClient.getSleepDayV6 instead.
     */
    @Deprecated
    public static void getSleepDayV5(Context context,String user_account,String date){
        AliClient.getSleepDayV5(context,"user_account="+user_account+"&date="+date);
    }

    public static void getSleepMonthV5(Context context,String user_account,String start_date,String end_date){
        AliClient.getSleepMonthV5(context,"user_account="+user_account+"&start_date="+start_date+"&end_date="+end_date);
    }

    public static void deleteAuthorization(Context context,String apply_account,String reply_account){
        AliClient.deleteAuthorization(context,"apply_account="+apply_account+"&reply_account="+reply_account);
    }

    /**
     * The alarm methods from here on key clocks by device_id and id. The "New" variants above use
     * phone, app_code, job_id and version.
     */
    public static void requestAlarmClock(Context context,String device_id){
        AliClient.requestAlarmClock(context,"device_id="+device_id);
    }

    public static void addAlarmClock(Context context,String device_id,String cron,int type){
        AliClient.addAlarmClock(context,"device_id="+device_id+
                "&cron="+cron+
                "&type="+type);
    }

    public static void modfiyAlarmClock(Context context,int id,String device_id,String cron,int type){
        AliClient.modfiyAlarmClock(context,"id="+id+
                "&cron="+cron+
                "&device_id="+device_id+
                "&type="+type);
    }

    public static void cancelAlarmClock(Context context,int id){
        AliClient.cancelAlarmClock(context,"id="+id);
    }

    /**
     * The token is passed to AliClient as is, without a key name.
     */
    public static void refreshToken(Context context,String refreshToken){
        AliClient.refreshToken(context,refreshToken);
    }

    /**
     * APP_ID is sent here under app_code, not app_id.
     */
    public static void extraHuaweiFunction(Context context,String phone,String phone_token,int phone_type){
        AliClient.extraHuaweiFunction(context,"phone="+phone+"&phone_token="+phone_token+"&phone_type="+phone_type+
                "&app_code="+ APP_ID);
    }

    /**
     * Passes the bare account to AliClient.getSleepEmergency, the read counterpart of
     * updateAndAddLeaveRemind.
     */
    public static void getLeaveRemind(Context context,String user_account){
        AliClient.getSleepEmergency(context,user_account);
    }

    /**
     * The boolean becomes "true" or "false". The contact object is written through
     * JSONObject.toString without encoding. Example: sendMessage true and a contact {"n":"a"} end
     * the body with "&send_message=true&emergency_contact={"n":"a"}".
     */
    public static void updateAndAddLeaveRemind(Context context,String user_account, boolean sendMessage, JSONObject emergency_contact){
        AliClient.updateAndAddSleepEmergency(context,"user_account="+user_account+"&send_message="+sendMessage
        +"&emergency_contact="+emergency_contact.toString());
    }

    /**
     * The parameter order differs from the body order: device_id comes before data_switch in the
     * body.
     */
    public static void setDataSwitch(Context context,String user_account,int data_switch,String device_id){
        AliClient.setDataSwitch(context,"user_account="+user_account+"&device_id="+device_id+"&data_switch="+data_switch);
    }

    public static void getMonthSleep(Context context,String user_account,String date,int sleep_type){
        AliClient.getMonthSleep(context,"user_account="+user_account+"&date="+date+"&sleep_type="+sleep_type);
    }

    public static void recordJPushError(Context context,String aliasValue,String errorCode,String errorMsg,String registrationId){
        // The whole build sits in the try, so any exception is caught and only printed, and no
        // request is made. This includes a NullPointerException from split on a null aliasValue.
        try {
            // The user id is the part after the first "_" of the alias, if there is one
            String[] temp=aliasValue.split("_");
            // Example: alias "x_42_y" splits into ["x","42","y"], so userId is "42". Alias "abc"
            // has no "_", so temp has one element and the whole alias is used.
            String userId=temp.length>1 ? temp[1]:aliasValue;
            // The boolean argument tells AliClient whether the alias contained a "_".
            // app_environment is always 1. iteration_version is 2 when
            // CommonUtils.checkSmart(context) is true, otherwise 1.
            AliClient.recordJPushError(context,"user_id="+userId+"&alias_value="+
                            aliasValue+"&error_code="+errorCode+"&error_msg="+errorMsg+"&registration_id="+registrationId
                    +"&app_environment="+1+"&iteration_version="+
                    (CommonUtils.checkSmart(context) ? 2:1),
                    temp.length>1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getMyAttention(Context context,String user_account){
        AliClient.getMyAttention(context,"user_account="+user_account);
     }
     public static void getAttentionMy(Context context,String user_account){
        AliClient.getAttentionMy(context,"user_account="+user_account);
     }

    /**
     * The remarks text is joined without encoding, and is_follow is sent as its int value.
     */
    public static void setCareNick(Context context,String remarks,int id,int is_follow){
        AliClient.setCareNick(context,"remarks="+remarks+"&id="+id+"&is_follow="+is_follow);
    }

    public static void cancelMyFocus(Context context,String apply_account,String reply_account){
        AliClient.cancelMyFocus(context,"apply_account="+apply_account+"&reply_account="+reply_account);
    }

    /**
     * Takes a MainActivity rather than a plain Context. Every body ends with the fixed pair
     * qr_code=authorization.
     */
    public static void qrCodeAuthorization(MainActivity context, String apply_account, String reply_account, String device_id, String exp, String serve_tag){
        AliClient.qrCodeAuthorization(context,"apply_account="+apply_account+"&reply_account="+reply_account
        +"&device_id="+device_id+"&exp="+exp+"&serve_tag="+serve_tag+"&qr_code=authorization");
    }
}
