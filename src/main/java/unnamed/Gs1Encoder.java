package unnamed;

public abstract class Gs1Encoder extends BitFieldParser {

  public static final int DEFAULT_LENGTH = 40;

  public Gs1Encoder(BitImage dataLayer) {
    super(dataLayer);
  }

  /**
   * Appends the check digit computed over the 13 digits starting at {@code start}.
   */
  public static void appendCheckDigit(StringBuilder buf, int start) {
    // Digits at even offsets are weighted 3 and the rest 1. For example, a sum of 87 gives 10 - 7
    // = 3, and a sum of 90 gives 10, which wraps to 0.
    int check = 0;
    for (int i = 0; i < 13; i++) {
      int digit = buf.charAt(i + start) - '0';
      check += (i & 0x01) == 0 ? 3 * digit : digit;
    }
    check = 10 - (check % 10);
    if (check == 10) {
      check = 0;
    }
    buf.append(check);
  }

  public final void appendGtinPrefix(StringBuilder buf, int prefixLength) {
    buf.append("(01)");
    int initPos = buf.length();
    // The leading '9' plus four 3-digit groups make the 13 digits that appendCheckDigit reads from
    // initPos.
    buf.append('9');
    appendEncodedDigits(buf, prefixLength, initPos);
  }

  /**
   * Appends four zero-padded 3-digit groups read from 10-bit fields, then the check digit.
   */
  public final void appendEncodedDigits(StringBuilder buf, int prefixLength, int initPos) {
    for (int i = 0; i < 4; ++i) {
      // Field i starts at bit prefixLength + 10 * i. Values are padded to three digits, so 7
      // becomes "007" and 42 becomes "042".
      int digit = getReader().readNumber(10 * i + prefixLength, 10);
      if (digit / 100l == 0) {
        buf.append('0');
      }
      if (digit / 10l == 0) {
        buf.append('0');
      }
      buf.append(digit);
    }
    appendCheckDigit(buf, initPos);
  }
}
