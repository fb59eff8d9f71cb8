package unnamed;

/**
 * View of the "My" screen (MyActivity), driven by BedController5. Renamed copy of view.IMyView:
 * the abstract methods carry the names the screen overrides; the default methods carry the names
 * BedController5 calls and lead to the same screen method.
 */
public interface BedView3 {

    // IMyView.showTips
    void showSystemMessage(String description);
    // setBedType
    void setBedType(String bedType);
    // forwardLogin
    void navigateToChoose();
    // showloadingDialog
    void showLoading();
    // dismissDialog
    void hideLoading();
    // showBedTypesDialog
    void showBedTypeList(String[] types);
    // forwardSelectType
    void navigateToSelectBedType(String deviceId);
    // showTokenError
    void showSessionExpired();
    // setTypeNextImage
    void setNextBedTypeVisible(boolean visible);
    // showDuration
    void setDataUploadVisible(boolean visible);
    // showCareText
    void setAttentionText(boolean beAttention);
    // setClockEndable
    void setAlarmEnabled(boolean enabled);
    // setDeviceId
    void setDeviceId(String deviceId);
    // setDuringTime
    void setDurationText(String duration);
    // setVibrate
    void setVibrate(boolean enabled);
    // setLightStatus
    void setLightSwitchChecked(boolean checked);
    // showSnoreStatus
    void setAntiSnoreStatus(String status);
    // setSnoreStatus
    void setAntiSnoreProgress(int progress);
    // setLightEnable
    void setLightSwitchEnabled(boolean enabled);
    // setLightComponentEnable
    void setLightSwitchAvailable(boolean available);
    // setAntiSnoreEnable
    void setAntiSnoreSeekBarEnabled(boolean enabled);
    // setSnoreComponentEnable
    void onDeviceStatusChanged(boolean isOnline);

    // Names BedController5 calls.

    default void showToast(String message) { showSystemMessage(message); }

    default void showBedType(String bedType) { setBedType(bedType); }

    default void showBedTypes(String[] types) { showBedTypeList(types); }

    default void openBedSetting(String deviceId) { navigateToSelectBedType(deviceId); }

    default void onInvalidStatus() { showSessionExpired(); }

    default void setBestBedType(boolean visible) { setNextBedTypeVisible(visible); }

    default void setV2Visible(boolean visible) { setDataUploadVisible(visible); }

    default void setV2Mode(boolean isV2) { setAttentionText(isV2); }

    default void setSmartEnabled(boolean enabled) { setAlarmEnabled(enabled); }

    default void showDeviceId(String deviceId) { setDeviceId(deviceId); }

    default void showSleepTime(String time) { setDurationText(time); }

    default void updateLampState(boolean checked) { setLightSwitchChecked(checked); }

    default void setSnoreLevelText(String level) { setAntiSnoreStatus(level); }

    default void setSnoreLevelValue(int level) { setAntiSnoreProgress(level); }

    default void setLampState(boolean enabled) { setLightSwitchEnabled(enabled); }

    default void setBedSelected(boolean available) { setLightSwitchAvailable(available); }

    default void setAntiSnoreEnabled(boolean enabled) { setAntiSnoreSeekBarEnabled(enabled); }

    default void setBedConnected(boolean isOnline) { onDeviceStatusChanged(isOnline); }
}
