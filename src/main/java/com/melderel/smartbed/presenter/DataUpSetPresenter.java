/*
 * Edits one upload time window, night sleep or siesta depending on the type given to the
 * constructor, for a picker view. The constructor opens the default Realm and loads the stored
 * AppUser2. The first resume parses the stored bed and wake times, clamps them into the picker
 * ranges, selects picker positions and shows the length. While the user scrolls, clampStartMinute
 * and clampEndMinute adjust the minute limits and updateDuration refreshes the length. save
 * validates the window and sends it through AliFunction.updateDataReport, and the reply arrives
 * through onMessage; release closes the Realm opened in the constructor.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IDataUpSetView;

import io.realm.Realm;

import java.util.Map;

public class DataUpSetPresenter {

    private Context context;
    private IDataUpSetView iView;
    private Realm realm;
    private AppUser2 appUser2;
    private AppUser2Model appUser2Model;
    /**
     * Lets resume fill the pickers from stored data only once, so later resumes keep what the user
     * has already scrolled to.
     */
    private boolean onCreate = true;
    private final int NIGHT = 0;
    private final int SIESTA = 1;
    /**
     * Compared only against SIESTA, so any value other than 1 is handled as the night window.
     */
    private int SETTYPE = 0;

    /**
     * Hour labels for the pickers; the view works with positions in these arrays. The night start
     * runs 18 through 07 and the night end 23 through 12, both across midnight. In each array the
     * last hour is the one with limited minutes: 07 allows only :00 as a night start, 17 allows up
     * to :30 as a siesta start, and 12 (night end) and 18 (siesta end) allow only :00.
     */
    private String[] sleepStart = {"18", "19", "20", "21", "22", "23", "00", "01", "02", "03", "04", "05", "06", "07"};
    private String[] sleepEnd = {"23", "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    private String[] siestaStart = {"12", "13", "14", "15", "16", "17"};
    private String[] siestaEnd = {"12", "13", "14", "15", "16", "17", "18"};

    public DataUpSetPresenter(Context context, IDataUpSetView iView, int type) {
        this.context = context;
        this.iView = iView;
        this.SETTYPE = type;
        realm = Realm.getDefaultInstance();
        appUser2Model = new AppUser2Model(realm);
        appUser2 = appUser2Model.getAppUser2();
        onCreate = true;
    }

    public void resume() {
        iView.setImageAndTip(SETTYPE);
        if (onCreate) {
            onCreate = false;
            showUserInfo(SETTYPE);
        }
    }

    private void showUserInfo(int type) {
        int hhour = 18;
        int mminute = 0;
        int hhour2 = 12;
        int mminute2 = 0;
        // In the siesta branch hhour2/mminute2 hold the start and hhour/mminute the end; the night
        // branch below swaps these roles.
        if (1 == type) {//午睡
            try {
                String[] sBedTime = appUser2.getSiestaBedTime().split(":");
                hhour2 = Integer.parseInt(sBedTime[0]);
                mminute2 = Integer.parseInt(sBedTime[1]);
                // Keeps a siesta start between 12:00 and 17:30; for example 17:45 becomes 17:30,
                // and 09:10 falls back to 12:00.
                if (hhour2 >= 12 && hhour2 <= 17) {
                    if (17 == hhour2 && mminute2 > 30) {
                        mminute2 = 30;
                    }
                } else {
                    hhour2 = 12;
                    mminute2 = 0;
                }
                // The minute picker's upper limit follows the clamped hour, so 17 allows at most
                // 30.
                if (hhour2 == 17) {
                    iView.resetMaxForStartMinute(30);
                } else {
                    iView.resetMaxForStartMinute(59);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String[] eWakeTime = appUser2.getSiestaWakeTime().split(":");
                hhour = Integer.parseInt(eWakeTime[0]);
                mminute = Integer.parseInt(eWakeTime[1]);
                // Keeps a siesta end between 12:30 and 18:00; for example 12:10 becomes 12:30,
                // 18:20 becomes 18:00, and 10:00 falls back to 18:00.
                if (hhour >= 12 && hhour <= 18) {
                    if (12 == hhour && mminute < 30) {
                        hhour = 12;
                        mminute = 30;
                    } else if (18 == hhour && mminute > 0) {
                        hhour = 18;
                        mminute = 0;
                    }
                } else {
                    hhour = 18;
                    mminute = 0;
                }
                if (hhour == 12) {
                    iView.resetForEndMinute(29, 59);
                } else if (hhour == 18) {
                    iView.resetForEndMinute(0, 0);
                } else {
                    iView.resetForEndMinute(0, 59);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                iView.setStart(getIndexForHour(hhour2, type,true), mminute2);
                iView.setEnd(getIndexForHour(hhour, type,false), mminute);
                duringTime(hhour2, mminute2, hhour, mminute, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String[] eWakeTime = appUser2.getSleepWakeTime().split(":");
                hhour2 = Integer.parseInt(eWakeTime[0]);
                mminute2 = Integer.parseInt(eWakeTime[1]);
                // A night wake hour is kept only if it is 23 or from 0 to 12; 12 with any minutes
                // becomes 12:00, and for example 13:15 falls back to 12:00.
                if ((hhour2 <= 12 || hhour2 >= 23) && hhour2 <= 23 && hhour2 >= 0) {
                    if (12 == hhour2 && mminute2 > 0) {
                        hhour2 = 12;
                        mminute2 = 0;
                    }
                } else {
                    hhour2 = 12;
                    mminute2 = 0;
                }
                if (hhour2 == 12) {
                    iView.resetForEndMinute(0, 0);
                } else {
                    iView.resetForEndMinute(0, 59);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String[] sBedTime = appUser2.getSleepBedTime().split(":");
                hhour = Integer.parseInt(sBedTime[0]);
                mminute = Integer.parseInt(sBedTime[1]);
                // A night bed hour is kept if it is from 18 to 23 or up to 7; 07:30 becomes 07:00,
                // and 10:00 falls back to 18:00.
                if ((hhour > 7 && hhour < 18) || hhour > 23) {
                    hhour = 18;
                    mminute = 0;
                } else if (7 == hhour && mminute > 0) {
                    hhour = 7;
                    mminute = 0;
                }
                if (7 == hhour) {
                    iView.resetMaxForStartMinute(0);
                } else {
                    iView.resetMaxForStartMinute(59);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                iView.setStart(getIndexForHour(hhour, type, true), mminute);
                iView.setEnd(getIndexForHour(hhour2, type,false), mminute2);
                // Passes start then end, which in this branch are hhour and then hhour2.
                duringTime(hhour, mminute, hhour2, mminute2, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the position of an hour in the array chosen by type and start/end by parsing each
     * label in turn; for example night start hour 1 matches "01" at index 7. An hour that is not
     * in the array gives 0.
     */
    private int getIndexForHour(int hour, int type, boolean start) {
        try {
            String[] arr;
            if (start) {
                arr = type != SIESTA ? sleepStart : siestaStart;
            } else {
                arr = type != SIESTA ? sleepEnd : siestaEnd;
            }
            for (int i = 0; i < arr.length; i++) {
                try {
                    int tmp = Integer.parseInt(arr[i]);
                    if (tmp == hour)
                        return i;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Lets the view build its pickers from the same arrays that getIndexForHour searches, so
     * positions line up.
     */
    public String[] getStartHours(int type) {
        return type != SIESTA ? sleepStart : siestaStart;
    }

    public String[] getEndHours(int type) {
        return type != SIESTA ? sleepEnd : siestaEnd;
    }

    /**
     * 开始小时改变时，调整开始分钟的上限
     */
    public void clampStartMinute(int position, int current) {
        // position is the selected start-hour index and current the minute limit the view now has;
        // the view is called only when the limit must change. The last night hour (07) gets a
        // limit of 0 and the last siesta hour (17) a limit of 30; every other hour gets 59.
        if (SETTYPE != SIESTA) {
            if (position == sleepStart.length - 1) {
                if (current != 0) {
                    iView.resetMaxForStartMinute(0);
                }
            } else {
                if (current != 59) {
                    iView.resetMaxForStartMinute(59);
                }
            }
        } else {
            if (position == siestaStart.length - 1) {
                if (current != 30) {
                    iView.resetMaxForStartMinute(30);
                }
            } else {
                if (current != 59) {
                    iView.resetMaxForStartMinute(59);
                }
            }
        }
    }

    /**
     * 结束小时改变时，调整结束分钟的范围
     */
    public void clampEndMinute(int position, int current) {
        // The last night end hour (12) and the last siesta end hour (18) pin the end minute to
        // 0..0. The first siesta end hour (12) gets 29..59 every time, without comparing current;
        // other hours get 0..59.
        if (SETTYPE != SIESTA) {
            if (position == sleepEnd.length - 1) {
                if (current != 0) {
                    iView.resetForEndMinute(0, 0);
                }
            } else {
                if (current != 59) {
                    iView.resetForEndMinute(0, 59);
                }
            }
        } else {
            if (position == siestaEnd.length - 1) {
                if (current != 0) {
                    iView.resetForEndMinute(0, 0);
                }
            } else if (position == 0) {
                iView.resetForEndMinute(29, 59);
            } else {
                if (current != 59) {
                    iView.resetForEndMinute(0, 59);
                }
            }
        }
    }

    /**
     * 1. 判断结束时间是否大于开始时间，如果大于开始时间，则更新
     * 2. 小于开始时间，则提示重新选择
     */
    public void save(String sHour, String sMinute, String eHour, String eMinute) {
        try {
            // The strings are parsed only to validate; they are stored exactly as passed, so "07"
            // and "05" become "07:05". A parse error is caught and nothing is sent.
            boolean usable = duringSleepTime(Integer.parseInt(sHour), Integer.parseInt(sMinute), Integer.parseInt(eHour), Integer.parseInt(eMinute), SETTYPE);
            if (usable) {
                // Sets the times on a freshly fetched record and sends it; the result comes back
                // later as an event handled by onMessage.
                AppUser2 appUser2 = appUser2Model.getAppUser2();
                if (SETTYPE == SIESTA) {
                    appUser2.setSiestaBedTime(sHour + ":" + sMinute);
                    appUser2.setSiestaWakeTime(eHour + ":" + eMinute);
                } else {
                    appUser2.setSleepBedTime(sHour + ":" + sMinute);
                    appUser2.setSleepWakeTime(eHour + ":" + eMinute);
                }
                AliFunction.updateDataReport(context, appUser2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断时间是否可用
     */
    private boolean duringSleepTime(int sHour, int sMinute, int eHour, int eMinute, int type) {
        // For night, a start hour up to 7 and an end hour before 23 are moved 24 hours on, so
        // times after midnight sort after the evening. For example 23:00 to 05:00 becomes 23 to
        // 29.
        if (SIESTA != type) {
            if (sHour <= 7)
                sHour += 24;
            if (eHour < 23)
                eHour += 24;
        }
        boolean usable = true;
        // An end before the start is rejected with the type's toast; for example a night of 01:00
        // to 23:30 becomes 25 to 23.
        if (eHour < sHour || (eHour == sHour && eMinute < sMinute)) {
            usable = false;
            try {
                iView.showToast(context.getResources().getString(type == SIESTA ? R.string.data_up_siesta_toast : R.string.data_up_night_toast));
            } catch (Exception e) {
                e.printStackTrace();
                // 再次尝试提示
                iView.showToast(context.getResources().getString(type == SIESTA ? R.string.data_up_siesta_toast : R.string.data_up_night_toast));
            }
        } else {
            int hh = 0;
            int mm = 0;
            // Borrows an hour when the end minute is smaller; for example 13:50 to 14:20 becomes
            // 13:80, which gives 0 h 30 min.
            if (eMinute < sMinute) {
                if (eHour == sHour)
                    eHour += 24;
                eHour = eHour - 1;
                eMinute = eMinute + 60;
            }
            hh = eHour - sHour;
            mm = eMinute - sMinute;
            if (SIESTA != type) {
                // Night needs at least 5 whole hours and ignores minutes, so 22:00 to 02:59 (4 h
                // 59 min) fails. Siesta needs at least 30 minutes.
                if (hh >= 5)
                    usable = true;
                else
                    usable = false;
            } else {
                if (hh > 0)
                    usable = true;
                else {
                    if (hh == 0)
                        if (mm >= 30)
                            usable = true;
                        else
                            usable = false;
                    else
                        usable = false;
                }
            }
            if (!usable)
                iView.showToast(context.getResources().getString(type == SIESTA ? R.string.data_up_siesta_toast : R.string.data_up_night_toast));
        }
        return usable;
    }

    /**
     * Closes the Realm opened in the constructor.
     */
    public void release() {
        if (realm != null)
            realm.close();
    }

    public void onMessage(MessageEvent event) {
        try {
            // The message is a map holding "status" and "responseString"; a wrong type or a
            // missing status throws, and the catch closes the dialog.
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            int ret = (int) map.get("status");
            // Status 20002 closes the dialog, reports a token error and stops before the event
            // type is checked.
            if (20002 == ret) {
                iView.dismissDialog();
                iView.showTokenError();
                return;
            }
            int type = event.getEventType();
            // Event types 121 and 157 are both handled as update-user results; any other type is
            // ignored.
            if (121 == type || 157 == type) {
                disposeUpdateUser(map);
            }
        } catch (Exception e) {
            iView.dismissDialog();
            e.printStackTrace();
        }
    }

    private void disposeUpdateUser(Map<String, Object> map) {
        iView.dismissDialog();
        try {
            int ret = (int) map.get("status");
            // Status 0 shows the local success text; any other status shows the server's
            // responseString.
            if (0 == ret) {
                iView.showToast(context.getResources().getString(R.string.data_up_set_success));
            } else {
                iView.showToast((String) map.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第max填写开始时间，min填写结束时间
     */
    private void duringTime(int hmax, int mmax, int hmin, int mminute, int type) {
        // Uses the same night shift as duringSleepTime but only displays the length. A reversed
        // window shows 0 h 0 min; for example 22:30 to 06:15 becomes 22:30 to 30:15, borrows to
        // 29:75 and shows 7 h 45 min.
        if (SIESTA != type) {
            if (hmax <= 7)
                hmax += 24;
            if (hmin < 23)
                hmin += 24;
        }

        try {
            if (hmin < hmax || (hmin == hmax && mminute < mmax)) {
                iView.setDuration(String.format(context.getResources().getString(R.string.upload_length_set), 0, 0));
            } else {
                int hh = 0;
                int mm = 0;
                if (mminute < mmax) {
                    if (hmin == hmax)
                        hmin += 24;
                    hmin = hmin - 1;
                    mminute = mminute + 60;
                }
                hh = hmin - hmax;
                mm = mminute - mmax;
                iView.setDuration(String.format(context.getResources().getString(R.string.upload_length_set), hh, mm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only NumberFormatException is caught, so a non-numeric picker value leaves the shown length
     * unchanged.
     */
    public void updateDuration(String shour, String smin, String ehour, String emin) {
        try {
            duringTime(Integer.parseInt(shour), Integer.parseInt(smin), Integer.parseInt(ehour), Integer.parseInt(emin), SETTYPE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Siesta check like duringSleepTime but with no toast: true if the end is at least 30 minutes
     * after the start on the same day. For example 12:40 to 13:05 borrows to 12:65 and gives 0 h
     * 25 min, which is false.
     */
    private boolean duringSiestaTime(int sMax, int mMax, int eMin, int mMin) {
        boolean b = true;
        if (eMin < sMax || (eMin == sMax && mMin < mMax)) {
            b = false;
        } else {
            int hour = 0;
            int min = 0;
            if (mMin < mMax) {
                if (eMin == sMax)
                    eMin += 24;
                eMin = eMin - 1;
                mMin = mMin + 60;
            }
            hour = eMin - sMax;
            min = mMin - mMax;

            if (hour > 0)
                b = true;
            else {
                if (hour == 0)
                    if (min >= 30)
                        b = true;
                    else
                        b = false;
                else
                    b = false;
            }
        }
        return b;
    }
}
