/*
 * Moves the user's weight between the view, a locally stored user record and a remote update call,
 * choosing one of two user models once, at construction, from CommonUtils.checkSmart. onResume
 * copies the stored weight into the view, saveWeight writes the view's weight to the local store,
 * and updateWeight sends it to the server. The server's answer comes back as a MessageEvent that
 * disposeUpdateWeight turns into a success dialog or an error. The Realm instance opened in the
 * constructor stays open until closeRealm is called.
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
import com.melderel.smartbed.view.IWeightView;

import io.realm.Realm;

import java.util.Map;

public class WeightPresenter {
    private IWeightView iWeightView;
    /**
     * Only the model matching this flag is created and the other stays null, so every method
     * branches on the flag before touching a model.
     */
    private  boolean isNewGeneration;
    private AppUserModel appUserModel;
    private AppUser2Model appUser2Model;
    private Context context;
    private Realm realm;

    public WeightPresenter(Context context, IWeightView iWeightView) {
        this.context = context;
        this.iWeightView = iWeightView;
        realm = Realm.getDefaultInstance();
        // The assignment inside the condition both records the flag and picks which model to
        // build.
        if (isNewGeneration = CommonUtils.checkSmart(context)) {
            appUser2Model = new AppUser2Model(realm);
        } else {
            appUserModel = new AppUserModel(realm);
        }
    }

    public void onResume() {
        if (isNewGeneration) {
            AppUser2 appUser = appUser2Model.getAppUser2();
            iWeightView.setWeight(appUser.getWeight());
        } else {
            AppUser appUser = appUserModel.getAppUser();
            iWeightView.setWeight(appUser.getWeight());
        }
    }

    public void updateWeight() {
        //阿里http
        if (isNewGeneration) {
            AppUser2 appUser = appUser2Model.getAppUser2();
            // The whole user record is sent with the new weight, but this method does not call a
            // save method; the local write is done by saveWeight.
            appUser.setWeight(iWeightView.getWeight());
            AliFunction.updateUser(context, appUser);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setWeight(iWeightView.getWeight());
            SoftideRestClient.updateUserV2(context, appUser);
        }
    }

    public void saveWeight() {
        if (isNewGeneration) {
            AppUser2 appUser = appUser2Model.getAppUser2();
            appUser.setWeight(iWeightView.getWeight());
            appUser2Model.saveAppUser2(appUser);
        } else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setWeight(iWeightView.getWeight());
            appUserModel.saveAppUser(appUser);
        }
    }

    public void disposeUpdateWeight(MessageEvent me) {
        try {
            // The message is expected to be a map whose "status" is an Integer; a missing key or
            // another type throws, the catch below swallows it, and the view gets no feedback.
            Map<String, Object> message = (Map<String, Object>) me.getMessage();
            // 20002: token 失效
            if (isNewGeneration && 20002 == (Integer) message.get("status")) {
                iWeightView.showTokenError();
                return;
            }
            int code = me.getEventType();
            // Event 5 reports a fixed error text while 121 shows the server's responseString; any
            // other event type is ignored.
            switch (code) {
                case 5:
                    if ((Integer) message.get("status") == 0) {
                        iWeightView.showSuccessDialog();
                    } else {
                        iWeightView.showErrorToast("更新有误");
                    }
                    break;

                case 121:
                    //阿里
                    if ((Integer) message.get("status") == 0) {
                        iWeightView.showSuccessDialog();
                    } else {
                        iWeightView.showErrorToast((String) message.get("responseString"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called when the view is finished, since the Realm instance from getDefaultInstance
     * is not released anywhere else in this class.
     */
    public void closeRealm(){
        if(realm!=null){
            realm.close();
        }
    }
    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }
}
