package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import java.util.Map;

/**
 * Encodes strings into barcode bitmaps.
 */
public class QrCodeEncoder {
    /**
     * Opaque ARGB colours with alpha in the top byte, as an ARGB_8888 bitmap expects; a zero alpha
     * would make modules transparent.
     */
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;

    /**
     * Row-major copy: for a 3x2 matrix, cell (x=2, y=1) lands at index 1*3+2 = 5. Set cells become
     * black, clear cells white.
     */
    public Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because the array is packed row by row with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        try {
            return new QrCodeWriter().encode(contents, format, width, height);
        } catch (WriterException rex) {
            throw rex;
        } catch (Exception ex) {
            throw new WriterException(ex);
        }
    }

    public BitMatrix encodeWithHints(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        try {
            return new QrCodeWriter().encodeWithHints(contents, format, width, height, hints);
        } catch (WriterException rex) {
            throw rex;
        } catch (Exception ex) {
            throw new WriterException(ex);
        }
    }

    /**
     * Encodes <code>contents</code> to the bitmap image with given size.
     *
     * @param contents text to encode
     * @param format   barcode format
     * @param width    image width in pixels
     * @param height   image height in pixels
     * @return the bitmap image with the generated barcode
     * @throws WriterException if encoding fails
     */
    public Bitmap encodeToBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return toBitmap(encode(contents, format, width, height));
    }

    /**
     * Encodes <code>contents</code> to the bitmap image with given size.
     *
     * @param contents text to encode
     * @param format   barcode format
     * @param width    image width in pixels
     * @param height   image height in pixels
     * @param hints    additional encoding hints
     * @return the bitmap image with the generated barcode
     * @throws WriterException if encoding fails
     */
    public Bitmap encodeToBitmapWithHints(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        return toBitmap(encodeWithHints(contents, format, width, height, hints));
    }
}
