package unnamed;

public final class BitReader {

  public final byte[] data;

  public int byteIndex;
  public int bitOffset;

  /**
   * @param data bytes
   */
  public BitReader(byte[] data) {
    this.data = data;
  }

  /**
   * @return number of bits that can be read successfully
   */
  public int bitsRemaining() {
    return (data.length - byteIndex) * 8 - bitOffset;
  }

  /**
   * @return index of next bit in current byte which would be read by the next call to {@link #readBits(int)}
   */
  public int getBitOffset() {
    return bitOffset;
  }

  /**
   * @return index of next byte in input byte array which would be read by the next call to {@link #readBits(int)}
   */
  public int getByteIndex() {
    return byteIndex;
  }

  /**
   * @param numBits number of bits to read
   * @return int representing the bits read. The bits will appear as the least-significant
   *         bits of the int
   * @throws IllegalArgumentException if numBits isn't in [1,32] or more than is available
   */
  public int readBits(int numBits) {
    if (numBits <= 0 || numBits > 32 || numBits > bitsRemaining()) {
      throw new IllegalArgumentException(String.valueOf(numBits));
    }

    int result = 0;

    // First, read remainder from current byte
    if (bitOffset > 0) {
      int bitsLeft = 8 - bitOffset;
      int toRead = numBits < bitsLeft ? numBits : bitsLeft;
      int bitsToNotRead = bitsLeft - toRead;
      int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
      result = (data[byteIndex] & mask) >> bitsToNotRead;
      numBits -= toRead;
      bitOffset += toRead;
      if (bitOffset == 8) {
        bitOffset = 0;
        byteIndex++;
      }
    }

    // Next read whole bytes
    if (numBits > 0) {
      while (numBits >= 8) {
        result = (result << 8) | (data[byteIndex] & 0xFF);
        byteIndex++;
        numBits -= 8;
      }

      // Finally read a partial byte
      if (numBits > 0) {
        int bitsToNotRead = 8 - numBits;
        int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
        result = (result << numBits) | ((data[byteIndex] & mask) >> bitsToNotRead);
        bitOffset += numBits;
      }
    }

    return result;
  }

}
