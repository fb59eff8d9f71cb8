/*
 * Handles the push service's broadcasts by parsing the intent's JSON extra into a map and then
 * branching on the intent action. Arriving messages and notifications raise a launcher badge count
 * stored under "point_number". Opened notifications lower the stored counters and start
 * MainActivity with an "aim" extra. handleNotificationOpened sends the open to handleJsonAlert or
 * dispatchAlert, depending on SmartBedUtils.isSmartModeEnabled. Both match the alert title against
 * fixed strings and otherwise fall back to the extra's "type" field: "1" opens the question page,
 * "2" goes through openTipsActivity, and anything else goes through openMainActivityNone.
 */
package com.melderel.smartbed.util.jpush.message;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderel.smartbed.App;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.MainActivity;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.joda.time.format.DateTimeFormat;
import org.xutils.common.util.LogUtil;
import org.joda.time.format.DateTimeFormatter;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.BadgeUtils;
import unnamed.SmartBedUtils;
import org.joda.time.DateTime;

public class JPushReceiver extends BroadcastReceiver {
	public static final String LOG_TAG = "JIGUANG-Example";

	/**
	 * Fetched on the first onReceive of this receiver instance and kept for later calls.
	 */
	public NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.e("+++++++++++++++++++JPushReceiver.onReceive+++++");
		if (null == nm) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		try {
			Bundle bundle = intent.getExtras();
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic type, so Gson builds a
			// Map<String, Object> instead of a raw map.
			Type type = new TypeToken<Map<String, Object>>() {
			}.getType(); // 解析类型

			// The extra is parsed before the action is checked. Malformed JSON is logged and
			// treated like a missing extra, so the action is still handled. A missing extra gives
			// a null map, which later code must handle.
			Map<String, Object> map = null;
			try {
				map=gson.fromJson(bundle
						.getString("cn.jpush.android.EXTRA"), type) ;
			} catch (Exception e) {
				LogUtil.e("JIGUANG-ExampleGet message extra JSON error!");
				e.printStackTrace();
			}
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				@SuppressWarnings("unused")
				String regId = bundle
						.getString("cn.jpush.android.REGISTRATION_ID");

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
					.getAction())) {

				// The called method has an empty body, so a custom message only raises the badge
				// count below.
				onCustomMessage(context, bundle);

				// The default of 0 keeps the cast to Integer valid when the key was never stored.
				// For example, a stored 3 becomes 4 and the badge shows 4.
				int i = (Integer) SPUtils.get(context,"point_number",0);
				i = i + 1;
				SPUtils.put(context,"point_number",i);
				//小圆点
				BadgeUtils.setBadgeCount(context, i, R.mipmap.ic_launcher);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				// This has its own try so that a failure while caching the id still lets the badge
				// count below be raised.
				try {
					App.cachedIds.add(notifactionId);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// A displayed notification raises the same counter as a custom message, so both
				// kinds add to one badge total.
				int i = (Integer) SPUtils.get(context,"point_number",0);
				i = i + 1;
				SPUtils.put(context,"point_number",i);
				BadgeUtils.setBadgeCount(context, i, R.mipmap.ic_launcher);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
					.getAction())) {
				handleNotificationOpened(context, bundle, map);
			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent
					.getAction())) {
				// connection state changes are not handled
			}
		} catch (Exception e) {
			// Any failure in the handling above is logged here and not rethrown, so the broadcast
			// simply ends.
			LogUtil.e("[onReceive] handling failed");
			e.printStackTrace();
		}
	}

	public final void onCustomMessage(Context context, Bundle bundle) {

	}

	// 打印所有的 intent extra 数据
	public static String bundleToString(Bundle bundle) {
		// Each extra becomes one "\nkey:…, value:…" line, and the JSON extra becomes one line per
		// JSON field. For example, a notification id of 5 gives
		// "\nkey:cn.jpush.android.NOTIFICATION_ID, value:5".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// These two keys are read with typed getters because their values are an int and a
			// boolean. Any other key goes through the generic get.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or absent extra adds no line and only writes a log entry.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					LogUtil.i("JIGUANG-ExampleThis message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					LogUtil.e("JIGUANG-ExampleGet message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	/**
	 * The alert title picks the screen. The first six branches read fields with map.get, so a null
	 * map throws there and ends in the catch at the bottom, and no activity starts.
	 */
	public final void dispatchAlert(Context context, Map<String, Object> map, Bundle bundle){
		try {

			if("监测申请".equals(bundle.getString("cn.jpush.android.ALERT"))){
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				// The activity is started from the application context rather than an Activity,
				// which Android only allows with FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","monitorApply");
				i.putExtra("loginName",(String)map.get("loginName"));
				context.getApplicationContext().startActivity(i);

			}else if("授权申请".equals(bundle.getString("cn.jpush.android.ALERT"))){
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","authorationApply");
				i.putExtra("loginName",(String)map.get("loginName"));
				i.putExtra("shareVerCode",(String)map.get("shareVerCode"));
				i.putExtra("deviceId",(String)map.get("deviceId"));
				i.putExtra("devicepw",(String)map.get("devicepw"));
				context.getApplicationContext().startActivity(i);
			}else if("监测申请失败".equals(bundle.getString("cn.jpush.android.ALERT"))){
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","monitorApplyFail");
				i.putExtra("loginName",(String)map.get("loginName"));
				context.getApplicationContext().startActivity(i);
			}else if("监测申请成功".equals(bundle.getString("cn.jpush.android.ALERT"))){
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","monitorApplySuccess");
				i.putExtra("loginName",(String)map.get("loginName"));
				context.getApplicationContext().startActivity(i);
			}else if("授权申请失败".equals(bundle.getString("cn.jpush.android.ALERT"))){
				Intent i = new Intent(context, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","authorationApplyFail");
				i.putExtra("loginName",(String)map.get("loginName"));
				context.getApplicationContext().startActivity(i);
			}else if("授权申请成功".equals(bundle.getString("cn.jpush.android.ALERT"))){
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","authorationApplySuccess");
				i.putExtra("loginName",(String)map.get("loginName"));
				context.getApplicationContext().startActivity(i);
			}else{
				// Titles that are not matched fall back to the extra's "type" field. A missing map
				// or missing type opens the main screen with aim "none".
				if (map != null && map.containsKey("type")) {
					DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
					// Values are cast to String, so "type" and "date" must arrive as JSON strings.
					// A JSON number would come out of Gson as a Double, the cast would throw, and
					// the outer catch would log it.
					if ("1".equals((String) map.get("type"))) {
						String date = "";
						if (!map.containsKey("date")) {
							date = (String) SPUtils.get(context,"date","");
						} else {
							String dateString = (String) map.get("date");
							// The "yyyy-MM-dd HH:mm:ss" value is moved one day forward, and only
							// its day part is passed on. A value that does not fit the pattern
							// throws, and the outer catch means no activity starts.
							date =  DateTime.parse(dateString,dateFormatter).plusDays(1).toString("yyyy-MM-dd");
						}
						Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
						String words = bundle.getString("cn.jpush.android.ALERT");
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("aim","question");
						i.putExtra("words",words);
						i.putExtra("date", date);
						context.getApplicationContext().startActivity(i);
					} else if ("2".equals((String) map.get("type"))) {
						openTipsActivity(context, map, bundle);
					} else {
						openMainActivityNone(context);
					}
				} else {
					openMainActivityNone(context);
				}
			}
		} catch (Exception e) {
			LogUtil.e("[getMessage] others 1 try catch");
			e.printStackTrace();
		}
	}

	public final void handleJsonAlert(Context context, Map<String, Object> map, Bundle bundle){
		// The map is wrapped in a JSONObject so that getString throws JSONException for an absent
		// field. A null map becomes an empty object, so each titled branch then fails into the
		// catch below.
		JSONObject json = new JSONObject(map == null ? new java.util.HashMap<String, Object>() : map);
		try {
			// Two titles lead to the same aim here. The account is read from "apply_account", not
			// the "loginName" field that dispatchAlert uses.
			if (SmartBedUtils.equalsSafe("监测申请", bundle.getString("cn.jpush.android.ALERT")) || SmartBedUtils.equalsSafe("关注申请", bundle.getString("cn.jpush.android.ALERT"))) {
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","monitorApply");
				i.putExtra("loginName",json.getString("apply_account"));
				context.getApplicationContext().startActivity(i);

			} else if (SmartBedUtils.equalsSafe("监测回复", bundle.getString("cn.jpush.android.ALERT")) || SmartBedUtils.equalsSafe("关注回复", bundle.getString("cn.jpush.android.ALERT"))) {
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim","monitorApplyResult");
				i.putExtra("loginName",json.getString("apply_account"));
				i.putExtra("reply_account",json.getString("reply_account"));
				i.putExtra("reply_text",json.getString("reply_text"));
				LogUtil.d("我获取到的字段"+json.getString("reply_text"));
				context.getApplicationContext().startActivity(i);

			} else if (SmartBedUtils.equalsSafe("授权申请", bundle.getString("cn.jpush.android.ALERT"))) {
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim", "authorationApply");
				i.putExtra("loginName", json.getString("apply_account"));
				context.getApplicationContext().startActivity(i);
			} else if (SmartBedUtils.equalsSafe("授权回复", bundle.getString("cn.jpush.android.ALERT"))) {
				Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("aim", "authorationApplyResult");
				i.putExtra("loginName", json.getString("apply_account"));
				i.putExtra("reply_account", json.getString("reply_account"));
				i.putExtra("reply_text", json.getString("reply_text"));
				LogUtil.d("我获取到的字段"+json.getString("reply_text"));
				context.getApplicationContext().startActivity(i);
			} else {
				// This fallback is the same as the one in dispatchAlert, including the next-day
				// date rule.
				if (null != map && map.containsKey("type")) {
					DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
					if ("1".equals((String) map.get("type"))) {
						String date = "";
						if (!map.containsKey("date")) {
							date = (String) SPUtils.get(context,"date","");
						} else {
							String dateString = (String) map.get("date");
							date =  DateTime.parse(dateString,dateFormatter).plusDays(1).toString("yyyy-MM-dd");
						}
						Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
						String words = bundle.getString("cn.jpush.android.ALERT");
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("aim","question");
						i.putExtra("words",words);
						i.putExtra("date", date);
						context.getApplicationContext().startActivity(i);
					} else if ("2".equals((String) map.get("type"))) {
						openTipsActivity(context, map, bundle);
					}else {
						openMainActivityNone(context);
					}
				}else {
					openMainActivityNone(context);
				}

			}
		} catch (Exception e) {
			LogUtil.e("[getMessage] others 2 try catch");
			e.printStackTrace();
		}
	}

	/**
	 * Used whenever no title or type matches, so the app still opens, with aim "none".
	 */
	public final void openMainActivityNone(Context context) {
		Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("aim", "none");
		context.getApplicationContext().startActivity(i);
	}

	public final void handleNotificationOpened(Context context, Bundle bundle, Map<String, Object> map) {
		// "mail_number" is likewise lowered by one per open, not below zero.
		int j = (Integer) SPUtils.get(context,"mail_number",0);
		j = Math.max(0, j-1);
		SPUtils.put(context,"mail_number",j);
		// Each opened notification takes one off the badge count that arrivals add to, not below
		// zero, and the launcher badge is set to the new total.
		int i = (Integer) SPUtils.get(context,"point_number",0);
		i = Math.max(0, i-1);
		SPUtils.put(context,"point_number",i);
		BadgeUtils.setBadgeCount(context, i, R.mipmap.ic_launcher);
		// The mode decides which field layout the extra is expected to carry. handleJsonAlert
		// expects apply_account and the reply_* fields, and dispatchAlert expects loginName and
		// the device fields.
		if (SmartBedUtils.isSmartModeEnabled(context)) {
			handleJsonAlert(context, map, bundle);

		} else {
			dispatchAlert(context, map, bundle);
		}
	}


	/**
	 * Unlike the inline type "1" branch, this method checks the map for null itself. With no map
	 * or no "date", it uses the stored "date" value, or "" if none is stored.
	 */
	public final void openTipsActivity(Context context, Map<String, Object> map, Bundle bundle) {
		try {
			DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
			String date = "";
			if (map != null && map.containsKey("date")) {
				String dateString = (String) map.get("date");
				// As on the question page, the pushed timestamp is shifted one day forward and
				// reduced to "yyyy-MM-dd".
				date =  DateTime.parse(dateString,dateFormatter).plusDays(1).toString("yyyy-MM-dd");
			} else {
				date = (String) SPUtils.get(context,"date","");
			}
			Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
			String words = bundle.getString("cn.jpush.android.ALERT");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("aim","tips");
			i.putExtra("words",words);
			i.putExtra("date", date);
			context.getApplicationContext().startActivity(i);
		}catch (Exception e) {
			// A bad date or a missing bundle is only printed here, and the tips screen is not
			// opened.
			e.printStackTrace();
		}
	}
}
