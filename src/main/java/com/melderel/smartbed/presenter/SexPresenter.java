/*
 * Handles the profile gender screen. The constructor checks CommonUtils.checkSmart once and,
 * through isNewGeneration, picks either the AppUser2 or the AppUser model over one Realm instance;
 * every later method branches on that same flag. The chosen gender lives only in the gender field
 * (0 male, 1 female) until saveSex writes it locally or updateSex sends it to the server. The
 * server reply comes back as a MessageEvent to disposeUpdateSex, which turns it into a view
 * message. closeRealm must be called when the screen is done, because the models use the Realm
 * opened here.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.biz.AppUserModel;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.ISexView;

import io.realm.Realm;

import java.util.Map;

public class SexPresenter {
    private Context context;
    private ISexView iSexView;
    private Realm realm;
    private AppUser2Model appUser2Model;
    private AppUserModel appUserModel;
    /**
     * Decides which of the two model fields is set; the other stays null, so every use must be
     * guarded by this flag.
     */
    private boolean isNewGeneration;
    /**
     * Working selection: 0 means male and 1 means female, matching selectMale and selectFemale.
     */
    private int gender = 0;

    public SexPresenter(Context context, ISexView iSexView) {
        this.context = context;
        this.iSexView = iSexView;
        isNewGeneration = CommonUtils.checkSmart(context);
        // Opened here and passed to whichever model is built; it stays open until closeRealm.
        realm = Realm.getDefaultInstance();
        if (isNewGeneration) {
            appUser2Model = new AppUser2Model(realm);
        } else {
            appUserModel = new AppUserModel(realm);
        }
    }

    public void closeRealm() {
        realm.close();
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }

    /**
     * 进入页面选择性别
     */
    public void onResume() {
        if (isNewGeneration) {
            // Any stored value other than 0 is shown as female and normalised to 1 in the field.
            if (appUser2Model.getAppUser2().getGender() == 0) {
                iSexView.selectMale();
                gender = 0;
            } else {
                iSexView.selectFemale();
                gender = 1;
            }
        } else {
            if (appUserModel.getAppUser().getGender() == 0) {
                iSexView.selectMale();
                gender = 0;
            } else {
                iSexView.selectFemale();
                gender = 1;
            }
        }
    }

    /**
     * 请求修改性别
     */
    public void updateSex() {
        // Sends the request only; the result is handled later in disposeUpdateSex.
        if (isNewGeneration) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setGender(getGender());
            AliFunction.updateUser(context, appUser2);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setGender(getGender());
            SoftideRestClient.updateUserV2(context, appUser);
        }
    }

    /**
     * 处理修改性别的返回数据
     */
    public void disposeUpdateSex(MessageEvent event) {
        try {
            // A missing or non-integer "status" throws during unboxing or casting, and the catch
            // below swallows it, so no message is shown.
            Map<String, Object> map = (Map<String, Object>) event.getMessage();
            // 20002: token error
            if (isNewGeneration && 20002 == (int) map.get("status")) {
                iSexView.showTokenError();
                return;
            }
            // Both event types succeed on status 0; type 5 shows a fixed error text, while type
            // 121 shows the server's responseString.
            switch (event.getEventType()) {
                case 5:
                    if ((int) map.get("status") == 0) {
                        iSexView.showSuccessDialog();
                    } else {
                        iSexView.showErrorToast("更新有误！");
                    }
                    break;
                case 121:
                    if ((int) map.get("status") == 0) {
                        iSexView.showSuccessDialog();
                    } else {
                        iSexView.showErrorToast((String) map.get("responseString"));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the current selection locally through the active model, without a network call.
     */
    public void saveSex() {
        if (isNewGeneration) {
            AppUser2 appUser2 = appUser2Model.getAppUser2();
            appUser2.setGender(getGender());
            appUser2Model.saveAppUser2(appUser2);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setGender(getGender());
            appUserModel.saveAppUser(appUser);
        }
    }

    public int getGender() {
        return gender;
    }

    public void selectFemale() {
        iSexView.selectFemale();
        gender = 1;
    }

    public void selectMale() {
        iSexView.selectMale();
        gender = 0;
    }
}
