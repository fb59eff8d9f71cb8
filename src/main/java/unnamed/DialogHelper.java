/*
 * Builds, shows and closes the app's pop-up dialogs through static methods. Each open dialog is
 * kept in a public static field, so later calls, or the dialog's own buttons, can find it and
 * close it. A show method usually closes whatever its field holds, inflates a layout and fills its
 * texts. It then shows the dialog through an AlertDialog builder or a plain Dialog, sets the
 * window size, and wires the buttons to the matching dismiss method and to caller callbacks from
 * the nested interfaces. Several show methods share one field, so opening one closes the other;
 * mainDialog alone serves the loading, health-tip, tips, short-info and remark dialogs. The nested
 * DialogBuilder fills a shared icon, title, content and two-button layout and keeps its dialog in
 * its own static field, while hasTwoPhones carries the phone dialog's second-field state from
 * showWarmPhoneDialog to its confirm button.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.AllBedActivity2;
import com.melderel.smartbed.activity.WebViewActivity;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.UIUtils;
import com.melderel.smartbed.util.ui.TextClick;
import org.apache.commons.lang3.StringUtils;

/**
 * All members are static and nothing is created per instance. Each public Dialog field is a slot:
 * show methods fill it, and the dismiss methods close it and set it back to null, which makes a
 * second dismiss call a no-op.
 */
public class DialogHelper {
    /**
     * These three strings are the only values DialogBuilder.setType maps to an icon. STATUS_INFO
     * is also passed as the style argument to ToastUtils in showRemarkDialog.
     */
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_INFO = "info";
    public static final String STATUS_SUCCESS = "success";
    /**
     * Filled only by showQrAuthSelect and cleared by dismissAuthDialog, or by its alias
     * closeAuthDialog.
     */
    public static Dialog authDialog;
    /**
     * Shared by showClearAccountDialog, showGoBindListenerDialog and showJudgeWeightDialog, so
     * opening any of the three closes whichever of them is still up.
     */
    public static Dialog clearAccountDialog;
    public static Dialog extraDialog;
    /**
     * Filled by showGoBindDialog. Its buttons and dismissGoBindDialog dismiss it and set it back
     * to null.
     */
    public static Dialog gobindDialog;
    /**
     * Reset to false at the start of every showWarmPhoneDialog. It becomes true when two numbers
     * are preloaded or the add-more text is tapped, and the confirm button reads it through
     * isTwoPhones to decide whether to validate one field or two.
     */
    public static boolean hasTwoPhones = false;
    /**
     * Used only by showInfoShortWithCallback. showInfoShortDialog inflates the same layout but
     * keeps its dialog in mainDialog instead.
     */
    public static Dialog infoShortDialog;
    public static Dialog messageDialog;
    /**
     * Shared by showNewTipDialog, showNewTipDialogWithGanyu and showNewTipDialogWithSecondary, so
     * each of them replaces the others.
     */
    public static Dialog newTipDialog;
    /**
     * Shared by showTSingleDialog and showWarmPhoneDialog, and closed by dismissTSingleDialog.
     */
    public static Dialog singleDialog;
    /**
     * Shared by showUpdateDialog and showUpdateDialog2. Both build non-cancelable dialogs, so this
     * slot is cleared only through dismissUpdateDialog.
     */
    public static Dialog updateDialog;
    public static Dialog durationDialog;
    public static Dialog doubleInfoDialog;
    public static Dialog dayErrorDialog;
    public static Dialog abnormalDialog;
    /**
     * Used by showBlueGreyDialog, and through it by showNotificationPermissionDialog.
     */
    public static Dialog blueGreyDialog;
    public static Dialog titleDialog;
    public static Dialog detailDialog;
    /**
     * Shared by showServiceDialog and showPrivacyDialog. closeServiceDialog is an alias for
     * dismissServiceDialog.
     */
    public static Dialog serviceDialog;
    /**
     * Shared by showSingleDialog, showSingleDialogAndOpenBeds and showDayReportDialog.
     */
    public static Dialog singleTipDialog;
    /**
     * The most widely shared slot. dismissCurrentDialog closes it and setMainDialog overwrites it.
     * The DialogBuilder wrappers call dismissCurrentDialog but keep their own dialog in
     * DialogBuilder.sharedDialog, not here.
     */
    public static Dialog mainDialog;

    /**
     * Closes the slot and sets it to null. An exception from dismiss is printed and swallowed, and
     * in that case the field keeps its old reference because the null assignment is skipped. The
     * other guarded dismiss methods follow the same pattern.
     */
    public static void dismissAuthDialog() {
        try {
            if (authDialog != null) {
                authDialog.dismiss();
                authDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void dismissDetailDialog() {
        try {
            if (detailDialog != null) {
                detailDialog.dismiss();
                detailDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void dismissSingleTipDialog() {
        try {
            if (singleTipDialog != null) {
                singleTipDialog.dismiss();
                singleTipDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Has no try block, so an exception thrown by dismiss reaches the caller, which includes the
     * button listeners in showBlueGreyDialog and the permission callbacks.
     */
    public static void dismissBlueGreyDialog() {
        if (blueGreyDialog != null) {
            blueGreyDialog.dismiss();
            blueGreyDialog = null;
        }
    }

    /**
     * Has no try block. It closes the slot shared by the clear-account, listener go-bind and
     * weight dialogs.
     */
    public static void dismissClearAccountDialog() {
        if (clearAccountDialog != null) {
            clearAccountDialog.dismiss();
            clearAccountDialog = null;
        }
    }

    public static void dismissMainDialog() {
        try {
            if (mainDialog != null) {
                mainDialog.dismiss();
                mainDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void dismissServiceDialog() {
        try {
            if (serviceDialog != null) {
                serviceDialog.dismiss();
                serviceDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Has no try block. It is called from showTitleDialog's buttons and from its back-key
     * listener.
     */
    public static void dismissTitleDialog() {
        if (titleDialog != null) {
            titleDialog.dismiss();
            titleDialog = null;
        }
    }

    /**
     * Has no try block. The update dialogs never call it themselves; the caller's listeners must
     * call it to close them.
     */
    public static void dismissUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Uses the mainDialog slot and closes its previous dialog first. The only button
     * closes whatever mainDialog then holds.
     */
    public static void showHealthTips(Context context, String title, String content) {
        // Closing mainDialog first keeps a loading or tip dialog from staying under this one,
        // because both would otherwise claim the same slot.
        dismissCurrentDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_healthtips, null);

        TextView textView = (TextView) inflate.findViewById(R.id.tv_healthtips_title);
        TextView contentView = (TextView) inflate.findViewById(R.id.tv_healthtips_content);
        TextView okView = (TextView) inflate.findViewById(R.id.tv_healthtips_ok);
        textView.setText(title);
        contentView.setText(content);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.dismissCurrentDialog();
            }
        });
        // The dialogNoBg style is used with a bare AlertDialog, and the inflated view is swapped
        // in as the whole window content further down.
        DialogHelper.mainDialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
        DialogHelper.mainDialog.setCancelable(false);
        // show() must come before setContentView. Showing runs the AlertDialog's own creation,
        // which installs the default alert layout and would overwrite content set earlier.
        DialogHelper.mainDialog.show();
        try {
            DialogHelper.mainDialog.getWindow().setContentView(inflate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as showHealthTips, except that the button label comes from okText
     * instead of the layout.
     */
    public static void showHealthTipsWithButton(Context context, String title, String content, String okText) {
        View inflate;
        dismissCurrentDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_healthtips, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_healthtips_title);
        TextView contentView = (TextView) inflate.findViewById(R.id.tv_healthtips_content);
        TextView okView = (TextView) inflate.findViewById(R.id.tv_healthtips_ok);
        textView.setText(title);
        contentView.setText(content);
        okView.setText(okText);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.dismissCurrentDialog();
            }
        });
        DialogHelper.mainDialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
        DialogHelper.mainDialog.setCancelable(false);
        DialogHelper.mainDialog.show();
        try {
            DialogHelper.mainDialog.getWindow().setContentView(inflate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content comes before the title. Unlike the other DialogBuilder wrappers, this one
     * does not close mainDialog first.
     */
    public static void showInfoDialog(Context context, String content, String title, String okText, String cancelText, DialogCallback dialogCallback, DialogCallback dialogCallback2) {
        // mainDialog is left open here, but building a DialogBuilder still closes any dialog
        // currently held in DialogBuilder.sharedDialog. The ok and cancel buttons run only the
        // given callbacks, which must close the dialog themselves, for example through
        // DialogBuilder.dismissSharedDialog.
        new DialogBuilder(context).setType(STATUS_INFO)
                .setTitleText(title)
                .setContentText(content)
                .setOkText(okText)
                .setCancelText(cancelText)
                .setOkListener(dialogCallback)
                .setCancelListener(dialogCallback2)
                .show2();
    }

    /**
     * Shows the animated loading layout as a plain Dialog stored in mainDialog. The back key
     * cancels it, but a touch outside does not.
     */
    public static void showLoadingAnim(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loding_anim, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        mainDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        mainDialog.setCancelable(true);
        // Passing -1 for both layout sizes means match-parent in Android layout params, so the
        // loading view fills the dialog window.
        mainDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        mainDialog.show();
    }

    /**
     * Closes mainDialog, then shows a spinner with the message in it. showLoadingWithText follows
     * exactly these steps with the same cancel settings.
     */
    public static void showLoading(Context context, String message) {
        View inflate;
        dismissCurrentDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
        // The rotation is started on the image before the dialog shows, so the animation is
        // already running when the view first appears.
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        textView.setText(message);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        mainDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        mainDialog.setCancelable(true);
        mainDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        mainDialog.show();
    }

    /**
     * Takes no message. setCancelable is never called, so Dialog's default applies and the back
     * key still cancels it, while outside touches are turned off.
     */
    public static void showLoadingNewBed(Context context) {
        View inflate;
        dismissCurrentDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading_newbed, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ((ImageView) inflate.findViewById(R.id.img)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        mainDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        mainDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        mainDialog.show();
    }

    /**
     * The only loading variant that ignores both the back key and outside touches. It stays until
     * dismissCurrentDialog runs or another mainDialog user replaces it.
     */
    public static void showLoadingNotCancelable(Context context, String message) {
        View inflate;
        dismissCurrentDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        textView.setText(message);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        mainDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        mainDialog.setCancelable(false);
        mainDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        mainDialog.show();
    }

    /**
     * Has the same body as showLoading: it closes mainDialog, shows the spinner with the message,
     * and lets the back key cancel it.
     */
    public static void showLoadingWithText(Context context, String message) {
        View inflate;
        dismissCurrentDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        textView.setText(message);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        mainDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        mainDialog.setCancelable(true);
        mainDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        mainDialog.show();
    }

    /**
     * Parameters are reversed from the layout order: the content comes before the title.
     */
    public static void showMessageDialog(Context context, String content, String title) {
        // Closes only its own slot, not mainDialog, so a message can appear while a loading dialog
        // is still open.
        dismissMessageDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_message_title);
        TextView contentView = (TextView) inflate.findViewById(R.id.tv_message_content);
        TextView okView = (TextView) inflate.findViewById(R.id.tv_message_ok);
        contentView.setText(content);
        textView.setText(title);
        // Neither the back key nor an outside touch closes it; only the ok view, through
        // dismissMessageDialog, does.
        messageDialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
        messageDialog.setCancelable(false);
        messageDialog.show();
        messageDialog.getWindow().setContentView(inflate);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissMessageDialog();
            }
        });
    }

    /**
     * The texts go to the tip, prompt and date lines. Neither
     * back nor an outside touch closes it.
     */
    public static void showAbnormalDialog(Context context, String tip, String prompt, String date, TextCallback textCallback) {
        View inflate;
        AlertDialog.Builder builder;
        // The previous abnormal dialog is closed before anything is inflated, so a failure further
        // down still leaves no stale dialog in the slot.
        dismissAbnormalDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_abnormal, null);
            EditText editText = (EditText) inflate.findViewById(R.id.et_input);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_cancel);
            TextView dateView = (TextView) inflate.findViewById(R.id.tv_date);
            TextView tipView = (TextView) inflate.findViewById(R.id.tv_tip);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_cancel);
            TextView promptView = (TextView) inflate.findViewById(R.id.tv_prompt);
            TextView confirmView = (TextView) inflate.findViewById(R.id.tv_confirm);
            // Filling the texts and wiring the buttons sit in an inner try. A failure there is
            // printed, and the dialog is still built and shown below.
            try {
                dateView.setText(date);
                tipView.setText(tip);
                promptView.setText(prompt);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissAbnormalDialog();
                    }
                });
                // Confirm leaves the dialog open. The TextCallback receives the trimmed input and
                // must call dismissAbnormalDialog itself if the dialog should close.
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            textCallback.onTextConfirmed(getInputText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Reads the field at click time and strips leading and trailing whitespace, so
                    // "  12 " is passed on as "12" and a blank field as "".
                    public String getInputText() {
                        return editText.getText().toString().trim();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            abnormalDialog = builder.show();
            abnormalDialog.setCanceledOnTouchOutside(false);
            abnormalDialog.setCancelable(false);
            WindowManager.LayoutParams attributes = abnormalDialog.getWindow().getAttributes();
            // -1 makes the window match the parent width and -2 wraps the height to the content.
            // The same pair is used by most dialogs below.
            attributes.width = -1;
            attributes.height = -2;
            abnormalDialog.getWindow().setAttributes(attributes);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Shows the share-function picker. showFunction1 shows function 1 and makes its checkbox
     * count. Back and outside touch close it without calling either callback.
     */
    public static void showQrAuthSelect(Context context, boolean showFunction1, PhoneCallback phoneCallback, ActionCallback actionCallback) {
        View inflate;
        AlertDialog.Builder builder;
        dismissAuthDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_qr_auth_fun_select, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cb_auth_1);
            final CheckBox function2CheckBox = (CheckBox) inflate.findViewById(R.id.cb_auth_2);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_cancel);
            TextView confirmView = (TextView) inflate.findViewById(R.id.tv_confirm);
            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_auth_fun_1);
            // GONE removes function 1's row from the layout. The confirm handler below then also
            // ignores its checkbox.
            relativeLayout.setVisibility(showFunction1 ? View.VISIBLE : View.GONE);
            // The dialog is shown before the listeners are attached. This is harmless because no
            // click can arrive before this method returns.
            authDialog = builder.show();
            authDialog.setCanceledOnTouchOutside(true);
            authDialog.setCancelable(true);
            WindowManager.LayoutParams attributes = authDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            authDialog.getWindow().setAttributes(attributes);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the chosen list: "1", "2" or "1,2". With showFunction1 false, a
                    // checked but hidden box 1 is ignored.
                    String chosen = "";
                    if (showFunction1 && checkBox.isChecked()) {
                        chosen = chosen + "1";
                    }
                    if (function2CheckBox.isChecked()) {
                        chosen = (chosen + (StringUtils.isEmpty(chosen) ? "2" : ",2"));
                    }
                    if (StringUtils.isEmpty(chosen)) {
                        SmartBedUtils.showCenterToast(context, "请勾选要分享功能");
                        return;
                    }
                    // The dialog is closed before the callback, so an auth dialog opened by the
                    // callback is not closed straight afterwards.
                    closeAuthDialog();
                    phoneCallback.onPhonesChosen(chosen);
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes the dialog and reports through actionCallback. It passes no
                    // selection.
                    closeAuthDialog();
                    actionCallback.onAction();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showGoBindDialog(Context context, String message, String confirmText, String cancelText, final ConfirmCallback confirmCallback, final ActionCallback actionCallback) {
        AlertDialog.Builder builder;
        // Closes the earlier go-bind dialog inline, the same way dismissGoBindDialog does but
        // without its try block.
        if (gobindDialog != null) {
            gobindDialog.dismiss();
            gobindDialog = null;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gobind, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        // Cancelable is turned off on the builder, so neither the back key nor an outside touch
        // closes the dialog; only the two buttons do.
        builder.setCancelable(false);
        builder.create();
        TextView textView = (TextView) inflate.findViewById(R.id.tv_words);
        Button button = (Button) inflate.findViewById(R.id.gobind_confirm);
        Button cancelButton = (Button) inflate.findViewById(R.id.gobind_cancel);
        textView.setText(message);
        button.setText(confirmText);
        cancelButton.setText(cancelText);
        gobindDialog = builder.show();
        WindowManager.LayoutParams attributes = gobindDialog.getWindow().getAttributes();
        // Unlike the other dialogs, the width comes from a dimension resource rather than matching
        // the parent.
        attributes.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        attributes.height = -2;
        gobindDialog.getWindow().setAttributes(attributes);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs first and the slot is read only afterwards, so whatever
                // gobindDialog holds at that point is dismissed and cleared.
                actionCallback.onAction();
                gobindDialog.dismiss();
                gobindDialog = null;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as cancel: the confirm callback runs first, then the dialog in the
                // slot is dismissed and set to null.
                confirmCallback.onConfirm();
                gobindDialog.dismiss();
                gobindDialog = null;
            }
        });
    }

    /**
     * The confirm button gets the caller's listener unchanged, with no dismiss added, so that
     * listener must call dismissClearAccountDialog to close the dialog. Cancel only closes it.
     */
    public static void showClearAccountDialog(Context context, View.OnClickListener onClickListener) {
        View inflate;
        AlertDialog.Builder builder;
        dismissClearAccountDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_clear_account, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        Button button = (Button) inflate.findViewById(R.id.gobind_confirm);
        Button cancelButton = (Button) inflate.findViewById(R.id.gobind_cancel);
        clearAccountDialog = builder.show();
        WindowManager.LayoutParams attributes = clearAccountDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        clearAccountDialog.getWindow().setAttributes(attributes);
        button.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissClearAccountDialog();
            }
        });
    }

    /**
     * The detail goes to the detail text and the button text to the button label.
     */
    public static void showDetailDialog(Context context, String detail, String buttonText, final ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        // Only the detail slot is closed first. mainDialog and the other slots keep their dialogs.
        dismissDetailDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_detail, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            // The label and the detail text each sit in their own try, so a failure in one still
            // lets the other be set and the dialog be shown.
            try {
                button.setText(buttonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView textView = (TextView) inflate.findViewById(R.id.tv_detail);
            try {
                textView.setText(detail);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            detailDialog = builder.show();
            WindowManager.LayoutParams attributes = detailDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            detailDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slot is closed before the callback, so the callback may open another
                    // detail dialog without it being closed.
                    dismissDetailDialog();
                    confirmCallback.onConfirm();
                }
            });
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Each text is set in
     * its own try, so one failure does not skip the others.
     */
    public static void showDayErrorTip(Context context, String reason, String advice, String buttonText, final ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        // Closes only the day-error slot before the new dialog is built.
        dismissDayErrorDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_day_error_tip, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            try {
                button.setText(buttonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView textView = (TextView) inflate.findViewById(R.id.tv_reason);
            TextView adviceView = (TextView) inflate.findViewById(R.id.tv_advice);
            try {
                textView.setText(reason);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                adviceView.setText(advice);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            dayErrorDialog = builder.show();
            WindowManager.LayoutParams attributes = dayErrorDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            dayErrorDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before confirmCallback runs, so the callback sees the
                    // slot already null.
                    dismissDayErrorDialog();
                    confirmCallback.onConfirm();
                }
            });
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Each button
     * runs its callback before the slot is dismissed.
     */
    public static void showBlueGreyDialog(Context context, String message, String confirmText, String cancelText, ActionCallback actionCallback, ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        dismissBlueGreyDialog();
        // All texts come from the arguments; the layout's default labels are overwritten.
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_d_blue_grey, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_words);
        Button button = (Button) inflate.findViewById(R.id.bt_confirm);
        Button cancelButton = (Button) inflate.findViewById(R.id.bt_cancel);
        textView.setText(message);
        button.setText(confirmText);
        cancelButton.setText(cancelText);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        blueGreyDialog = builder.show();
        // Outside touches are ignored, but cancelable stays at its default, so the back key still
        // closes the dialog. The key listener below handles that case.
        blueGreyDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = blueGreyDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        blueGreyDialog.getWindow().setAttributes(attributes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmCallback.onConfirm();
                dismissBlueGreyDialog();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionCallback.onAction();
                dismissBlueGreyDialog();
            }
        });
        // Back key releases run the confirm callback, not the cancel one. Because false is
        // returned, the default back handling still cancels the dialog afterwards. With
        // showNotificationPermissionDialog's callbacks, back therefore closes the prompt and opens
        // the settings screen.
        blueGreyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the key-up of the back key counts. The key-down and every other key pass
                // straight through to default handling.
                if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                try {
                    confirmCallback.onConfirm();
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    /**
     * Uses the go-bind layout but the clearAccountDialog slot. It therefore closes any
     * clear-account or weight dialog, and its own labels stay as the layout defines them.
     */
    public static void showGoBindListenerDialog(Context context, View.OnClickListener onClickListener) {
        View inflate;
        AlertDialog.Builder builder;
        dismissClearAccountDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gobind, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        Button button = (Button) inflate.findViewById(R.id.gobind_confirm);
        Button cancelButton = (Button) inflate.findViewById(R.id.gobind_cancel);
        clearAccountDialog = builder.show();
        WindowManager.LayoutParams attributes = clearAccountDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        clearAccountDialog.getWindow().setAttributes(attributes);
        // The caller's listener replaces the confirm action with no dismiss added. Cancel closes
        // the shared slot.
        button.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissClearAccountDialog();
            }
        });
    }

    /**
     * Closes mainDialog, then builds an error-icon dialog with only the content text. Cancel is
     * hidden, and ok keeps the builder's default listener, which closes the shared dialog.
     */
    public static void showErrorDialog(Context context, String message) {
        dismissCurrentDialog();
        new DialogBuilder(context).setType(STATUS_ERROR)
                .setContentText(message)
                .setCancelVisible(false)
                .show2();
    }

    /**
     * Uses the mainDialog slot, is not cancelable, and its one button closes whatever mainDialog
     * holds when it is clicked.
     */
    public static void showTipsDialog(Context context, String message) {
        View inflate;
        dismissCurrentDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        Button button = (Button) inflate.findViewById(R.id.bt_confirm);
        ((TextView) inflate.findViewById(R.id.tv_tips)).setText(message);
        mainDialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
        mainDialog.setCancelable(false);
        mainDialog.show();
        // The content view is set only after show(), for the same reason as in showHealthTips.
        mainDialog.getWindow().setContentView(inflate);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissCurrentDialog();
            }
        });
    }

    /**
     * The callback replaces ok's default closing listener and receives the builder. The dialog
     * stays open unless the callback closes it, for example with
     * DialogBuilder.dismissSharedDialog.
     */
    public static void showErrorDialogWithCallback(Context context, String message, DialogCallback dialogCallback) {
        dismissCurrentDialog();
        new DialogBuilder(context).setType(STATUS_ERROR)
                .setContentText(message)
                .setCancelVisible(false)
                .setOkListener(dialogCallback)
                .show2();
    }

    /**
     * The button label is fixed here. The back key closes the dialog but an outside touch does
     * not, and the button closes the singleTipDialog slot.
     */
    public static void showSingleDialog(Context context, String message) {
        View inflate;
        AlertDialog.Builder builder;
        dismissSingleTipDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_single, null);
        Button button = (Button) inflate.findViewById(R.id.bt_confirm);
        ((TextView) inflate.findViewById(R.id.tv_words)).setText(message);
        button.setText("确定");
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        singleTipDialog = builder.show();
        singleTipDialog.setCancelable(true);
        singleTipDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = singleTipDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        singleTipDialog.getWindow().setAttributes(attributes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSingleTipDialog();
            }
        });
    }

    /**
     * Cancel stays visible with its default listener, which closes the shared dialog. Ok runs only
     * the callback.
     */
    public static void showInfoDialogWithCallback(Context context, String message, DialogCallback dialogCallback) {
        dismissCurrentDialog();
        new DialogBuilder(context).setType(STATUS_INFO)
                .setContentText(message)
                .setOkListener(dialogCallback)
                .show2();
    }

    /**
     * Not cancelable. Its button is the only way out, and it also leaves the current screen.
     */
    public static void showSingleDialogAndOpenBeds(Context context, String message) {
        View inflate;
        AlertDialog.Builder builder;
        dismissSingleTipDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_single, null);
        Button button = (Button) inflate.findViewById(R.id.bt_confirm);
        ((TextView) inflate.findViewById(R.id.tv_words)).setText(message);
        button.setText("知道了");
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        singleTipDialog = builder.show();
        singleTipDialog.setCancelable(false);
        singleTipDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = singleTipDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        singleTipDialog.getWindow().setAttributes(attributes);
        // The context must be an Activity. Otherwise the casts below throw inside the click
        // handler, after the dialog has already been closed.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSingleTipDialog();
                Intent intent = new Intent(context, AllBedActivity2.class);
                // With CLEAR_TOP, if AllBedActivity2 is already in the task, the activities above
                // it are finished and that instance is brought forward instead of a new one being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    public static void showSuccessDialog(Context context, String message, DialogCallback dialogCallback) {
        dismissCurrentDialog();
        new DialogBuilder(context).setType(STATUS_SUCCESS)
                .setContentText(message)
                .setCancelVisible(false)
                .setOkListener(dialogCallback)
                .show2();
    }

    /**
     * i is a drawable resource id, set as the image's background. There is no button, so the
     * dialog closes only through the back key, dismissSingleTipDialog, or the next user of the
     * slot.
     */
    public static void showDayReportDialog(Context context, String message, int i) {
        View inflate;
        AlertDialog.Builder builder;
        dismissSingleTipDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_day_report, null);
        ((ImageView) inflate.findViewById(R.id.image)).setBackgroundResource(i);
        ((TextView) inflate.findViewById(R.id.tv_words)).setText(message);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        singleTipDialog = builder.show();
        singleTipDialog.setCancelable(true);
        singleTipDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = singleTipDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        singleTipDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Both buttons are replaced by the caller's callbacks, so neither closes the dialog by itself.
     */
    public static void showSuccessDialogWithButtons(Context context, String message, String okText, String cancelText, DialogCallback dialogCallback, DialogCallback dialogCallback2) {
        dismissCurrentDialog();
        new DialogBuilder(context).setType(STATUS_SUCCESS)
                .setContentText(message)
                .setOkText(okText)
                .setCancelText(cancelText)
                .setOkListener(dialogCallback)
                .setCancelListener(dialogCallback2)
                .show2();
    }

    /**
     * The title comes last, after the message and the confirm and cancel labels.
     */
    public static void showTitleDialog(Context context, String message, String confirmText, String cancelText, String title, ActionCallback actionCallback, ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        // Closes the previous title dialog so that only one sits in the slot.
        dismissTitleDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_d_title, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        TextView textView = (TextView) inflate.findViewById(R.id.tv_words);
        TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
        Button button = (Button) inflate.findViewById(R.id.bt_confirm);
        Button cancelButton = (Button) inflate.findViewById(R.id.bt_cancel);
        textView.setText(message);
        titleView.setText(title);
        button.setText(confirmText);
        cancelButton.setText(cancelText);
        titleDialog = builder.show();
        // Outside touches are ignored. The back key is routed through the key listener below.
        titleDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = titleDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        titleDialog.getWindow().setAttributes(attributes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the slot is closed. If it throws, the click aborts and
                // the dialog stays open.
                confirmCallback.onConfirm();
                dismissTitleDialog();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionCallback.onAction();
                dismissTitleDialog();
            }
        });
        // Any back key event, down or up, runs the cancel callback and closes the slot. Returning
        // false lets default handling run as well.
        titleDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                try {
                    actionCallback.onAction();
                    dismissTitleDialog();
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
    }

    /**
     * Returns null when no mainDialog user is open or the last one has been dismissed.
     */
    public static Dialog getMainDialog() {
        return mainDialog;
    }

    /**
     * Same wiring as showClearAccountDialog, but with a different layout and with outside touches
     * disabled.
     */
    public static void showJudgeWeightDialog(Context context, View.OnClickListener onClickListener) {
        View inflate;
        AlertDialog.Builder builder;
        dismissClearAccountDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_judge_weight_thickness, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        Button button = (Button) inflate.findViewById(R.id.gobind_confirm);
        Button cancelButton = (Button) inflate.findViewById(R.id.gobind_cancel);
        clearAccountDialog = builder.show();
        clearAccountDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = clearAccountDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        clearAccountDialog.getWindow().setAttributes(attributes);
        button.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissClearAccountDialog();
            }
        });
    }

    /**
     * Replaces the slot without dismissing the dialog it held, and returns the argument so the
     * call can be chained. showRemarkDialog passes null after dismissing.
     */
    public static Dialog setMainDialog(Dialog dialog) {
        mainDialog = dialog;
        return dialog;
    }

    public static void showNotificationPermissionDialog(Context context) {
        // Asks only once: the stored flag is cleared before the prompt is shown
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()
                && (Boolean) SPUtils.get(context, "needopennotify", Boolean.TRUE)) {
            // The flag is written before the dialog appears. Any later call with notifications
            // still off shows nothing, whichever button was used.
            SPUtils.put(context, "needopennotify", Boolean.FALSE);
            showBlueGreyDialog(context, "请在“通知”中打开通知权限", "去设置", "取消", new ActionCallback() {
                @Override
                public void onAction() {
                    // Closes the prompt. showBlueGreyDialog's own handler then calls
                    // dismissBlueGreyDialog again, which does nothing because the slot is already
                    // null.
                    dismissBlueGreyDialog();
                }
            }, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    dismissBlueGreyDialog();
                    Intent intent = new Intent();
                    // On SDK 26 and above this opens this app's notification settings, named by
                    // package. From 21 to 25 it opens the app details screen through a package:
                    // URI. Below 21 neither branch runs and the intent is sent with no action.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    } else if (sdkInt >= 21) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Alias used by the double-info buttons. It closes the doubleInfoDialog slot the same way
     * dismissDoubleInfoDialog does.
     */
    public static void closeDoubleInfoDialog() {
        dismissDoubleInfoDialog();
    }

    public static void showServiceDialog(Context context, ConfirmCallback confirmCallback, ActionCallback actionCallback) {
        View inflate;
        AlertDialog.Builder builder;
        dismissServiceDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_service, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button button = (Button) inflate.findViewById(R.id.bt_ok);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_no);
            TextView messageView = (TextView) inflate.findViewById(R.id.tv_message);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getResources().getString(R.string.privacy_protocol_1));
            // The clickable range uses fixed offsets into the privacy_protocol_1 string, so
            // changing that text means checking the offsets again. If the string is shorter than
            // the range, setSpan throws and the catch below leaves no dialog shown.
            spannableStringBuilder.setSpan(new TextClick(), 113, 124, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, taps on the text would never reach the TextClick span.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setText(spannableStringBuilder);
            serviceDialog = builder.show();
            serviceDialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside touch closes this dialog; only the two buttons
            // do.
            serviceDialog.setCancelable(false);
            WindowManager.LayoutParams attributes = serviceDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            serviceDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons close the service slot before running their callback, so a
                    // callback that opens the privacy dialog keeps it open.
                    DialogHelper.closeServiceDialog();
                    confirmCallback.onConfirm();
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.closeServiceDialog();
                    actionCallback.onAction();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isTwoPhones() {
        return hasTwoPhones;
    }

    /**
     * Shares the serviceDialog slot with showServiceDialog. Agreeing needs two tick images,
     * tracked through their view tags, and four link spans open the agreement pages in
     * WebViewActivity.
     */
    public static void showPrivacyDialog(final Context context, ConfirmCallback confirmCallback, ActionCallback actionCallback) {
        AlertDialog.Builder builder;
        dismissServiceDialog();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_service2, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            final TextView textView = (TextView) inflate.findViewById(R.id.bt_ok);
            TextView uncheckTextView = (TextView) inflate.findViewById(R.id.bt_no);
            TextView tipsView = (TextView) inflate.findViewById(R.id.tv_tips);
            tipsView.setText("您点击\"同意\"，即表示您已阅读并同意更新后的《用户协议》及《隐私政策》");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Offsets index into this literal. 22 to 28 covers the first bracketed title, 《用户协议》
            // (chars 22 to 27), and 29 to 35 covers 《隐私政策》 (chars 29 to 34). Editing the sentence
            // means moving these numbers.
            spannableStringBuilder.append("您点击\"同意\"，即表示您已阅读并同意更新后的《用户协议》及《隐私政策》");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                // Draws the linked text in a fixed colour without the default underline. The
                // ForegroundColorSpan below sets the same range again.
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(-10195823);
                    textPaint.setUnderlineText(false);
                }

                // Opens WebViewActivity with the page address and the title as extras. The context
                // must be able to start an activity.
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "https://www.vendor.example/thirdAdmin/appPrivate/api/user_license?appId=1");
                    intent.putExtra("title", "用户协议");
                    context.startActivity(intent);
                }
            }, 22, 28, 0);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#646C90")), 22, 28, 34);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(-10195823);
                    textPaint.setUnderlineText(false);
                }

                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "https://www.vendor.example/thirdAdmin/appPrivate/api/private_policy?appId=1");
                    intent.putExtra("title", "隐私政策");
                    context.startActivity(intent);
                }
            }, 29, 35, 0);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#646C90")), 29, 35, 34);
            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
            tipsView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // Each tick image keeps its checked state as a Boolean tag, starting at false. The
            // agree button's look and its click check both read these tags.
            final ImageView protocol1View = (ImageView) inflate.findViewById(R.id.dialog_protocol1);
            protocol1View.setTag(false);
            final ImageView protocol2View = (ImageView) inflate.findViewById(R.id.dialog_protocol2);
            protocol2View.setTag(false);
            protocol1View.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Flips this box's state and swaps the icon. Tapping twice returns to
                    // unchecked.
                    boolean checked = !(Boolean) protocol1View.getTag();
                    if (checked) {
                        protocol1View.setImageResource(R.mipmap.ic_dialog_check);
                    } else {
                        protocol1View.setImageResource(R.mipmap.ic_dialog_uncheck);
                    }
                    protocol1View.setTag(Boolean.valueOf(checked));
                    // The agree button shows its active background only when both boxes are
                    // checked. Any other combination shows the grey one.
                    if (checked && ((Boolean) protocol2View.getTag()).booleanValue()) {
                        textView.setBackgroundResource(R.drawable.bg_provicy_yes);
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_provicy_yes_grey);
                    }
                }
            });
            protocol2View.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    boolean checked = !(Boolean) protocol2View.getTag();
                    if (checked) {
                        protocol2View.setImageResource(R.mipmap.ic_dialog_check);
                    } else {
                        protocol2View.setImageResource(R.mipmap.ic_dialog_uncheck);
                    }
                    protocol2View.setTag(Boolean.valueOf(checked));
                    // Mirrors the first box: the active background appears only when this box and
                    // the other one are both checked.
                    if (checked && ((Boolean) protocol1View.getTag()).booleanValue()) {
                        textView.setBackgroundResource(R.drawable.bg_provicy_yes);
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_provicy_yes_grey);
                    }
                }
            });
            TextView protocolLinksView = (TextView) inflate.findViewById(R.id.tv_click);
            // The link text comes from the layout, so the offsets are found at run time rather
            // than fixed.
            String charSequence = protocolLinksView.getText().toString();
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
            spannableStringBuilder2.append(charSequence);
            // The span starts at the first 《 and covers 6 chars, which fits a bracketed four-char
            // title such as 《用户协议》. If the text has no 《, indexOf returns -1, setSpan throws, and
            // the catch leaves no dialog shown.
            int indexOf = charSequence.indexOf("《");
            spannableStringBuilder2.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(-10195823);
                    textPaint.setUnderlineText(false);
                }

                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "https://www.vendor.example/thirdAdmin/appPrivate/api/user_license?appId=1");
                    intent.putExtra("title", "用户协议");
                    context.startActivity(intent);
                }
            }, indexOf, indexOf + 6, 0);
            // The last 《 marks the second title. With only one 《 in the text, both spans land on
            // the same six chars.
            int lastIndexOf = charSequence.lastIndexOf("《");
            spannableStringBuilder2.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(-10195823);
                    textPaint.setUnderlineText(false);
                }

                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "https://www.vendor.example/thirdAdmin/appPrivate/api/private_policy?appId=1");
                    intent.putExtra("title", "隐私政策");
                    context.startActivity(intent);
                }
            }, lastIndexOf, lastIndexOf + 6, 0);
            protocolLinksView.setMovementMethod(LinkMovementMethod.getInstance());
            protocolLinksView.setText(spannableStringBuilder2, TextView.BufferType.SPANNABLE);
            // Shown only after every span is in place, so an offset failure above prevents the
            // dialog from appearing at all.
            serviceDialog = builder.show();
            serviceDialog.setCanceledOnTouchOutside(false);
            serviceDialog.setCancelable(false);
            WindowManager.LayoutParams attributes = serviceDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            serviceDialog.getWindow().setAttributes(attributes);
            // A tap with either box unchecked does nothing and leaves the dialog open.
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Agreeing needs both protocol boxes to be checked
                    if (((Boolean) protocol1View.getTag()).booleanValue() && ((Boolean) protocol2View.getTag()).booleanValue()) {
                        DialogHelper.closeServiceDialog();
                        confirmCallback.onConfirm();
                    }
                }
            });
            // Disagreeing needs no ticks: it closes the slot and reports through actionCallback.
            uncheckTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DialogHelper.closeServiceDialog();
                    actionCallback.onAction();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns its argument so the call can be used inside an expression. It is the only setter for
     * hasTwoPhones besides showWarmPhoneDialog itself.
     */
    public static boolean setTwoPhones(boolean twoPhones) {
        hasTwoPhones = twoPhones;
        return twoPhones;
    }

    /**
     * The dialog is closed
     * before the callback.
     */
    public static void showNewTipDialog(Context context, String title, String text, String buttonText, final ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        // Closes the dialog held in the newTipDialog slot, which the other two new-tip variants
        // also use.
        dismissNewTipDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_tip, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            // The button label, text and title each sit in their own try, so one failure does not
            // skip the rest or stop the dialog from showing.
            try {
                button.setText(buttonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView textView = (TextView) inflate.findViewById(R.id.tv_words);
            try {
                textView.setText(text);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
            try {
                titleView.setText(title);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            newTipDialog = builder.show();
            WindowManager.LayoutParams attributes = newTipDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            newTipDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissNewTipDialog();
                    confirmCallback.onConfirm();
                }
            });
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Delegates to joinNonEmpty. For example, "A" and "" give "A", and "A" and "B" give "A,B".
     */
    public static String mergePhones(String phone1, String phone2) {
        return joinNonEmpty(phone1, phone2);
    }

    /**
     * Uses the second new-tip layout. The confirm button and the extra text view both close the
     * dialog and then pass the tapped view to viewCallback, so the callback tells them apart by
     * the view it receives.
     */
    public static void showNewTipDialogWithGanyu(Context context, String title, String text, String buttonText, final ViewCallback viewCallback) {
        View inflate;
        AlertDialog.Builder builder;
        dismissNewTipDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_tip2, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            TextView textView = (TextView) inflate.findViewById(R.id.tv_ganyuxianyi);
            // The extra text view is removed from the layout when smart mode is off. Its listener
            // is still attached but cannot be reached.
            if (!SmartBedUtils.isSmartModeEnabled(context)) {
                textView.setVisibility(View.GONE);
            }
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            try {
                button.setText(buttonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView wordsView = (TextView) inflate.findViewById(R.id.tv_words);
            try {
                wordsView.setText(text);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
            try {
                titleView.setText(title);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            newTipDialog = builder.show();
            WindowManager.LayoutParams attributes = newTipDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            newTipDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slot is closed before the callback, the same order as the other new-tip
                    // dialogs.
                    dismissNewTipDialog();
                    viewCallback.onViewClick(view);
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissNewTipDialog();
                    viewCallback.onViewClick(view);
                }
            });
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Alias used by the service and privacy buttons. It closes the serviceDialog slot.
     */
    public static void closeServiceDialog() {
        dismissServiceDialog();
    }

    /**
     * The flags show the second title and the second text.
     */
    public static void showNewTipDialogWithSecondary(Context context, boolean showTitle2, boolean showText2, String title, String title2, String text, String text2, String buttonText, final ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        dismissNewTipDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_tip, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            // Unlike showNewTipDialog, the texts here are not set in separate try blocks. Any
            // failure skips straight to the outer catch, and no dialog is shown.
            button.setText(buttonText);
            ((TextView) inflate.findViewById(R.id.tv_words)).setText(text);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_words_2);
            textView.setText(text2);
            // With showText2 false the second text is GONE and takes no space. It still holds
            // text2.
            textView.setVisibility(showText2 ? View.VISIBLE : View.GONE);
            TextView title2View = (TextView) inflate.findViewById(R.id.tv_title_2);
            title2View.setText(title2);
            title2View.setVisibility(!showTitle2 ? View.GONE : View.VISIBLE);
            newTipDialog = builder.show();
            WindowManager.LayoutParams attributes = newTipDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            newTipDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissNewTipDialog();
                    confirmCallback.onConfirm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alias used by the auth dialog's buttons. It closes the authDialog slot.
     */
    public static void closeAuthDialog() {
        dismissAuthDialog();
    }

    /**
     * The first listener goes to the cancel button and the second to confirm. Neither is wrapped
     * with a dismiss, the confirm label stays as the layout has it, and because the builder is not
     * cancelable, only the caller's listeners can close the dialog.
     */
    public static void showUpdateDialog(Context context, String message, String title, String cancelText, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        View inflate;
        AlertDialog.Builder builder;
        dismissUpdateDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        // Non-cancelable, so neither the back key nor an outside touch closes the dialog.
        builder.setCancelable(false);
        builder.create();
        Button button = (Button) inflate.findViewById(R.id.gobind_confirm);
        Button cancelButton = (Button) inflate.findViewById(R.id.gobind_cancel);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_words);
        TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
        textView.setText(message);
        titleView.setText(title);
        cancelButton.setText(cancelText);
        updateDialog = builder.show();
        WindowManager.LayoutParams attributes = updateDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        updateDialog.getWindow().setAttributes(attributes);
        button.setOnClickListener(onClickListener2);
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * Uses mainDialog, is not cancelable, and passes a trimmed non-empty remark to the callback.
     * Cancel and empty input close the dialog, while a reserved name keeps it open with a toast.
     */
    public static void showRemarkDialog(Context context, TextCallback remarkCallback) {
        View inflate;
        dismissCurrentDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_change_remark, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.et_change_remark);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_change_cancel);
        final TextView addRemarkView = (TextView) inflate.findViewById(R.id.tv_change_add);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.dismissCurrentDialog();
            }
        });
        addRemarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = editText.getText().toString().trim();
                // An empty or all-space remark closes the dialog first and then shows a toast.
                // Nothing reaches the callback.
                if (StringUtils.isEmpty(trim)) {
                    DialogHelper.dismissCurrentDialog();
                    ToastUtils.showStyledToast(context, STATUS_INFO, 0, "备注为空");
                    return;
                }
                // These remark names are reserved
                if (trim.equals("Me") || trim.equals("sc_my_bed")) {
                    ToastUtils.showStyledToast(context, STATUS_INFO, 0, "亲，该备注名暂不可用，请尝试换另一个备注名");
                    return;
                }
                // Runs the callback, clears the field, and then closes whatever mainDialog holds
                // at that moment before setting the slot to null.
                remarkCallback.onTextConfirmed(trim);
                editText.setText("");
                editText.getText().clear();
                DialogHelper.getMainDialog().dismiss();
                setMainDialog(null);
            }
        });
        mainDialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
        mainDialog.setCancelable(false);
        mainDialog.show();
        mainDialog.getWindow().setContentView(inflate);
        // The window flag is changed after the content view is installed on the shown dialog.
        mainDialog.getWindow().clearFlags(131072);
    }

    /**
     * The version is shown after "发现新版本V", e.g. "2.1" gives "发现新版本V2.1". The
     * close image gets onClickListener and confirm gets onClickListener2, and neither is wrapped
     * with a dismiss.
     */
    public static void showUpdateDialog2(Context context, String version, String message, String title, String cancelText, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        View inflate;
        AlertDialog.Builder builder;
        dismissUpdateDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update2, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        // Non-cancelable, so the dialog closes only through the caller's listeners or a later
        // dismissUpdateDialog.
        builder.setCancelable(false);
        builder.create();
        Button button = (Button) inflate.findViewById(R.id.gobind_confirm);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.gobind_cancel);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_words);
        TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
        textView.setText(message);
        titleView.setText(("发现新版本V" + version));
        updateDialog = builder.show();
        WindowManager.LayoutParams attributes = updateDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        updateDialog.getWindow().setAttributes(attributes);
        button.setOnClickListener(onClickListener2);
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * StringUtils treats null and "" as empty. "A" and "B" give "A,B", "" and "B" give "B", "A"
     * and null give "A", and two empty inputs return the second one unchanged, possibly null.
     */
    public static String joinNonEmpty(String first, String second) {
        if (StringUtils.isEmpty(first)) {
            return second;
        }
        if (StringUtils.isEmpty(second)) {
            return first;
        }
        return first + "," + second;
    }

    /**
     * Uses the mainDialog slot. Its one button closes whatever mainDialog holds when it is
     * clicked, and cancelable is left at its default.
     */
    public static void showInfoShortDialog(Context context, String message) {
        AlertDialog.Builder builder;
        dismissCurrentDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_short, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        TextView textView = (TextView) inflate.findViewById(R.id.tv_confirm);
        ((TextView) inflate.findViewById(R.id.tv_info_tips)).setText(message);
        mainDialog = builder.show();
        WindowManager.LayoutParams attributes = mainDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        mainDialog.getWindow().setAttributes(attributes);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissCurrentDialog();
            }
        });
    }

    /**
     * Guarded like the other dismiss methods. It is also the cancel action of showAbnormalDialog.
     */
    public static void dismissAbnormalDialog() {
        try {
            if (abnormalDialog != null) {
                abnormalDialog.dismiss();
                abnormalDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm runs its callback before closing, and
     * cancel just closes.
     */
    public static void showInfoDoubleDialog(Context context, String message, String confirmText, final ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        // Closes the previous double-info dialog without a try block, because
        // dismissDoubleInfoDialog has none.
        dismissDoubleInfoDialog();
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_double, null);
        builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        TextView textView = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView cancelView = (TextView) inflate.findViewById(R.id.tv_cancel);
        ((TextView) inflate.findViewById(R.id.tv_info_tips)).setText(message);
        textView.setText(confirmText);
        doubleInfoDialog = builder.show();
        WindowManager.LayoutParams attributes = doubleInfoDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        doubleInfoDialog.getWindow().setAttributes(attributes);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the callback throws, closeDoubleInfoDialog is skipped and the dialog stays
                // open.
                confirmCallback.onConfirm();
                closeDoubleInfoDialog();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDoubleInfoDialog();
            }
        });
    }

    /**
     * Closes only mainDialog. Dialogs in DialogBuilder.sharedDialog and in the other slots stay
     * open.
     */
    public static void dismissCurrentDialog() {
        try {
            if (mainDialog != null) {
                mainDialog.dismiss();
                mainDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps its own slot instead of mainDialog and is not cancelable. The button closes the slot
     * before the callback runs.
     */
    public static void showInfoShortWithCallback(Context context, String message, String buttonText, final ConfirmCallback confirmCallback) {
        dismissInfoShortDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_short, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        TextView textView = (TextView) inflate.findViewById(R.id.tv_confirm);
        ((TextView) inflate.findViewById(R.id.tv_info_tips)).setText(message);
        textView.setText(buttonText);
        infoShortDialog = builder.show();
        WindowManager.LayoutParams attributes = infoShortDialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        infoShortDialog.getWindow().setAttributes(attributes);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInfoShortDialog();
                confirmCallback.onConfirm();
            }
        });
    }

    /**
     * Has no try block, so an exception from dismiss reaches closeDoubleInfoDialog and the
     * double-info button handlers.
     */
    public static void dismissDoubleInfoDialog() {
        if (doubleInfoDialog != null) {
            doubleInfoDialog.dismiss();
            doubleInfoDialog = null;
        }
    }

    /**
     * Uses the singleDialog slot, shared with showWarmPhoneDialog.
     */
    public static void showTSingleDialog(Context context, String title, String text, String buttonText, final ConfirmCallback confirmCallback) {
        View inflate;
        AlertDialog.Builder builder;
        // Closes the singleDialog slot, which also closes a phone dialog from showWarmPhoneDialog.
        dismissTSingleDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_t_single, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            try {
                button.setText(buttonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView textView = (TextView) inflate.findViewById(R.id.tv_words);
            try {
                textView.setText(text);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
            try {
                titleView.setText(title);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            singleDialog = builder.show();
            WindowManager.LayoutParams attributes = singleDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            singleDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes first, then calls back, so the callback may reuse the singleDialog
                    // slot.
                    dismissTSingleDialog();
                    confirmCallback.onConfirm();
                }
            });
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    public static void dismissDayErrorDialog() {
        try {
            if (dayErrorDialog != null) {
                dayErrorDialog.dismiss();
                dayErrorDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissMessageDialog() {
        try {
            if (messageDialog != null) {
                messageDialog.dismiss();
                messageDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker has 7 positions (0..6). labels must hold at least 7 entries, or setDisplayedValues
     * throws and the catch below leaves no dialog shown.
     */
    public static void showLeaveDurationDialog(Context context, String[] labels, int startPosition, final DurationCallback durationCallback) {
        View inflate;
        AlertDialog.Builder builder;
        dismissLeaveDurationDialog();
        try {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_leave_duration, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            final NumberPicker numberPicker = (NumberPicker) inflate.findViewById(R.id.np_leave_duration);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(6);
            // The displayed labels replace the numbers 0 to 6 on the wheel. The label array must
            // be in place before setValue picks the start position.
            numberPicker.setDisplayedValues(labels);
            numberPicker.setValue(startPosition);
            // Blocking descendant focus stops the picker's inner text field from taking focus and
            // opening the keyboard.
            numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            UIUtils.setNumberPickerTextColor(numberPicker, Color.parseColor("#000000"));
            // The UIUtils helper sets the colour on all versions. The built-in setter, available
            // from SDK 29, is applied as well.
            if (Build.VERSION.SDK_INT >= 29) {
                numberPicker.setTextColor(Color.parseColor("#000000"));
            }
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            durationDialog = builder.show();
            durationDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams attributes = durationDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            durationDialog.getWindow().setAttributes(attributes);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the value is passed on. For example, position 3 is
                    // sent as 15 and position 0 as 0.
                    dismissLeaveDurationDialog();
                    // Each picker step stands for 5 units
                    durationCallback.onDurationChosen((numberPicker.getValue() * 5));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showWarmPhoneDialog(Context context, String phones, String buttonText, final PhoneCallback phoneCallback) {
        View inflate;
        AlertDialog.Builder builder;
        dismissTSingleDialog();
        try {
            // Reset on every call so a value left by an earlier dialog does not carry over. A null
            // phones string fails at split, and the catch leaves no dialog shown.
            hasTwoPhones = false;
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_warm_phone, null);
            builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button button = (Button) inflate.findViewById(R.id.bt_confirm);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_add_more);
            final EditText editText = (EditText) inflate.findViewById(R.id.et_phone1);
            final EditText phone2EditText = (EditText) inflate.findViewById(R.id.et_phone2);
            // phones is a comma-separated list, e.g. "A,B" fills both fields and shows the second.
            // Any other count fills only the first field with the part before the first comma, so
            // "A,B,C" shows just "A". An empty list leaves the first field empty.
            String[] split = phones.split(",");
            // For example, "A,B" hides the add-more text, shows the second field and sets
            // hasTwoPhones.
            if (2 == split.length) {
                textView.setVisibility(View.GONE);
                phone2EditText.setVisibility(View.VISIBLE);
                hasTwoPhones = true;
                editText.setText(split[0]);
                phone2EditText.setText(split[1]);
            } else {
                editText.setText(split[0]);
            }
            button.setText(buttonText);
            singleDialog = builder.show();
            singleDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams attributes = singleDialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            singleDialog.getWindow().setAttributes(attributes);
            // Reveals the second field and switches the confirm check to two-phone mode. There is
            // no way back to one field.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textView.setVisibility(View.GONE);
                    phone2EditText.setVisibility(View.VISIBLE);
                    setTwoPhones(true);
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String trim = editText.getText().toString().trim();
                    String trim2 = phone2EditText.getText().toString().trim();
                    // In two-phone mode each non-empty number must pass the mode check, and at
                    // least one must be filled. For example, "A" and "" are sent as "A", and ""
                    // and "B" as "B".
                    if (isTwoPhones()) {
                        if (!trim.equals("") && !SmartBedUtils.isPhoneValidForMode(context, trim)) {
                            Toast.makeText(context, "请输入正确的第一联系人手机号", 0).show();
                            return;
                        } else if (!trim2.equals("") && !SmartBedUtils.isPhoneValidForMode(context, trim2)) {
                            Toast.makeText(context, "请输入正确的第二联系人手机号", 0).show();
                            return;
                        } else if (trim.equals("") && trim2.equals("")) {
                            Toast.makeText(context, "请输入紧急联系人手机号", 0).show();
                            return;
                        } else {
                            phoneCallback.onPhonesChosen(mergePhones(trim, trim2));
                        }
                    } else if (trim.equals("")) {
                        Toast.makeText(context, "请输入紧急联系人手机号", 0).show();
                        return;
                    } else if (!SmartBedUtils.isPhoneValidForMode(context, trim)) {
                        Toast.makeText(context, "请输入正确的第一联系人手机号", 0).show();
                        return;
                    } else {
                        phoneCallback.onPhonesChosen(trim);
                    }
                    // Reached only after the callback has received valid input. Every rejected
                    // path returns above with a toast and leaves the dialog open.
                    dismissTSingleDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded version of the inline close at the start of showGoBindDialog.
     */
    public static void dismissGoBindDialog() {
        try {
            if (gobindDialog != null) {
                gobindDialog.dismiss();
                gobindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the callback variant's dialog, not the one showInfoShortDialog keeps in
     * mainDialog.
     */
    public static void dismissInfoShortDialog() {
        try {
            if (infoShortDialog != null) {
                infoShortDialog.dismiss();
                infoShortDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the slot shared by showTSingleDialog and showWarmPhoneDialog.
     */
    public static void dismissTSingleDialog() {
        try {
            if (singleDialog != null) {
                singleDialog.dismiss();
                singleDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called both before a new duration dialog is built and by its confirm button.
     */
    public static void dismissLeaveDurationDialog() {
        try {
            if (durationDialog != null) {
                durationDialog.dismiss();
                durationDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissExtraDialog() {
        try {
            if (extraDialog != null) {
                extraDialog.dismiss();
                extraDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the slot shared by all three new-tip variants.
     */
    public static void dismissNewTipDialog() {
        try {
            if (newTipDialog != null) {
                newTipDialog.dismiss();
                newTipDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one inflated generic dialog layout and fills it through chainable setters. Every
     * builder uses the single static sharedDialog, and show2 puts this builder's view into it.
     */
    public static class DialogBuilder {
        /**
         * Static, so it is one slot across all builders. Building a new DialogBuilder closes
         * whatever it holds.
         */
        public static Dialog sharedDialog;
        public View spareView;
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView cancelView;
        public TextView okView;
        public TextView contentView;

        /**
         * Returns null when no builder dialog is open or when it has been closed.
         */
        public static Dialog getSharedDialog() {
            return sharedDialog;
        }

        /**
         * Replaces the slot without dismissing the old dialog, and returns the argument. The
         * default button listeners pass null after dismissing.
         */
        public static Dialog setSharedDialog(Dialog dialog) {
            sharedDialog = dialog;
            return dialog;
        }

        /**
         * Guarded close of the builder slot. Callbacks given to setOkListener or setCancelListener
         * can use it to close the dialog.
         */
        public static void dismissSharedDialog() {
            try {
                if (sharedDialog != null) {
                    sharedDialog.dismiss();
                    sharedDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Every builder closes the dialog held in the static sharedDialog, then creates a new
         * non-cancelable dialog and stores it there. The default buttons and dismissSharedDialog therefore act on the most
         * recently built dialog, not necessarily the one this builder shows.
         */
        public DialogBuilder(Context context) {
            // The views are looked up once here, so the setters only change this builder's own
            // views.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog, null);
            this.iconView = (ImageView) this.rootView.findViewById(R.id.iv_dialog_icon);
            this.titleView = (TextView) this.rootView.findViewById(R.id.tv_dialog_title);
            this.cancelView = (TextView) this.rootView.findViewById(R.id.tv_dialog_cancel);
            this.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSharedDialog().dismiss();
                    setSharedDialog(null);
                }
            });
            this.okView = (TextView) this.rootView.findViewById(R.id.tv_dialog_ok);
            this.okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSharedDialog().dismiss();
                    setSharedDialog(null);
                }
            });
            this.contentView = (TextView) this.rootView.findViewById(R.id.tv_dialog_content);
            // The old shared dialog is closed before the new one replaces it, so two builder
            // dialogs are never kept in the slot at once.
            dismissSharedDialog();
            sharedDialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
            sharedDialog.setCancelable(false);
        }

        /**
         * Only hides the button: passing true leaves its current visibility unchanged and never
         * shows a hidden button again.
         */
        public DialogBuilder setCancelVisible(boolean visible) {
            if (!visible) {
                this.cancelView.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Only hides the ok view. Passing true has no effect.
         */
        public DialogBuilder setOkVisible(boolean visible) {
            if (!visible) {
                this.okView.setVisibility(View.GONE);
            }
            return this;
        }

        public DialogBuilder setCancelText(String text) {
            this.cancelView.setText(text);
            return this;
        }


        public DialogBuilder setOkText(String text) {
            this.okView.setText(text);
            return this;
        }

        public DialogBuilder setContentText(String text) {
            this.contentView.setText(text);
            return this;
        }

        /**
         * Replaces the default closing listener. The callback receives this builder and must close
         * the dialog itself if it should go away.
         */
        public DialogBuilder setCancelListener(DialogCallback dialogCallback) {
            this.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogCallback.onDialogAction(DialogBuilder.this);
                }
            });
            return this;
        }

        /**
         * Replaces ok's default closing listener. The callback gets this builder, for example to
         * read its views or close the shared dialog.
         */
        public DialogBuilder setOkListener(DialogCallback dialogCallback) {
            this.okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogCallback.onDialogAction(DialogBuilder.this);
                }
            });
            return this;
        }

        public DialogBuilder setTitleText(String text) {
            this.titleView.setText(text);
            return this;
        }

        /**
         * Matches the status constants by value. Any other string keeps the layout's icon, and
         * null throws, because a switch on a null String raises a NullPointerException.
         */
        public DialogBuilder setType(String type) {
            switch (type) {
                case STATUS_SUCCESS:
                    this.iconView.setBackgroundResource(R.mipmap.icon_success);
                    break;
                case STATUS_INFO:
                    this.iconView.setBackgroundResource(R.mipmap.icon_info);
                    break;
                case STATUS_ERROR:
                    this.iconView.setBackgroundResource(R.mipmap.icon_error);
                    break;
                default:
                    break;
            }
            return this;
        }

        /**
         * Shows the static dialog and then installs this builder's view as its window content. A
         * failure is printed, which can leave the dialog shown without this content.
         */
        public void show2() {
            try {
                sharedDialog.show();
                sharedDialog.getWindow().setContentView(this.rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by cancel-type buttons and by the title dialog's back key. It carries no data.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Called by confirm-type buttons. In most dialogs here it runs after the dialog has closed,
     * but in the blue-grey, title, go-bind and double-info dialogs it runs before.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Receives the builder whose button was tapped, so the handler decides whether and how to
     * close the shared dialog.
     */
    public interface DialogCallback {
        void onDialogAction(DialogBuilder dialogBuilder);
    }

    /**
     * Receives the picker position multiplied by 5, from 0 to 30.
     */
    public interface DurationCallback {
        void onDurationChosen(int i);
    }

    /**
     * Receives a comma-joined string: one or two phone numbers from the phone dialog, or the
     * chosen functions, "1", "2" or "1,2", from the auth picker.
     */
    public interface PhoneCallback {
        void onPhonesChosen(String phones);
    }

    /**
     * Receives the exact view that was tapped, so one handler can serve several buttons.
     */
    public interface ViewCallback {
        void onViewClick(View view);
    }

    /**
     * Receives trimmed input. The remark dialog passes only non-empty, non-reserved text, while
     * the abnormal dialog passes whatever was typed, possibly "".
     */
    public interface TextCallback {
        void onTextConfirmed(String text);
    }
}
