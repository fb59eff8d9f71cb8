/*
 * Drives a screen with night-sleep and siesta upload switches. onResume asks the server for the
 * user record with the stored login name. The reply, event 122, is parsed with Gson, its times are
 * cut to "HH:mm" and saved through AppUser2Model, and then initInfo redraws the switches, times
 * and lengths. Switching on sends the change at once, while switching off first shows a
 * confirmation dialog whose type matches what closeDataup expects. Update replies, events 121 and
 * 157, start a new fetch on success or redraw from the stored record on failure.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IDataUploadView;

import io.realm.Realm;

import java.util.Map;

public class DataUploadPresenter {

    private Context context;
    private IDataUploadView iView;
    private Realm realm;
    private AppUser2Model appUser2Model;
    private AppUser2 appUser2;

    private final int NONE = -1;
    private final int OPENSIESTA = 0;
    private final int OPENSLEEP = 1;
    private final int CLOSESIESTA = 2;
    private final int CLOSESLEEP = 3;
    /**
     * Set to the pending toggle before each update is sent and reset to NONE when the update
     * succeeds.
     */
    private int updateStatus = NONE;

    public DataUploadPresenter(Context context, IDataUploadView iView) {
        this.context = context;
        this.iView = iView;
        realm = Realm.getDefaultInstance();
        appUser2Model = new AppUser2Model(realm);
        appUser2 = appUser2Model.getAppUser2();
    }

    public void onResume() {
        // Sends an empty login name when "loginname2" has not been stored.
        String loginname = (String) SPUtils.get(context, "loginname2", "");
        AliFunction.requestUser(context, loginname);
    }

    public void changeNight(boolean isOpen) {
        if (isOpen) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            // Sets the switch on a freshly fetched record, shows loading and sends it; the reply
            // arrives through requestData.
            appUser2.setSleepSwitch(1);
            iView.showLoading("");
            updateStatus = OPENSLEEP;
            AliFunction.updateDataReport(context, appUser2);
        } else {
            // Switching off only asks for confirmation here; dialog type 0 stands for night,
            // matching closeDataup, which treats any value other than 1 as night.
            iView.showCloseDialog(0, context.getResources().getString(R.string.data_up_close_tip_0),
                    context.getResources().getString(R.string.data_up_close_confirm),
                    context.getResources().getString(R.string.data_up_close_cancel));
        }
    }

    public void changeSiesta(boolean isOpen) {
        if (isOpen) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setSiestaSwitch(1);
            iView.showLoading("");
            updateStatus = OPENSIESTA;
            AliFunction.updateDataReport(context, appUser2);
        } else {
            iView.showCloseDialog(1, context.getResources().getString(R.string.data_up_close_tip_1),
                    context.getResources().getString(R.string.data_up_close_confirm),
                    context.getResources().getString(R.string.data_up_close_cancel));
        }
    }

    public void closeDataup(int type) {
        AppUser2 appUser2 = appUser2Model.getAppUser2();
        // Type 1 turns the siesta switch off; any other value turns the night switch off.
        if (1 != type) {
            updateStatus = CLOSESLEEP;
            appUser2.setSleepSwitch(0);
        } else {
            updateStatus = CLOSESIESTA;
            appUser2.setSiestaSwitch(0);
        }
        iView.showLoading("");
        AliFunction.updateDataReport(context, appUser2);
    }

    public void requestData(MessageEvent event) {
        try {
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            // Status 20002 reports a token error for every event type and stops. A missing status
            // or a non-map message throws, and the catch closes the dialog.
            int ret = (int) map.get("status");
            if (20002 == ret) {
                iView.dismissDialog();
                iView.showTokenError();
                return;
            }
            int type = event.getEventType();
            switch (type) {
                case 121:
                case 157:
                    disposeUpdateUser(map);
                    break;
                case 122:
                    diposeUser2(map);
                    break;
            }
        } catch (Exception e) {
            iView.dismissDialog();
            e.printStackTrace();
        }
    }

    private void disposeUpdateUser(Map<String, Object> map) {
        try {
            int ret = (int) map.get("status");
            if (0 == ret) {
                // On success the record is fetched again, so the screen is redrawn from server
                // data when the 122 reply arrives.
                updateStatus = NONE;
                onResume();
                iView.dismissDialog();
            } else {
                iView.showToast((String) map.get("responseString"));
                // On failure the screen is redrawn from the record held in AppUser2Model.
                initInfo();
                iView.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void diposeUser2(Map<String, Object> map) {
        iView.dismissDialog();
        int ret = (int) map.get("status");
        if (0 == ret) {
            String responseString = (String) map.get("responseString");
            try {
                AppUser2 appUser2 = new Gson().fromJson(responseString, AppUser2.class);
                // Times of 8 characters, such as "22:30:00", are cut to "22:30"; other lengths are
                // kept. A null time here throws an exception that JsonSyntaxException does not
                // catch, so the record is not saved and initInfo does not run; requestData's catch
                // closes the dialog.
                if (8 == appUser2.getSleepBedTime().length()) {
                    String sleepBedTime = appUser2.getSleepBedTime().substring(0, 5);
                    appUser2.setSleepBedTime(sleepBedTime);
                }
                if (8 == appUser2.getSleepWakeTime().length()) {
                    String sleepWakeTime = appUser2.getSleepWakeTime().substring(0, 5);
                    appUser2.setSleepWakeTime(sleepWakeTime);
                }
                if (8 == appUser2.getSiestaBedTime().length()) {
                    String siestaBedTime = appUser2.getSiestaBedTime().substring(0, 5);
                    appUser2.setSiestaBedTime(siestaBedTime);
                }
                if (8 == appUser2.getSiestaWakeTime().length()) {
                    String siestaWakeTime = appUser2.getSiestaWakeTime().substring(0, 5);
                    appUser2.setSiestaWakeTime(siestaWakeTime);
                }
                // Wake and sleep times have their own try, so a missing one does not stop the
                // record from being saved.
                try {
                    if (8 == appUser2.getWakeTime().length()) {
                        String wakeTime = appUser2.getWakeTime().substring(0, 5);
                        appUser2.setWakeTime(wakeTime);
                    }
                    if (8 == appUser2.getSleepTime().length()) {
                        String sleepTime = appUser2.getSleepTime().substring(0, 5);
                        appUser2.setSleepTime(sleepTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appUser2Model.saveAppUser2(appUser2);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else if (1 == ret) {
            iView.showToast((String) map.get("responseString"));
        }
        initInfo();
    }

    private void initInfo() {
        // Refreshes the cached record that backSelect reads. The views use 1 for siesta and 0 for
        // night, and a length is shown only for a switch that is 1; otherwise 0 h 0 min is shown.
        appUser2 = appUser2Model.getAppUser2();
        try {
            iView.setDayNightShowable(appUser2.getSiestaSwitch(), appUser2.getSleepSwitch());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            iView.setTimes(appUser2.getSiestaBedTime(), appUser2.getSiestaWakeTime(), 1);
            iView.setTimes(appUser2.getSleepBedTime(), appUser2.getSleepWakeTime(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (1 == appUser2.getSleepSwitch()) {
                duringTime(appUser2.getSleepBedTime(), appUser2.getSleepWakeTime(), 0);
            } else {
                iView.setDuring(0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (1 == appUser2.getSiestaSwitch()) {
                duringTime(appUser2.getSiestaBedTime(), appUser2.getSiestaWakeTime(), 1);
            } else {
                iView.setDuring(1, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits both "HH:mm" strings and hands the numbers to the int overload; a malformed string is
     * caught and no length is set.
     */
    private void duringTime(String smax, String min, int type) {
        try {
            String[] sstart = smax.split(":");
            String[] send = min.split(":");
            duringTime(Integer.parseInt(sstart[0]), Integer.parseInt(sstart[1]), Integer.parseInt(send[0]), Integer.parseInt(send[1]), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void duringTime(int hmax, int mmax, int hmin, int mminute, int type) {
        // For night, an end that is not after the start moves to the next day. For example 22:00
        // to 06:30 becomes 22:00 to 30:30 and shows 8 h 30 min, and equal times such as 22:00 to
        // 22:00 show 24 h 0 min. Siesta has no wrap, so a reversed siesta shows 0 h 0 min.
        if (1 != type) {
            if (hmax > hmin)
                hmin += 24;
            else if (hmax == hmin) {
                if (mmax >= mminute)
                    hmin += 24;
            }
        }
        if (hmin < hmax || (hmin == hmax && mminute < mmax)) {
            iView.setDuring(type, 0, 0);
        } else {
            int hh = 0;
            int mm = 0;
            // Borrows an hour when the end minute is smaller; for example siesta 13:45 to 14:15
            // becomes 13:75 and shows 0 h 30 min.
            if (mminute < mmax) {
                if (hmin == hmax)
                    hmin += 24;
                hmin = hmin - 1;
                mminute = mminute + 60;
            }
            hh = hmin - hmax;
            mm = mminute - mmax;
            iView.setDuring(type, hh, mm);
        }
    }

    public void backSelect(int from) {
        try {
            // Redraws switch visibility from the cached record without reading the model again.
            iView.setDayNightShowable(appUser2.getSiestaSwitch(), appUser2.getSleepSwitch());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
