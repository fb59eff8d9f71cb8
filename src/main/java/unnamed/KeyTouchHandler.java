/*
 * Each onTouchCodeN handler takes one touch event for a key. On ACTION_DOWN it calls sendCodeN,
 * and most handlers also call callback.onViewVisibilityChanged(v, true). ACTION_UP or
 * ACTION_CANCEL runs the release senders and, where a View is taken, reports false. Handlers other
 * than onTouchCode1009 first call vibrateOnKey(), which shares the vibrated flag with
 * sendCode1008(), so vibration starts once and only a release re-arms it. Other actions, such as
 * moves, post nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.StringUtils;

/**
 * Turns key touches into MessageEvent codes handed to EventBus.post. A press sends the key's own code,
 * and a release or cancel sends 1008. Codes for a press are dropped while isDeviceBlocked() holds.
 * 1007 and 1008 never check it, so the release codes always go out.
 */
public class KeyTouchHandler extends Object {
    /**
     * Called with true on a press and false on a release by the handlers that report visibility;
     * onTouchCode1026, onTouchCode1011 and onTouchCode1012 never call it.
     */
    public ViewVisibilityListener callback;
    /**
     * Set when vibrateOnKey() starts the vibrator and cleared only in sendCode1008(), so repeated
     * events within one press do not restart it.
     */
    public boolean vibrated = false;
    /**
     * Used for the SPUtils preference reads, the smart-mode check and starting the vibrator.
     */
    public Context context;

    /**
     * callback is stored without a check and is called directly by most handlers, so it must be
     * non-null for them.
     */
    public KeyTouchHandler(Context context,ViewVisibilityListener callback){
        this.context = context;
        this.callback = callback;
    }

    public final void sendCode1029() {
        // Like every gated sender, returns before posting when the check fails; the caller then
        // sees only event 134 posted by isDeviceBlocked().
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1029, 0));
    }

    public final void sendCode1030() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1030, 0));
    }

    public final void sendCode1031() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1031, 0));
    }

    public final void sendCode1033() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1033, 0));
    }

    public final void sendCode1015() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1015, 0));
    }

    public final void sendCode1013() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1013, 0));
    }
    public final void sendCode1014() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1014, 0));
    }

    public final void sendCode1027() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1027, 0));
    }

    /**
     * Posts, stops the vibrator and clears vibrated unconditionally, so the next press can vibrate
     * again even when no device id is stored.
     */
    public final void sendCode1008() {
        EventBus.getDefault().post(new MessageEvent(1008, 0));
        VibratorUtils.stopVibrator();
        vibrated = false;
    }

    public final void sendCode1006() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1006, 0));
    }

    public final void sendCode1025() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1025, 0));
    }

    /**
     * Release paths that send two codes call this before sendCode1008(), so 1007 reaches the bus
     * first.
     */
    public final void sendCode1007() {
        EventBus.getDefault().post(new MessageEvent(1007, 0));
    }

    public final void sendCode1011() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1011, 0));
    }

    public final void sendCode1012() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1012, 0));
    }

    public void onTouchCode1013(View v, MotionEvent event){
        // Runs for every action, including moves, but starts vibration only while vibrated is
        // false.
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1013();
            // Reported as true even when sendCode1013() was blocked, because the sender returns
            // nothing the handler could test.
            callback.onViewVisibilityChanged(v, true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // ACTION_CANCEL is treated like ACTION_UP, so an interrupted touch still sends the
            // release code and reports false.
            sendCode1008();
            callback.onViewVisibilityChanged(v, false);
        }
    }

    public void onTouchCode1005(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1005();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1004(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1004();
            callback.onViewVisibilityChanged(v,true);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // This key releases with 1007 then 1008, unlike onTouchCode1013 and onTouchCode1005,
            // which send only 1008.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1020(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1020();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Single release code; 1007 is not posted for this key.
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1021(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1021();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1003(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1003();
            callback.onViewVisibilityChanged(v,true);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Two-code release, in the same order as onTouchCode1004.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1002(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1002();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Two-code release; a blocked press still gets both release codes because neither
            // release sender checks the device.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1036(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1036();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Two-code release, 1007 before 1008.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1037(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1037();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Two-code release, 1007 before 1008.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1022(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1022();
            callback.onViewVisibilityChanged(v,true);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Single release code; only sendCode1008() runs before the callback.
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1023(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1023();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1001(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1001();
            callback.onViewVisibilityChanged(v,true);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Two-code release, 1007 before 1008.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    /**
     * Gated sender used by the press path of onTouchCode1005.
     */
    public final void sendCode1005() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1005, 0));
    }

    public void onTouchCode1034(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1034();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Two-code release, 1007 before 1008.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1004() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1004, 0));
    }

    public void onTouchCode1035(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1035();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Two-code release, 1007 before 1008.
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1003() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1003, 0));
    }

    public void onTouchCode1015(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1015();
            callback.onViewVisibilityChanged(v,true);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    // Posts event 134 and returns true when no device id is stored for the current mode.
    public final boolean isDeviceBlocked(){
        // Smart mode picks the key: "deviceid2" when enabled, "deviceid" otherwise. A missing
        // entry falls back to the default and counts as blocked.
        if(SmartBedUtils.isSmartModeEnabled(context)){
            if(StringUtils.isEmpty((String)SPUtils.get(context,"deviceid2",""))){
                EventBus.getDefault().post(new MessageEvent(134, 0));
                return true;
            }
        }else if(StringUtils.isEmpty((String)SPUtils.get(context,"deviceid",""))){
            EventBus.getDefault().post(new MessageEvent(134, 0));
            return true;
        }
        return false;
    }

    /**
     * Never calls vibrateOnKey(), so this key does not vibrate, though its release still stops any
     * running vibration through sendCode1008().
     */
    public void onTouchCode1009(View v, MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1009();
            callback.onViewVisibilityChanged(v,true);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1002() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1002, 0));
    }

    public void onTouchCode1010(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1010();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1007();
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1001() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1001, 0));
    }

    public void onTouchCode1032(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1032();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void vibrateOnKey(){
        // Read on every call, so changing the preference affects the next event; the result is
        // cast to boolean with false as the default.
        boolean isKeyVibration = (boolean)SPUtils.get(context,"is_key_vibrate",false);
        // Only the first event after a release starts the vibrator; later ones find vibrated
        // already true.
        if(isKeyVibration && !vibrated){
            vibrated = true;
            VibratorUtils.startVibrator(context);
        }
    }

    public void onTouchCode1026(View v, MotionEvent event){
        vibrateOnKey();
        // Posts codes only and never reports to callback, so the view passed in has no effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1026();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Single release code even though this handler skips the visibility callback.
            sendCode1008();
        }
    }

    public void onTouchCode1024(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1024();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onTouchCode1018(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1018();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1009() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1009, 0));
    }

    public void onTouchCode1029(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1029();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1010() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1010, 0));
    }

    public void onTouchCode1030(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1030();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public void onMessageEvent(MessageEvent messageEvent){

    }

    public void onTouchCode1031(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1031();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    /**
     * Not final, unlike most senders, so a subclass may override it; the same device gate applies.
     */
    public void sendCode1016() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1016, 0));
    }

    public void onTouchCode1033(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1033();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1020() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1020, 0));
    }

    public void onTouchCode1025(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1025();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1021() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1021, 0));
    }

    public void onTouchCode1027(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1027();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1036() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1036, 0));
    }

    public void onTouchCode1014(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1014();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1037() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1037, 0));
    }

    /**
     * Takes no View and reports nothing to callback; a release posts 1007 then 1008.
     */
    public void onTouchCode1011(MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1011();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1007();
            sendCode1008();
        }
    }

    public final void sendCode1022() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1022, 0));
    }

    /**
     * Same shape as onTouchCode1011: no View, no callback, two-code release.
     */
    public void onTouchCode1012(MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1012();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1007();
            sendCode1008();
        }
    }

    public final void sendCode1023() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1023, 0));
    }

    /**
     * Single release code; the visibility callback runs even when the press was blocked.
     */
    public void onTouchCode1006(View v, MotionEvent event){
        vibrateOnKey();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendCode1006();
            callback.onViewVisibilityChanged(v,true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            sendCode1008();
            callback.onViewVisibilityChanged(v,false);
        }
    }

    public final void sendCode1034() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1034, 0));
    }

    public final void sendCode1035() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1035, 0));
    }

    /**
     * Not final, so subclasses may override it; it posts only after isDeviceBlocked() returns
     * false.
     */
    public void sendCode1017() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1017, 0));
    }

    /**
     * Not final; gated sender used by the press path of onTouchCode1024.
     */
    public void sendCode1024() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1024, 0));
    }

    public final void sendCode1032() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1032, 0));
    }

    public final void sendCode1018() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1018, 0));
    }

    /**
     * Gated like the other senders; a blocked call posts event 134 instead of 1019.
     */
    public final void sendCode1019() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1019, 0));
    }

    /**
     * Called on ACTION_DOWN by onTouchCode1026; a blocked device posts 134 in its place.
     */
    public final void sendCode1026() {
        if(isDeviceBlocked()){
            return;
        }
        EventBus.getDefault().post(new MessageEvent(1026, 0));
    }
}
