/*
 * Decodes barcode text from an image file or a Bitmap with ZXing, using one shared hints map that
 * lists the accepted formats, asks for the harder search and sets UTF-8 as the character set.
 * decodeFile loads a downscaled bitmap through loadSampledBitmap and hands it to decodeBitmap.
 * decodeBitmap first binarizes with a global histogram and, if that throws, retries once with
 * HybridBinarizer on the same luminance source. Each failure along this path ends in a null
 * result, not a thrown exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeDecoder {
    /**
     * Filled once by the static block and passed to both decode calls, so any change here affects
     * both passes.
     */
    public static final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    static {
        List<BarcodeFormat> possibleFormats = new ArrayList<>();
        possibleFormats.add(BarcodeFormat.AZTEC);
        possibleFormats.add(BarcodeFormat.CODABAR);
        possibleFormats.add(BarcodeFormat.CODE_39);
        possibleFormats.add(BarcodeFormat.CODE_93);
        possibleFormats.add(BarcodeFormat.CODE_128);
        possibleFormats.add(BarcodeFormat.DATA_MATRIX);
        possibleFormats.add(BarcodeFormat.EAN_8);
        possibleFormats.add(BarcodeFormat.EAN_13);
        possibleFormats.add(BarcodeFormat.ITF);
        possibleFormats.add(BarcodeFormat.MAXICODE);
        possibleFormats.add(BarcodeFormat.PDF_417);
        BarcodeFormat qrCode = BarcodeFormat.QR_CODE;
        possibleFormats.add(qrCode);
        possibleFormats.add(BarcodeFormat.RSS_14);
        possibleFormats.add(BarcodeFormat.RSS_EXPANDED);
        possibleFormats.add(BarcodeFormat.UPC_A);
        possibleFormats.add(BarcodeFormat.UPC_E);
        possibleFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        hints.put(DecodeHintType.TRY_HARDER, qrCode);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static Bitmap loadSampledBitmap(String filename) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeFile(filename, options);
            // Integer division by 400 picks the sample factor from the height alone: a
            // 1200-pixel-tall image gives 3, and anything under 400 pixels gives 0, which the next
            // line turns into 1 (full size).
            int scale = options.outHeight / 400;
            options.inSampleSize = scale > 0 ? scale : 1;
            // Must be cleared before the second decode, or that call would also return no bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(filename, options);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Tries to decode the barcode.
     *
     * @param bitmap Bitmap to decode.
     * @return Text encoded in the barcode, or {@code null} if the barcode could not be decoded, or
     * an error happened.
     */
    public static String decodeBitmap(final Bitmap bitmap) {
        // Declared outside the try so the retry can reuse it; it stays null when reading the
        // bitmap fails, for example when a null bitmap makes getWidth throw, and then the retry is
        // skipped.
        RGBLuminanceSource originalSource = null;
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // One packed ARGB int per pixel, copied row by row with stride w, the layout
            // RGBLuminanceSource reads.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            originalSource = new RGBLuminanceSource(w, h, pixels);
            return
                    new MultiFormatReader().decode(
                            new BinaryBitmap(new GlobalHistogramBinarizer(originalSource)), hints).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Retry with a local binarizer.
        if (originalSource != null) {
            try {
                return
                        new MultiFormatReader().decode(
                                new BinaryBitmap(new HybridBinarizer(originalSource)), hints).getText();
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Tries to decode barcode in image from given path.
     *
     * @param path Path to image file with barcode.
     * @return Text encoded in the barcode, or {@code null} if the barcode could not be decoded, or
     * an error happened.
     */
    public static String decodeFile(final String path) {
        return decodeBitmap(loadSampledBitmap(path));
    }
}
