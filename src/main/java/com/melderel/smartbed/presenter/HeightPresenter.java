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
import com.melderel.smartbed.view.IHeightView;

import io.realm.Realm;

import java.util.Map;

public class HeightPresenter {
    private boolean isNewGeneration;
    private AppUserModel appUserModel;
    private Realm realm;
    private IHeightView iHeightView;
    private Context context;
    private AppUser2Model appUser2Model;

    public HeightPresenter(Context context, IHeightView iHeightView) {
        this.context = context;
        this.iHeightView = iHeightView;
        realm = Realm.getDefaultInstance();
        isNewGeneration = CommonUtils.checkSmart(context);
        if(isNewGeneration){
            appUser2Model = new AppUser2Model(realm);
        }else {
            appUserModel = new AppUserModel(realm);
        }
    }

    /**
     * Uploads the whole stored user record with the view's height set on it; it does not save to
     * Realm.
     */
    public void updateHeight() {
        if(isNewGeneration){
            AppUser2 appUser = appUser2Model.getAppUser2();
            appUser.setHeight(iHeightView.getHeight());
            AliFunction.updateUser(context,appUser);
        }else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setHeight(iHeightView.getHeight());
            SoftideRestClient.updateUserV2(context,appUser);
        }
    }

    public void disposeUpdateHeight(MessageEvent messageEvent) {
        try{
            Map<String,Object> map = (Map<String,Object>) messageEvent.getMessage();
            // Status 20002 is checked only for the newer generation and before the event type, so
            // it ends handling for any event type.
            if(isNewGeneration && 20002==(int)map.get("status")){
                //token过期,需要重新登录
                iHeightView.showTokenError();
                return;
            }
            switch (messageEvent.getEventType()) {
                // Event types 5 and 121 are handled alike: status 0 shows the success dialog, and
                // any other status shows the server's response text.
                case 5:
                case 121:
                    if (((int) map.get("status")) == 0) {
                        iHeightView.showSuccessDialog("更新成功！");
                    } else {
                        // 显示更新失败的Toast
                        String responseString = (String)map.get("responseString");
                        iHeightView.showErrorToast(responseString);
                    }

                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Needs a stored user record for the current generation, since the model's result is used
     * without a null check.
     */
    public void setCurrentHeight() {
        if(isNewGeneration){
            AppUser2 appUser = appUser2Model.getAppUser2();
            iHeightView.setHeight(appUser.getHeight());
        }else {
            AppUser appUser = appUserModel.getAppUser();
            iHeightView.setHeight(appUser.getHeight());
        }
    }

    public void saveHeight() {
        if(isNewGeneration){
            AppUser2 appUser = appUser2Model.getAppUser2();
            appUser.setHeight(iHeightView.getHeight());
            appUser2Model.saveAppUser2(appUser);
        }else {
            AppUser appUser = appUserModel.getAppUser();
            appUser.setHeight(iHeightView.getHeight());
            appUserModel.saveAppUser(appUser);
        }
    }

    /**
     * Closes the Realm opened in the constructor; the model must not be used afterwards.
     */
    public void closeRealm() {
        realm.close();
    }

    public void clearSP(){
        CommonUtils.cleanMessage(context);
    }
}
