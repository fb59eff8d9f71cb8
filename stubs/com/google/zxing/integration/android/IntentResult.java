// Stand-in for zxing-android-embedded (com.google.zxing.integration.android) IntentResult: the
// outcome of a scan started by IntentIntegrator.
package com.google.zxing.integration.android;

import android.content.Intent;

public final class IntentResult {

    private final String contents;
    private final String formatName;
    private final Intent originalIntent;

    IntentResult(String contents, String formatName, Intent originalIntent) {
        this.contents = contents;
        this.formatName = formatName;
        this.originalIntent = originalIntent;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }

    public Intent getOriginalIntent() {
        return originalIntent;
    }

    @Override
    public String toString() {
        // Shorter than the library's, which also lists raw bytes, orientation, error correction
        // level, image path and intent.
        return "Format: " + formatName + "\nContents: " + contents + "\n";
    }
}
