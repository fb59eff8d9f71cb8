// Stand-in for the Easemob helpdesk UI intent builder (com.hyphenate.helpdesk.easeui.util.IntentBuilder):
// an Intent for the chat screen with the settings as extras.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    private final Context context;
    private Class<?> targetClass;
    private VisitorInfo visitorInfo;
    private String serviceIMNumber;
    private QueueIdentityInfo queueIdentityInfo;
    private String titleName;
    private boolean showUserNick;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueIdentityInfo) {
        this.queueIdentityInfo = queueIdentityInfo;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("im_number", serviceIMNumber);
        intent.putExtra("title", titleName);
        intent.putExtra("show_nick", showUserNick);
        if (visitorInfo != null) {
            intent.putExtra("visitor_info", visitorInfo.toBundle());
        }
        if (queueIdentityInfo != null) {
            intent.putExtra("queue_name", queueIdentityInfo.getQueueName());
        }
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return intent;
    }
}
