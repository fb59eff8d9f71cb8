/*
 * Decodes one barcode row by finding the 1, 1, 2 start guard from the given offset, then trying
 * the EAN reader and, if that throws any ReaderException, the UPC reader on the same start range.
 * A failure from the UPC reader or the guard search propagates to the caller.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

public final class MultiFormatUpcEanReader  {

    public static final int[] START_PATTERN = {1, 1, 2};

    public final UpcRowReader upcReader;
    public final EanRowReader eanReader;

    public MultiFormatUpcEanReader() {
        upcReader = new UpcRowReader();
        eanReader = new EanRowReader();
    }

    public BarcodeResult decode(int rowNumber, BitImage row,
        int startGuardPattern) throws NotFoundException {
        int[] startRange =
            OneDReaderUtils.findGuardPattern(row, startGuardPattern, false, START_PATTERN);
        try {
            return eanReader.decodeRow(rowNumber, row, startRange);
        } catch (ReaderException ignored) {
            return upcReader.decodeRow(rowNumber, row, startRange);
        }
    }
}
