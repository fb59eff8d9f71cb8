/*
 * Drives a nickname editing screen in one of two modes, set by the launching intent's "from"
 * extra. Mode 3 sets a remark name for the entry given by the "id" extra through
 * AliFunction.setCareNick. Any other mode renames the stored user through AliFunction.updateUser.
 * setIntent fills the from, id and attentionMy fields that saveNick branches on, so it must run
 * first. Results come back later as MessageEvents passed to requestData, which toasts and, on
 * status 0, returns to the previous screen. The constructor opens a Realm instance, and closeRealm
 * releases it.
 */
package com.melderel.smartbed.presenter.newyear;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.R;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.NickSetView;

import io.realm.Realm;

import java.util.Map;

public class NickSetPresenter {

    private Context context;
    private NickSetView iView;

    /**
     * Opened in the constructor and owned by this presenter; appUser2Model depends on it, so it
     * must stay open until closeRealm is called.
     */
    private Realm realm;

    private AppUser2Model appUser2Model;

    /**
     * Loaded once at construction; setIntent reads its user name to prefill the field outside mode
     * 3.
     */
    private AppUser2 appUser2;

    public NickSetPresenter(Context context, NickSetView iView) {
        this.context = context;
        this.iView = iView;
        realm = Realm.getDefaultInstance();
        appUser2Model = new AppUser2Model(realm);
        appUser2 = appUser2Model.getAppUser2();
    }

    public void onResume(){

    }

    public void closeRealm(){
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Empty input only shows a toast, and text rejected by CommonUtils.isLetterDigitOrChinese
     * shows another, so neither case sends a request.
     */
    public void saveNick(String nick){
        if (nick.length() == 0){
            iView.showToast(context.getResources().getString(R.string.nick_tip_0));
            return;
        }
        if (CommonUtils.isLetterDigitOrChinese(nick)) {
            if (3 == from) {
                AliFunction.setCareNick(context, nick, id, attentionMy ? 0 : 1);
            } else {
                // Fetches the stored user again instead of reusing appUser2, then sets the new
                // name and sends it; the loading indicator stays up until event 121 reaches
                // requestData.
                AppUser2 mUserInfo = appUser2Model.getAppUser2();
                mUserInfo.setUserName(nick);
                iView.showLoading("");
                AliFunction.updateUser(context, mUserInfo);
            }
        } else {
            iView.showToast(context.getResources().getString(R.string.nick_tip_1));
        }
    }

    /**
     * A missing or non-Integer status throws inside the try and is only logged.
     */
    public void requestData(MessageEvent messageEvent){
        Map<String, Object> response = (Map<String, Object>) messageEvent.getMessage();
        try {
            switch (messageEvent.getEventType()){
                case 121://修改资料
                    iView.dismissLoading();
                    if ((Integer) response.get("status") == 0) {
                        iView.showToast(context.getResources().getString(R.string.update_success));
                        // The server's responseString is parsed as an AppUser2 and saved through
                        // appUser2Model before the screen closes.
                        setUser((String) response.get("responseString"));
                        iView.goBacktoLast();
                    } else {
                        iView.showToast((String) response.get("responseString"));
                    }
                    break;
                case 161:
                    disposeSetCare(messageEvent);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void disposeSetCare(MessageEvent messageEvent){
        try {
            Map<String, Object> response = (Map<String, Object>) messageEvent.getMessage();
            if ((Integer) response.get("status") == 0) {
                iView.showToast(context.getResources().getString(R.string.update_success2));
                iView.goBacktoLast();
            } else {
                iView.showToast((String) response.get("responseString"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Malformed JSON is logged and nothing is saved, but requestData still returns to the previous
     * screen.
     */
    private void setUser(String json) {
        try {
            Gson gson = new Gson();

            AppUser2 mUserInfo = gson.fromJson(json, AppUser2.class);

            appUser2Model.saveAppUser2(mUserInfo);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * These defaults hold until setIntent runs: no id (-1), attentionMy false, and mode 2, which
     * takes the user-rename branch of saveNick.
     */
    int id = -1;
    boolean attentionMy = false;
    private int from  = 2;

    /**
     * In mode 3 it reads attentionMy and id for saveNick, prefills the given nick and changes the
     * toolbar title. Otherwise it prefills the stored user name.
     */
    public void setIntent(Intent intent){
        try {
            from = intent.getIntExtra("from", 2);
            if (3 == from) {
                attentionMy = intent.getBooleanExtra("attentionMy", false);
                id = intent.getIntExtra("id", -1);
                try {
                    iView.initNick(intent.getStringExtra("nick"));
                    iView.setTbTitle(context.getResources().getString(R.string.set_remark));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                try {
                    String nick = appUser2.getUserName();
                    iView.initNick(nick);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
