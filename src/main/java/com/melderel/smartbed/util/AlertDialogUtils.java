/*
 * Builds and shows the app's modal dialogs from static methods: each one inflates a layout, fills
 * its texts, wires its buttons to caller callbacks and shows it with the dialogNoBg or loading
 * style. Each kind of dialog is held in a static Dialog field, and its show method first calls the
 * matching dismiss method, so a new dialog replaces the previous one in that field instead of
 * stacking on it. The dismiss methods close the held dialog and set the field to null, so a second
 * call finds null and does nothing. Several unrelated dialogs share one field, so showing or
 * dismissing one of them also closes another held there. Some dialogs close themselves before
 * calling back; others leave closing to the caller through the matching dismiss method.
 */
package com.melderel.smartbed.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.core.app.NotificationManagerCompat;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.AllBedActivity2;
import com.melderel.smartbed.activity.WebViewActivity;
import com.melderel.smartbed.util.ui.TextClick;
import unnamed.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 弹窗工具
 */
public class AlertDialogUtils {
    /**
     * Shared slot used by the health tips, remark, short warm, loading and showInfoTips dialogs;
     * dismissDialog and dismissLoadDialog both clear it, so only one of these can be open through
     * it at a time.
     */
    private static Dialog dialog;
    /**
     * Slot of showChooseDialog, cleared by its own buttons and by dismissDialog4; it is
     * package-visible rather than private.
     */
    static Dialog dialog4;
    /**
     * Slot of both update prompts; neither prompt closes itself, so the caller clears it with
     * dismissUpdateDialog.
     */
    private static Dialog dialog2;
    /**
     * Slot of messageDialog, kept apart from the shared slot so a message can sit over a loading
     * dialog.
     */
    private static Dialog dialog3;
    /**
     * Slot of showWarmDialog5.
     */
    static Dialog dialog5;
    /**
     * Shared by updatePhone and showWarmDialog6, so opening one closes the other.
     */
    private static Dialog dialog6;
    /**
     * Slot of the leave-duration picker.
     */
    private static Dialog dialog7;
    private static Dialog dialog8;
    private static Dialog dialog9;
    /**
     * Slot of the two-button showWarmDialog, closed through the private dismissDialog10.
     */
    private static Dialog dialog10;
    /**
     * Slot of showErrorDialog.
     */
    private static Dialog dialog11;
    /**
     * Slot of showAuthDialog.
     */
    private static Dialog dialog_auth;
    /**
     * Slot of showDetailDialog.
     */
    private static Dialog dialog_detail;
    /**
     * Shared by showInfoDialog, showClearAccount and showJudgeWeightAndThickNess.
     */
    private static Dialog dialog_info;
    /**
     * Shared by both protocol dialogs.
     */
    private static Dialog protocolDialog;
    /**
     * Slot of showInfo2Dialog, which showOpenNotify also uses.
     */
    private static Dialog dialog_d_grey;
    /**
     * Slot of showInfoTitleDialog.
     */
    private static Dialog dialog_d_title;
    /**
     * Slot of showAbnormal; that dialog stays open after confirm until dismissAbnormalDialog runs.
     */
    private static Dialog dialog_abnormal;
    /**
     * Keys matched by CustomizeDialog.setType to pick an icon; TYPE_INFO is also passed as the
     * toast style in changeRemarkDialog.
     */
    public static final String TYPE_SUCCESS = "success";
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_INFO = "info";

    /**
     * Shows a title and content notice in the shared slot with one button that closes it; because
     * it is not cancelable, back and outside touches leave it open.
     */
    public static void healthTipsDialog(final Context context, final String title, final String content) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_healthtips, (ViewGroup) null);
        TextView tv_healthtips_title = (TextView) inflate.findViewById(R.id.tv_healthtips_title);
        TextView tv_healthtips_content = (TextView) inflate.findViewById(R.id.tv_healthtips_content);
        TextView tv_healthtips_ok = (TextView) inflate.findViewById(R.id.tv_healthtips_ok);
        tv_healthtips_title.setText(title);
        tv_healthtips_content.setText(content);
        tv_healthtips_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The handler dismisses whatever the shared slot holds at click time, which is
                // this dialog unless something else has replaced it since.
                dismissDialog();
            }
        });
        dismissDialog();
        // A plain AlertDialog is created with no content of its own; the inflated view is placed
        // into its window after show.
        Dialog create = new AlertDialog.Builder(context,R.style.dialogNoBg).create();
        dialog = create;
        create.setCancelable(false);
        // A dialog already in the field is dismissed before the reference is overwritten.
        dialog.show();
        try {
            // The content goes in after show because the AlertDialog installs its own layout when
            // first shown, and that layout would replace a view set earlier. A failure here is
            // only printed, so the dialog stays on screen without this layout.
            dialog.getWindow().setContentView(inflate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same notice as the three-argument overload, with a caller label on the button; here the slot
     * is cleared before inflating rather than after the views are wired.
     */
    public static void healthTipsDialog(final Context context, final String title, final String content, String okText) {
        dismissDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_healthtips, (ViewGroup) null);
        TextView tv_healthtips_title = (TextView) inflate.findViewById(R.id.tv_healthtips_title);
        TextView tv_healthtips_content = (TextView) inflate.findViewById(R.id.tv_healthtips_content);
        TextView tv_healthtips_ok = (TextView) inflate.findViewById(R.id.tv_healthtips_ok);
        tv_healthtips_title.setText(title);
        tv_healthtips_content.setText(content);
        tv_healthtips_ok.setText(okText);
        tv_healthtips_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissDialog();
            }
        });
        Dialog create = new AlertDialog.Builder(context,R.style.dialogNoBg).create();
        dialog = create;
        create.setCancelable(false);
        dialog.show();
        try {
            dialog.getWindow().setContentView(inflate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message body comes before the title, the reverse of healthTipsDialog's order.
     */
    public static void messageDialog(final Context context, String content, String title) {
        // Uses its own dialog3 slot. Unlike the health tips dialogs, the setContentView call below
        // is not wrapped in a try, so an exception there reaches the caller.
        dismissDialog3();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_message, (ViewGroup) null);
        TextView tv_message_title = (TextView) inflate.findViewById(R.id.tv_message_title);
        TextView tv_message_content = (TextView) inflate.findViewById(R.id.tv_message_content);
        TextView tv_message_ok = (TextView) inflate.findViewById(R.id.tv_message_ok);
        tv_message_content.setText(content);
        tv_message_title.setText(title);
        Dialog create = new AlertDialog.Builder(context,R.style.dialogNoBg).create();
        dialog3 = create;
        create.setCancelable(false);
        dialog3.show();
        dialog3.getWindow().setContentView(inflate);
        // The OK handler is attached after the dialog is shown and closes only the dialog3 slot.
        tv_message_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissDialog3();
            }
        });
    }

    /**
     * Fluent builder around one AlertDialog with an icon, title, content and optional cancel and
     * confirm buttons. Setters return this so calls can be chained, with show() last. The dialog
     * lives in the static cdialog, so building a second instance overwrites the reference to the
     * first without dismissing it, and the static dismiss() then reaches only the newest one.
     */
    public static class CustomizeDialog {
        /**
         * Static, so all instances share it; the default button handlers and dismiss() set it to
         * null after closing.
         */
        private static Dialog cdialog;
        private TextView tv_cancel;
        private TextView tv_content;
        private TextView tv_ok;
        private TextView tv_title;
        private View v_line;
        private View view;
        private ImageView iv_icon;

        public CustomizeDialog(Context context) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog, (ViewGroup) null);
            this.view = inflate;
            this.iv_icon = (ImageView) inflate.findViewById(R.id.iv_dialog_icon);
            this.tv_title = (TextView) this.view.findViewById(R.id.tv_dialog_title);
            this.tv_cancel = (TextView) this.view.findViewById(R.id.tv_dialog_cancel);
            // Default cancel handler: it closes the dialog. setOnCancelClickListener replaces it,
            // and from then on closing is up to the caller's listener.
            this.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    cdialog.dismiss();
                    cdialog = null;
                }
            });
            this.tv_ok = (TextView) this.view.findViewById(R.id.tv_dialog_ok);
            // Default confirm handler, replaced by setOnConfirmClickListener in the same way as
            // the cancel handler.
            this.tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    cdialog.dismiss();
                    cdialog = null;
                }
            });
            this.tv_content = (TextView) this.view.findViewById(R.id.tv_dialog_content);
            // The dialog is only created here, not shown. Because it is non-cancelable, back and
            // outside touches do not close it; only a button handler or dismiss() does.
            Dialog create = new AlertDialog.Builder(context,R.style.dialogNoBg).create();
            cdialog = create;
            create.setCancelable(false);
        }

        /**
         * Shows the dialog, then puts the inflated view into its window, for the same reason as in
         * healthTipsDialog; any exception is printed and swallowed.
         */
        public void show() {
            try {
                cdialog.show();
                cdialog.getWindow().setContentView(this.view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Static, so a caller can close the current CustomizeDialog without holding the instance;
         * the null check turns a repeated call into a no-op.
         */
        public static void dismiss() {
            try {
                if (cdialog != null) {
                    cdialog.dismiss();
                    cdialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public CustomizeDialog setTitle(String title) {
            this.tv_title.setText(title);
            return this;
        }

        /**
         * Sets the icon for TYPE_SUCCESS, TYPE_ERROR or TYPE_INFO; any other string leaves the
         * icon as the layout defines it. type must not be null, because hashCode is called on it.
         */
        public CustomizeDialog setType(String type) {
            char c;
            // The first switch narrows by hash code and confirms with equals, which maps the three
            // known strings to 0, 1 and 2 and everything else, hash collisions included, to 65535.
            // The second switch turns that index into an icon; for example "info" gives c = 2 and
            // the info icon.
            switch (type.hashCode()) {
                case -1867169789:
                    if (type.equals("success")) {
                        c = 0;
                        break;
                    }
                    c = 65535;
                    break;
                case 3237038:
                    if (type.equals("info")) {
                        c = 2;
                        break;
                    }
                    c = 65535;
                    break;
                case 96784904:
                    if (type.equals("error")) {
                        c = 1;
                        break;
                    }
                    c = 65535;
                    break;
                default:
                    c = 65535;
                    break;
            }
            switch (c) {
                case 0:
                    this.iv_icon.setBackgroundResource(R.mipmap.icon_success);
                    return this;
                case 1:
                    this.iv_icon.setBackgroundResource(R.mipmap.icon_error);
                    return this;
                case 2:
                    this.iv_icon.setBackgroundResource(R.mipmap.icon_info);
                    return this;
                default:
                    return this;
            }
        }

        public CustomizeDialog setContent(String content) {
            this.tv_content.setText(content);
            return this;
        }

        /**
         * This method only hides the button; passing true does not show a button that an earlier
         * call hid.
         */
        public CustomizeDialog isShowCancel(boolean show) {
            if (!show) {
                this.tv_cancel.setVisibility(View.GONE);
            }
            return this;
        }

        public CustomizeDialog setCancelText(String text) {
            this.tv_cancel.setText(text);
            return this;
        }

        /**
         * Replaces the default dismissing handler. The listener receives this builder and must
         * close the dialog itself, for example through CustomizeDialog.dismiss().
         */
        public CustomizeDialog setOnCancelClickListener(final OnCustomizeDialogClickListener onCustomizeDialogClickListener) {
            this.tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onCustomizeDialogClickListener.onClick(CustomizeDialog.this);
                }
            });
            return this;
        }

        /**
         * This method only hides the button, like isShowCancel.
         */
        public CustomizeDialog isShowConfirm(boolean show) {
            if (!show) {
                this.tv_ok.setVisibility(View.GONE);
            }
            return this;
        }

        public CustomizeDialog setConfirmText(String text) {
            this.tv_ok.setText(text);
            return this;
        }

        /**
         * Replaces the default dismissing handler, so the listener must close the dialog, as with
         * the cancel button.
         */
        public CustomizeDialog setOnConfirmClickListener(final OnCustomizeDialogClickListener onCustomizeDialogClickListener) {
            this.tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onCustomizeDialogClickListener.onClick(CustomizeDialog.this);
                }
            });
            return this;
        }
    }

    /**
     * Success dialog with only a confirm button, which runs the listener instead of closing.
     * dismissDialog clears the shared slot first, while this dialog itself goes to cdialog.
     */
    public static void SuccessDialog(Context context, String message, OnCustomizeDialogClickListener onCustomizeDialogClickListener) {
        dismissDialog();
        new CustomizeDialog(context).setType(TYPE_SUCCESS).setContent(message).isShowCancel(false).setOnConfirmClickListener(onCustomizeDialogClickListener).show();
    }

    /**
     * Two-button success dialog. Both listeners replace the default dismiss, so each must close
     * the dialog itself.
     */
    public static void SuccessDialog(Context context, String message, String confirmText, String cancelText, OnCustomizeDialogClickListener onCustomizeDialogClickListener, OnCustomizeDialogClickListener onCustomizeDialogClickListener2) {
        dismissDialog();
        new CustomizeDialog(context).setType(TYPE_SUCCESS).setContent(message).setConfirmText(confirmText).setCancelText(cancelText).setOnConfirmClickListener(onCustomizeDialogClickListener).setOnCancelClickListener(onCustomizeDialogClickListener2).show();
    }

    /**
     * Error dialog whose confirm button keeps its default handler, so pressing it closes the
     * dialog.
     */
    public static void ErrorDialog(Context context, String message) {
        dismissDialog();
        new CustomizeDialog(context).setType(TYPE_ERROR).setContent(message).isShowCancel(false).show();
    }

    /**
     * Error dialog whose confirm button runs the listener instead of the default dismiss.
     */
    public static void ErrorDialog(Context context, String message, OnCustomizeDialogClickListener onCustomizeDialogClickListener) {
        dismissDialog();
        new CustomizeDialog(context).setType(TYPE_ERROR).setContent(message).isShowCancel(false).setOnConfirmClickListener(onCustomizeDialogClickListener).show();
    }

    /**
     * Info dialog that keeps the cancel button with its default closing handler; only confirm runs
     * the caller's listener.
     */
    public static void InfoDialog(Context context, String message, OnCustomizeDialogClickListener onCustomizeDialogClickListener) {
        dismissDialog();
        new CustomizeDialog(context).setType(TYPE_INFO).setContent(message).setOnConfirmClickListener(onCustomizeDialogClickListener).show();
    }

    /**
     * Unlike the other CustomizeDialog helpers, this one does not clear the shared slot first, and
     * it also sets a title.
     */
    public static void infoDialog(Context context, String message, String title, String confirmText, String cancelText, OnCustomizeDialogClickListener onCustomizeDialogClickListener, OnCustomizeDialogClickListener onCustomizeDialogClickListener2) {
        new CustomizeDialog(context).setType(TYPE_INFO).setTitle(title).setContent(message).setConfirmText(confirmText).setCancelText(cancelText).setOnConfirmClickListener(onCustomizeDialogClickListener).setOnCancelClickListener(onCustomizeDialogClickListener2).show();
    }

    /**
     * Asks for a remark in an input field. On confirm the trimmed text is checked, passed to the
     * listener and the dialog closed. Empty text closes the dialog and shows a toast. The reserved
     * values "Me" and "sc_my_bed" keep the dialog open with a toast; for example, input "  Me "
     * trims to "Me" and is refused.
     */
    public static void changeRemarkDialog(final Context context, final OnChangeRemarkListener onChangeRemarkListener) {
        dismissDialog();
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_change_remark, (ViewGroup) null);
        EditText et_remark = (EditText) inflate.findViewById(R.id.et_change_remark);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_change_cancel);
        TextView tv_change_add = (TextView) inflate.findViewById(R.id.tv_change_add);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }

        });
        tv_change_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_remark.getText().toString().trim();
                // StringUtils.isEmpty is true for null or "", and the text was already trimmed, so
                // an input of only spaces counts as empty.
                if (StringUtils.isEmpty(s)) {
                    dismissDialog();
                    ToastUtils.showStyledToast(context, TYPE_INFO, 0, "备注为空");
                    return;
                }
                if(s.equals("Me")||s.equals("sc_my_bed")){
                    ToastUtils.showStyledToast(context, TYPE_INFO, 0,"亲，该备注名暂不可用，请尝试换另一个备注名" );
                    return;
                }
                // The listener runs before the field is cleared and the dialog dismissed. The
                // dismiss uses the dialog field directly, so it acts on whatever the slot holds
                // once the listener returns.
                onChangeRemarkListener.onClick(s);
                et_remark.setText("");
                et_remark.getText().clear();
                dialog.dismiss();
                dialog = null;
            }
        });
        // Created, shown and then given its content, in the same order as healthTipsDialog.
        dialog = new AlertDialog.Builder(context,R.style.dialogNoBg).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().clearFlags(131072);
    }

    /**
     * Callback that takes one trimmed string: the remark in changeRemarkDialog and the typed text
     * in showAbnormal.
     */
    public interface OnChangeRemarkListener {
        void onClick(String remark);
    }

    /**
     * Full-width, non-cancelable dialog that shows a tip, a prompt and a date, with a free-text
     * field. Cancel closes it. Confirm passes the trimmed text to confirmL and leaves the dialog
     * open, so the caller closes it with dismissAbnormalDialog; an exception thrown by the
     * listener is printed, not propagated.
     */
    public static void showAbnormal(Context ctx, String tips, String prompt, String date, final OnChangeRemarkListener confirmL) {
        dismissAbnormalDialog();
        try {
            final View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_abnormal, null);
            final EditText etInput = view.findViewById(R.id.et_input);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvDate = view.findViewById(R.id.tv_date);
            TextView tvTip = view.findViewById(R.id.tv_tip);
            LinearLayout llCancel = view.findViewById(R.id.ll_cancel);
            TextView tvPrompt = view.findViewById(R.id.tv_prompt);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            // This inner try means that if filling the texts or wiring the buttons fails, the
            // dialog is still built and shown below.
            try {
                tvDate.setText(date);
                tvTip.setText(tips);
                tvPrompt.setText(prompt);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAbnormalDialog();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            confirmL.onClick(getEvaluation());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Reads the field when confirm is clicked, so the listener gets whatever is
                    // typed at that moment.
                    public String getEvaluation() {
                        return etInput.getText().toString().trim();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx,R.style.dialogNoBg);
            builder.setView(view);
            builder.create();
            dialog_abnormal = builder.show();
            // Both outside touches and back are turned off, so only the two buttons, or
            // dismissAbnormalDialog, can close it.
            dialog_abnormal.setCanceledOnTouchOutside(false);
            dialog_abnormal.setCancelable(false);
            // Window attributes are changed after show so the dialog spans the screen width and
            // wraps its content height; most dialogs below repeat this step.
            WindowManager.LayoutParams attributes = dialog_abnormal.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog_abnormal.getWindow().setAttributes(attributes);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Two-button dialog in the dialog_info slot. Cancel closes it. Confirm only runs the caller's
     * click listener, so the caller has to call dismissInfoDialog. Cancelability is left at the
     * AlertDialog defaults, so back and outside touches also close it.
     */
    public static void showClearAccount(final Context context, View.OnClickListener onClickListener) {
        dismissInfoDialog();

        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_clear_account, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        Button gobind_confirm = inflate.findViewById(R.id.gobind_confirm);
        Button gobind_cancel = inflate.findViewById(R.id.gobind_cancel);
        dialog_info = builder.show();
        WindowManager.LayoutParams attributes = dialog_info.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_info.getWindow().setAttributes(attributes);
        gobind_confirm.setOnClickListener(onClickListener);
        gobind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInfoDialog();
            }
        });
    }

    /**
     * Same as showClearAccount with a different layout, except that outside touches no longer
     * close it.
     */
    public static void showJudgeWeightAndThickNess(final Context context, View.OnClickListener onClickListener) {
        dismissInfoDialog();

        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_judge_weight_thickness, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        Button gobind_confirm = inflate.findViewById(R.id.gobind_confirm);
        Button gobind_cancel = inflate.findViewById(R.id.gobind_cancel);
        dialog_info = builder.show();
        dialog_info.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog_info.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_info.getWindow().setAttributes(attributes);
        gobind_confirm.setOnClickListener(onClickListener);
        gobind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInfoDialog();
            }
        });
    }


    /**
     * Content text with two buttons: left labels the confirm button, right labels the cancel
     * button. Each button runs its listener and then closes the dialog. The listener may call
     * dismissInfo2Dialog itself, as showOpenNotify does; the second dismiss then finds null and
     * does nothing.
     */
    public static void showInfo2Dialog(Context context, String content, String left, String right, final OnChooseCancelListener cancer, final OnChooseConfirmListener yes) {
        dismissInfo2Dialog();

        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_d_blue_grey, null);
        TextView tv_words = (TextView) v.findViewById(R.id.tv_words);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        Button bt_cancel = (Button) v.findViewById(R.id.bt_cancel);
        tv_words.setText(content);
        bt_confirm.setText(left);
        bt_cancel.setText(right);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(v);
        builder.create();
        dialog_d_grey = builder.show();
        dialog_d_grey.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog_d_grey.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_d_grey.getWindow().setAttributes(attributes);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.onClick();
                dismissInfo2Dialog();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancer.onClick();
                dismissInfo2Dialog();
            }
        });

        // 返回键监听
        dialog_d_grey.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Pressing back runs the confirm listener, not the cancel one, and only on key
                // release. Returning false lets the dialog's own back handling go on, and that
                // cancels the dialog because it is still cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        yes.onClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

    }


    /**
     * Like showInfo2Dialog with an added title, held in its own dialog_d_title slot.
     */
    public static void showInfoTitleDialog(Context context, String content, String left, String right, String title, final OnChooseCancelListener cancer, final OnChooseConfirmListener yes) {
        dismissTitleDialog();

        // The views are looked up after builder.create(); this is harmless, because the dialog
        // that is shown only comes from builder.show() further down.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_d_title, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(v);
        builder.create();
        TextView tv_words = (TextView) v.findViewById(R.id.tv_words);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        Button bt_cancel = (Button) v.findViewById(R.id.bt_cancel);
        tv_words.setText(content);
        tv_title.setText(title);
        bt_confirm.setText(left);
        bt_cancel.setText(right);

        dialog_d_title = builder.show();
        dialog_d_title.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog_d_title.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_d_title.getWindow().setAttributes(attributes);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.onClick();
                dismissTitleDialog();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancer.onClick();
                dismissTitleDialog();
            }
        });

        // 返回键监听
        dialog_d_title.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back runs the cancel listener and closes the dialog. Unlike showInfo2Dialog, the
                // key action is not checked, and returning false hands the event on to the
                // dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        cancer.onClick();
                        dismissTitleDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Single-button notice in the shared slot. Back and outside touches stay at their defaults, so
     * they close it as well as the button.
     */
    public static void showWarmDialog(Context context, String tips) {
        dismissDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_short, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        ((TextView) inflate.findViewById(R.id.tv_info_tips)).setText(tips);
        dialog = builder.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * Two-button notice in dialog10 with a caller label on confirm. Confirm runs the listener and
     * then dismissDialog10, which closes whatever dialog10 holds at that point; cancel only
     * closes.
     */
    public static void showWarmDialog(Context context, String tips, String confirmStr, OnChooseConfirmListener confirmListener) {
        dismissDialog10();

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_double, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        ((TextView) inflate.findViewById(R.id.tv_info_tips)).setText(tips);
        tv_confirm.setText(confirmStr);
        dialog10 = builder.show();
        WindowManager.LayoutParams attributes = dialog10.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog10.getWindow().setAttributes(attributes);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onClick();
                dismissDialog10();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog10();
            }
        });
    }

    private static void dismissDialog10() {
        Dialog dialog = dialog10;
        if (dialog != null) {
            dialog.dismiss();
            dialog10 = null;
        }
    }

    /**
     * Non-cancelable single-button notice in dialog5 with a caller label. The button closes the
     * dialog before calling the listener, so the listener can open a new dialog5 dialog without it
     * being closed straight away.
     */
    public static void showWarmDialog5(Context context, String tips, String confirmStr, OnChooseConfirmListener confirmListener) {
        dismissDialog5();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_short, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        ((TextView) inflate.findViewById(R.id.tv_info_tips)).setText(tips);
        tv_confirm.setText(confirmStr);
        dialog5 = builder.show();
        WindowManager.LayoutParams attributes = dialog5.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog5.getWindow().setAttributes(attributes);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissDialog5();
                confirmListener.onClick();
            }
        });
    }

    /**
     * Loading indicator in the shared slot: an image running the load animation plus a message.
     * Back closes it, outside touches do not; otherwise close it with dismissLoadDialog or
     * dismissDialog.
     */
    public static void loadDialog(Context context, String message) {
        dismissDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading, (ViewGroup) null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        textView.setText(message);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // -1, -1 are LayoutParams.MATCH_PARENT for width and height, so the loading view fills the
        // dialog window.
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        dialog.show();
    }

    /**
     * Same loading dialog, but back does not close it. Only dismissLoadDialog, dismissDialog or
     * another dialog that takes the shared slot removes it.
     */
    public static void loadDialog_uncancel(Context context, String message) {
        dismissDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading, (ViewGroup) null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        textView.setText(message);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        dialog.show();
    }

    /**
     * Same settings as loadDialog, so back closes it.
     */
    public static void loadDialog_uncancel2(Context context, String message) {
        dismissDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading, (ViewGroup) null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img);
        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        textView.setText(message);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        dialog.show();
    }

    /**
     * Search loading layout with no message. Cancelability is left at the Dialog default, so back
     * closes it.
     */
    public static void loadDialog_search(Context context) {
        dismissDialog();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading_newbed, (ViewGroup) null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        ((ImageView) inflate.findViewById(R.id.img)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        dialog.show();
    }

    /**
     * Dismisses a dialog already in the field first.
     */
    public static void loadAnimDialog(Context context) {
        dismissDialog();
        // Only the dialog_view child of the inflated layout is used as content, and no animation
        // is started here, unlike the other loading dialogs.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_loding_anim, (ViewGroup) null).findViewById(R.id.dialog_view);
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        dialog.show();
    }

    /**
     * Non-cancelable tip with one closing button in the shared slot; the content goes in after
     * show, as in healthTipsDialog.
     */
    public static void showInfoTips(final Context context, String tips) {
        dismissDialog();

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        TextView tv_tips = (TextView) v.findViewById(R.id.tv_tips);
        tv_tips.setText(tips);
        dialog = new AlertDialog.Builder(context,R.style.dialogNoBg).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(v);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * Tip with a fixed 确定 button in dialog_single; back closes it, outside touches do not.
     */
    public static void showInfoTips2(final Context context, String tips) {
        dismissDialogSingle();

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_single, null);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        TextView tv_tips = (TextView) v.findViewById(R.id.tv_words);
        tv_tips.setText(tips);
        bt_confirm.setText("确定");
        Builder builder = new Builder(context,R.style.dialogNoBg);
        builder.setView(v);
        builder.create();
        dialog_single = builder.show();
        dialog_single.setCancelable(true);
        dialog_single.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog_single.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_single.getWindow().setAttributes(attributes);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogSingle();
            }
        });
    }

    /**
     * Same tip with a 知道了 button and back disabled. The button returns to AllBedActivity2 and
     * finishes the current screen, so context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static void showInfoTips3(final Context context, String tips) {
        dismissDialogSingle();

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_single, null);
        Button bt_confirm = (Button) v.findViewById(R.id.bt_confirm);
        TextView tv_tips = (TextView) v.findViewById(R.id.tv_words);
        tv_tips.setText(tips);
        bt_confirm.setText("知道了");
        Builder builder = new Builder(context,R.style.dialogNoBg);
        builder.setView(v);
        builder.create();
        dialog_single = builder.show();
        dialog_single.setCancelable(false);
        dialog_single.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog_single.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_single.getWindow().setAttributes(attributes);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogSingle();
                Intent i = new Intent(context, AllBedActivity2.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing AllBedActivity2 forward and closes
                // the activities above it in the task; setFlags replaces any flags the intent
                // already had.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) context).startActivity(i);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Report image and text with no button. key is a drawable resource id used as the image
     * background, and the dialog closes only by back or through dismissDialogSingle.
     */
    public static void showInfoTips4(final Context context, String tips,int key) {
        dismissDialogSingle();

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_day_report, null);
        ImageView imageView=(ImageView)v.findViewById(R.id.image);
        imageView.setBackgroundResource(key);
        TextView tv_tips = (TextView) v.findViewById(R.id.tv_words);
        tv_tips.setText(tips);
        Builder builder = new Builder(context,R.style.dialogNoBg);
        builder.setView(v);
        builder.create();
        dialog_single = builder.show();
        dialog_single.setCancelable(true);
        dialog_single.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog_single.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_single.getWindow().setAttributes(attributes);
    }

    /**
     * Shared by showInfoTips2, showInfoTips3 and showInfoTips4, so each one replaces the others.
     */
    static Dialog dialog_single;

    public static void dismissDialogSingle() {
        try {
            if (dialog_single != null) {
                dialog_single.dismiss();
                dialog_single = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable update prompt in dialog2. Both buttons run only the caller's listeners, so
     * back cannot close it and the caller must call dismissUpdateDialog.
     */
    public static void showUpdateInfo(final Context context, String tips, String title, String cancel, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        dismissUpdateDialog();

        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update, (ViewGroup) null);
        Builder builder = new Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        Button gobind_confirm = inflate.findViewById(R.id.gobind_confirm);
        Button gobind_cancel = inflate.findViewById(R.id.gobind_cancel);
        TextView tv_words = (TextView) inflate.findViewById(R.id.tv_words);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_words.setText(tips);
        tv_title.setText(title);
        gobind_cancel.setText(cancel);
        dialog2 = builder.show();
        WindowManager.LayoutParams attributes = dialog2.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog2.getWindow().setAttributes(attributes);
        gobind_confirm.setOnClickListener(confirmListener);
        gobind_cancel.setOnClickListener(cancelListener);
    }


    /**
     * Variant of the update prompt whose title is built from version; for example, version "3.2"
     * gives 发现新版本V3.2. Its cancel control is an image, and closing is again left to the caller.
     */
    public static void showUpdateInfo2(final Context context, String version, String tips, String title, String cancel, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        dismissUpdateDialog();

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update2, (ViewGroup) null);
        Builder builder = new Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        Button gobind_confirm = inflate.findViewById(R.id.gobind_confirm);
        ImageView gobind_cancel = inflate.findViewById(R.id.gobind_cancel);
        TextView tv_words = inflate.findViewById(R.id.tv_words);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_words.setText(tips);
        tv_title.setText("发现新版本V" + version);
        dialog2 = builder.show();
        WindowManager.LayoutParams attributes = dialog2.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog2.getWindow().setAttributes(attributes);
        gobind_confirm.setOnClickListener(confirmListener);
        gobind_cancel.setOnClickListener(cancelListener);
    }

    /**
     * Copies the field into a local before the null check. Unlike the try-wrapped dismiss methods,
     * an exception from dismiss propagates to the caller.
     */
    public static void dismissUpdateDialog() {
        Dialog dialog = dialog2;
        if (dialog != null) {
            dialog.dismiss();
            dialog2 = null;
        }
    }

    /**
     * Binding prompt in dialog_info, with the same pattern as showClearAccount: cancel closes it,
     * while confirm runs the caller's listener, which has to close it.
     */
    public static void showInfoDialog(Context context, View.OnClickListener confirmListener) {
        dismissInfoDialog();

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gobind, (ViewGroup) null);
        Builder builder = new Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.create();
        Button gobind_confirm = inflate.findViewById(R.id.gobind_confirm);
        Button gobind_cancel = inflate.findViewById(R.id.gobind_cancel);
        dialog_info = builder.show();
        WindowManager.LayoutParams attributes = dialog_info.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_info.getWindow().setAttributes(attributes);
        gobind_confirm.setOnClickListener(confirmListener);
        gobind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissInfoDialog();
            }
        });
    }

    /**
     * Clears the slot shared by three dialogs, so it closes whichever of them is currently open.
     */
    public static void dismissInfoDialog() {
        Dialog dialog = dialog_info;
        if (dialog != null) {
            dialog.dismiss();
            dialog_info = null;
        }
    }

    /**
     * Non-cancelable two-button choice in dialog4 with caller labels. Its width comes from the
     * dialog_width dimension instead of the full screen width. Each button runs its listener and
     * then dismisses dialog4 directly.
     */
    public static void showChooseDialog(Context context, String tips, String confirmStr, String cancelStr, OnChooseConfirmListener confirmListener, OnChooseCancelListener cancelListener) {
        // Inline form of dismissDialog4 without the try block.
        Dialog dialog = dialog4;
        if (dialog != null) {
            dialog.dismiss();
            dialog4 = null;
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gobind, (ViewGroup) null);
        Builder builder = new Builder(context,R.style.dialogNoBg);
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        ((TextView) inflate.findViewById(R.id.tv_words)).setText(tips);
        Button confirmBtn = inflate.findViewById(R.id.gobind_confirm);
        Button cancelBtn = inflate.findViewById(R.id.gobind_cancel);
        confirmBtn.setText(confirmStr);
        cancelBtn.setText(cancelStr);
        dialog4 = builder.show();
        WindowManager.LayoutParams attributes = dialog4.getWindow().getAttributes();
        attributes.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog4.getWindow().setAttributes(attributes);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first; the dismiss that follows acts on whatever dialog4
                // refers to once the listener returns.
                cancelListener.onClick();
                dialog4.dismiss();
                dialog4 = null;
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onClick();
                dialog4.dismiss();
                dialog4 = null;
            }
        });
    }

    public static void dismissDialog4() {
        try {
            if (dialog4 != null) {
                dialog4.dismiss();
                dialog4 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers once to open notification settings when notifications are turned off. The stored
     * needopennotify flag, which defaults to true, is written false before the dialog shows, so
     * later calls skip it while the stored value stays false. When notifications are on, nothing
     * is stored.
     */
    public static void showOpenNotify(final Context context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled() && (Boolean) SPUtils.get(context, "needopennotify", true)) {
            SPUtils.put(context, "needopennotify", false);
            // 去设置 is the confirm button and 取消 the cancel button. Back also triggers the confirm
            // path, through the key listener in showInfo2Dialog.
            showInfo2Dialog(context, "请在“通知”中打开通知权限", "去设置", "取消", new OnChooseCancelListener() {
                @Override
                public void onClick() {
                    dismissInfo2Dialog();
                }
            }, new OnChooseConfirmListener() {
                @Override
                public void onClick() {
                    dismissInfo2Dialog();
                    Intent intent = new Intent();
                    // From API 26 the intent opens the app's own notification settings, addressed
                    // by the package extra. From 21 to 25 it opens the app details page, using a
                    // package: URI followed by the app's package name.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    } else if (Build.VERSION.SDK_INT >= 21) {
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
     * Clears the dialog_d_grey slot, which showOpenNotify's dialog also uses.
     */
    public static void dismissInfo2Dialog() {
        Dialog dialog = dialog_d_grey;
        if (dialog != null) {
            dialog.dismiss();
            dialog_d_grey = null;
        }
    }

    public static void dismissTitleDialog() {
        Dialog dialog = dialog_d_title;
        if (dialog != null) {
            dialog.dismiss();
            dialog_d_title = null;
        }
    }

    /**
     * No-argument callback for cancel buttons; it is also run on back in showInfoTitleDialog.
     */
    public interface OnChooseCancelListener {
        void onClick();
    }

    /**
     * No-argument callback for confirm buttons; it is also run on back in showInfo2Dialog.
     */
    public interface OnChooseConfirmListener {
        void onClick();
    }

    /**
     * Receives the CustomizeDialog whose button was pressed, so the listener can act on the dialog
     * or close it.
     */
    public interface OnCustomizeDialogClickListener {
        void onClick(CustomizeDialog customizeDialog);
    }

    /**
     * Receives the view that was clicked, which lets one listener tell the confirm button from the
     * tv_ganyuxianyi text in showTipDialog2.
     */
    public interface OnGanYuListenner {
        void onGanYuListenner(View view);
    }

    /**
     * Tip dialog in dialog9 with optional second sections. title fills tv_title and title2 fills
     * tv_words; content fills tv_title_2, shown only when showSecond is true, and content2 fills
     * tv_words_2, shown only when showContent2 is true. Confirm closes the dialog first, then
     * calls the listener.
     */
    public static void showTipDialog2(Context context, boolean showSecond,boolean showContent2,String title, String content,String title2,String content2, String confirmStr, OnChooseConfirmListener confirmListener) {
        dismissDialog9();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_tip, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            confirmBtn.setText(confirmStr);
            TextView tv_words = inflate.findViewById(R.id.tv_words);
            tv_words.setText(title2);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            tv_title.setText(title);
            TextView tv_words_2 = inflate.findViewById(R.id.tv_words_2);
            tv_words_2.setText(content2);
            tv_words_2.setVisibility(showContent2?View.VISIBLE:View.GONE);
            TextView tv_title_2 = inflate.findViewById(R.id.tv_title_2);
            tv_title_2.setText(content);
            tv_title_2.setVisibility(showSecond?View.VISIBLE:View.GONE);
            dialog9 = builder.show();
            WindowManager.LayoutParams attributes = dialog9.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog9.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog9();
                    confirmListener.onClick();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Tip dialog in dialog9 with a confirm button and an extra clickable text. Both close the
     * dialog and pass the clicked view to the same listener.
     */
    public static void showTipDialog2(Context context, String title, String content, String confirmStr, final OnGanYuListenner confirmListener) {
        dismissDialog9();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_tip2, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            TextView ganyu = inflate.findViewById(R.id.tv_ganyuxianyi);
            // The extra text is hidden unless CommonUtils.checkSmart passes. Its listener is still
            // attached below, but a view that is gone cannot be clicked.
            if (!CommonUtils.checkSmart(context)) ganyu.setVisibility(View.GONE);
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            try {
                confirmBtn.setText(confirmStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_words = inflate.findViewById(R.id.tv_words);
            try {
                tv_words.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            try {
                tv_title.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog9 = builder.show();
            WindowManager.LayoutParams attributes = dialog9.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog9.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog9();
                    confirmListener.onGanYuListenner(v);
                }
            });
            ganyu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog9();
                    confirmListener.onGanYuListenner(v);
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * The try-wrapped dismiss methods from here on share one pattern: null check, dismiss, then
     * null the field. If dismiss throws, the exception is printed and the field keeps its
     * reference.
     */
    public static void dismissDialog6() {
        try {
            if (dialog6 != null) {
                dialog6.dismiss();
                dialog6 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog7() {
        try {
            if (dialog7 != null) {
                dialog7.dismiss();
                dialog7 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog8() {
        try {
            if (dialog8 != null) {
                dialog8.dismiss();
                dialog8 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog9() {
        try {
            if (dialog9 != null) {
                dialog9.dismiss();
                dialog9 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog11() {
        try {
            if (dialog11 != null) {
                dialog11.dismiss();
                dialog11 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the shared slot, so it closes whichever tips, remark, warm or loading dialog is held
     * there.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissAbnormalDialog() {
        try {
            if (dialog_abnormal != null) {
                dialog_abnormal.dismiss();
                dialog_abnormal = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog5() {
        try {
            if (dialog5 != null) {
                dialog5.dismiss();
                dialog5 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog3() {
        try {
            if (dialog3 != null) {
                dialog3.dismiss();
                dialog3 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as dismissDialog on the same shared slot, so it also closes a non-loading
     * dialog held there.
     */
    public static void dismissLoadDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits one or two emergency phone numbers, given as a comma-separated string, in dialog6.
     * With two entries the second field shows at once; otherwise it appears when the add-more text
     * is tapped. Confirm validates the input, passes the result to the listener and closes the
     * dialog; invalid or missing input shows a toast and keeps the dialog open.
     */
    public static void updatePhone(final Context context, String phones, String right, final OnConfirmListener onChooseConfirmListener) {
        dismissDialog6();
        try {
            // showDouble is static, so it is reset here for each new dialog; the click handlers
            // read it to know whether the second field is in use.
            showDouble = false;
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_warm_phone, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            TextView tv_add_more=inflate.findViewById(R.id.tv_add_more);
            final EditText et_phone1=inflate.findViewById(R.id.et_phone1);
            final EditText et_phone2=inflate.findViewById(R.id.et_phone2);
            // Split examples: "a,b" fills both fields; "a" fills only the first; an empty string
            // gives one empty element, so the first field stays empty; "a,b,c" has three elements,
            // so only the first field is filled, with "a".
            String[] strings=phones.split(",");
            if(2==strings.length){
                tv_add_more.setVisibility(View.GONE);
                et_phone2.setVisibility(View.VISIBLE);
                showDouble=true;
                et_phone1.setText(strings[0]);
                et_phone2.setText(strings[1]);
            }else{
                et_phone1.setText(strings[0]);
            }
            confirmBtn.setText(right);
            dialog6 = builder.show();
            dialog6.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams attributes = dialog6.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog6.getWindow().setAttributes(attributes);
            tv_add_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_add_more.setVisibility(View.GONE);
                    et_phone2.setVisibility(View.VISIBLE);
                    showDouble=true;
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone1=et_phone1.getText().toString().trim();
                    String phone2=et_phone2.getText().toString().trim();
                    // Two-field mode: each non-empty number must pass CommonUtils.checkPhone2, at
                    // least one number must be given, and checkPhones joins them. So a blank first
                    // number with a valid second passes only the second.
                    if(showDouble){
                        if(!phone1.equals("")){
                            if(!CommonUtils.checkPhone2(context,phone1)){
                                Toast.makeText(context,"请输入正确的第一联系人手机号",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if(!phone2.equals("")){
                            if(!CommonUtils.checkPhone2(context,phone2)){
                                Toast.makeText(context,"请输入正确的第二联系人手机号",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if(phone1.equals("")&&phone2.equals("")){
                            Toast.makeText(context,"请输入紧急联系人手机号",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        onChooseConfirmListener.onClick(checkPhones(phone1,phone2));
                    }else{
                        // One-field mode: the first number is required, must be valid, and is
                        // passed on alone.
                        if(phone1.equals("")){
                            Toast.makeText(context,"请输入紧急联系人手机号",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(!CommonUtils.checkPhone2(context,phone1)){
                            Toast.makeText(context,"请输入正确的第一联系人手机号",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        onChooseConfirmListener.onClick(phone1);

                    }
                    // Reached only after the listener has run; each early return above leaves the
                    // dialog open.
                    dismissDialog6();
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Whether updatePhone's second field is in use; it is set by the constructor path or by the
     * add-more tap and read on confirm.
     */
    private static boolean showDouble;
    /**
     * Joins the two numbers and drops an empty one: ("", "x") gives "x", ("y", "") gives "y",
     * ("y", "x") gives "y,x", and two empty numbers give "". updatePhone rejects the last case
     * before calling this.
     */
    private static String checkPhones(String phone1,String phone2){
        String phones="";
        if(StringUtils.isEmpty(phone1)){
            phones=phone2;
        }else if(StringUtils.isEmpty(phone2)){
            phones=phone1;
        }else{
            phones=phone1+","+phone2;
        }
        return phones;
    }

    /**
     * Callback that takes a string result: the phone list from updatePhone or the comma-separated
     * codes from showAuthDialog.
     */
    public interface OnConfirmListener {
        void onClick(String phone);
    }


    /**
     * Number picker with seven entries, indices 0 to 6, labelled by texts. Confirm closes the
     * dialog and reports the index times 5; for example, index 3 gives 15. texts needs at least
     * seven items, otherwise setDisplayedValues throws, the outer catch prints it and no dialog is
     * shown.
     */
    public static void updateLeaveDuration(final Context context, final String[] texts, final int preValue , final OnConfirmForIntListener onChooseConfirmListener) {
        dismissDialog7();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_leave_duration, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            final NumberPicker np_leave_duration=(NumberPicker) inflate.findViewById(R.id.np_leave_duration);
            np_leave_duration.setMinValue(0);
            np_leave_duration.setMaxValue(6);
            np_leave_duration.setDisplayedValues(texts);
            np_leave_duration.setValue(preValue);
            // Blocking descendant focus stops the picker's inner edit text from taking focus and
            // opening the keyboard, so values change only by scrolling.
            np_leave_duration.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The colour is applied through UIUtils on every version, and from Android 10, where
            // NumberPicker.setTextColor exists, through the platform method as well.
            UIUtils.setNumberPickerTextColor(np_leave_duration, Color.parseColor("#000000"));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                np_leave_duration.setTextColor(Color.parseColor("#000000"));
            }
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            dialog7 = builder.show();
            dialog7.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams attributes = dialog7.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog7.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the value is read; the picker keeps its value
                    // after the dismiss.
                    dismissDialog7();
                    int index=np_leave_duration.getValue();
                    onChooseConfirmListener.onClick(index*5);
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Callback that takes an int: the minutes value from updateLeaveDuration, which is the index
     * times 5.
     */
    public interface OnConfirmForIntListener {
        void onClick(int position);
    }

    /**
     * Title, content and one button in the dialog9 slot that it shares with showTipDialog2.
     * Confirm closes the dialog first, then calls the listener. Each text is set in its own try,
     * so if one fails the other texts and the dialog still appear.
     */
    public static void showTipDialog(final Context context, String title, String content, String confirmStr, final OnChooseConfirmListener confirmListener) {
        dismissDialog9();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_tip, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            try {
                confirmBtn.setText(confirmStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_words = inflate.findViewById(R.id.tv_words);
            try {
                tv_words.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            try {
                tv_title.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog9 = builder.show();
            WindowManager.LayoutParams attributes = dialog9.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog9.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog9();
                    confirmListener.onClick();
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same shape with a single-button layout, stored in dialog6, which updatePhone also uses, so
     * either one closes the other.
     */
    public static void showWarmDialog6(final Context context, String title, String content, String confirmStr, final OnChooseConfirmListener confirmListener) {
        dismissDialog6();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_t_single, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            try {
                confirmBtn.setText(confirmStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_words = inflate.findViewById(R.id.tv_words);
            try {
                tv_words.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            try {
                tv_title.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog6 = builder.show();
            WindowManager.LayoutParams attributes = dialog6.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog6.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog6();
                    confirmListener.onClick();
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Shows the reason and advice texts with one button in dialog11; the button closes the dialog
     * before calling back.
     */
    public static void showErrorDialog(final Context context, String reason, String advice, String confirmStr, final OnChooseConfirmListener confirmListener) {
        dismissDialog11();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_day_error_tip, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            try {
                confirmBtn.setText(confirmStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_reason = inflate.findViewById(R.id.tv_reason);
            TextView tv_advice = inflate.findViewById(R.id.tv_advice);
            try {
                tv_reason.setText(reason);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_advice.setText(advice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog11 = builder.show();
            WindowManager.LayoutParams attributes = dialog11.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog11.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog11();
                    confirmListener.onClick();
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Detail text and one button in dialog_detail; the button closes the dialog, then calls the
     * listener.
     */
    public static void showDetailDialog(final Context context, String detail, String confirmStr, final OnChooseConfirmListener confirmListener) {
        dismissDialogDetail();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_detail, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button confirmBtn = inflate.findViewById(R.id.bt_confirm);
            try {
                confirmBtn.setText(confirmStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tv_detail = inflate.findViewById(R.id.tv_detail);
            try {
                tv_detail.setText(detail);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog_detail = builder.show();
            WindowManager.LayoutParams attributes = dialog_detail.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog_detail.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogDetail();
                    confirmListener.onClick();
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Clears dialog_detail; called both before a new detail dialog is shown and from its button.
     */
    public static void dismissDialogDetail() {
        try {
            if (dialog_detail != null) {
                dialog_detail.dismiss();
                dialog_detail = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable privacy agreement dialog. Agree and decline each close it first and then call
     * their own listener, so the user has to pick one of them.
     */
    public static void showProtocolDialog(final Context context, final OnChooseConfirmListener confirmListener, final OnChooseCancelListener cancelListener) {
        dismissProtocolDialog();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_service, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            Button confirmBtn = inflate.findViewById(R.id.bt_ok);
            TextView tv_no = inflate.findViewById(R.id.tv_no);
            TextView tv_message = inflate.findViewById(R.id.tv_message);
            SpannableStringBuilder style=new SpannableStringBuilder(context.getResources().getString(R.string.privacy_protocol_1));
            // A TextClick span covers characters 113 up to 124 of the privacy_protocol_1 string.
            // If the string is shorter, setSpan throws and the outer catch leaves no dialog shown.
            style.setSpan(new TextClick(),113, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod makes the TextView pass touches on to clickable spans; without it
            // the span would not react.
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
            tv_message.setText(style);
            protocolDialog = builder.show();
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.setCancelable(false);
            WindowManager.LayoutParams attributes = protocolDialog.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            protocolDialog.getWindow().setAttributes(attributes);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProtocolDialog();
                    confirmListener.onClick();
                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProtocolDialog();
                    cancelListener.onClick();
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Second agreement dialog: fixed tip text, a line with two links, and agree and decline
     * buttons that close the dialog before calling their listeners.
     */
    public static void showProtocolDialog2(final Context context, final OnChooseConfirmListener confirmListener, final OnChooseCancelListener cancelListener) {
        dismissProtocolDialog();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_service2, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            TextView bt_ok = inflate.findViewById(R.id.bt_ok);
            TextView bt_no = inflate.findViewById(R.id.bt_no);
            TextView tv_tips = inflate.findViewById(R.id.tv_tips);
            tv_tips.setText("您点击\"同意\"，即表示您已阅读并同意更新后的《用户协议》及《隐私政策》");

            final TextView tv_click=inflate.findViewById(R.id.tv_click);
            SpannableStringBuilder style2=new SpannableStringBuilder();
            // Span indices over 查看《用户协议》及《隐私政策》: 2 to 8 covers 《用户协议》 (user agreement) and 9 to 15
            // covers 《隐私政策》 (privacy policy); index 8 is 及 and is not linked. Changing this text
            // means recomputing both ranges.
            String click="查看《用户协议》及《隐私政策》";
            style2.append(click);
            style2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Each link opens WebViewActivity with url and title extras and leaves the
                    // dialog open behind it.
                    Intent intent=new Intent(context, WebViewActivity.class);
                    intent.putExtra("url","http://docs.vendor.example/inland/privacy/user_agreement.html");
                    intent.putExtra("title","用户协议");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the default link drawing and then overrides the colour and removes the
                    // underline.
                    super.updateDrawState(ds);
                    ds.setColor(0xff646C91);
                    ds.setUnderlineText(false);
                }
            },2,8, 0);

            style2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent=new Intent(context, WebViewActivity.class);
                    intent.putExtra("url","http://docs.vendor.example/inland/privacy/privacy_policy.html");
                    intent.putExtra("title","隐私政策");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xff646C91);
                    ds.setUnderlineText(false);
                }
            },9,15, 0);
            tv_click.setMovementMethod(LinkMovementMethod.getInstance());
            // BufferType.SPANNABLE keeps the ClickableSpans attached to the displayed text.
            tv_click.setText(style2, TextView.BufferType.SPANNABLE);

            protocolDialog = builder.show();
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.setCancelable(false);
            WindowManager.LayoutParams attributes = protocolDialog.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            protocolDialog.getWindow().setAttributes(attributes);
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProtocolDialog();
                    confirmListener.onClick();
                }
            });

            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProtocolDialog();
                    cancelListener.onClick();
                }
            });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Lets the user tick which functions to share; the first option shows only when needSharePower
     * is true. Confirm builds a comma-separated code string and hands it to conf, while cancel
     * closes the dialog and calls cancelListener. Back and outside touches also close it without
     * calling either listener.
     */
    public static void showAuthDialog(final Context context,boolean needSharePower,final OnConfirmListener conf,final OnChooseCancelListener cancelListener) {
        dismissDialogAuth();
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_qr_auth_fun_select, (ViewGroup) null);
            Builder builder = new Builder(context,R.style.dialogNoBg);
            builder.setView(inflate);
            builder.create();
            final CheckBox cb1 = (CheckBox) inflate.findViewById(R.id.cb_auth_1);
            final CheckBox cb2 = (CheckBox) inflate.findViewById(R.id.cb_auth_2);
            TextView tv_cancel = (TextView)inflate.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView)inflate.findViewById(R.id.tv_confirm);
            RelativeLayout rl_auth_fun_1=(RelativeLayout) inflate.findViewById(R.id.rl_auth_fun_1);
            rl_auth_fun_1.setVisibility(needSharePower?View.VISIBLE:View.GONE);

            dialog_auth = builder.show();
            dialog_auth.setCanceledOnTouchOutside(true);
            dialog_auth.setCancelable(true);
            WindowManager.LayoutParams attributes = dialog_auth.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog_auth.getWindow().setAttributes(attributes);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code string examples: first option only gives "1", second only gives "2",
                    // both give "1,2". A ticked first option is ignored when needSharePower is
                    // false.
                    String authStr="";
                    if(needSharePower&&cb1.isChecked()){
                        authStr=authStr+"1";
                    }
                    if(cb2.isChecked()){
                        if(StringUtils.isEmpty(authStr)){
                            authStr=authStr+"2";
                        }else{
                            authStr=authStr+",2";
                        }
                    }
                    // With nothing ticked, a toast asks for a choice and the dialog stays open.
                    if(StringUtils.isEmpty(authStr)){
                        CommonUtils.showToastTipsCenter(context,"请勾选要分享功能");
                        return;
                    }
                    dismissDialogAuth();
                    conf.onClick(authStr);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogAuth();
                    cancelListener.onClick();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Private; clears the slot shared by both agreement dialogs, and is called from their buttons
     * and before each is shown.
     */
    private static void dismissProtocolDialog() {
        try {
            if (protocolDialog != null) {
                protocolDialog.dismiss();
                protocolDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Private; clears dialog_auth, from its buttons and before a new one is shown.
     */
    private static void dismissDialogAuth() {
        try {
            if (dialog_auth != null) {
                dialog_auth.dismiss();
                dialog_auth = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
