/*
 * Builds a checksummed frame string from a prefix and a body, after handing both to the writer.
 * The frame is one length char, then the prefix bytes and the body bytes each mapped through
 * byteMap. It ends with the high and low bytes of ChecksumUtil.compute over the buffer. Frames
 * longer than 32 chars lose leading prefix bytes. A prefix with a negative byte under the default
 * charset is left out, and its length is written as zero.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class FrameEncoder {
  /**
   * Must be replaced by a table with at least 256 entries before encodeFrame runs, because the
   * initial empty array fails every lookup.
   */
  public char[] byteMap = new char[0];

  public String encodeFrame(FrameWriter writer, String prefix, String body) throws UnsupportedEncodingException {
    // Adds one length char and two checksum chars. For example, a 10-byte prefix and a 25-byte
    // body give 38.
    int capacity = prefix.getBytes("UTF-8").length + 3 + body.getBytes("UTF-8").length;
    char[] arrayOfChar = new char[capacity];
    int frameLength = prefix.getBytes("UTF-8").length + body.getBytes("UTF-8").length + 3;
    writer.writeFrame(prefix, body);
    int count;
    if (frameLength > 32) {
      // Number of prefix bytes that exceed the 32-character frame size
      int overflow = frameLength - 32;
      if (overflow <= prefix.getBytes("UTF-8").length) {
        byte[] rawBytes = prefix.getBytes();
        boolean nonAscii = false;
        for (byte value : rawBytes) {
          if (value < 0) {
            nonAscii = true;
            break;
          }
        }
        if (!nonAscii) {
          arrayOfChar[0] = (char) (prefix.getBytes("UTF-8").length - overflow);
          byte[] prefixBytes = prefix.getBytes("UTF-8");
          int index = 0;
          int pos = 1;
          // Leading prefix bytes are skipped to shorten the frame
          for (byte value : prefixBytes) {
            if (++index > overflow) {
              arrayOfChar[pos] = this.byteMap[value];
              pos++;
            }
          }
          byte[] bodyBytes = body.getBytes("UTF-8");
          for (byte value : bodyBytes) {
            arrayOfChar[pos] = this.byteMap[value & 0xFF];
            pos++;
          }
          // The whole capacity-sized buffer is passed, so slots not yet written are still zero
          // when the checksum is taken.
          char c = ChecksumUtil.compute(arrayOfChar, capacity);
          arrayOfChar[pos] = (char) ((0xFF00 & c) >> 8);
          arrayOfChar[pos + 1] = (char) (c & 0xFF);
          frameLength = pos + 2;
        } else {
          // A non-ASCII prefix is left out of the frame
          arrayOfChar[0] = '\0';
          byte[] bodyBytes = body.getBytes("UTF-8");
          count = 1;
          int pos = 1;
          for (byte value : bodyBytes) {
            arrayOfChar[pos] = this.byteMap[value & 0xFF];
            count++;
            pos++;
          }
          char c = ChecksumUtil.compute(arrayOfChar, capacity);
          arrayOfChar[pos] = (char) ((0xFF00 & c) >> 8);
          arrayOfChar[pos + 1] = (char) (c & 0xFF);
          // The length char, the body and two checksum chars, so a 25-byte body gives a 28-char
          // frame.
          frameLength = count + 2;
        }
      }
    } else {
      byte[] rawBytes = prefix.getBytes();
      boolean nonAscii = false;
      for (byte value : rawBytes) {
        if (value < 0) {
          nonAscii = true;
          break;
        }
      }
      if (!nonAscii) {
        arrayOfChar[0] = (char) prefix.getBytes("UTF-8").length;
        byte[] prefixBytes = prefix.getBytes();
        int pos = 1;
        for (byte value : prefixBytes) {
          arrayOfChar[pos] = this.byteMap[value];
          pos++;
        }
        byte[] bodyBytes = body.getBytes("UTF-8");
        for (byte value : bodyBytes) {
          arrayOfChar[pos] = this.byteMap[value & 0xFF];
          pos++;
        }
        char c = ChecksumUtil.compute(arrayOfChar, capacity);
        arrayOfChar[pos] = (char) ((0xFF00 & c) >> 8);
        arrayOfChar[pos + 1] = (char) (c & 0xFF);
      } else {
        arrayOfChar[0] = '\0';
        byte[] bodyBytes = body.getBytes("UTF-8");
        count = 1;
        int pos = 1;
        for (byte value : bodyBytes) {
          arrayOfChar[pos] = this.byteMap[value & 0xFF];
          count++;
          pos++;
        }
        char c = ChecksumUtil.compute(arrayOfChar, capacity);
        arrayOfChar[pos] = (char) ((0xFF00 & c) >> 8);
        arrayOfChar[pos + 1] = (char) (c & 0xFF);
        frameLength = count + 2;
      }
    }
    return new String(arrayOfChar, 0, frameLength);
  }
}
