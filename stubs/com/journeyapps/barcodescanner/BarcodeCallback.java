// Stand-in for zxing-android-embedded (com.journeyapps.barcodescanner) BarcodeCallback.
package com.journeyapps.barcodescanner;

public interface BarcodeCallback {
    void barcodeResult(BarcodeResult result);
}
