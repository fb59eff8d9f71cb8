/*
 * Shows plain short and long toasts, and centred toasts whose view is inflated from a layout. The
 * custom-view toasts share one static Toast, so each new one cancels the toast still showing. They
 * also record their message in lastMessage.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melderel.smartbed.R;

public class ToastUtils {
    public static String lastMessage = "";
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_INFO = "info";
    public static final String TYPE_SUCCESS = "success";
    /**
     * The values 0 and 1 are the same as Android's Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so
     * they can be passed directly to Toast.
     */
    public static final int DURATION_SHORT = 0;
    public static final int DURATION_LONG = 1;
    /**
     * Stays null until the first custom-view toast is shown. The plain-toast methods never read or
     * change it.
     */
    public static Toast toast;

    public static void showShortToast(Context context, String msg) {

        Toast.makeText(context,msg,DURATION_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {

        Toast.makeText(context,msg,DURATION_LONG).show();


    }


    /**
     * res is set as the background of the image, and duration is passed unchanged to
     * Toast.setDuration.
     */
    public static void showDayReport(Context context, int duration, String msg,int res) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_day_report, null);
        ImageView imgLogo = v.findViewById(R.id.image);
        TextView textView = v.findViewById(R.id.tv_words);
        imgLogo.setBackgroundResource(res);
        textView.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(v);
        builder.create();

        // On the first call there is nothing to cancel. Later calls take the else branch and
        // cancel the earlier toast first.
        if (toast == null) {
            lastMessage = msg;
            toast = new Toast(context);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(v);
        } else {
            // Cancelling before replacing the reference stops the earlier toast from staying on
            // screen underneath or ahead of the new one.
            toast.cancel();
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(v);
            lastMessage = msg;
        }
        toast.show();

    }


    //Toast with an icon matching the given style
    public static void showStyledToast(Context context, String style, int duration, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView textView = v.findViewById(R.id.tv_toast_content);
        ImageView imageView = v.findViewById(R.id.iv_toast_icon);
        textView.setText(msg);


        // A style that matches none of the cases leaves the icon without a background but still
        // shows the text. A null style throws NullPointerException, because Java's switch on a
        // String rejects null.
        switch (style) {
            case TYPE_SUCCESS:
                imageView.setBackgroundResource(R.mipmap.icon_success);
                break;
            case TYPE_ERROR:
                imageView.setBackgroundResource(R.mipmap.icon_error);
                break;
            case TYPE_INFO:
                imageView.setBackgroundResource(R.mipmap.icon_info);
                break;
            default:
                break;
        }

        if (toast == null) {
            lastMessage = msg;
            toast = new Toast(context);

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(v);
        } else {
            // Same replacement order as in showDayReport: cancel the old toast, then build a fresh
            // centred one with the new view.
            toast.cancel();
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(v);
            lastMessage = msg;
        }
        toast.show();

    }
}
