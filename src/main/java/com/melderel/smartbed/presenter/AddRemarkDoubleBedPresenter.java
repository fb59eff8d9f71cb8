/*
 * Sends a double bed's left-side and right-side remarks to the server and turns the later reply
 * into navigation or an error dialog. updateBindBedMark reads both marks from the view and takes
 * one of two request paths, chosen once in the constructor by CommonUtils.checkSmart. The result
 * comes back separately as a MessageEvent, which the caller must pass to disposeUpdateBindBedMark.
 * The bed JSON parsed in the constructor, or replaced through setBed, supplies the device
 * identifiers for the request.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import unnamed.AppConstants;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.view.IAddRemarkDoubleBedView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRemarkDoubleBedPresenter {

    private IAddRemarkDoubleBedView iAddRemarkDoubleBedView;
    private Context context;

    /**
     * Parsed from the constructor string, and stays null if that string is not valid JSON. While
     * it is null, each update attempt ends in updateBindBedMark's catch without sending anything.
     */
    private JSONObject bed;

    /**
     * Fixed for the presenter's lifetime. It picks the request path in updateBindBedMark and
     * decides whether replies are checked for a token error.
     */
    private boolean isNewGeneration = false;

    public AddRemarkDoubleBedPresenter(Context context, IAddRemarkDoubleBedView iAddRemarkDoubleBedView, String bed){

        isNewGeneration = CommonUtils.checkSmart(context);

        try {
            this.context = context;
            this.iAddRemarkDoubleBedView = iAddRemarkDoubleBedView;
            this.bed = new JSONObject(bed);
        } catch (JSONException e) {
        }

    }

    //更新床备注
    public void updateBindBedMark() {

        try {
            String left_name = iAddRemarkDoubleBedView.getLeftMark();
            String right_name = iAddRemarkDoubleBedView.getRightMark();

            String prompt = "请输入任一备注";

            if (isNewGeneration){

                // The new path needs at least one non-empty side, and a single empty side is sent
                // as is. Example: left "A" with right "" is sent, while both empty only shows the
                // prompt.
                if (StringUtils.isEmpty(left_name) && StringUtils.isEmpty(right_name)){
                    iAddRemarkDoubleBedView.showErrorDialog(prompt);
                }else {
                    AliFunction.modifyBindInfo(context,(String) SPUtils.get(context,"loginname2",""), bed.getString("Devicename"),left_name,right_name);
                }

            }else {

                // The older path sends both marks without an empty check, keyed by the bed's
                // FogDeviceId field and the stored login name.
                JSONObject object = new JSONObject();
                object.put("login_name",SPUtils.get(context,"loginname",""));
                object.put("device_id",bed.getString("FogDeviceId"));
                object.put("left_side_index",left_name);
                object.put("right_side_index",right_name);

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
                // On the new path, status 20002 is reported as a token error and handling stops
                // before the event type is looked at.
                if (20002 == (int)map.get("status")){
                    iAddRemarkDoubleBedView.showTokenError();
                    return;
                }
            }

            switch (event.getEventType()) {

                case 34:
                    if ((int)map.get("status") == 0){

                        // Navigation follows the global CONNECT_FLAG: 0 goes to the home page, 1
                        // goes to the bed list, and any other value leaves the screen as it is.
                        switch (AppConstants.CONNECT_FLAG){
                            case 0:
                                iAddRemarkDoubleBedView.forwardHomePage();
                                break;
                            case 1:
                                iAddRemarkDoubleBedView.forwardAllBed();
                                break;
                        }

                    }else {

                        iAddRemarkDoubleBedView.showErrorDialog("更新信息失败");

                    }
                    break;

                case 118:
                    // Event 118 separates status 1, which shows the server's own responseString,
                    // from any other non-zero status, which shows a generic network message.
                    switch ((int)map.get("status")){
                        case 0://成功，修改备注后的操作
                            switch (AppConstants.CONNECT_FLAG){
                                case 0:
                                    iAddRemarkDoubleBedView.forwardHomePage();
                                    break;
                                case 1:
                                    iAddRemarkDoubleBedView.forwardAllBed();
                                    break;
                            }

                            break;
                        case 1://修改失败
                            iAddRemarkDoubleBedView.showErrorDialog((String) map.get("responseString"));
                            break;
                        default:
                            iAddRemarkDoubleBedView.showErrorDialog("网络开小差了");
                    }

                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Replaces the bed used by later updateBindBedMark calls. It can also supply a bed when the
     * constructor string failed to parse.
     */
    public void setBed(JSONObject bed) {
        this.bed = bed;
    }


    public  void clearSP(){
        CommonUtils.cleanMessage(context);
    }


}
