// Stand-in for zxing-android-embedded (com.journeyapps.barcodescanner) DecoratedBarcodeView: the
// camera preview with viewfinder and torch. There is no camera here; frames are pushed in as
// Bitmaps (feedFrame) or read from the image file named by system property journeyapps.sim.frame
// when decoding starts, and decoded with zxing core.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class DecoratedBarcodeView extends FrameLayout {

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    private TorchListener torchListener;
    private boolean torchOn;
    private boolean previewActive;
    private BarcodeCallback pending;

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTorchListener(TorchListener listener) {
        this.torchListener = listener;
    }

    public void setTorchOn() {
        torchOn = true;
        if (torchListener != null) {
            torchListener.onTorchOn();
        }
    }

    public void setTorchOff() {
        torchOn = false;
        if (torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /**
     * No camera is opened, unlike the library; this only marks the preview active and, if a
     * decodeSingle call is already waiting, decodes the property's image once, so an unreadable
     * file or a frame without a barcode leaves the wait open.
     */
    public void resume() {
        previewActive = true;
        String path = System.getProperty("journeyapps.sim.frame");
        if (path != null && pending != null) {
            Bitmap frame = BitmapFactory.decodeFile(path);
            if (frame != null) {
                feedFrame(frame);
            }
        }
    }

    public void pause() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    public void decodeSingle(BarcodeCallback callback) {
        this.pending = callback;
        if (previewActive) {
            resume();
        }
    }

    /** A camera frame. Returns true when it held a barcode and a waiting decode was answered. */
    public boolean feedFrame(Bitmap frame) {
        if (pending == null || !previewActive || frame == null) {
            return false;
        }
        Result result = decode(frame);
        if (result == null) {
            return false;
        }
        BarcodeCallback callback = pending;
        pending = null;
        // The callback runs at once on the thread that fed the frame, whereas the library hands
        // decode results to the main thread.
        callback.barcodeResult(new BarcodeResult(result));
        return true;
    }

    static Result decode(Bitmap bitmap) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setTorchOff();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setTorchOn();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
