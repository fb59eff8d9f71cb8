/*
 * Loads and saves the warning contact settings shown in a view: up to two phone numbers and an
 * on/off switch. onResume asks SoftideRestClient for the current setting, and replies arrive later
 * as MessageEvent objects that the caller passes to requestData. requestData routes type 6 into
 * the view's fields and type 7 into a success or failure notice. setting validates the view's
 * numbers and sends them, with the switch, as one JSON update.
 */
package com.melderel.smartbed.presenter;

import android.content.Context;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.SoftideRestClient;
import com.melderel.smartbed.view.IWarnPromptView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class WarnPromptPresenter {

    private Context context;
    private IWarnPromptView iWarnPromptView;

    public WarnPromptPresenter(Context context, IWarnPromptView iWarnPromptView) {
        this.context = context;
        this.iWarnPromptView = iWarnPromptView;
    }

    /**
     * Only starts the fetch; nothing comes back here, and the result is applied when a type 6
     * event reaches requestData.
     */
    public void onResume() {
        SoftideRestClient.getWarmPromptSettingV2(context);
    }

    public void requestData(MessageEvent messageEvent) {
        try {
            Map<String, Object> map = (Map<String, Object>) messageEvent.getMessage();
            // Checked before the type switch, so with checkSmart true a status of 20002 shows the
            // token error whatever the event type. A missing status makes the int cast throw; the
            // catch below logs it and nothing is shown.
            if (CommonUtils.checkSmart(context) && 20002 == (int) map.get("status")) {
                iWarnPromptView.showTokenError();
                return;
            }
            switch (messageEvent.getEventType()) {
                case 6:
                    disposeWarmPromptSetting(map);
                    break;
                case 7:
                    disposeSetting(map);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disposeWarmPromptSetting(Map<String, Object> map) {
        try {
            if ((int) map.get("status") == 0) {
                JSONObject jsonObject = new JSONObject((String) map.get("responseString"));
                // A literal "null" string in warn_to means no contacts; returning here also leaves
                // the switch untouched.
                if ("null".equals(jsonObject.getString("warn_to"))) {
                    return;
                }
                String[] warn_to = jsonObject.getString("warn_to").split(",");
                // Only one or two comma-separated numbers fill the fields, so "A,B" sets both; any
                // other count sets no phone but still sets the switch below.
                switch (warn_to.length) {
                    case 1:
                        iWarnPromptView.setFirstPhone(warn_to[0]);
                        break;
                    case 2:
                        iWarnPromptView.setFirstPhone(warn_to[0]);
                        iWarnPromptView.setSecondPhone(warn_to[1]);
                        break;
                }
                if (jsonObject.getInt("warn_switch") == 0) {
                    iWarnPromptView.setSwitchStatus(false);
                } else {
                    iWarnPromptView.setSwitchStatus(true);
                }
            } else {
                iWarnPromptView.showErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setting() {
        try {
            String phone_1 = iWarnPromptView.getFirstPhone();
            String phone_2 = iWarnPromptView.getSecondPhone();
            // Each accepted number is appended with a trailing comma; an empty field is skipped
            // without validation, so both fields may be empty.
            String warn_to = "";
            if (!StringUtils.isEmpty(phone_1)) {
                if (!CommonUtils.checkPhone2(context, phone_1)) {
                    iWarnPromptView.showErrorToast("请填入正确的第一联系人手机号");
                    return;
                }
                warn_to += phone_1 + ",";
            }
            if (!StringUtils.isEmpty(phone_2)) {
                if (!CommonUtils.checkPhone2(context, phone_2)) {
                    iWarnPromptView.showErrorToast("请填入正确的第二联系人手机号");
                    return;
                }
                warn_to += phone_2 + ",";
            }
            // Drops the final comma: "A," becomes "A" and "A,B," becomes "A,B"; with no numbers
            // warn_to stays empty.
            if (warn_to.length() > 0)
                warn_to = warn_to.substring(0, warn_to.length() - 1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_name", SPUtils.get(context, "loginname", ""));
            // The switch is sent as 1 for on and 0 for off, the same encoding
            // disposeWarmPromptSetting reads back from warn_switch.
            jsonObject.put("warn_switch", iWarnPromptView.getSwitchStatus() ? 1 : 0);
            jsonObject.put("warn_to", warn_to);
            SoftideRestClient.updateWarmPromptSettingV2(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disposeSetting(Map<String, Object> map) {
        // Status 0 shows the success dialog; any other value shows the failure toast.
        if ((int) map.get("status") == 0) {
            iWarnPromptView.showSuccessDialog();
        } else
            iWarnPromptView.showErrorToast("提交失败！");
    }

    public void clearSP() {
        CommonUtils.cleanMessage(context);
    }
}
