/*
 * Turns bed-screen key presses and memory-label edits into either EventBus events or direct
 * BedCommander commands, and newGeneration chooses which. The BedController3 constructor sets
 * newGeneration to true, and the BedRemoteController constructor sets it to false; each leaves the
 * other collaborator null. On the new-generation path each touch handler vibrates at most once per
 * press through the vibrated flag. It posts a numbered MessageEvent on press, after the deviceid2
 * check in isDeviceIdMissing, and posts 1008 through resetKeyState on release. On the
 * old-generation path, when the bed is bound, a press sends a command built with the current
 * position, and a release sends a short pause and then a zero command. Memory labels M1 to M3 are
 * loaded into bedView with fallback names, and incoming payload strings decide whether bedView
 * shows the left or the right side.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.melderel.smartbed.entity.MemoryPositionRemark;
import com.melderel.smartbed.entity.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.melderel.smartbed.view.IMotorControlView;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.VibratorUtils;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

/**
 * 按键控制器
 * 负责响应用户对各功能按键的操作，并保存和显示记忆位置的备注
 */
public class ButtonController {

    /**
     * 上下文对象
     */
    public Context context;

    /**
     * 床面视图对象，用于更新UI显示
     */
    public IMotorControlView bedView;
    
    /**
     * 服务远程控制器，用于与床服务通信
     */
    public BedRemoteController bedService;

    /**
     * 新一代设备使用的记忆位置存储
     */
    public BedController3 memoryStore;
    
    /**
     * 标记是否为新一代设备
     */
    public boolean newGeneration = false;
    
    /**
     * 标记震动是否已触发
     */
    public boolean vibrated = false;

    /**
     * 内存位置备注对象，存储各个位置的备注信息
     */
    public MemoryPositionRemark memoryRemark;

    /**
     * 保存内存位置
     * 根据当前代数执行不同的保存逻辑
     */
    public void saveMemoryPosition(){
        // 如果是新一代设备
        if(newGeneration){
            // 检查输入的文本是否为空
            if(!isMemoryEmpty()){
                // 保存到记忆存储
                memoryStore.saveM3(bedView.getText());
                // The label takes the typed text while the field still holds it. The store write
                // above has already happened, so if sendEvent1013 below finds no device id, it
                // posts 134 instead of 1013, but the saved remark and the label stay changed.
                bedView.setM3(bedView.getText());
                // 发送事件通知
                sendEvent1013();
                // 重置按键状态
                resetKeyState();
                // 清空文本并刷新
                bedView.setText("");
                // Clearing and refreshing come last because every earlier step in this branch
                // reads the typed text through bedView.getText().
                bedView.refresh();
            }
        }else{
            // 旧一代设备，同样检查输入的文本是否为空
            if(!isMemoryEmpty()){
                // 保存到M3位置
                bedService.saveM3(bedView.getText());
                // The old-generation save writes through bedService instead of memoryStore and
                // sends a device command instead of posting an event, so this branch never calls
                // resetKeyState.
                bedView.setM3(bedView.getText());
                // 向设备发送保存命令
                BedCommander.sendCommand(BedCommander.buildCommand(0x00008000,bedService.getPosition(),2));
                // 短暂暂停后发送停止命令
                BedCommander.pauseShort();
                // The save command above uses 0x00008000, the same code onAllFlatTouch sends on
                // press, but with 2 as its last argument instead of 0. This zero code with 0, sent
                // after pauseShort, matches the release sequence of the old-generation keys.
                BedCommander.sendCommand(BedCommander.buildCommand(0x00000000,bedService.getPosition(),0));
                // 清空文本并刷新
                bedView.setText("");
                // The text is cleared only after saveM3, setM3 and both commands have used the
                // text or the position.
                bedView.refresh();
            }
        }

    }

    /**
     * 停止床体运动
     */
    public void stopBed(){
        // 如果启用了按键震动，则触发震动反馈
        if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
            // Starts the vibrator on every call without setting vibrated, so repeated calls are
            // not collapsed the way vibrateOnce collapses them.
            VibratorUtils.startVibrator(context);
        }
        // 停止床面
        bedView.stop();
    }

    /**
     * 发送事件999
     */
    public void sendEvent999(){
        // 如果启用了按键震动，则触发震动反馈
        if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
            // Vibration depends only on the is_key_vibrate preference, read as a boolean with
            // default false. The 999 event below is posted whether or not it vibrates, and without
            // the deviceid2 check.
            VibratorUtils.startVibrator(context);
        }
        // 发送事件999
        EventBus.getDefault().post(new MessageEvent(999,1));
    }

    /**
     * 发送状态事件999
     */
    public void sendCommand999(){
        // Reports status 999 through SmartBedUtils.postStatusEvent instead of EventBus. Unlike
        // sendEvent999, it does not vibrate and passes an empty string as its third argument.
        SmartBedUtils.postStatusEvent(999,1,"");
    }

    /**
     * 发送事件1027
     */
    public final void sendEvent1027(){
        // 如果设备ID缺失，发送事件134并返回
        if(isDeviceIdMissing()) return;
        // 发送事件1027
        EventBus.getDefault().post(new MessageEvent(1027,0));
    }

    /**
     * 发送事件1015
     */
    public final void sendEvent1015(){
        // With no deviceid2 stored, isDeviceIdMissing posts 134 itself and this returns before
        // 1015 goes out.
        if(isDeviceIdMissing()) return;
        // 1015 is posted both by onLightTouch on press and by saveMemoryLeft after a
        // new-generation save.
        EventBus.getDefault().post(new MessageEvent(1015,0));
    }

    /**
     * 发送事件1013
     */
    public final void sendEvent1013(){
        // 1013 is posted both by onAllFlatTouch on press and by saveMemoryPosition after a
        // new-generation save.
        if(isDeviceIdMissing()) return;
        EventBus.getDefault().post(new MessageEvent(1013,0));
    }

    /**
     * 发送事件1014
     */
    public final void sendEvent1014(){
        // 1014 is shared by onTiltTouch on press and by saveMemoryRight after a new-generation
        // save.
        if(isDeviceIdMissing()) return;
        // 发送事件1014
        EventBus.getDefault().post(new MessageEvent(1014,0));
    }

    /**
     * 重置按键状态
     * 包括发送事件1008、取消振动反馈和重置振动标志
     */
    public final void resetKeyState(){
        // 发送事件1008
        EventBus.getDefault().post(new MessageEvent(1008,0));
        // 取消振动反馈
        VibratorUtils.stopVibrator();
        // 重置振动标志
        vibrated = false;

    }

    /**
     * 发送事件1006
     */
    public final void sendEvent1006(){
        // 如果设备ID缺失，发送事件134并返回
        if(isDeviceIdMissing()) return;
        // 发送事件1006
        EventBus.getDefault().post(new MessageEvent(1006,0));
    }

    /**
     * 发送事件1007
     */
    public final void sendEvent1007(){
        // 发送事件1007
        EventBus.getDefault().post(new MessageEvent(1007,0));
    }

    /**
     * 处理辅助功能按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onAuxTouch(MotionEvent event){
        // 如果是新一代设备
        if(newGeneration){
            // 触发一次震动
            vibrateOnce();
            // 处理按下事件
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // The press posts 1006 only if deviceid2 is set. The release below resets the key
                // state either way, so a refused press still ends with 1008.
                sendEvent1006();
                // 处理抬起或取消事件
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                // Runs for both ACTION_UP and ACTION_CANCEL, so a cancelled gesture still stops
                // vibration and clears vibrated. Other actions, such as ACTION_MOVE, fall through
                // with only the vibrateOnce call.
                resetKeyState();
            }
        }else{
            // 如果启用了按键震动，则触发震动反馈
            if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
                // Old-generation keys with this check vibrate on every MotionEvent they receive,
                // including moves and the release, while is_key_vibrate is true, because they do
                // not consult vibrated.
                VibratorUtils.startVibrator(context);
            }
            // 如果床已绑定
            if(bedService.isBedBound()) {
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Sends 0x00001000 once, with the current position and 0 as its last argument.
                    // There is no repeated send for this key, so the release skips cancelTimer.
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00001000,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP) {
                    // The position is read again on release, so the zero code goes to whatever
                    // position bedService reports at that moment, not the one used on press.
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }
    }

    /**
     * 加载内存位置数据
     * 从记忆存储或服务中获取保存的备注信息并更新UI
     */
    public void loadMemoryPosition(){
        // newGeneration alone decides whether memoryStore or bedService is queried below.
        LogUtil.d("newGeneration = "+newGeneration);
        // Any exception from the store, the service or the view is caught below and printed, so
        // loading stops at the failing step.
        try{
            // 如果是新一代设备
            if(newGeneration){
                // memoryRemark is replaced by each query. If the query returns null, no label is
                // touched and the field stays null.
                memoryRemark =memoryStore.queryRemark();
                // Positions 0, 1 and 2 select the plain, _right and _left remark fields. Any other
                // position value leaves all three labels unchanged.
                if(memoryRemark!=null){
                    //获得当前位置
                    int position = memoryStore.getMemoryPosition();
                    //位置0使用默认备注
                    if(position == 0){
                        // Each label falls back to its slot name when the stored remark is null or
                        // empty, since StringUtils.isEmpty treats both alike. For example, an
                        // empty getM2() shows "M2".
                        bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1())?memoryRemark.getM1():"M1");
                        bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2())?memoryRemark.getM2():"M2");
                        bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3())?memoryRemark.getM3():"M3");
                    }else if(position == 1){
                        //右侧位置M
                        bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1_right())?memoryRemark.getM1_right():"M1");
                        bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2_right())?memoryRemark.getM2_right():"M2");
                        bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3_right())?memoryRemark.getM3_right():"M3");

                    }else if(position == 2){
                        //左侧位置M
                        bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1_left())?memoryRemark.getM1_left():"M1");
                        bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2_left())?memoryRemark.getM2_left():"M2");
                        bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3_left())?memoryRemark.getM3_left():"M3");
                    }
                }

            }else{
                // Mirrors the branch above, but both the remark and the position come from
                // bedService instead of memoryStore.
                memoryRemark =bedService.queryMemoryRemark();
                if(memoryRemark!=null){
                    //获得当前位置
                    int position = bedService.getPosition();
                    //位置0使用默认备注
                    if(position == 0){
                        bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1())?memoryRemark.getM1():"M1");
                        bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2())?memoryRemark.getM2():"M2");
                        bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3())?memoryRemark.getM3():"M3");
                    }else if(position == 1){
                        //右侧位置M
                        bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1_right())?memoryRemark.getM1_right():"M1");
                        bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2_right())?memoryRemark.getM2_right():"M2");
                        bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3_right())?memoryRemark.getM3_right():"M3");

                    }else if(position == 2){
                        //左侧位置M
                        bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1_left())?memoryRemark.getM1_left():"M1");
                        bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2_left())?memoryRemark.getM2_left():"M2");
                        bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3_left())?memoryRemark.getM3_left():"M3");
                    }
                }
            }
        }catch(Exception e){
            // Printing is the only handling; callers get no signal that loading failed.
            e.printStackTrace();
        }

    }

    /**
     * 处理通过Intent接收到的消息
     * 更新UI以反映床的状态
     *
     * @param intent 包含消息的Intent对象
     */
    public void handleIntentMessage(Intent intent){
        // Expects the intent extra "message" to hold JSON with a payload object whose data field
        // is a string. A parse failure or a missing data field throws into the catch, and the view
        // is left unchanged.
        try {
            String message = intent.getStringExtra("message");
            JSONObject jObj = new JSONObject(message);
            // Extract the payload JSON object
            if (jObj.has("payload")) {
                JSONObject payloadObj = jObj.getJSONObject("payload");
                // Retrieve the data string
                String data = payloadObj.getString("data");
                // Lowercasing makes the prefix check case-insensitive, so "E1..." passes as well
                // as "e1...".
                data = data.toLowerCase();
                if (!data.startsWith("e1") && !data.startsWith("e2")) {
                    return;
                }
                // The exact length of 30 also guarantees that the substring calls at indexes 5 and
                // 7 below cannot run past the end.
                if(data.length() !=30){
                    return;
                }
                // Character 7 must be a digit; isNumeric on this one-character substring keeps the
                // parseInt calls below from throwing.
                if(!StringUtils.isNumeric(data.substring(7, 8))){
                    return;
                }
                // Digit 0 applies at any position. Digit 2 applies only when bedService reports
                // position 1. Every other digit applies only when the position is not 1. For
                // example, with digit 2 and position 0, the method returns without updating the
                // view.
                if(Integer.parseInt(data.substring(7, 8)) == 0){

                }else if(Integer.parseInt(data.substring(7, 8)) == 2){
                    // Needs bedService, which only the BedRemoteController constructor sets. With
                    // the other constructor this call throws, and the catch below absorbs it.
                    if(bedService.getPosition() != 1){
                        return;
                    }
                }else if(bedService.getPosition() == 1){
                    return;
                }
                // Character 5 picks the side: 0 shows left, any other digit shows right, and a
                // non-digit makes parseInt throw, so neither is shown. With character 7 equal to 0
                // and character 5 equal to 1, showRight runs whatever the position.
                if(Integer.parseInt(String.valueOf(data.substring(5, 6)))==0){
                    bedView.showLeft();
                }else{
                    bedView.showRight();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 处理MessageEvent事件
     * 更新UI以反映床的状态
     *
     * @param messageEvent 包含消息的MessageEvent对象
     */
    public void handleMessageEvent(MessageEvent messageEvent){
        // Applies the same filtering as handleIntentMessage to a MessageEvent of type 0 whose
        // message is a JSON string. Other event types are ignored, and a non-String message makes
        // the cast throw into the catch.
        try {
            if(messageEvent.getEventType() == 0) {
                String message = (String) messageEvent.getMessage();
                // The same message string is parsed twice, once for the has check and once to read
                // the payload, so both see identical content.
                if (new JSONObject(message).has("payload")) {
                    JSONObject payloadObj = new JSONObject(message).getJSONObject("payload");
                    // Retrieve the data string
                    String data = payloadObj.getString("data");
                    data = data.toLowerCase();
                    if (!data.startsWith("e1") && !data.startsWith("e2")) {
                        return;
                    }
                    if(data.length() !=30){
                        return;
                    }
                    if(!StringUtils.isNumeric(data.substring(7, 8))){
                        return;
                    }
                    if(Integer.parseInt(data.substring(7, 8)) == 0){

                    }else if(Integer.parseInt(data.substring(7, 8)) == 2){
                        if(bedService.getPosition() != 1){
                            return;
                        }
                    }else if(bedService.getPosition() == 1){
                        return;
                    }
                    // subSequence(5, 6) yields the same single character that handleIntentMessage
                    // takes with substring(5, 6).
                    if(Integer.parseInt(String.valueOf(data.subSequence(5, 6)))==0){
                        bedView.showLeft();
                    }else{
                        bedView.showRight();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 发送事件1005
     */
    public final void sendEvent1005(){
        // Posted by onBackTouch on a new-generation press.
        if(isDeviceIdMissing()) return;
        EventBus.getDefault().post(new MessageEvent(1005,0));
    }

    /**
     * 处理背部按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onBackTouch(MotionEvent event){
        //新一代
        if(newGeneration){
            // The new-generation back key posts 1005 on press and only resets on release. Unlike
            // the head, foot, leg and slide keys, it posts no 1007.
            vibrateOnce();
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                sendEvent1005();
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                resetKeyState();
            }
        }else{
            // 如果启用了按键震动，则触发震动反馈
            if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
                // The old-generation back key vibrates on every event while the preference is on,
                // before checking whether the bed is bound.
                VibratorUtils.startVibrator(context);
            }
            // 如果床已绑定
            if(bedService.isBedBound()) {
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Sends 0x08000000 once with the current position. As with the aux key there
                    // is no repeated send, so the release skips cancelTimer.
                    BedCommander.sendCommand(BedCommander.buildCommand(0x08000000,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP) {
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }

    }

    /**
     * 发送事件1004
     */
    public final void sendEvent1004(){
        if(isDeviceIdMissing()) return;
        EventBus.getDefault().post(new MessageEvent(1004,0));
    }

    /**
     * 处理头部按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onHeadTouch(MotionEvent event){
        //新一代
        if(newGeneration){
            // On release the head key posts 1007 before resetKeyState posts 1008, so listeners
            // receive 1007 and then 1008.
            vibrateOnce();
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                sendEvent1004();
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                sendEvent1007();
                resetKeyState();
            }
        }else{
            // 如果床已绑定
            if(bedService.isBedBound()) {
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The four motion keys (head, foot, leg and slide) press through
                    // sendCommandRepeated and are the only keys that call cancelTimer on release.
                    // In old-generation mode they also never vibrate.
                    BedCommander.sendCommandRepeated(BedCommander.buildCommand(0x00000008,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // cancelTimer runs before pauseShort and the zero code, pairing with the
                    // repeated send started on press.
                    BedCommander.cancelTimer();
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }

    }
    /**
     * 发送事件1003
     */
    public final void sendEvent1003(){
        if(isDeviceIdMissing()) return;
        EventBus.getDefault().post(new MessageEvent(1003,0));
    }

    /**
     * 处理脚部按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onFootTouch(MotionEvent event){
        //新一代
        if(newGeneration){
            // The foot key follows the head key's pattern, with 1003 on press and 1007 then 1008
            // on release.
            vibrateOnce();
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                sendEvent1003();
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                sendEvent1007();
                resetKeyState();
            }
        }else{
            // 如果床已绑定
            if(bedService.isBedBound()) {

                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Sends 0x00000004 with the current position and 0 as its last argument,
                    // through the repeating path.
                    BedCommander.sendCommandRepeated(BedCommander.buildCommand(0x00000004,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    BedCommander.cancelTimer();
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }

    }

    /**
     * 检查设备ID是否缺失
     *
     * @return 如果设备ID缺失返回true，否则返回false
     */
    public final boolean isDeviceIdMissing() {
        // 如果设备ID为空
        if(StringUtils.isEmpty((String)SPUtils.get(context,"deviceid2",""))){
            // 发送事件134
            EventBus.getDefault().post(new MessageEvent(134,0));
            // Posting 134 is a side effect of every check, so each guarded sendEvent call made
            // without a stored deviceid2 posts its own 134 event.
            return true;
        }
        // Any non-empty deviceid2 passes; its content is not otherwise checked.
        return false;
    }

    /**
     * 发送事件1002
     */
    public final void sendEvent1002(){
        if(isDeviceIdMissing()) return;
        // 发送事件1002
        EventBus.getDefault().post(new MessageEvent(1002,0));
    }

    /**
     * 处理腿部按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onLegTouch(MotionEvent event){
        // 新一代
        if(newGeneration){
            // The leg key follows the same pattern, with 1002 on press and 1007 then 1008 on
            // release.
            vibrateOnce();
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 发送事件1002
                sendEvent1002();
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                // 发送事件1007
                sendEvent1007();
                // 重置按键状态
                resetKeyState();
            }
        }else{
            // 如果床已绑定
            if(bedService.isBedBound()) {
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The old-generation motion codes are slide 0x00000001, leg 0x00000002, foot
                    // 0x00000004 and head 0x00000008, each sent through the repeating path.
                    BedCommander.sendCommandRepeated(BedCommander.buildCommand(0x00000002,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    BedCommander.cancelTimer();
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }

    }

    /**
     * 发送事件1001
     */
    public final void sendEvent1001() {
        // 如果设备ID缺失，发送事件134并返回
        if(isDeviceIdMissing()) return;
        // 发送事件1001
        EventBus.getDefault().post(new MessageEvent(1001, 0));
    }

    /**
     * 处理滑动按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onSlideTouch(MotionEvent event){
        // 如果是新一代设备
        if(newGeneration){
            // 触发一次震动
            vibrateOnce();
            // 处理按下事件
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 发送事件1001
                sendEvent1001();
                // 处理抬起或取消事件
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                // 发送事件1007
                sendEvent1007();
                // 重置按键状态
                resetKeyState();
            }
        }else{
            // 如果床已绑定
            if(bedService.isBedBound()) {
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Slide sends 0x00000001 through the repeating path, so its release below also
                    // calls cancelTimer first.
                    BedCommander.sendCommandRepeated(BedCommander.buildCommand(0x00000001,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    BedCommander.cancelTimer();
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }


    }

    /**
     * 处理记忆功能按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onMemoryTouch(MotionEvent event){
        // 如果是新一代设备
        if(newGeneration){
            // 触发一次震动
            vibrateOnce();
            // 处理按下事件
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 发送事件1027
                sendEvent1027();
                // 处理抬起或取消事件
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                // 重置按键状态
                resetKeyState();
            }
        }else{
            // 如果启用了按键震动，则触发震动反馈
            if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
                // The old-generation memory key vibrates on each event and then, if bound, sends
                // 0x00040000 once on press.
                VibratorUtils.startVibrator(context);
            }
            // 如果床已绑定
            if(bedService.isBedBound()) {
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00040000,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP) {
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }
    }

    /**
     * 检查输入的文本是否为空
     *
     * @return 如果文本为空返回true，否则返回false
     */
    public boolean isMemoryEmpty(){
        // Null or empty text counts as empty; text made only of spaces does not, so a blank label
        // can still be saved.
        if(StringUtils.isEmpty(bedView.getText())) {
            return true;
        }
        return false;
    }

    /**
     * 触发一次震动
     */
    public final void vibrateOnce(){
        // 如果启用了按键震动且尚未震动
        if ((boolean)SPUtils.get(context,"is_key_vibrate",false)&&!vibrated) {
            // 设置震动标志
            vibrated = true;
            // The flag is set on the first call, so later calls during the same press, including
            // the one made on release, do nothing until resetKeyState clears it. If is_key_vibrate
            // is false, the flag stays false.
            VibratorUtils.startVibrator(context);
        }

    }

    /**
     * 发送事件1009
     */
    public final void sendEvent1009(){
        // Guarded like the other numbered events: when no device id is stored, 134 is posted
        // instead of 1009.
        if(isDeviceIdMissing()) return;
        EventBus.getDefault().post(new MessageEvent(1009,0));
    }

    /**
     * 发送事件1010
     */
    public final void sendEvent1010(){
        // Same guard: 134 is posted instead of 1010 when deviceid2 is empty.
        if(isDeviceIdMissing()) return;
        EventBus.getDefault().post(new MessageEvent(1010,0));
    }

    /**
     * 处理灯光按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onLightTouch(MotionEvent event){
        // 如果是新一代设备
        if(newGeneration){
            // 触发一次震动
            vibrateOnce();
            // 处理按下事件
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 发送事件1015
                sendEvent1015();
                // 处理抬起或取消事件
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){

                // 重置按键状态
                resetKeyState();
            }
        }else{
            // 如果启用了按键震动，则触发震动反馈
            if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
                // The old-generation light key vibrates on every event while the preference is on.
                VibratorUtils.startVibrator(context);
            }
            // 如果床已绑定
            if(bedService.isBedBound()) {
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The light key sends 0x00002000, the same code saveMemoryLeft sends, but with
                    // last argument 0 instead of 2.
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00002000,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP) {
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));

                }
            }
        }
    }

    /**
     * 处理摇头按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onTiltTouch(MotionEvent event){
        // 如果是新一代设备
        if(newGeneration){
            // 触发一次震动
            vibrateOnce();
            // 处理按下事件
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 发送事件1014
                sendEvent1014();
                // 处理抬起或取消事件
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                // 重置按键状态
                resetKeyState();
            }
        }else{
            // 如果启用了按键震动，则触发震动反馈
            if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
                // The old-generation tilt key vibrates on every event while the preference is on.
                VibratorUtils.startVibrator(context);
            }
            // 如果床已绑定
            if(bedService.isBedBound()){
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The tilt key sends 0x00004000; saveMemoryRight sends the same code with last
                    // argument 2.
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00004000,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP) {
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }
    }

    /**
     * 处理恢复平躺按键的触摸事件
     *
     * @param event 触摸事件对象
     */
    public void onAllFlatTouch(MotionEvent event){
        // 如果是新一代设备
        if(newGeneration){
            // 触发一次震动
            vibrateOnce();
            // 处理按下事件
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // 发送事件1013
                sendEvent1013();
                // 处理抬起或取消事件
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP){
                // 重置按键状态
                resetKeyState();
            }
        }else{
            // 如果启用了按键震动，则触发震动反馈
            if ((boolean)SPUtils.get(context,"is_key_vibrate",false)) {
                VibratorUtils.startVibrator(context);
            }
            // When the bed is not bound, the vibration above still happens but no command is sent.
            if(bedService.isBedBound()){
                // 处理按下事件
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The all-flat key sends 0x00008000 with last argument 0; saveMemoryPosition
                    // sends the same code with 2.
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00008000,bedService.getPosition(),0));
                    // 处理抬起或取消事件
                }else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                        event.getAction() == MotionEvent.ACTION_UP) {
                    // 发送停止命令
                    BedCommander.pauseShort();
                    BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));
                }
            }
        }
    }

    /**
     * 应用内存位置设置
     * 根据记忆存储或服务中的备注信息更新UI显示
     */
    public void applyMemoryPosition(){
        // Unlike loadMemoryPosition, this ignores the current position and always shows the plain
        // M1 to M3 remark fields, never the _left or _right ones.
        if(newGeneration){
            memoryRemark = memoryStore.queryRemark();
            if(memoryRemark!=null){
                bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1())?memoryRemark.getM1():"M1");
                bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2())?memoryRemark.getM2():"M2");
                bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3())?memoryRemark.getM3():"M3");
            }
        }else{

            memoryRemark = bedService.queryMemoryRemark();
            if(memoryRemark!=null){
                bedView.setM1(!StringUtils.isEmpty(memoryRemark.getM1())?memoryRemark.getM1():"M1");
                bedView.setM2(!StringUtils.isEmpty(memoryRemark.getM2())?memoryRemark.getM2():"M2");
                bedView.setM3(!StringUtils.isEmpty(memoryRemark.getM3())?memoryRemark.getM3():"M3");
            }
        }
    }


    /**
     * 重置所有位置设置
     * 旧一代设备向床发送重置命令并恢复默认备注，然后恢复默认显示
     */
    public void resetPositions(){
        // Only the old generation sends commands and resets stored remarks; the new-generation
        // path changes the view alone, and memoryStore is not called.
        if(!newGeneration){
            // 0x08001000 is numerically 0x08000000 | 0x00001000, the back and aux press codes, and
            // it is sent with last argument 4 instead of the 2 used by the saves.
            BedCommander.sendCommand(BedCommander.buildCommand(0x08001000,bedService.getPosition(),4));
            //短暂停止
            BedCommander.pauseShort();
            //发送停止命令
            BedCommander.sendCommand(BedCommander.buildCommand(0x00000000, bedService.getPosition(),0));

            //恢复默认备注
            bedService.saveRemarkDefaults();
        }

        // Both generations end here, resetting the labels to their slot names and clearing the
        // typed text whatever the store or service holds.
        bedView.setM1("M1");
        bedView.setM2("M2");
        bedView.setM3("M3");
        bedView.setText("");
        bedView.refresh();
    }

    /**
     * 保存左侧位置到内存
     */
    public void saveMemoryLeft(){
        // 如果是新一代设备
        if(newGeneration){
            // 如果文本不为空
            if(!isMemoryEmpty()){
                // 保存到记忆存储
                memoryStore.saveM1(bedView.getText());
                // 更新界面显示
                bedView.setM1(bedView.getText());
                // 发送事件1015
                sendEvent1015();
                // 重置按键状态
                resetKeyState();
                // 清空文本并刷新
                bedView.setText("");
                // The new-generation left save stores to M1 and then posts 1015 through the
                // deviceid2 guard, after the store write has already happened.
                bedView.refresh();
            }
        }else{
            // 旧一代设备
            if(!isMemoryEmpty()){
                // 保存到服务的M1位置
                bedService.saveM1(bedView.getText());
                // 更新界面显示
                bedView.setM1(bedView.getText());
                // 发送保存位置命令
                BedCommander.sendCommand(BedCommander.buildCommand(0x00002000,bedService.getPosition(),2));
                // 短暂停止
                BedCommander.pauseShort();
                // The old-generation left save sends 0x00002000 with 2, then this zero code after
                // pauseShort, before clearing the text.
                BedCommander.sendCommand(BedCommander.buildCommand(0x00000000,bedService.getPosition(),0));
                // 清空文本并刷新
                bedView.setText("");
                bedView.refresh();
            }
        }
    }

    /**
     * 保存右侧位置到内存
     */
    public void saveMemoryRight(){
        // 如果是新一代设备
        if(newGeneration){
            // 如果文本不为空
            if(!isMemoryEmpty()){
                // 保存到记忆存储
                memoryStore.saveM2(bedView.getText());
                // 更新界面显示
                bedView.setM2(bedView.getText());
                // 发送事件1014
                sendEvent1014();
                // 重置按键状态
                resetKeyState();
                // 清空文本并刷新
                bedView.setText("");
                // The new-generation right save stores to M2 and posts 1014. The
                // old-generation path stores to M2 with code 0x00004000.
                bedView.refresh();
            }
        }else{
            // 旧一代设备
            if(!isMemoryEmpty()){
                // 保存到服务的M2位置
                bedService.saveM2(bedView.getText());
                // 更新界面显示
                bedView.setM2(bedView.getText());
                // 发送保存位置命令
                BedCommander.sendCommand(BedCommander.buildCommand(0x00004000,bedService.getPosition(),2));
                // 短暂停止
                BedCommander.pauseShort();
                // The same pause and zero code follow every old-generation save command.
                BedCommander.sendCommand(BedCommander.buildCommand(0x00000000,bedService.getPosition(),0));
                // 清空文本并刷新
                bedView.setText("");
                bedView.refresh();
            }
        }
    }

    /**
     * Leaves memoryStore null. Because the fields are public, setting newGeneration to true later
     * would send the new-generation branches to a null memoryStore.
     */
    public ButtonController(Context context, IMotorControlView bedView, BedRemoteController bedService) {
        this.context = context;
        this.bedView = bedView;
        this.bedService = bedService;
        //老代
        newGeneration = false;
    }

    /**
     * Leaves bedService null. The old-generation branches, and the position checks in both payload
     * handlers, reach bedService and so need the other constructor.
     */
    public ButtonController(Context context, IMotorControlView bedView, BedController3 memoryStore){
        this.context = context;
        this.bedView = bedView;
        this.memoryStore = memoryStore;
        //新代
        newGeneration = true;
    }


}
