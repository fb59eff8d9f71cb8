// Stand-in for zxing-android-embedded (com.journeyapps.barcodescanner) CaptureManager: runs a scan
// in a capture Activity around a DecoratedBarcodeView and returns the result to the caller as
// IntentIntegrator does (RESULT_OK with SCAN_RESULT / SCAN_RESULT_FORMAT, then finish).
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

public class CaptureManager {

    private static final String SAVED_ORIENTATION_LOCK = "SAVED_ORIENTATION_LOCK";

    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private boolean orientationLocked = true;
    private boolean destroyed;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    /**
     * Only records the orientation flag, whereas the library also locks the orientation, keeps the
     * screen on and passes formats and other extras to the view.
     */
    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orientationLocked = savedInstanceState.getBoolean(SAVED_ORIENTATION_LOCK, true);
        }
        if (intent != null) {
            orientationLocked = intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        }
    }

    public void decode() {
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                returnResult(result.getResult());
            }
        });
    }

    public void onResume() {
        barcodeView.resume();
    }

    public void onPause() {
        barcodeView.pause();
    }

    public void onDestroy() {
        destroyed = true;
        barcodeView.pause();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVED_ORIENTATION_LOCK, orientationLocked);
    }

    private void returnResult(Result result) {
        if (destroyed) {
            return;
        }
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("SCAN_RESULT", result.getText());
        intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
