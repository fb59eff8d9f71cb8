/*
 * Turns one TagAliasBean request into the matching JPush alias or tag call, stamped with the
 * caller's sequence number, and logs the results JPush reports back. The static sequence field is
 * set just past each number used, so a caller that passes that field gets a fresh number on its
 * next request. The singleton keeps no per-request state, and the result methods only write log
 * lines.
 */
package com.melderel.smartbed.util.jpush.message;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import org.xutils.common.util.LogUtil;

/**
 * Sets, deletes and queries the JPush alias and tags of this device (each request carries a sequence
 * number; results come back through PushMessageReceiver).
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    /** Sequence number of the next request. */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /** One alias or tag request. */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction=" + isAliasAction + "}";
        }
    }

    /**
     * A null context or bean returns without touching the counter. GET and CHECK match no case in
     * either branch, so for them this only moves the counter and logs.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (context == null || bean == null) {
            return;
        }
        // The counter is set from the argument, not incremented, so passing an older number moves
        // it back.
        TagAliasOperatorHelper.sequence = sequence + 1;
        LogUtil.d("JPush " + sequence + " " + bean);
        if (bean.isAliasAction) {
            switch (bean.action) {
                case ACTION_ADD:
                // ADD and SET both go to setAlias and replace the alias.
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, bean.alias);
                    break;
                case ACTION_DELETE:
                // DELETE and CLEAN both remove the alias, and bean.alias is not read.
                case ACTION_CLEAN:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                default:
                    break;
            }
        } else {
            switch (bean.action) {
                case ACTION_ADD:
                    JPushInterface.addTags(context, sequence, bean.tags);
                    break;
                case ACTION_SET:
                    JPushInterface.setTags(context, sequence, bean.tags);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteTags(context, sequence, bean.tags);
                    break;
                case ACTION_CLEAN:
                    // cleanTags drops every tag, so bean.tags is not read.
                    JPushInterface.cleanTags(context, sequence);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Like the other result callbacks, this only logs the error code and the returned values;
     * nothing is retried or stored.
     */
    public void onTagOperatorResult(Context context, JPushMessage message) {
        LogUtil.d("JPush tags result " + message.getErrorCode() + " " + message.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        LogUtil.d("JPush check tag result " + message.getErrorCode() + " " + message.getCheckTag() + " " + message.getTagCheckStateResult());
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        LogUtil.d("JPush alias result " + message.getErrorCode() + " " + message.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        LogUtil.d("JPush mobile number result " + message.getErrorCode());
    }
}
