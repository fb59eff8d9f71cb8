// Stand-in for the JPush SDK callback receiver (cn.jpush.android.service.JPushMessageReceiver).
// onReceive turns the SDK's broadcast intents (action/extra keys cn.jpush.android.*) into the callbacks; the push
// service stand-in (JPushCloud) sends RECEIVE_MESSAGE for custom messages and alias results.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushCloud;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(action)) {
            // An alias result carries only the sequence and the alias, and its errorCode stays 0,
            // so every such result reads as success; JPush fills in the real error code.
            if ("alias".equals(extras.getString(JPushCloud.CALLBACK))) {
                JPushMessage result = new JPushMessage();
                result.setSequence(extras.getInt("cn.jpush.android.SEQUENCE"));
                result.setAlias(extras.getString("cn.jpush.android.ALIAS"));
                onAliasOperatorResult(context, result);
                return;
            }
            action = "cn.jpush.android.intent.MESSAGE_RECEIVED";
        }
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            CustomMessage message = new CustomMessage();
            message.messageId = extras.getString("cn.jpush.android.MSG_ID");
            message.message = extras.getString("cn.jpush.android.MESSAGE");
            message.extra = extras.getString("cn.jpush.android.EXTRA");
            message.title = extras.getString("cn.jpush.android.TITLE");
            message.contentType = extras.getString("cn.jpush.android.CONTENT_TYPE");
            onMessage(context, message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            onNotifyMessageArrived(context, notification(extras));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            onNotifyMessageOpened(context, notification(extras));
        } else if ("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION".equals(action)) {
            onMultiActionClicked(context, intent);
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            onRegister(context, extras.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
            onConnected(context, extras.getBoolean("cn.jpush.android.CONNECTION_CHANGE"));
        }
    }

    private static NotificationMessage notification(Bundle extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString("cn.jpush.android.MSG_ID");
        message.notificationId = extras.getInt("cn.jpush.android.NOTIFICATION_ID");
        message.notificationContent = extras.getString("cn.jpush.android.ALERT");
        message.notificationTitle = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        message.notificationExtras = extras.getString("cn.jpush.android.EXTRA");
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    /**
     * onReceive never calls this callback, nor the command, tag, check-tag, mobile-number and
     * notification-settings callbacks, though JPush does; overriding them has no effect with this
     * stub.
     */
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
