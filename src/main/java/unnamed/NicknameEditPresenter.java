/*
 * Drives a nickname or remark edit screen. initFromIntent reads the entry source. When the source
 * is 3, the screen edits a remark for another user identified by targetUserId and attentionMy;
 * otherwise it edits the signed-in user's own name. submitNickname validates the input and starts
 * a request through AliFunction. Results arrive later as MessageEvent objects passed to
 * onMessageEvent: type 121 carries user JSON that is saved locally, and type 161 only reports a
 * status. The Realm opened in the constructor backs userDao and stays open until closeRealm is
 * called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;

import java.util.Map;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.biz.v2.AppUser2Model;

public class NicknameEditPresenter {
    public NickView view;
    public Context context;
    public AppUser2Model userDao;
    public io.realm.Realm realm;
    public AppUser2 currentUser;
    /**
     * Stays -1 unless initFromIntent sees source 3 and the intent carries an id extra.
     */
    public int targetUserId = -1;
    public boolean attentionMy = false;//关注关系类型
    public int source = 2;//来源，3=>关注列表进入设置

    public NicknameEditPresenter(Context context, NickView view) {
        this.context = context;
        this.view = view;
        // getDefaultInstance hands out a reference-counted Realm per thread, so each instance
        // obtained here needs the matching close in closeRealm.
        realm = io.realm.Realm.getDefaultInstance();
        userDao = new AppUser2Model(this.realm);
        // This snapshot supplies the name shown by initFromIntent, while submitNickname fetches
        // the user again before editing it.
        currentUser = userDao.getUser();
    }

    public void closeRealm() {
        if (null != realm)
            realm.close();
    }

    public void release() {
    }

    /**
     * 提交昵称修改
     *
     * @param updatedNickname String
     */
    public void submitNickname(String updatedNickname) {
        // A null argument throws here. An empty string only shows the first tip and sends nothing.
        if (updatedNickname.length() == 0) {
            view.showMessage(context.getResources().getString(R.string.nick_tip_0));
            return;
        }

        // Input that fails SmartBedUtils.isAlphanumeric gets the second tip and no request is
        // made.
        if (SmartBedUtils.isAlphanumeric(updatedNickname)) {
            if (3 == source) {
                AliFunction.setCareNick(context, updatedNickname, targetUserId, !attentionMy ? 1 : 0);
            } else {
                AppUser2 updatedUser = userDao.getUser();
                updatedUser.setUserName(updatedNickname);
                // Loading is shown only on this path; the matching hideLoading runs when event 121
                // arrives. The remark path shows no loading indicator.
                view.showLoading("");
                AliFunction.updateUser(context, updatedUser);
            }
        } else {
            view.showMessage(context.getResources().getString(R.string.nick_tip_1));
        }
    }

    public void onMessageEvent(MessageEvent event) {
        Map<String, Object> info;
        // This cast runs outside the try, so a message that is not a Map throws ClassCastException
        // to the caller instead of being logged.
        info = (Map<String, Object>) event.getMessage();
        try {
            switch (event.getEventType()) {
                case 121:
                    view.hideLoading();
                    // A missing status throws NullPointerException on unboxing. The catch below
                    // only prints it, after loading has already been hidden.
                    if ((Integer) info.get("status") == 0) {
                        view.showMessage(context.getResources().getString(R.string.update_success));
                        // The stored user is replaced before onUpdateSuccess is called, so the
                        // view sees saved data.
                        saveUserFromJson((String) info.get("responseString"));
                        view.onUpdateSuccess();
                    } else {
                        view.showMessage((String) info.get("responseString"));
                    }
                    break;
                case 161:
                    updateAttentionList(event);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存修改后的用户信息
    public final void saveUserFromJson(String json) {
        Gson gson = new Gson();
        try {
            // Malformed JSON is logged and leaves the stored user unchanged. Gson returns null for
            // a null string, and that null is passed to saveUser.
            AppUser2 user = gson.fromJson(json, AppUser2.class);
            userDao.saveUser(user);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    //备注修改结果处理
    public final void updateAttentionList(MessageEvent event) {
        try {
            Map<String, Object> info;
            info = (Map<String, Object>) event.getMessage();
            // Unboxes an Integer. A missing or non-Integer status throws into the catch, so the
            // view gets no message.
            int status = (int) info.get("status");
            if (0 == status) {
                view.showMessage(context.getResources().getString(R.string.update_success2));
                view.onUpdateSuccess();
            } else {
                view.showMessage((String) info.get("responseString"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化值
     *
     * @param intent Intent
     */
    public void initFromIntent(Intent intent) {
        try {
            // Defaults to 2 when the extra is absent; only the value 3 switches to remark mode.
            source = intent.getIntExtra("from", 2);
            if (3 == source) {
                attentionMy = intent.getBooleanExtra("attentionMy", false);
                targetUserId = intent.getIntExtra("id", -1);
                try {
                    // The inner try keeps a view failure here from being reported by the outer
                    // catch. The fields read above keep their values.
                    view.setNickname(intent.getStringExtra("nick"));
                    view.setPageTitle(context.getResources().getString(R.string.set_remark));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // A null currentUser throws here; the error is only logged and the field is
                    // left empty.
                    view.setNickname(currentUser.getUserName());//当前用户昵称
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
