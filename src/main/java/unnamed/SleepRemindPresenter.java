/*
 * Drives a settings screen for bedtime, wake time and leave reminders. Times are held as hour and
 * minute fields, checked against fixed picker ranges, kept at least five hours apart and pushed to
 * the view as zero-padded text. They are stored in a Realm-backed user record or passed to
 * updateUser or AliFunction.sleepHabit. Reminder settings travel as one JSON object uploaded whole
 * through uploadSleepParams, and replies come back through onMessageEvent, dispatched by event
 * type. The constructor opens a Realm instance that closeRealm releases.
 */
package unnamed;

import android.content.Context;

import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.LeftRemind;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.view.ISleepDurationSelect2View;

import io.realm.Realm;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.util.SPUtils;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class SleepRemindPresenter {
   public ISleepDurationSelect2View view;
   public Context context;

   public LeftRemind leaveRemind;

   public LeftRemind leaveRemindCache;

   /**
    * Reminder settings last loaded or confirmed; initSettingsJson replaces it with an object that
    * holds only user_account.
    */
   public JSONObject savedJson;

   public Realm realm;

   public AppUserModel userRepo;

   public AppUser2Model userRepoV2;

   /**
    * A value of 1 edits the sleep time; any other value edits the wake time and selects wakeHours.
    */
   public int mode = 1;
   public String[] timeSplit;
   public String sleepTime = null;
   public String wakeTime = null;
   /**
    * Sleep picker hours in display order, wrapping past midnight. Picker index i maps to entry i,
    * and the last entry, 7, allows only :00.
    */
   public String[] sleepHours = new String[]{"18", "19", "20", "21", "22", "23", "0", "1", "2", "3", "4", "5", "6", "7"};
   /**
    * Wake picker hours from 23 to 12; the last entry, 12, allows only :00.
    */
   public String[] wakeHours = new String[]{"23", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
   public int sleepHour;
   public int sleepMinute;
   public int wakeHour;
   public int wakeMinute;
   public int durationHours = 0;

   /**
    * Assigned from savedJson, so both names point at the same object and edits made here appear in
    * savedJson at once. It is null until the first such assignment.
    */
   public JSONObject draftJson;

   /**
    * Fixed in the constructor; it decides which of userRepoV2 and userRepo is created, and the
    * other stays null.
    */
   public boolean isV2 = false;

   /**
    * False means no real time is shown yet, so updateDurationDisplay substitutes a default.
    */
   public boolean isSleepSet = false;
   public boolean isWakeSet = false;

   /**
    * 0 when no reminder step is pending, 1 after the warn-to target is asked for, 2 while the
    * leave duration is being chosen.
    */
   public int remindState = 0;

   /**
    * The Realm is opened before the repository that uses it. savedJson is then seeded with
    * user_account, and in V2 mode syncUserAccount asks for the stored leave-remind settings.
    */
   public SleepRemindPresenter(Context context, ISleepDurationSelect2View view) {
      this.context = context;
      this.view = view;
      this.realm = Realm.getDefaultInstance();
      if(this.isV2 = SmartBedUtils.isSmartModeEnabled(context)) {
         this.userRepoV2 = new AppUser2Model(this.realm);
      } else {
         this.userRepo = new AppUserModel(this.realm);
      }

      this.initSettingsJson();
      this.leaveRemind = new LeftRemind();
      this.syncUserAccount();
   }

   /**
    * Needs draftJson already set by saveWarnTo or showLeaveDuration; it uploads the whole object
    * with the new leave_duration.
    */
   public void saveLeaveDuration(int duration) {
      this.remindState = 0;

      try {
         this.draftJson.put("leave_duration", duration);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      SmartBedApi.uploadSleepParams(this.context, this.draftJson.toString());
   }

   /**
    * Turns leave reminders on with the given target. When askDuration is true, the upload waits
    * for saveLeaveDuration after the duration picker; otherwise the settings are sent now.
    */
   public void saveWarnTo(String warnTo, boolean askDuration) {
      this.draftJson = this.savedJson;

      try {
         this.draftJson.put("warn_to", warnTo);
         this.draftJson.put("leave_remind", 1);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      if(askDuration) {
         this.showLeaveDuration(askDuration);
      } else {
         this.remindState = 0;
         SmartBedApi.uploadSleepParams(this.context, this.draftJson.toString());
      }
   }

   /**
    * changed is 1 when the sleep time was edited and 2 when the wake time was; the other end moves
    * if the gap is under five hours.
    */
   public final void updateDurationDisplay(int changed) {
      if(1 == this.mode && !this.isWakeSet) {
         this.wakeHour = 7;
         this.wakeMinute = 0;
      } else if(2 == this.mode && !this.isSleepSet) {
         this.sleepHour = 23;
         this.sleepMinute = 0;
      }

      // hours are shifted onto one axis so that times after midnight compare correctly
      int sleepHour = this.sleepHour;
      // Example: sleep 23:30 and wake 07:00 give 23 and 31, so 8 hours, less one because 0 - 30 <
      // 0, giving 7.
      int sleepAbsolute = sleepHour < 18 ? sleepHour + 24 : sleepHour;
      int wakeHour = this.wakeHour;
      int hours = (wakeHour < 23 ? wakeHour + 24 : wakeHour) - sleepAbsolute;
      int wakeMinute = this.wakeMinute;
      int sleepMinute = this.sleepMinute;
      this.durationHours = hours - (wakeMinute - sleepMinute < 0 ? 1 : 0);
      if(5 > this.durationHours) {
         // keep at least five hours between sleep and wake time
         if(1 == changed) {
            // Wake becomes sleep + 5 on the clock: 19:20 gives 00:20 and 18:00 gives 23:00.
            if(sleepHour + 5 > 23) {
               sleepHour -= 19;
            } else {
               sleepHour += 5;
            }

            this.wakeHour = sleepHour;
            this.wakeMinute = sleepMinute;
            this.durationHours = 5;
         } else {
            // Sleep becomes wake - 5 on the clock: 03:10 gives 22:10 and 09:00 gives 04:00.
            if(wakeHour - 5 < 0) {
               wakeHour += 19;
            } else {
               wakeHour -= 5;
            }

            this.sleepHour = wakeHour;
            this.sleepMinute = wakeMinute;
            this.durationHours = 5;
         }
      }

      // Both times are shown zero-padded, and from here on both count as set.
      StringBuilder wakeBuilder = new StringBuilder();
      wakeBuilder.append(this.wakeHour > 9 ? String.valueOf(this.wakeHour) : "0" + this.wakeHour).append(":");
      wakeBuilder.append(this.wakeMinute > 9 ? String.valueOf(this.wakeMinute) : "0" + this.wakeMinute);
      this.view.setWakeTime(wakeBuilder.toString());
      StringBuilder sleepBuilder = new StringBuilder();
      sleepBuilder.append(this.sleepHour > 9 ? String.valueOf(this.sleepHour) : "0" + this.sleepHour).append(":");
      sleepBuilder.append(this.sleepMinute > 9 ? String.valueOf(this.sleepMinute) : "0" + this.sleepMinute);
      this.view.setSleepTime(sleepBuilder.toString());
      this.isWakeSet = true;
      this.isSleepSet = true;
   }

   public void clearCache() {
      SmartBedUtils.clearAppData(this.context);
   }

   /**
    * Releases the Realm opened in the constructor, which the repositories rely on.
    */
   public void closeRealm() {
      this.realm.close();
   }

   /**
    * Shows the phone of the first contact in a JSON array; an empty array or a missing field
    * throws JSONException and leaves the view untouched.
    */
   public final void loadEmergencyPhone(String contacts) {
      try {
         String phone = (new JSONArray(contacts)).getJSONObject(0).getString("phone");
         this.view.setEmergencyPhone(phone);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * savedJson is reset first, so a failed status leaves only user_account. On success the reply
    * replaces it. A blank leave_duration shows empty text; otherwise the number is shown with a
    * minutes suffix. A missing key stops at that point, after the earlier view updates have
    * already been made.
    */
   public final void handleLeaveRemindResponse(Map<String, Object> message) {
      try {
         this.initSettingsJson();
         if(((Integer)message.get("status")).intValue() == 0) {
            try {
               this.savedJson = new JSONObject((String)message.get("responseString"));
               boolean sendMessage;
               if(1 == this.savedJson.getInt("send_message")) {
                  sendMessage = true;
               } else {
                  sendMessage = false;
               }

               this.view.setSendMessage(sendMessage);
               this.loadEmergencyPhone(this.savedJson.getString("emergency_contact"));
               String duration;
               if(StringUtils.isBlank(this.savedJson.getString("leave_duration"))) {
                  duration = "";
               } else {
                  duration = this.savedJson.getString("leave_duration") + "分钟";
               }

               this.view.setLeaveDuration(duration);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * On success draftJson becomes the confirmed settings, replacing the fresh object from
    * initSettingsJson at once; on failure the settings are fetched again.
    */
   public final void handleUpdateResult(Map<String, Object> message) {
      try {
         if(((Integer)message.get("status")).intValue() == 0) {
            this.initSettingsJson();
            LogUtil.i("++更新成功");
            this.savedJson = this.draftJson;
         } else {
            this.syncUserAccount();
            LogUtil.i("++更新失败");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * In V2 mode, a status from 20001 to 20004 reports an invalid session and skips type dispatch.
    * Types 5 and 136 report a save result, and only 136 hides the loading indicator; on success
    * the shown times are stored locally through saveUserSettings. Types 151 and 152 go to the
    * leave-remind handlers, and other types are ignored.
    */
   public void onMessageEvent(MessageEvent event) {
      try {
         Map message = (Map)event.getMessage();
         if(this.isV2 && 20000 < ((Integer)message.get("status")).intValue() && 20005 > ((Integer)message.get("status")).intValue()) {
            this.view.onSessionInvalid();
         } else {
            switch(event.getEventType()) {
            case 5:
            case 136:
               if(136 == event.getEventType()) {
                  this.view.hideLoading();
               }

               if(((Integer)message.get("status")).intValue() == 0) {
                  this.view.showMessage("设置成功！");
                  this.saveUserSettings();
               } else {
                  this.view.showError((String)message.get("responseString"));
               }
               break;
            case 151:
               this.handleLeaveRemindResponse(message);
               break;
            case 152:
               this.handleUpdateResult(message);
            }

         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * When which is 1, hour and minute are the new sleep time and the wake time is split from
    * wakeTime; otherwise the roles are reversed, and the stored text must be HH:MM. Example: sleep
    * 23:40 and wake 07:10 make the wake hour 31, then borrowing gives 30:70, shown as 7 hours 30
    * minutes. The fields keep these shifted values.
    */
   public final void updateDuration(int hour, int minute, int which) {
      if(1 == which) {
         this.timeSplit = this.wakeTime.split(":");
         this.wakeHour = Integer.parseInt(this.timeSplit[0]);
         this.wakeMinute = Integer.parseInt(this.timeSplit[1]);
         this.sleepHour = hour;
         this.sleepMinute = minute;
      } else {
         this.timeSplit = this.sleepTime.split(":");
         this.sleepHour = Integer.parseInt(this.timeSplit[0]);
         this.sleepMinute = Integer.parseInt(this.timeSplit[1]);
         this.wakeHour = hour;
         this.wakeMinute = minute;
      }

      int wake = this.wakeHour;
      int sleep = this.sleepHour;
      int wakeMinute = this.wakeMinute;
      int sleepMinute = this.sleepMinute;
      if(wake < sleep) {
         this.wakeHour += 24;
      }

      // borrow an hour when the wake minute is below the sleep minute
      if(wakeMinute < sleepMinute) {
         // Equal hours with a later sleep minute put the wake time on the next day: 07:30 to 07:10
         // gives 23 hours 40 minutes.
         if(this.wakeHour == sleep) {
            this.wakeHour += 24;
         }

         this.wakeHour += -1;
         this.wakeMinute += 60;
      }

      this.view.setDurationHours("" + (this.wakeHour - this.sleepHour));
      this.view.setDurationMinutes("" + (this.wakeMinute - this.sleepMinute));
   }

   /**
    * Compares as integers, so 07 matches 7. A which of 1 searches sleepHours and any other value
    * searches wakeHours. An hour found in neither list gives index 0, and non-numeric text throws
    * NumberFormatException.
    */
   public final int findHourIndex(String hour, int which) {
      String[] hours;
      if(1 == which) {
         hours = this.sleepHours;
      } else {
         hours = this.wakeHours;
      }

      for(int index = 0; index < hours.length; ++index) {
         if(Integer.parseInt(hour) == Integer.parseInt(hours[index])) {
            return index;
         }
      }

      return 0;
   }

   public int getRemindStatus() {
      return this.remindState;
   }

   /**
    * user_account comes from the stored login name and is empty when none is stored.
    */
   public final void initSettingsJson() {
      this.savedJson = new JSONObject();

      try {
         this.savedJson.put("user_account", SPUtils.get(this.context, "loginname2", ""));
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Stored times are used only when both are non-blank; otherwise the view's current text is
    * reused.
    */
   public void loadSettings() {
      try {
         if(this.isV2) {
            AppUser2 user = this.userRepoV2.getUser();
            if(user.getSleepTime() != null && user.getWakeTime() != null && !StringUtils.isBlank(user.getSleepTime()) && !StringUtils.isBlank(user.getWakeTime())) {
               this.sleepTime = user.getSleepTime();
               this.wakeTime = user.getWakeTime();
               this.applyTimeRange(true, this.sleepTime, this.wakeTime);
            } else {
               this.sleepTime = this.view.getSleepTime();
               this.wakeTime = this.view.getWakeTime();
               this.applyTimeRange(true, this.sleepTime, this.wakeTime);
            }
         } else {
            AppUser user = this.userRepo.getUser();
            if(user.getSleepTime() != null && user.getWakeTime() != null && !StringUtils.isBlank(user.getSleepTime()) && !StringUtils.isBlank(user.getWakeTime())) {
               this.sleepTime = user.getSleepTime();
               this.wakeTime = user.getWakeTime();
               this.applyTimeRange(true, this.sleepTime, this.wakeTime);
            } else {
               this.sleepTime = this.view.getSleepTime();
               this.wakeTime = this.view.getWakeTime();
               this.applyTimeRange(true, this.sleepTime, this.wakeTime);
            }
         }

      } catch (NumberFormatException e) {
         this.sleepTime = this.view.getSleepTime();
         this.wakeTime = this.view.getWakeTime();
         this.applyTimeRange(true, this.sleepTime, this.wakeTime);
      }
   }

   /**
    * Only V2 mode asks for the stored leave-remind settings; in any other mode nothing is
    * requested.
    */
   public final void syncUserAccount() {
      if(this.isV2) {
         AliFunction.getLeaveRemind(this.context, (String)SPUtils.get(this.context, "loginname2", ""));
      }

   }

   /**
    * Copies the times currently shown into the local user record.
    */
   public void saveUserSettings() {
      if(this.isV2) {
         AppUser2 user = this.userRepoV2.getUser();
         user.setSleepTime(this.view.getSleepTime());
         user.setWakeTime(this.view.getWakeTime());
         this.userRepoV2.saveUser(user);
      } else {
         AppUser user = this.userRepo.getUser();
         user.setSleepTime(this.view.getSleepTime());
         user.setWakeTime(this.view.getWakeTime());
         this.userRepo.saveUser(user);
      }

   }

   public void saveLeaveRemind(boolean enabled) {
      if(enabled) {
         try {
            // When enabling with a warn_to of the text "null" or of a length neither 11 nor 23, the
            // warn-to dialog opens and nothing is uploaded. A missing warn_to is logged and the
            // upload proceeds.
            if(this.savedJson.getString("warn_to").equals("null") || 11 != this.savedJson.getString("warn_to").length() && 23 != this.savedJson.getString("warn_to").length()) {
               // If opening the dialog throws, the method falls through and uploads anyway.
               try {
                  this.view.showWarnToDialog();
                  this.remindState = 1;
                  return;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // Disabling skips the target check. The flag is written into savedJson itself and the whole
      // object is uploaded.
      this.draftJson = this.savedJson;
      JSONObject json = this.draftJson;

      try {
         json.put("leave_remind", enabled ? 1 : 0);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      SmartBedApi.uploadSleepParams(this.context, this.draftJson.toString());
   }

   /**
    * Writes sleep_remind as 1 or 0 into savedJson through draftJson and uploads the full object.
    */
   public void saveSleepRemind(boolean enabled) {
      this.draftJson = this.savedJson;
      JSONObject json = this.draftJson;
      int value;
      if(enabled) {
         value = 1;
      } else {
         value = 0;
      }

      try {
         json.put("sleep_remind", value);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      SmartBedApi.uploadSleepParams(this.context, this.draftJson.toString());
   }

   /**
    * Accepted wake hours are 23 and 0 to 12, with 12 only at :00. For example, 12:30 becomes 12:00
    * and 15:00 becomes 23:00, while 23:45 and 06:15 are kept.
    */
   public final void validateWakeTime(String time) {
      if(12 == this.wakeHour && this.wakeMinute != 0) {
         this.view.setWakeTime("12:00");
         this.wakeHour = 12;
         this.wakeMinute = 0;
      } else if (23 != this.wakeHour && (this.wakeHour < 0 || 12 < this.wakeHour)) {
         this.view.setWakeTime("23:00");
         this.wakeHour = 23;
         this.wakeMinute = 0;
      } else {
         this.view.setWakeTime(time);
      }

   }

   /**
    * At the last hour of the active list (7 for sleep, 12 for wake) the minute picker is limited
    * to index 0; otherwise it is limited to 11.
    */
   public void updatePickerRange(int hourIndex) {
      if(1 == this.mode) {
         if(hourIndex == this.sleepHours.length - 1) {
            this.view.setPickerMaxIndex(0);
         } else {
            this.view.setPickerMaxIndex(11);
         }
      } else if(hourIndex == this.wakeHours.length - 1) {
         this.view.setPickerMaxIndex(0);
      } else {
         this.view.setPickerMaxIndex(11);
      }

   }

   /**
    * Accepted sleep hours are 18 to 23 and 0 to 7, with 7 only at :00. For example, 07:20 becomes
    * 7:00 and 10:00 becomes 18:00.
    */
   public final void validateSleepTime(String time) {
      if(7 == this.sleepHour && this.sleepMinute != 0) {
         this.view.setSleepTime("7:00");
         this.sleepHour = 7;
         this.sleepMinute = 0;
      } else if((18 > this.sleepHour || 23 < this.sleepHour) && (this.sleepHour < 0 || 7 < this.sleepHour)) {
         this.view.setSleepTime("18:00");
         this.sleepHour = 18;
         this.sleepMinute = 0;
      } else {
         this.view.setSleepTime(time);
      }

   }

   /**
    * The stored text is what updateDuration later splits, so it keeps the HH:MM form: 7 and 5 give
    * 07:05.
    */
   public void formatTime(int hour, int minute, int which) {
      StringBuilder builder = new StringBuilder();
      if(hour < 10) {
         builder.append("0" + hour + ":");
      } else {
         builder.append(hour + ":");
      }

      if(minute < 10) {
         builder.append("0" + minute);
      } else {
         builder.append(minute);
      }

      if(1 == which) {
         this.sleepTime = builder.toString();
         this.view.setSleepTime(this.sleepTime);
      } else {
         this.wakeTime = builder.toString();
         this.view.setWakeTime(this.wakeTime);
      }

   }

   /**
    * When keepDraft is false, draftJson points back at savedJson. A leave duration of 1 to 30
    * selects index duration / 5, so 15 gives 3 and 4 gives 0; any other value selects 0.
    */
   public void showLeaveDuration(boolean keepDraft) {
      if(!keepDraft) {
         this.draftJson = this.savedJson;
      }

      this.remindState = 2;

      try {
         if(this.leaveRemind.getLeaveDuration() > 0 && 30 >= this.leaveRemind.getLeaveDuration()) {
            this.view.setLeaveDurationIndex(this.leaveRemind.getLeaveDuration() / 5);
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.view.setLeaveDurationIndex(0);
   }

   /**
    * Blank text or the placeholder marks a time as unset. Wake is parsed before sleep, so
    * placeholder text throws NumberFormatException before validation and the earlier hour fields
    * remain. After clamping, updateDurationDisplay(1) treats sleep as the edited end and moves
    * wake if needed.
    */
   public final void applyTimeRange(boolean fromUser, String sleep, String wake) {
      try {
         this.view.setSleepTime(sleep);
         this.view.setWakeTime(wake);
         if(!"".equals(sleep) && !"点击设置".equals(sleep)) {
            this.isSleepSet = true;
         } else {
            this.isSleepSet = false;
         }

         if(!"".equals(wake) && !"点击设置".equals(wake)) {
            this.isWakeSet = true;
         } else {
            this.isWakeSet = false;
         }

         this.timeSplit = wake.split(":");
         this.wakeHour = Integer.parseInt(this.timeSplit[0]);
         this.wakeMinute = Integer.parseInt(this.timeSplit[1]);
         this.timeSplit = sleep.split(":");
         this.sleepHour = Integer.parseInt(this.timeSplit[0]);
         this.sleepMinute = Integer.parseInt(this.timeSplit[1]);
         this.validateSleepTime(sleep);
         this.validateWakeTime(wake);
         this.updateDurationDisplay(1);
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

   }

   /**
    * The hour comes from the active mode's list at the picker index; the minute index is used as
    * the minute value itself.
    */
   public void onTimePicked() {
      try {
         int hourIndex = this.view.getHourIndex();
         int minute = this.view.getMinuteIndex();
         if(1 == this.mode) {
            int hour = Integer.parseInt(this.sleepHours[hourIndex]);
            // 7:00 is the latest sleep time
            if(hour == 7) {
               minute = 0;
            }

            String time = new StringBuilder()
                  .append(hour > 9 ? String.valueOf(hour) : "0" + hour)
                  .append(":")
                  .append(minute > 9 ? String.valueOf(minute) : "0" + minute)
                  .toString();
            this.view.setSleepTime(time);
            this.sleepHour = hour;
            this.sleepMinute = minute;
            this.updateDurationDisplay(1);
         } else {
            int hour = Integer.parseInt(this.wakeHours[hourIndex]);
            // 12:00 is the latest wake time
            if(hour == 12) {
               minute = 0;
            }

            String time = new StringBuilder()
                  .append(hour > 9 ? String.valueOf(hour) : "0" + hour)
                  .append(":")
                  .append(minute > 9 ? String.valueOf(minute) : "0" + minute)
                  .toString();
            this.view.setWakeTime(time);
            this.wakeHour = hour;
            this.wakeMinute = minute;
            // Passing 2 makes updateDurationDisplay move the sleep time, not the wake time, when
            // the gap is short.
            this.updateDurationDisplay(2);
         }
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

   }

   /**
    * Placeholder text defaults to 23:00 for sleep or 07:00 for wake. The picker then gets the
    * hour's list index, the minute number and the mode. Each step catches its own failure, so a
    * bad range does not block the selection.
    */
   public void setRemindMode(int mode, String time) {
      this.mode = mode;
      this.timeSplit = time.split(":");
      if(time.equals("点击设置")) {
         if(1 == this.mode) {
            this.timeSplit = "23:00".split(":");
         } else {
            this.timeSplit = "07:00".split(":");
         }
      }

      try {
         this.updatePickerRange(this.findHourIndex(this.timeSplit[0], this.mode));
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         this.view.setPickerSelection(this.findHourIndex(this.timeSplit[0], this.mode), Integer.parseInt(this.timeSplit[1]), this.mode);
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

   }

   /**
    * Shows the current target and marks the warn-to step as pending.
    */
   public void showWarnTo() {
      try {
         this.view.setWarnTo(this.leaveRemind.getWarnTo());
         this.remindState = 1;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * The view's times are copied into the user object and sent; V2 also shows a saving indicator.
    * Local storage happens separately in saveUserSettings, which onMessageEvent calls on a
    * successful save event.
    */
   public void saveAndSync() {
      if(this.isV2) {
         AppUser2 user = this.userRepoV2.getUser();
         user.setSleepTime(this.view.getSleepTime());
         user.setWakeTime(this.view.getWakeTime());
         this.view.showSaving();
         AliFunction.sleepHabit(this.context, user);
      } else {
         AppUser user = this.userRepo.getUser();
         user.setSleepTime(this.view.getSleepTime());
         user.setWakeTime(this.view.getWakeTime());
         SmartBedApi.updateUser(this.context, user);
      }

   }
}
