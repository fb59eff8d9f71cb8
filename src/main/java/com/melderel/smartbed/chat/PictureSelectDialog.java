/*
 * Shows a bottom dialog with a picture option, a camera option and a cancel row, and reports the
 * choice through Callback. Tapping either option calls the matching callback, clears
 * cancelOnDismiss and dismisses, so onDismiss does not also call cancel(). The cancel row, or any
 * other way the dialog closes, leaves the flag set, so onDismiss reports cancel(). mode is saved
 * and restored with the instance state, but listener is not, so a recreated dialog has a null
 * listener and its option taps do nothing.
 */
package com.melderel.smartbed.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melderel.smartbed.R;

public class PictureSelectDialog extends BaseDialogFragment {

    public interface Callback {
        void onPictureSelected();

        void onCameraSelected();

        void cancel();
    }

    /**
     * initView checks only for MODE_FILE_AND_CAMERA, so this mode, like any other value (including
     * 0 from the no-arg constructor), keeps the labels from the layout.
     */
    public static final int MODE_PICTURE_ONLY = 1;
    public static final int MODE_FILE_AND_CAMERA = 2;

    public int mode;

    public Callback listener;

    // Cleared once a choice was delivered, so dismissing does not also report a cancel
    public boolean cancelOnDismiss = true;

    public PictureSelectDialog() {
    }

    public PictureSelectDialog(int mode, Callback listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore falls back to the current mode when the bundle has no "mode" key.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode", mode);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    private void onPictureClicked(View v) {
        if (listener != null) {
            listener.onPictureSelected();
            // The flag is cleared before dismiss() because dismissing runs onDismiss, which reads
            // it to decide whether to report a cancel.
            cancelOnDismiss = false;
            dismiss();
        }
    }

    private void onCameraClicked(View v) {
        if (listener != null) {
            listener.onCameraSelected();
            cancelOnDismiss = false;
            dismiss();
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (cancelOnDismiss && listener != null) {
            listener.cancel();
        }

        // The cancel callback runs before the superclass dismissal handling.
        super.onDismiss(dialog);
    }

    @Override
    public void initView(View contentView) {
        TextView pictureTextView = contentView.findViewById(R.id.tvPicture);
        pictureTextView.setOnClickListener(v -> onPictureClicked(v));
        TextView cameraTextView = contentView.findViewById(R.id.tvCamera);
        cameraTextView.setOnClickListener(v -> onCameraClicked(v));

        // Only this mode replaces both option labels; the cancel row's text is never changed.
        if (MODE_FILE_AND_CAMERA == this.mode) {
            pictureTextView.setText("文件");
            cameraTextView.setText("拍摄");
        }

        contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> onCancelClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_picture_select;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    @Override
    public DialogPosition getPosition() {
        return DialogPosition.bottom;
    }
}
