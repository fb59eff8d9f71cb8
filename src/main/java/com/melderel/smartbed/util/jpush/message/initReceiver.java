/*
 * Starts the JPush SDK's PushService with an explicit intent whenever this receiver gets a
 * broadcast; if the start fails, the error is printed and otherwise ignored.
 */
package com.melderel.smartbed.util.jpush.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class initReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Intent mIntent = new Intent(context, cn.jpush.android.service.PushService.class);
			context.startService(mIntent);
	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
