/*
 * Maps each error correction level to its two-bit code, and back again through the VALUES table.
 */
package unnamed;

public enum ErrorCorrectionLevel {
  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  /**
   * Ordered so that each entry's bits equal its index: forBits(3) returns Q, whose bits are 3.
   */
  public static final ErrorCorrectionLevel[] VALUES = {M, L, H, Q};

  public final int bits;

  ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public static ErrorCorrectionLevel forBits(int bits) {
    if (bits < 0 || bits >= VALUES.length) {
      throw new IllegalArgumentException();
    }
    return VALUES[bits];
  }

  public int getBits() {
    return bits;
  }

}
