package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用于处理流的工具类.
 */
@Deprecated
public class StreamUtils {

    /**
     * 从流中读取非常特定数量的字节。
     * @param input 获取字节的<code>InputStream</code>
     * @param data 缓冲区读入
     * @throws IOException 如果无法获取所有数据
     */
    public static void readFully(InputStream input, byte[] data) throws IOException {
        readFullyLength(input, data, data.length);
    }

    /**
     * 从流中读取非常特定数量的字节。
     * @param input 获取字节的<code>InputStream</code>
     * @param data 缓冲区读入
     * @param dataLength 要填充的缓冲区的长度
     * @throws IOException 如果无法获取所有数据
     */
    public static void readFullyLength(InputStream input, byte[] data, int dataLength)
                    throws IOException {
        readFullyOffset(input, data, 0, dataLength);
    }

    /**
     * 从流中读取非常特定数量的字节。
     * @param input 获取字节的<code>InputStream</code>
     * @param data 缓冲区读入
     * @param offset the start offset in array <code>data</code>
     * at which the data is written.
     * @param dataLength 要填充的缓冲区的长度
     * @throws IOException 如果无法获取所有数据
     */
    public static void readFullyOffset(InputStream input, byte[] data, int offset, int dataLength)
                    throws IOException {
        // The bounds are checked before reading. For example, offset 2 with length 4 needs a
        // buffer of at least 6 bytes.
        if (data.length < offset + dataLength) {
            throw new IllegalArgumentException("Buffer is too small");
        }
        // read may return fewer bytes than asked for, so the loop keeps reading until all have
        // arrived. End of stream before that throws EOFException, and any bytes already read stay
        // in the buffer.
        while (dataLength > 0) {
            int read = input.read(data, offset, dataLength);
            if (read < 0) {
                throw new EOFException();
            }
            dataLength -= read;
            offset += read;
        }
    }

    /**
     * Reads a 4-byte int in Little-Endian format.
     * @param input <code>InputStream</code>来读入
     * @return 读取的int
     * @throws IOException 如果无法获取所有数据
     */
    public static int readInt(InputStream input) throws IOException {
        return readIntWith(input, new byte[4]);
    }

    /**
     * Reads a 4-byte int in Little-Endian format.
     * @param input <code>InputStream</code>来读入
     * @param buf 要使用的缓冲区-必须至少有4个字节长
     * @return the int
     * @throws IOException 如果无法获取所有数据
     */
    public static int readIntWith(InputStream input, byte[] buf) throws IOException {
        // Only the first 4 bytes of buf are used, so the caller can reuse one buffer across calls.
        readFullyLength(input, buf, 4);
        return decodeIntLE(buf);
    }

    /**
     * 解码一个Little-Endian格式的int.
     * @param data 要解码的缓冲区
     * @return 解码后的int
     */
    public static int decodeIntLE(byte[] data) {
        return decodeIntLEAt(data, 0);
    }

    /**
     * 解码一个Little-Endian格式的int.
     * @param data 要解码的缓冲区
     * @param offset 缓冲区开始的位置
     * @return 解码后的int
     */
    public static int decodeIntLEAt(byte[] data, int offset) {
        int result = 0;
        // Masking with 0xff stops sign extension: byte 0x80 would otherwise become -128 and fill
        // the upper bits with ones. For example, bytes 78 56 34 12 decode to 0x12345678.
        result |= (data[offset + 0] & 0xff) << 0;
        result |= (data[offset + 1] & 0xff) << 8;
        result |= (data[offset + 2] & 0xff) << 16;
        result |= (data[offset + 3] & 0xff) << 24;
        return result;
    }

    /**
    * 解码一个Big-Endian格式的int.
    * @param data 要解码的缓冲区
    * @param offset 缓冲区开始的位置
    * @return 解码后的int
    */
    public static int decodeIntBE(byte[] data, int offset) {
        int result = 0;
        // Big-endian puts the first byte highest: 12 34 56 78 decodes to 0x12345678.
        result |= (data[offset + 0] & 0xff) << 24;
        result |= (data[offset + 1] & 0xff) << 16;
        result |= (data[offset + 2] & 0xff) << 8;
        result |= (data[offset + 3] & 0xff) << 0;
        return result;
    }

    /**
     * 读取一个Little-Endian格式的8字节long.
     * @param input <code>InputStream</code>来读入
     * @return 读取的long
     * @throws IOException 如果无法获取所有数据
     */
    public static long readLong(InputStream input) throws IOException {
        return readLongWith(input, new byte[8]);
    }

    /**
     * Reads an 8-byte long in Little-Endian format.
     * @param input <code>InputStream</code>来读入
     * @param buf 要使用的缓冲区-必须至少有8个字节长
     * @return the long
     * @throws IOException 如果无法获取所有数据
     */
    public static long readLongWith(InputStream input, byte[] buf) throws IOException {
        readFullyLength(input, buf, 8);
        return decodeLongLE(buf);
    }

    /**
     * 解码一个Little-Endian格式的long.
     * @param data 要解码的缓冲区
     * @return 解码后的long
     */
    public static long decodeLongLE(byte[] data) {
        return decodeLongLEAt(data, 0);
    }

    /**
     * 解码一个Little-Endian格式的long.
     * @param data 要解码的缓冲区
     * @param offset 缓冲区开始的位置
     * @return 解码后的long
     */
    public static long decodeLongLEAt(byte[] data, int offset) {
        long result = 0;
        // 0xffL widens each byte to long before shifting. With int, shifts of 32 or more would
        // wrap modulo 32 and land in the wrong bits.
        result |= (data[offset + 0] & 0xffL) << 0;
        result |= (data[offset + 1] & 0xffL) << 8;
        result |= (data[offset + 2] & 0xffL) << 16;
        result |= (data[offset + 3] & 0xffL) << 24;
        result |= (data[offset + 4] & 0xffL) << 32;
        result |= (data[offset + 5] & 0xffL) << 40;
        result |= (data[offset + 6] & 0xffL) << 48;
        result |= (data[offset + 7] & 0xffL) << 56;

        return result;
    }

}
