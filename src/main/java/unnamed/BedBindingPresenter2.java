/*
 * Binds the user to a smart bed and routes the view once the bed answers. The constructor parses
 * the bed JSON and, only when smart mode is on, opens a Realm and the two bed stores.
 * onMessageEvent handles bind replies and bed-selection replies, saving the selected bed, bed info
 * and bed type to the stores and shared preferences. connectBed and sendSetupToBed set the global
 * CONNECT_FLAG before branching on Bed_MOD, and navigateByBedType later reads that flag to pick a
 * destination. closeRealm must be called to release the Realm.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppBedInfo2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.melderel.smartbed.util.secondhttp.AliFunction;
import com.melderel.smartbed.util.SPUtils;
import org.apache.commons.lang3.StringUtils;

public class BedBindingPresenter2 {
  public static final String TAG = "p73";
  public io.realm.Realm realm;

  public BedBindingView view;
  public JSONObject bedData;
  public BedInfoRepository bedInfoStore;
  public SelectedBedStore bedSelectStore;
  public Context context;

  /**
   * Also decides which Bed_MOD codes connectBed and sendSetupToBed expect.
   */
  public boolean realmEnabled = false;

  public BedBindingPresenter2(Context ctx, BedBindingView v, String bedJson) {
    try {
      this.context = ctx;
      this.view = v;
      // A parse failure is only printed, so bedData stays null while context and view are already
      // set.
      this.bedData = new JSONObject(bedJson);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The assignment inside the condition stores the check result, so the Realm and both stores
    // exist only in smart mode and stay null otherwise.
    if (realmEnabled = SmartBedUtils.isSmartModeEnabled(context)) {
      this.realm = io.realm.Realm.getDefaultInstance();
      this.bedSelectStore = new SelectedBedStore(realm);
      this.bedInfoStore = new BedInfoRepository(realm);
    }
  }

  public void reset() {
    SmartBedUtils.clearAppData(context);
  }

  public void closeRealm() {
    // The Realm is opened only in smart mode, so both conditions are checked before closing it.
    if (realmEnabled && realm != null) {
      realm.close();
    }
  }

  public void onMessageEvent(MessageEvent event) {
    view.setLoading(true);
    try {
      // The message is cast without a check and is read through its "status" and "responseString"
      // keys.
      Map<String, Object> data = (Map<String, Object>) event.getMessage();

      // In smart mode, status 20002 ends handling before either event type is looked at.
      if (realmEnabled) {
        Integer status = (Integer) data.get("status");
        if (20002 == status) {
          view.onBindRejected();
          return;
        }
      }

      switch (event.getEventType()) {
        // For event type 2, status 0 reports the bed's FogDeviceId as bound.
        case 2:
          Integer status = (Integer) data.get("status");
          if (status == 0) {
            view.onDeviceBound(bedData.getString("FogDeviceId"));
          } else {
            view.showMessage("绑定未成功");
          }
          break;

        case 0x71:
          Integer bindStatus = (Integer) data.get("status");

          // On status 0, responseString is a JSON object holding bed_select, bed_info and
          // bed_type.
          if (bindStatus == 0) {
            String responseStr = (String) data.get("responseString");
            JSONObject response = new JSONObject(responseStr);
            AppSelectBed2 selectedBed = new Gson().fromJson(response.getString("bed_select"), AppSelectBed2.class);
            bedSelectStore.save(selectedBed);

            // The device id and bind flag are written only when the id is non-empty.
            if (!StringUtils.isEmpty(selectedBed.getDeviceId())) {
              SPUtils.put(context, "deviceid2", selectedBed.getDeviceId());
              SPUtils.put(context, "is_bind_bed2", true);
            }

            // 保存床信息
            AppBedInfo2 bedInfo = null;
            // This has its own try block, so a bad bed_info leaves bedInfo null and still lets
            // bed_type and navigation run.
            try {
              bedInfo = new Gson().fromJson(response.getString("bed_info"), AppBedInfo2.class);
              bedInfoStore.saveInfo(bedInfo);

              SPUtils.put(context, "hardversion2", bedInfo.getHardwareVersion());
              SPUtils.put(context, "softversion2", bedInfo.getSoftwareVersion());
              SPUtils.put(context, "deviceip2", bedInfo.getIpAddress());
            } catch (JsonSyntaxException e) {
              e.printStackTrace();
            } catch (JSONException e) {
              e.printStackTrace();
            }

            try {
              JSONObject bedType = response.getJSONObject("bed_type");
              SPUtils.put(context, "bedtype2", bedType.getString("bed_type"));
              // There are two key schemes. For example,
              // {"bed_type":"500","lift_time":30,"up_speed":5} has no "time" key, so time2 becomes
              // 30 and speed2 becomes 5.
              if (bedType.has("time")) {
                SPUtils.put(context, "time2", bedType.getInt("time"));
                SPUtils.put(context, "speed2", bedType.getInt("speed"));
              } else {
                SPUtils.put(context, "time2", bedType.getInt("lift_time"));
                SPUtils.put(context, "speed2", bedType.getInt("up_speed"));              }
            } catch (JSONException e) {
              e.printStackTrace();
            }

            // 跳转床型匹配
            if (bedInfo != null && bedInfo.getBestBedTypeId() > 0) {
              navigateByBedType();
            } else {
              view.onDeviceBound(selectedBed.getDeviceId());
            }

          } else {
            view.showMessage((String) data.get("responseString"));
          }
          break;
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void navigateByBedType() {
    // The flag is 0 after connectBed, 1 after sendSetupToBed and 3 for the smart-bed route; any
    // value other than 0 or 3 shows the unsupported message.
    if (AppConstants.CONNECT_FLAG == 0) {
      boolean product = (boolean)SPUtils.get(context, "isronghua", false);
      if (product) {
        view.showUnsupportedBed();
        return;
      }

      try {
        // bedtype2 is written when event 0x71 is handled. Every value, and any exception such as a
        // failed cast, leads to page 27.
        String bedType = (String) SPUtils.get(context, "bedtype2", "");
        switch (bedType){
          case "500":
            view.navigateToPage(27);
            break;
          default:
            view.navigateToPage(27);
        }
      } catch (Exception e) {
        view.navigateToPage(27);
      }
    } else if (AppConstants.CONNECT_FLAG == 3) {
      view.navigateToSmartBed();
    } else {
      view.showUnsupportedBed();
    }
  }

  public void sendSetupToBed() {
    try {
      // The flag is set before Bed_MOD is read, so it stays 1 even if that lookup throws.
      AppConstants.CONNECT_FLAG = 1;
      if (realmEnabled) {
        // In smart mode every Bed_MOD except "3" starts setup; otherwise only "00" does.
        if (!"3".equals(bedData.getString("Bed_MOD"))) {
          view.startSetupFlow(bedData);
        } else {
          view.startWifiFlow(bedData);
        }
      } else {
        if ("00".equals(bedData.getString("Bed_MOD"))) {
          view.startSetupFlow(bedData);
        } else {
          view.startWifiFlow(bedData);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 根据状态判断跳转
  public void connectBed() {
    view.setLoading(false);
    try {
      // This is set first, so navigateByBedType sees 0 even when a later step fails.
      AppConstants.CONNECT_FLAG = 0;
      if (realmEnabled) {
        // Bed_MOD "0" or "1" selects side 0 and "2" selects side 1, using loginname2 and
        // Devicename.
        if ("0".equals(bedData.getString("Bed_MOD")) || "1".equals(bedData.getString("Bed_MOD"))) {
          AliFunction.selectBedSide(context, (String) SPUtils.get(context, "loginname2", ""), bedData.getString("Devicename"), 0);
        } else if ("2".equals(bedData.getString("Bed_MOD"))) {
          String loginName2 = (String) SPUtils.get(context, "loginname2", "");
          AliFunction.selectBedSide(context, loginName2, bedData.getString("Devicename"), 1);
        } else if (bedData.getString("Bed_MOD").equals("3")) {
          AppConstants.SELECT_BED_FLAG = 2;
          view.openBedSetup(bedData);
          view.setLoading(true);
        } else {
          view.showMessage("智能床数据异常，请尝试删除床后重新配网");
          view.setLoading(true);
        }
      } else {
        // Outside smart mode only "00" sends a selection, with login_name read from the loginname
        // preference rather than loginname2.
        if ("00".equals(bedData.getString("Bed_MOD"))) {
          JSONObject payload = new JSONObject();
          payload.put("login_name", SPUtils.get(context, "loginname", ""));
          payload.put("device_id", bedData.getString("FogDeviceId"));
          payload.put("bed_side", 0);
          SmartBedApi.selectBed(context, payload);
        } else {
          AppConstants.SELECT_BED_FLAG = 2;
          view.openBedSetup(bedData);
          view.setLoading(true);
        }
      }
    } catch (Exception e) {
      // A missing Bed_MOD or FogDeviceId key ends up here and shows the same error as an unknown
      // mode.
      view.setLoading(true);
      view.showMessage("智能床数据异常，请尝试删除床后重新配网");
      e.printStackTrace();
    }
  }
}
