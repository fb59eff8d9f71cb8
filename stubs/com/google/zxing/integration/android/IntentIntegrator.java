// Stand-in for zxing-android-embedded (com.google.zxing.integration.android) IntentIntegrator:
// starts the capture activity for a result (request code 0xC0DE) and reads its answer.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;

    public static final String QR_CODE = "QR_CODE";
    public static final Collection<String> QR_CODE_TYPES = java.util.Collections.singletonList("QR_CODE");

    private final Activity activity;
    private Class<?> captureActivity = CaptureActivity.class;
    private Collection<String> desiredBarcodeFormats;
    private final Map<String, Object> moreExtras = new HashMap<>();

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public IntentIntegrator setDesiredBarcodeFormats(Collection<String> desiredBarcodeFormats) {
        this.desiredBarcodeFormats = desiredBarcodeFormats;
        return this;
    }

    public IntentIntegrator setDesiredBarcodeFormats(String... desiredBarcodeFormats) {
        this.desiredBarcodeFormats = Arrays.asList(desiredBarcodeFormats);
        return this;
    }

    public IntentIntegrator setPrompt(String prompt) {
        if (prompt != null) {
            moreExtras.put("PROMPT_MESSAGE", prompt);
        }
        return this;
    }

    public IntentIntegrator setBeepEnabled(boolean enabled) {
        moreExtras.put("BEEP_ENABLED", enabled);
        return this;
    }

    public IntentIntegrator setOrientationLocked(boolean locked) {
        moreExtras.put("SCAN_ORIENTATION_LOCKED", locked);
        return this;
    }

    public IntentIntegrator setCaptureActivity(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    public Intent createScanIntent() {
        Intent intentScan = new Intent(activity, captureActivity);
        intentScan.setAction("com.google.zxing.client.android.SCAN");
        if (desiredBarcodeFormats != null) {
            StringBuilder joined = new StringBuilder();
            for (String format : desiredBarcodeFormats) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(format);
            }
            intentScan.putExtra("SCAN_FORMATS", joined.toString());
        }
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        for (Map.Entry<String, Object> entry : moreExtras.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                intentScan.putExtra(entry.getKey(), (Boolean) value);
            } else {
                intentScan.putExtra(entry.getKey(), String.valueOf(value));
            }
        }
        return intentScan;
    }

    public final void initiateScan() {
        activity.startActivityForResult(createScanIntent(), REQUEST_CODE);
    }

    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            return parseActivityResult(resultCode, intent);
        }
        return null;
    }

    public static IntentResult parseActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Reads only contents and format, unlike the library, which also reads raw bytes,
            // orientation, error correction level and barcode image path.
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"), intent);
        }
        return new IntentResult(null, null, intent);
    }
}
