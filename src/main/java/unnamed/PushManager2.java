package unnamed;

import android.content.Context;

import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;

import cn.jpush.android.api.JPushMessage;

/**
 * {@link TagAliasOperatorHelper} under another name. Its request bean is PushConfig, whose fields carry
 * the bean's under several names: mode/level/type = action, flag/enabled/sendEnabled = isAliasAction,
 * alias/userId = alias, tag = the one tag. init/register/setAlias = handleAction.
 */
public class PushManager2 {

    public static final int DEFAULT_KEY = 1;
    public static final int ALIAS_ACTION = 1;
    public static final int DEFAULT_TYPE = 1;

    public static int sequence = 1;

    private static final PushManager2 INSTANCE = new PushManager2();

    public static PushManager2 getInstance() {
        return INSTANCE;
    }

    public static class PushConfig {
        public int mode;
        public int level;
        public int type;
        public boolean flag;
        public boolean enabled;
        public boolean sendEnabled;
        public String alias;
        public String userId;
        public String tag;

        TagAliasOperatorHelper.TagAliasBean toBean() {
            TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
            bean.action = mode != 0 ? mode : (level != 0 ? level : type);
            bean.isAliasAction = flag || enabled || sendEnabled;
            bean.alias = alias != null ? alias : userId;
            if (tag != null && !tag.isEmpty()) {
                bean.tags = new java.util.HashSet<>();
                bean.tags.add(tag);
            }
            return bean;
        }
    }

    public void init(Context context, int sequence, PushConfig config) {
        PushManager2.sequence = sequence + 1;
        TagAliasOperatorHelper.getInstance().handleAction(context, sequence, config.toBean());
    }

    public void register(Context context, int sequence, PushConfig config) {
        init(context, sequence, config);
    }

    public void setAlias(Context context, int sequence, PushConfig config) {
        init(context, sequence, config);
    }

    public void handleTagResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, message);
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, message);
    }
}
