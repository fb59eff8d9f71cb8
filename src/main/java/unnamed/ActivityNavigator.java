package unnamed;

import android.content.Context;
import android.content.Intent;

import com.melderel.smartbed.util.UIHelper;

/**
 * {@link UIHelper} under another name: the three-argument forms start the screen with the data as the
 * "obj" extra (toActivityCommon), the two-argument forms start it plainly.
 */
public class ActivityNavigator extends UIHelper {

    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void navigate(Context context, Class<?> cls) {
        start(context, cls);
    }

    public static void navigate(Context context, Class<?> cls, String data) {
        toActivityCommon(context, cls, data);
    }

    public static void startWithData(Context context, Class<?> cls, String data) {
        toActivityCommon(context, cls, data);
    }

    public static void startWithExtra(Context context, Class<?> cls, String data) {
        toActivityCommon(context, cls, data);
    }

    public static void startWithJson(Context context, Class<?> cls, String data) {
        toActivityCommon(context, cls, data);
    }

    public static void open(Context context, Class<?> cls, String data) {
        toActivityCommon(context, cls, data);
    }

    public static void launch(Context context, Class<?> cls, String data) {
        toActivityCommon(context, cls, data);
    }
}
