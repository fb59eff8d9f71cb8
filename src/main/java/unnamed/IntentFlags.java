/*
 * Exposes Android's new-task activity launch flag as a constant.
 */
package unnamed;

import android.content.Intent;

public class IntentFlags {
    public static final int NEW_TASK_FLAG = Intent.FLAG_ACTIVITY_NEW_TASK;
}
