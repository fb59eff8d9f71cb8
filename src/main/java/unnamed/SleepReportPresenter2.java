/*
 * Coordinates a sleep-report screen by picking data sources, sending report requests and turning
 * their responses into view updates. The constructor reads a mode flag (isMonitor) and builds
 * either a SleepDay2Model, or an AppBedInfoModel plus a SleepQualityInitalModel, all on one Realm
 * instance. Calendar picks enter through onDateSelected, which branches on the stored tab state
 * into a week request, a month request or a single-day load. Responses come back through
 * onMessageEvent, which rebuilds the shared bundle and calls refresh on the view. Most choices
 * read SharedPreferences keys through SPUtils, chiefly "myself", "track" and "date".
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.DayReportDate;
import com.melderel.smartbed.entity.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.melderel.smartbed.entity.SleepQualityInital;
import com.melderel.smartbed.entity.v2.SleepDay2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppBedInfoModel;
import com.melderel.smartbed.biz.SleepQualityInitalModel;
import com.melderel.smartbed.biz.v2.SleepDay2Model;
import com.melderel.smartbed.util.SPUtils;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormat;

public class SleepReportPresenter2 {

    public Context context;
    /**
     * Carries startTime, endTime and pageIndex for the view. It is replaced with a new Bundle
     * before each refresh, and getArguments hands back whichever instance is current.
     */
    public Bundle bundle;
    /**
     * Opened in the constructor and closed by closeRealm; the models below share it, so they
     * cannot be used after closeRealm.
     */
    public io.realm.Realm realm;
    /**
     * Only one branch of the constructor runs, so in monitor mode this field and bedInfoManager
     * stay null, and otherwise localSleepStore does.
     */
    public SleepQualityInitalModel dayRepository;
    public AppBedInfoModel bedInfoManager;
    public SleepDay2Model localSleepStore;
    public SleepDataDetailView sleepReportView;
    public int pageIndex=0;
    public boolean mIsLoadData=false;
    /**
     * Set by a single-day selection in onDateSelected and cleared when event type 53 arrives;
     * while false, type 53 is ignored.
     */
    public boolean statechange=false;
    public String[] permissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Panel state shared by openPanel, closePanel and togglePanel, and by the type 50 branch of
     * onMessageEvent.
     */
    public boolean isopen=false;
    public boolean isMonitor=false;

    /**
     * Takes the view and the initial bundle and opens the default Realm, which closeRealm must
     * later close.
     */
    public SleepReportPresenter2(Context context, SleepDataDetailView sleepReportView, Bundle bundle)
    {
        this.context=context;
        this.bundle=bundle;
        this.sleepReportView=sleepReportView;
        this.realm=io.realm.Realm.getDefaultInstance();
        isMonitor=SmartBedUtils.isSmartModeEnabled(context);
        if(isMonitor)
        {
            localSleepStore=new SleepDay2Model(realm);
            // Clears any stored report for another user, so an earlier viewing session does not
            // carry over.
            SPUtils.put(context, "othersleep2", "");
        }else
        {
            bedInfoManager=new AppBedInfoModel(realm);
            dayRepository=new SleepQualityInitalModel(realm);
        }
        // Seeds the day, week and month keys with yesterday's date, so each tab has a starting
        // date before any calendar pick.
        SPUtils.put(context,"day", SmartBedUtils.getYesterday().toString());
        SPUtils.put(context,"week", SmartBedUtils.getYesterday().toString());
        SPUtils.put(context,"month", SmartBedUtils.getYesterday().toString());
    }

   public void showPage(int pageIndex)
   {
       sleepReportView.setTabSelected(pageIndex);
   }

   public void reloadData()
   {
       sleepReportView.refresh();
   }

   /**
    * When "myself" is missing it counts as true. In that case the dates come from the local store
    * that matches the mode; otherwise an empty list is passed, so no dates are marked for another
    * user's data.
    */
   public void loadSleepDates()
   {
       if((boolean)SPUtils.get(context, "myself",true))
       {
           if(isMonitor)
           {
               List<SleepDay2> list=localSleepStore.getAll();
               List<String> dates=new ArrayList<>();
               for(SleepDay2 item:list)
               {
                   dates.add(item.getDate());
               }
               sleepReportView.showSleepDates(dates);
           }else
           {
               List<SleepQualityInital> list=dayRepository.getAll();
               List<String> dates=new ArrayList<>();
               for(SleepQualityInital item:list)
               {
                   dates.add(item.getDate());
               }
               sleepReportView.showSleepDates(dates);
           }
       }else
       {
           ArrayList<String> dates=new ArrayList<>();
           sleepReportView.showSleepDates(dates);
       }
   }

   /**
    * Stores the tab position that onDateSelected later reads as "stateselected", then posts event
    * type 49 carrying the position under "page".
    */
   public void onStateSelected(int position)
   {
       SPUtils.put(context,"stateselected",position);
       // The view tab index is offset by one, so state 0 selects tab 1.
       sleepReportView.setTabSelected(position+1);
       MessageEvent messageEvent=new MessageEvent();
       messageEvent.setEventType(49);
       Map<String,Object> temp=new HashMap<>();
       temp.put("page",position);
       LogUtil.d("+++=="+position);
       messageEvent.setMessage(temp);
       EventBus.getDefault().post(messageEvent);
   }

   /**
    * Clears the cached other-user report before closing. Any later call that touches the models
    * fails once the Realm is closed.
    */
   public void closeRealm()
   {
       SPUtils.put(context,"othersleep2","");
       realm.close();
   }

   /**
    * Storing false means showHelpIfNeeded will not show the help again.
    */
   public void dismissHelp()
   {
       sleepReportView.hideHelp();
       SPUtils.put(context, "sleep_data_detail_help",false);
   }

   /**
    * Assumes the message is a Map. Any exception, such as a failed cast or a null status being
    * unboxed, is caught below and only printed, so the view is not refreshed in that case.
    */
   public void onMessageEvent(MessageEvent event)
   {
       try {
           Map<String, Object> rs = (Map<String, Object>) event.getMessage();
           switch (event.getEventType())
           {
               case 8:
                   handleQualityResponse(rs);
                   break;
               case 28:
               case 123:
                   if ((Integer) rs.get("status") == 0) {
                       sleepReportView.showMessageDialog("反馈成功");
                   } else {
                       sleepReportView.showError((String) rs.get("responseString"));
                   }
                   break;
               case 116:
                   // Calls postResult with type 50 and second argument 1 before parsing. This is
                   // the counterpart of the type 50, argument 0 call that requestReport and
                   // requestRangeReport make before sending.
                   SmartBedApi.postResult(50,1,"");
                   handleDayReportResponse(rs);
                   break;
               case 53:
                   // An early return leaves statechange unchanged, so type 53 has an effect only
                   // after a single-day pick.
                   if(!statechange)
                   {
                       return;
                   }
                   statechange=false;
                   break;
               case 54:
                   sleepReportView.showInfo("没有报告不用提交哦");
                   break;
               // Status 0 opens the loading panel. Any other status closes it only if it is open,
               // because togglePanel flips the flag either way.
               case 50:
                   if((int)rs.get("status")==0)
                   {
                       openPanel();
                   }else if(isopen)
                   {
                       togglePanel();
                   }
                   break;
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }

   /**
    * Sends the text together with the "date" currently stored by onDateSelected, or an empty
    * string if none has been stored.
    */
   public void exportReport(String text)
   {
       SmartBedApi.submitFeedback(context,text,(String) SPUtils.get(context, "date", ""),1);
   }


    /**
     * bedInfoManager exists only when isMonitor is false.
     */
    public AppBedInfo getBedInfo()
   {
       return bedInfoManager.getBedInfo();
   }

    public int getPageIndex()
   {
       return pageIndex;
   }

    public Bundle getArguments()
   {
       return bundle;
   }

    public String[] getPermissions()
   {
       return permissions;
   }

   /**
    * On status 0 the JSON body is parsed into a SleepQualityInital. It is saved locally only when
    * viewing one's own data, so later loadDetail calls find it in the cache. A parse failure is
    * not caught here: it reaches onMessageEvent, and refresh is skipped.
    */
   public final void handleQualityResponse(Map<String, Object> rs)
   {
       if ((Integer) rs.get("status") == 0) {
           mIsLoadData=true;
           Gson gson = new Gson();
           SleepQualityInital d = gson.fromJson((String) rs.get("responseString"), SleepQualityInital.class);
           if ((boolean) SPUtils.get(context, "myself", true)) {
               dayRepository.save(d);
           }
           // Any other status builds a bundle with only pageIndex, so the view gets no times.
           bundle = new Bundle();
           bundle.putString("startTime", d.getSleepTime());
           bundle.putString("endTime", d.getWake_time());
           bundle.putInt("pageIndex", getPageIndex());
       } else {
           bundle = new Bundle();
           bundle.putInt("pageIndex", getPageIndex());
       }
       sleepReportView.refresh();
   }

   /**
    * Works like handleQualityResponse but keeps the raw JSON in preferences instead of Realm:
    * under "MYRSLEEP2" for one's own data, otherwise under "othersleep2". Malformed JSON is caught
    * here, so refresh still runs with a pageIndex-only bundle.
    */
   public final void handleDayReportResponse(Map<String, Object> rs)
   {
       try {
           if ((Integer) rs.get("status") == 0) {
               mIsLoadData=true;
               Gson g = new Gson();
               DayReportDate d = g.fromJson((String) rs.get("responseString"),DayReportDate.class);
               if ((Boolean) SPUtils.get(context, "myself", true)) {
                   SPUtils.put(context, "MYRSLEEP2", (String) rs.get("responseString"));
               } else {
                   SPUtils.put(context, "othersleep2", (String) rs.get("responseString"));
               }
               bundle = new Bundle();
               bundle.putString("startTime", d.getSleep_time());
               bundle.putString("endTime", d.getWake_time());
               bundle.putInt("pageIndex", getPageIndex());
           } else {
               SPUtils.put(context, "othersleep2","");
               bundle=new Bundle();
               bundle.putInt("pageIndex", getPageIndex());
           }
       }catch (JsonSyntaxException e){
           bundle=new Bundle();
           bundle.putInt("pageIndex", getPageIndex());
           SPUtils.put(context, "othersleep2","");
       }
       sleepReportView.refresh();
   }

   /**
    * loadDetail treats a null result as not cached and falls back to a network request.
    */
   public final SleepQualityInital findSleepQuality(String date)
   {
       return dayRepository.getByDate(date);
   }

   public List<SleepQualityInital> getSleepQualities()
   {
       return dayRepository.getAll();
   }

   /**
    * Hides progress whether the flag turns on or off. A second call reopens the flag without
    * showing loading again.
    */
   public void togglePanel()
   {
       isopen=!isopen;
       sleepReportView.hideProgress();
   }

   public void showHelpIfNeeded()
   {
       if((boolean)SPUtils.get(context,"sleep_data_detail_help",true))
       {
           sleepReportView.showHelp();
       }
   }

   /**
    * Guarded so that repeated calls do not call showLoading again while the panel is already open.
    */
   public void openPanel()
   {
       if(!isopen)
       {
           isopen=!isopen;
           sleepReportView.showLoading();
       }

   }

    public void closePanel()
   {
       if(isopen)
       {
           isopen=false;
           sleepReportView.hideProgress();
       }
   }

   /**
    * Reads the day stored as "date". For another user it chooses an account request when "track"
    * is set, or a device request with "attention_id" and "sensor_no" otherwise; each of these has
    * a monitor-mode and a non-monitor variant. For one's own data it tries the local store first.
    */
   public void loadDetail()
   {
       String date = String.valueOf(SPUtils.get(context, "date", ""));
       if (!(boolean) SPUtils.get(context, "myself", true)) {
           if ((boolean) SPUtils.get(context, "track", false)) {
               if(isMonitor)
               {
                   AliFunction.requestSleepDayAccount(context, (String) SPUtils.get(context, "trackaccount",""),date);
               }else
               {
                   requestByAccount((String) SPUtils.get(context, "trackaccount",""), date);
               }
           } else {
               if(isMonitor)
               {
                   AliFunction.requestSleepDayDevice(context,(String) SPUtils.get(context, "attention_id",""),(Integer)SPUtils.get(context, "sensor_no", -1),date);
               }else
               {
                   requestDayReport(date);
               }
           }
       } else {
           if(isMonitor)
           {
               // A cached day refreshes the view at once with no request and no loading panel.
               SleepDay2 sleepDay= localSleepStore.getByDate(date);
               if(sleepDay!=null)
               {
                   Bundle tempbundle2=new Bundle();
                   bundle=tempbundle2;
                   bundle.putString("startTime",sleepDay.getSleepTime());
                   bundle.putString("endTime",sleepDay.getWakeTime());
                   bundle.putInt("pageIndex", getPageIndex());
                   sleepReportView.refresh();
               }else
               {
                   // The panel is opened before the request, so loading shows until the response
                   // event arrives.
                   openPanel();
                   AliFunction.requestSleepDayAccount(context, (String)SPUtils.get(context,"loginname2",""),date);
               }
           }else
           {
               SleepQualityInital sleepQualityInital = findSleepQuality(date);
               if (sleepQualityInital != null) {
                   mIsLoadData=true;
                   bundle = new Bundle();
                   bundle.putString("startTime", sleepQualityInital.getSleepTime());
                   bundle.putString("endTime",sleepQualityInital.getWake_time());
                   bundle.putInt("pageIndex", getPageIndex());
                   sleepReportView.refresh();
               } else {
                   requestByAccount((String) SPUtils.get(context, "loginname",""), date);
               }
           }
       }
   }

   /**
    * Month-range request. In monitor mode it uses the AliFunction month calls; otherwise it uses
    * SmartBedApi period-quality calls. A JSONException from building the device body is caught and
    * printed, and then no request is sent.
    */
   public final void requestReport(String start,String end)
   {
       try {
           SmartBedApi.postResult(50,0,"");
           if(isMonitor)
           {
               if(!(boolean)SPUtils.get(context, "myself", true))
               {
                   if ((boolean) SPUtils.get(context, "track", false)) {
                       AliFunction.requestSleepPeriodAccountMonth(context,(String) SPUtils.get(context, "trackaccount",""),start,end);
                   }else
                   {
                       AliFunction.requestSleepPeriodDeviceMonth(context,(String) SPUtils.get(context, "attention_id",""),(Integer)SPUtils.get(context, "sensor_no", -1),start,end);
                   }
                   // This return keeps the own-account request below from also being sent for
                   // another user.
                   return;
               }
               AliFunction.requestSleepPeriodAccountMonth(context,(String) SPUtils.get(context, "loginname2",""),start,end);
           }else
           {
               if (!(boolean) SPUtils.get(context, "myself",true)) {
                   if ((boolean) SPUtils.get(context, "track", false)) {
                       requestByPhone((String) SPUtils.get(context, "trackaccount",""), start, end);
                   } else {
                       JSONObject jsonObject = new JSONObject();
                       jsonObject.put("device_id", (String) SPUtils.get(context, "attention_id", ""));
                       // A missing sensor number is sent as -1.
                       jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                       jsonObject.put("start_date", start);
                       jsonObject.put("end_date", end);
                       SmartBedApi.getPeriodQualityByDevice(context, jsonObject);
                   }

                   return;
               }
               requestByPhone((String) SPUtils.get(context, "loginname",""), start, end);
           }
       }catch (Exception e)
       {
           e.printStackTrace();
       }
   }

   // "stateselected": 0 = week, 1 = month, anything else = a single day
   public void onDateSelected(CalendarDay day)
   {
       // A missing state counts as 0, the week view.
       int temp=(int)SPUtils.get(context,"stateselected",0);
       DateTime time;
       switch (temp)
       {
           case 0:
               // One is added to the month, so CalendarDay's month is treated as zero-based.
               time=new DateTime(day.getYear(),day.getMonth()+1,day.getDay(),0,0,0);
               SPUtils.put(context, "week",time.toString("yyyy-MM-dd"));
               String date=time.toString("yyyy-MM-dd");
               String firstdate;
               DateTime firstDay;
               if(isMonitor)
               {
                   // The floor date depends on the mode and caps how far back a range may start.
                   firstDay=DateTime.parse("2019-04-01",DateTimeFormat.forPattern("yyyy-MM-dd"));
               }else{
                   firstDay=DateTime.parse("2017-03-20",DateTimeFormat.forPattern("yyyy-MM-dd"));
               }
               // The week starts at time.minusDays(6) or at the floor date, whichever this test selects,
               // and the same start is posted and requested.
               if(firstDay.isBefore(time.minusDays(6)))
               {
                   // For a pick on the 10th of a month, minusDays(6) gives the 4th, a seven-day
                   // range that includes both ends.
                   firstdate=time.minusDays(6).toString("yyyy-MM-dd");
               }else
               {
                   firstdate=firstDay.toString("yyyy-MM-dd");
               }
               SPUtils.put(context,"startdatestring", firstdate);
               SPUtils.put(context,"enddatestring", date);
               SmartBedApi.postResult(51,0,firstdate+"~"+date);
               requestRangeReport(firstdate, date);
               break;
           case 1:
               time=new DateTime(day.getYear(),day.getMonth()+1,day.getDay(),0,0,0);
               SPUtils.put(context, "month",time.toString("yyyy-MM-dd"));
               date=time.toString("yyyy-MM-dd");
               if(isMonitor)
               {
                   firstDay=DateTime.parse("2019-04-01",DateTimeFormat.forPattern("yyyy-MM-dd"));
               }else{
                   firstDay=DateTime.parse("2017-03-20",DateTimeFormat.forPattern("yyyy-MM-dd"));
               }
               // Same rule over thirty days: a pick on the 30th starts on the 1st, as long as the
               // floor date comes earlier.
               if(firstDay.isBefore(time.minusDays(29)))
               {
                   firstdate=time.minusDays(29).toString("yyyy-MM-dd");
               }else
               {
                   firstdate=firstDay.toString("yyyy-MM-dd");
               }
               // Unlike the week case, postResult is called here before the start and end keys are
               // stored; both cases store the same two keys.
               SmartBedApi.postResult(52,0,firstdate+"~"+date);
               SPUtils.put(context,"startdatestring", firstdate);
               SPUtils.put(context,"enddatestring", date);
               requestReport(firstdate, date);
               break;
           default:
               // Lets the next type 53 event through in onMessageEvent.
               statechange=true;
               time=new DateTime(day.getYear(),day.getMonth()+1,day.getDay(),0,0,0);
               SPUtils.put(context,"day", time.toString("yyyy-MM-dd"));
               // loadDetail and exportReport read "date", while "day" keeps the day tab's own
               // position.
               SPUtils.put(context,"date",time.toString("yyyy-MM-dd"));
               String day_now=time.toString("yyyy-MM-dd");
               LogUtil.d("nowadays:"+day_now);
               loadDetail();
       }
   }

   /**
    * Builds a phone/start_date/end_date body for the period-quality request. If building the JSON
    * throws, the exception is printed and no request is sent.
    */
   public void requestByPhone(String phone, String start, String end)
   {
       try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("phone", phone);
           jsonObject.put("start_date", start);
           jsonObject.put("end_date", end);
           SmartBedApi.getPeriodQuality(context, jsonObject);
       } catch (Exception e) {
           e.printStackTrace();
       }
   }

   public void requestByAccount(String account, String date)
   {
       SmartBedApi.getSleepDayByPhone(context, account, date);
   }

   public final void  requestDayReport(String date)
   {
       SmartBedApi.getSleepDayByAttention(context, date);
   }

   /**
    * Week-range counterpart of requestReport, with the same branches on isMonitor, "myself" and
    * "track", but calling the week and sleep-period endpoints.
    */
   public final void requestRangeReport(String start,String end)
   {
       try {
           SmartBedApi.postResult(50,0,"");
           if(isMonitor)
           {
               if(!(boolean)SPUtils.get(context, "myself", true))
               {
                   if ((boolean) SPUtils.get(context, "track", false)) {
                       AliFunction.requestSleepPeriodAccountWeek(context,(String) SPUtils.get(context, "trackaccount", ""),start,end);
                   }else
                   {
                       AliFunction.requestSleepPeriodDeviceWeek(context,(String) SPUtils.get(context, "attention_id", ""),(int)SPUtils.get(context, "sensor_no",-1),start,end);
                   }
               }else
               {
                   AliFunction.requestSleepPeriodAccountWeek(context,(String) SPUtils.get(context, "loginname2", ""),start,end);
               }
           }else
           {
               if (!(boolean) SPUtils.get(context, "myself", true)) {
                   if ((boolean) SPUtils.get(context, "track", false)) {
                       requestRangeByPhone((String) SPUtils.get(context, "trackaccount", ""), start, end);
                   } else {
                       JSONObject jsonObject = new JSONObject();
                       // Unlike requestReport, the device id is put without a String cast, so any
                       // stored type passes through to the JSON.
                       jsonObject.put("device_id", SPUtils.get(context, "attention_id", ""));
                       jsonObject.put("sensor_id", (int) SPUtils.get(context, "sensor_no", -1));
                       jsonObject.put("start_date", start);
                       jsonObject.put("end_date", end);
                       SmartBedApi.getSleepPeriodQualityByDevice(context, jsonObject);
                   }
               } else {
                   requestRangeByPhone((String) SPUtils.get(context, "loginname", ""), start, end);
               }
           }
       }catch (Exception e)
       {
           e.printStackTrace();
       }
   }

   /**
    * Same body as requestByPhone, sent to getSleepPeriodQuality instead of getPeriodQuality.
    */
   public void requestRangeByPhone(String phone, String start, String end) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("start_date", start);
            jsonObject.put("end_date", end);
            SmartBedApi.getSleepPeriodQuality(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is read back by every bundle that is built, so set it before a load to have the
     * view keep the matching page.
     */
    public void setPageIndex(int pageIndex)
   {
       this.pageIndex=pageIndex;
   }
}
