/*
 * Sends a single bed's one remark to the server and maps the reply event to navigation or an error
 * dialog. On the new path, the bed's Bed_MOD field decides whether the remark is stored as the
 * left or the right side. CommonUtils.checkSmart, read once in the constructor, chooses between
 * that path and the older REST request. Replies arrive as a MessageEvent, which the caller passes
 * to disposeUpdateBindBedMark.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IAddRemarkSingleBedView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRemarkSingleBedPresenter {

    private IAddRemarkSingleBedView iAddRemarkSingleBedView;
    private Context context;

    /**
     * Stays null if the constructor string is not valid JSON. Until setBed supplies a bed, each
     * update attempt ends in the catch without sending.
     */
    private JSONObject bed;

    private boolean isNewGeneration = false;
    public AddRemarkSingleBedPresenter(Context context, IAddRemarkSingleBedView iAddRemarkSingleBedView, String bed){

        isNewGeneration = CommonUtils.checkSmart(context);

        try {
            this.context = context;
            this.iAddRemarkSingleBedView = iAddRemarkSingleBedView;
            this.bed = new JSONObject(bed);
        } catch (JSONException e) {
        }

    }

    //更新床备注
    public void updateBindBedMark() {

        try {
            // The view's single mark is used as the left-side value unless Bed_MOD routes it to
            // the right.
            String left_name = iAddRemarkSingleBedView.getMark();

            String prompt = "请输入备注";


            if (isNewGeneration){
                // On the new path an empty mark only shows the prompt and sends nothing.
                if (StringUtils.isEmpty(left_name)){
                    iAddRemarkSingleBedView.showErroDialog(prompt);
                }else {
                    // Bed_MOD "0" or "1" sends the mark as the left side with an empty right. "2"
                    // sends it as the right side with an empty left. Any other value sends nothing
                    // and shows nothing. getString throws if the field is missing, and the outer
                    // catch only prints that.
                    switch (String.valueOf(bed.getString("Bed_MOD"))){
                        case "0":
                        case "1":
                            AliFunction.modifyBindInfo(context,(String) SPUtils.get(context,"loginname2",""),bed.getString("Devicename"),left_name,"");    //左
                            break;
                        case "2":
                            AliFunction.modifyBindInfo(context,(String) SPUtils.get(context,"loginname2",""),bed.getString("Devicename"),"",left_name);    //右
                            break;
                    }
                }

            }else {
                // The older path sends only left_side_index and has no empty check, so an empty
                // mark is sent as is.
                JSONObject object = new JSONObject();
                object.put("login_name",SPUtils.get(context,"loginname",""));
                object.put("device_id",bed.getString("FogDeviceId"));
                object.put("left_side_index",left_name);

                SoftideRestClient.updateBindBedV2(context,object);


            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //处理修改绑定床信息的结果
    public void disposeUpdateBindBedMark(MessageEvent event) {

        try {
            Map<String,Object> map = (Map<String, Object>) event.getMessage();


            if (isNewGeneration){
                // Unlike the double-bed presenter, any status from 20001 to 20004 counts as a
                // token error. Example: 20003 shows the token error, while 20005 falls through to
                // the event switch.
                if (20000 < (int)map.get("status") && 20005 > (int)map.get("status")){
                    iAddRemarkSingleBedView.showTokenError();
                    return;
                }
            }

            switch (event.getEventType()) {

                case 34:
                    if ((int)map.get("status") == 0){

                        // CONNECT_FLAG 0 goes home, 1 goes to the bed list, and any other value
                        // does nothing.
                        switch (AppConstants.CONNECT_FLAG){
                            case 0:
                                iAddRemarkSingleBedView.forwardHomePage();
                                break;
                            case 1:
                                iAddRemarkSingleBedView.forwardAllBed();
                                break;
                        }

                    }else {

                        iAddRemarkSingleBedView.showErroDialog("更新信息有误");

                    }
                    break;

                case 118:
                    switch ((int)map.get("status")){
                        case 0://成功，修改备注后的操作
                            // Here every flag other than 1 goes to the home page, not only 0. So
                            // flag 2 navigates home on event 118 but does nothing on event 34.
                            if (AppConstants.CONNECT_FLAG != 1){
                                iAddRemarkSingleBedView.forwardHomePage();
                            }else {
                                iAddRemarkSingleBedView.forwardAllBed();
                            }
                            break;
                        case 1://修改失败
                            // Status 1 shows the server's responseString. Any other non-zero
                            // status shows a generic network message.
                            iAddRemarkSingleBedView.showErroDialog((String) map.get("responseString"));
                            break;
                        default:
                            iAddRemarkSingleBedView.showErroDialog("网络开小差了");
                    }



                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Replaces the bed used by later updateBindBedMark calls, including after a failed constructor
     * parse.
     */
    public void setBed(JSONObject bed) {
        this.bed = bed;
    }


    public  void clearSP(){
        CommonUtils.cleanMessage(context);
    }

}
