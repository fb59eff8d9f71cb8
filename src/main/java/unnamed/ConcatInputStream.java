package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 连接输入流类，用于将两个字节数组作为连续输入流读取
 */
public class ConcatInputStream extends InputStream {
    /**
     * 第一个字节数组缓冲区
     */
    public byte[] buffer1;
    
    /**
     * 第二个字节数组缓冲区
     */
    public byte[] buffer2;
    
    /**
     * 第一个缓冲区的起始偏移量
     */
    public int offset1;
    
    /**
     * 第二个缓冲区的起始偏移量
     */
    public int offset2;
    
    /**
     * 第一个缓冲区的长度
     */
    public int length1;
    
    /**
     * 第二个缓冲区的长度
     */
    public int length2;
    
    /**
     * 当前读取位置
     */
    public int position = 0;

    /**
     * 构造函数
     * @param buffer1 第一个字节数组
     * @param start1 第一个数组的起始位置
     * @param count1 第一个数组的长度
     * @param buffer2 第二个字节数组
     * @param start2 第二个数组的起始位置
     * @param count2 第二个数组的长度
     */
    public ConcatInputStream(byte[] buffer1, int start1, int count1,
                             byte[] buffer2, int start2, int count2) {
        // The arrays are kept by reference, not copied. Later changes to them show up in reads
        // that have not happened yet.
        this.buffer1 = buffer1;
        this.buffer2 = buffer2;
        this.offset1 = start1;
        this.offset2 = start2;
        this.length1 = count1;
        this.length2 = count2;
    }

    /**
     * 读取下一个字节
     * @return 读取的字节值，-1表示流结束
     * @throws IOException 读取异常
     */
    @Override
    public int read() throws IOException {
        int ch;
        // Positions 0 to length1-1 come from buffer1, and the following length2 positions come
        // from buffer2.
        if (position < length1) {
            ch = buffer1[offset1 + position];
        } else if (position < (length1 + length2)) {
            // For example, with length1 = 3, position 5 reads buffer2[offset2 + 2].
            int bufPosition = position - length1;
            ch = buffer2[offset2 + bufPosition];
        } else {
            // At the end, position is not advanced, so every later call also returns -1.
            return -1;
        }
        
        // 将有符号字节转换为0-255
        if (ch < 0) {
            // Bytes are mapped to 0..255 because -1 is reserved for end of stream; byte -1 becomes
            // 255.
            ch = ch + 256;
        }
        position++;
        return ch;
    }
}
