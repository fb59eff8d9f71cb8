/*
 * Handles JPush callbacks for the smart-bed app. Arrival and opening of a notification keep two
 * stored counters and the launcher badge in step, and an opened notification is sent on to
 * MainActivity with an "aim" extra chosen from its content text and JSON extras. disposeSecond
 * does the routing when smart mode is on and disposeFirst does it otherwise. Both fall back to the
 * "type" field: "1" opens a question, "2" goes through showTips, and other values open
 * MainActivity with aim "none". Tag, alias and mobile-number results go to TagAliasOperatorHelper
 * before the SDK default, and the remaining callbacks mainly log what they receive.
 */
package com.melderel.smartbed.util.jpush.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.melderel.smartbed.App;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import org.joda.time.format.DateTimeFormat;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormatter;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.BadgeUtils;
import unnamed.SmartBedUtils;
import org.joda.time.DateTime;

public class PushMessageReceiver extends JPushMessageReceiver {
	private static final String TAG = "PushMessageReceiver";

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		LogUtil.d("PushMessageReceiver[onMessage] " + customMessage);
		processCustomMessage(context, customMessage);
	}

	@Override
	public void onNotifyMessageOpened(Context context,
			NotificationMessage message) {
		LogUtil.d("PushMessageReceiver[onNotifyMessageOpened] " + message);

		// Opening a notification lowers both stored counters by one, and arrival raises
		// "point_number". Neither goes below zero, and the badge follows "point_number".
		int nowNum = (int) SPUtils.get(context, "mail_number", 0);
		// Math.max stops the count at zero: a stored 0 stays 0 rather than becoming -1, while 5
		// becomes 4.
		SPUtils.put(context, "mail_number", Math.max(0, nowNum - 1));

		int ponitNum = (int) SPUtils.get(context, "point_number", 0);
		ponitNum = Math.max(0, ponitNum - 1);
		SPUtils.put(context, "point_number", ponitNum);
		// The badge is redrawn from the clamped value, so the launcher count always matches what
		// was just stored.
		BadgeUtils.setBadgeCount(context, ponitNum,R.mipmap.ic_launcher);
		// The counters are updated before this check, so a notification with no content text still
		// lowers them; routing runs only when content is present.
		if(message.notificationContent == null){
			return;
		}
		// SmartBedUtils.isSmartModeEnabled picks the routing table, because the two modes expect
		// different content strings and different extras keys.
		if (SmartBedUtils.isSmartModeEnabled(context)) {
			disposeSecond(message, context);
		} else {
			disposeFirst(message, context);
		}
	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		LogUtil.d("PushMessageReceiver[onMultiActionClicked] 用户点击了通知栏按钮");
		Bundle bundle = intent.getExtras();
		// The value comes from the extras of the action button that was tapped; the branches below
		// only log which of the three known values arrived.
		String nActionExtra = bundle
				.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

		// 开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
		if (nActionExtra == null) {
			LogUtil.d("PushMessageReceiver"
					+ "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
			return;
		}
		if (nActionExtra.equals("my_extra1")) {
			LogUtil.d("PushMessageReceiver[onMultiActionClicked] 用户点击通知栏按钮一");
		} else if (nActionExtra.equals("my_extra2")) {
			LogUtil.d("PushMessageReceiver[onMultiActionClicked] 用户点击通知栏按钮二");
		} else if (nActionExtra.equals("my_extra3")) {
			LogUtil.d("PushMessageReceiver[onMultiActionClicked] 用户点击通知栏按钮三");
		} else {
			LogUtil.d("PushMessageReceiver[onMultiActionClicked] 用户点击通知栏按钮未定义");
		}
	}

	// 消息内容
	private void processCustomMessage(Context context,
			CustomMessage customMessage) {

	}

	/**
	 * The registration id is logged and nothing in this class stores it.
	 */
	@Override
	public void onRegister(Context context, String registrationId) {
		LogUtil.d("PushMessageReceiver[onRegister] " + registrationId);
	}
	
	@Override
	public void onConnected(Context context, boolean isConnected) {
		LogUtil.d("PushMessageReceiver[onConnected] " + isConnected);
	}
	
	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		LogUtil.d("PushMessageReceiver[onCommandResult] " + cmdMessage);
	}
	

	
	/**
	 * Each result is handed to TagAliasOperatorHelper first, then to the SDK's default handling.
	 */
	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}
	
	@Override
	public void onCheckTagOperatorResult(Context context,
			JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}
	
	@Override
	public void onAliasOperatorResult(Context context,
			JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	/**
	 * Mobile-number results follow the same helper-then-super order as tag, tag-check and alias
	 * results.
	 */
	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage){
		TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}
	
	@Override
	public void onNotifyMessageArrived(Context context,
			NotificationMessage message) {
		LogUtil.d("+++++++++++++++++++PushMessageReceiver.onNotifyMessageArrived+++++");
		LogUtil.d("PushMessageReceiver[onNotifyMessageArrived] " + message);
		// If adding the id fails, the error is only printed, so the counter and badge below are
		// still updated.
		try {
			App.cachedIds.add(message.notificationId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int ponitNum = (int) SPUtils.get(context, "point_number", 0);
		// A stored 3 becomes 4 and the badge shows 4; the count has no upper bound here.
		ponitNum++;
		SPUtils.put(context, "point_number", ponitNum);
		BadgeUtils.setBadgeCount(context, ponitNum,R.mipmap.ic_launcher);
	}

	@Override
	public void onNotifyMessageDismiss(Context context,
			NotificationMessage message) {
		LogUtil.d("PushMessageReceiver[onNotifyMessageDismiss] " + message);
	}

	
	@Override
	public void onNotificationSettingsCheck(Context context, boolean isOn,
			int source) {
		// The SDK's own handling runs before the log line.
		super.onNotificationSettingsCheck(context, isOn, source);
		LogUtil.d("PushMessageReceiver[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
	}

	/**
	 * 非智能模式下的通知点击处理
	 */
	private void disposeFirst(NotificationMessage message, Context context) {
		// The object starts empty, so if notificationExtras is not valid JSON the has() checks
		// return false and getString calls throw JSONException into the outer catch.
		JSONObject extras = new JSONObject();
		try {
			extras = new JSONObject(message.notificationExtras);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			// The content text selects the target. Each of the six fixed strings sets its own aim
			// and copies loginName from extras; a missing key throws JSONException, the outer
			// catch logs it, and no activity starts.
			if ("监测申请".equals(message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				// CLEAR_TOP lets an existing MainActivity receive the intent with the activities
				// above it closed; NEW_TASK is required because the launch comes from the
				// application context rather than an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "monitorApply");
				intent.putExtra("loginName", extras.getString("loginName"));
				context.getApplicationContext().startActivity(intent);
			} else if ("授权申请".equals(message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "authorationApply");
				intent.putExtra("loginName", extras.getString("loginName"));
				// shareVerCode, deviceId and devicepw are copied as strings, and if any one of
				// them is missing the launch is aborted by the outer catch.
				intent.putExtra("shareVerCode", extras.getString("shareVerCode"));
				intent.putExtra("deviceId", extras.getString("deviceId"));
				intent.putExtra("devicepw", extras.getString("devicepw"));
				context.getApplicationContext().startActivity(intent);
			} else if ("监测申请失败".equals(message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "monitorApplyFail");
				intent.putExtra("loginName", extras.getString("loginName"));
				context.getApplicationContext().startActivity(intent);
			} else if ("监测申请成功".equals(message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "monitorApplySuccess");
				intent.putExtra("loginName", extras.getString("loginName"));
				context.getApplicationContext().startActivity(intent);
			} else if ("授权申请失败".equals(message.notificationContent)) {
				Intent intent = new Intent(context,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "authorationApplyFail");
				intent.putExtra("loginName", extras.getString("loginName"));
				context.getApplicationContext().startActivity(intent);
			} else if ("授权申请成功".equals(message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "authorationApplySuccess");
				intent.putExtra("loginName", extras.getString("loginName"));
				context.getApplicationContext().startActivity(intent);
			} else {
				// This branch handles content that matches none of the fixed strings, so the
				// "type" extra decides what happens.
				if (extras.has("type")) {
					LogUtil.d("[getMessage] showtips by type");
					DateTimeFormatter df = DateTimeFormat
							.forPattern("yyyy-MM-dd HH:mm:ss");
					String date = "";
					// Type "1" opens a question. The pushed "date" is parsed as yyyy-MM-dd
					// HH:mm:ss, moved one day ahead and reduced to yyyy-MM-dd, so the time of day
					// is dropped and a timestamp on a month's last day gives the next month's
					// first day.
					if ("1".equals(extras.getString("type"))) {
						if (extras.has("date")) {
							date = DateTime
									.parse(
											extras.getString("date"),
											df).plusDays(1)
									.toString("yyyy-MM-dd");
						} else {
							// Without a date in extras, the stored "date" preference is used as it
							// is, or an empty string if none was saved.
							date = (String) SPUtils.get(context, "date",
									"");
						}
						Intent intent = new Intent(context
								.getApplicationContext(), MainActivity.class);
						String content = message.notificationContent;
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("aim", "question");
						intent.putExtra("words", content);
						intent.putExtra("date", date);
						context.getApplicationContext().startActivity(intent);
					} else if ("2".equals(extras.getString("type"))) {
						showTips(context, extras, message);
					} else {
						goMain(context);
					}
				} else {
					LogUtil.d("[getMessage] others show tip");
					goMain(context);
				}

			}
		} catch (Exception e) {
			LogUtil.d("[getMessage] others 1 try catch");
			e.printStackTrace();
		}
	}

	/**
	 * 智能模式下的通知点击处理
	 */
	@SuppressLint("LongLogTag")
	private void disposeSecond(NotificationMessage message, Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			// When parsing fails the empty object is kept, and the keyed lookups below then throw
			// into the outer catch.
			jsonObject = new JSONObject(message.notificationExtras);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.d("++++++++++++"+message.notificationContent+",,,,,,,,,,"+ jsonObject.toString());
		try {
			// Monitor and follow requests share one aim. The account is read from apply_account,
			// not loginName as in disposeFirst, and only NEW_TASK is set, so the stack above an
			// existing MainActivity is not cleared.
			if (SmartBedUtils.equalsSafe("监测申请", message.notificationContent)||SmartBedUtils.equalsSafe("关注申请", message.notificationContent)){
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "monitorApply");
				intent.putExtra("loginName", jsonObject.getString("apply_account"));
				context.getApplicationContext().startActivity(intent);
			}else if (SmartBedUtils.equalsSafe("监测回复", message.notificationContent)||SmartBedUtils.equalsSafe("关注回复", message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Replies need apply_account, reply_account and reply_text. getString throws
				// before startActivity if any of them is absent.
				intent.putExtra("aim", "monitorApplyResult");
				intent.putExtra("loginName", jsonObject.getString("apply_account"));
				intent.putExtra("reply_account", jsonObject.getString("reply_account"));
				intent.putExtra("reply_text", jsonObject.getString("reply_text"));
				LogUtil.i("我获取到的字段"+jsonObject.getString("reply_text"));
				context.getApplicationContext().startActivity(intent);
			}else if (SmartBedUtils.equalsSafe("授权申请", message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "authorationApply");
				intent.putExtra("loginName", jsonObject.getString("apply_account"));
				context.getApplicationContext().startActivity(intent);
			}else if (SmartBedUtils.equalsSafe("授权回复", message.notificationContent)) {
				Intent intent = new Intent(context.getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("aim", "authorationApplyResult");
				intent.putExtra("loginName", jsonObject.getString("apply_account"));
				intent.putExtra("reply_account", jsonObject.getString("reply_account"));
				intent.putExtra("reply_text", jsonObject.getString("reply_text"));
				LogUtil.i("我获取到的字段"+jsonObject.getString("reply_text"));
				context.getApplicationContext().startActivity(intent);
			} else {
				if (jsonObject.has("type")) {
					DateTimeFormatter df = DateTimeFormat
							.forPattern("yyyy-MM-dd HH:mm:ss");
					String date = "";
					// 问题
					if ("1".equals(jsonObject.getString("type"))) {
						// The date rule is the same as in disposeFirst: the pushed timestamp plus
						// one day, or the saved "date" value when none is sent.
						if (jsonObject.has("date")) {
							date = DateTime
									.parse(jsonObject
											.getString("date"), df).plusDays(1)
									.toString("yyyy-MM-dd");
						} else {
							date = (String) SPUtils.get(context, "date", "");

						}
						Intent intent = new Intent(context.getApplicationContext(),
								MainActivity.class);
						String content = message.notificationContent;
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("aim", "question");
						intent.putExtra("words", content);
						intent.putExtra("date", date);
						context.getApplicationContext().startActivity(intent);
					} else if ("2".equals(jsonObject.getString("type"))) {
						showTips(context, jsonObject, message);
					} else {
						// This launches the same intent as goMain, so an unrecognised type still
						// opens MainActivity with aim "none".
						Intent intent = new Intent(context.getApplicationContext(),
								MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("aim", "none");
						context.getApplicationContext().startActivity(intent);
					}
				} else {
					goMain(context);
				}
			}
		} catch (Exception e) {
			LogUtil.d("[getMessage] others 2 try catch");
			e.printStackTrace();
		}

	}

	/**
	 * 打开主页面，不带具体目标
	 */
	private void goMain(Context context) {
		// The application context has no task of its own, which is why NEW_TASK is set; without it
		// startActivity would fail.
		Intent intent = new Intent(context.getApplicationContext(),
				MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("aim", "none");
		context.getApplicationContext().startActivity(intent);
	}

	/**
	 * 显示文字提示
	 */
	private void showTips(Context context, JSONObject extras,
			NotificationMessage message) {
		// This applies the same date rule as type "1" questions but uses aim "tips". Only
		// JSONException is caught here, so a malformed date's IllegalArgumentException goes up to
		// the caller's catch.
		try {
			DateTimeFormatter df = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
			String date = "";
			if (extras.has("date")) {
				date = DateTime.parse(extras.getString("date"), df).plusDays(1).toString("yyyy-MM-dd");
			} else {
				date = (String) SPUtils.get(context, "date", "");
			}
			Intent intent = new Intent(context.getApplicationContext(),
					MainActivity.class);
			String content = message.notificationContent;
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("aim", "tips");
			intent.putExtra("words", content);
			intent.putExtra("date", date);
			context.getApplicationContext().startActivity(intent);
		} catch (JSONException e) {
			LogUtil.d("[getMessage]  show tip try catch"
					+ e.getMessage());
			e.printStackTrace();
		}
	}

}
