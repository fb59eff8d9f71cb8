package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 缓冲区接口
 */
public interface Buffer extends Cloneable {

    /**
     * Type codes 0, 1 and 2 must stay distinct. Interface fields are implicitly public static
     * final, so callers compare them by value.
     */
    int TYPE_HEAP = 0;

    int TYPE_DIRECT = 1;

    int TYPE_MAPPED = 2;

    /**
     * These are named booleans for the shared flag, so call sites read IS_SHARED or IS_NOT_SHARED
     * instead of a bare true or false.
     */
    boolean IS_SHARED = true;

    boolean IS_NOT_SHARED = false;

    /**
     * 获取标记索引
     *
     * @return 标记索引
     */
    int getMarkIndex();

    /**
     * 设置标记索引
     *
     * @param index 标记索引
     */
    void setMarkIndex(int index);

    /**
     * 清除标记
     */
    void clearMark();

    /**
     * 获取读索引
     *
     * @return 读索引
     */
    int getIndex();

    /**
     * 设置读索引
     *
     * @param index 读索引
     */
    void setIndex(int index);

    /**
     * 跳过指定数量的字节
     *
     * @param count 要跳过的字节数
     */
    void skip(int count);

    /**
     * 压缩缓冲区
     */
    void compact();

    /**
     * 获取写索引
     *
     * @return 写索引
     */
    int getPutIndex();

    /**
     * 从输入流读取数据到缓冲区
     *
     * @param inputStream 输入流
     * @param byteQuantity 要读取的字节数
     * @return 实际读取的字节数
     * @throws IOException 如果发生I/O错误
     */
    int readFrom(InputStream inputStream, int byteQuantity) throws IOException;

    /**
     * 将缓冲区内容写入输出流
     *
     * @param outputStream 输出流
     * @throws IOException 如果发生I/O错误
     */
    void writeTo(OutputStream outputStream) throws IOException;

    /**
     * 获取缓冲区剩余空间大小
     *
     * @return 剩余空间大小
     */
    int getSpace();

    /**
     * 清空缓冲区
     */
    void clear();

    /**
     * 返回底层缓冲区
     *
     * @return 底层缓冲区
     */
    Buffer unwrap();

    /**
     * 获取缓冲区容量
     *
     * @return 缓冲区容量
     */
    int capacity();

    /**
     * 检查缓冲区与另一个缓冲区是否相等
     *
     * @param otherBuffer 另一个缓冲区
     * @return 如果缓冲区相等返回true，否则返回false
     */
    boolean isEqual(Buffer otherBuffer);

    /**
     * 创建缓冲区的副本
     *
     * @return 缓冲区副本
     */
    Buffer duplicate();

    /**
     * 返回缓冲区的切片
     *
     * @return 缓冲区切片
     */
    Buffer slice();

    /**
     * 返回缓冲区的子部分
     *
     * @param startIndex 起始索引
     * @param endIndex 结束索引
     * @return 缓冲区子部分
     */
    Buffer sub(int startIndex, int endIndex);

    /**
     * 返回缓冲区的只读视图
     *
     * @return 缓冲区的只读视图
     */
    Buffer asReadOnly();

    /**
     * 返回缓冲区的可写视图
     *
     * @return 缓冲区的可写视图
     */
    Buffer asMutable();

    /**
     * 返回缓冲区的共享视图
     *
     * @return 缓冲区的共享视图
     */
    Buffer asShared();

    /**
     * 返回缓冲区的不可变视图
     *
     * @return 缓冲区的不可变视图
     */
    Buffer asImmutable();

    /**
     * 将缓冲区转换为字节数组
     *
     * @return 字节数组
     */
    byte[] asArray();

    /**
     * 获取指定索引处的字节
     *
     * @param index 索引
     * @return 指定索引处的字节
     */
    byte getAt(int index);

    /**
     * 获取指定索引处的缓冲区视图
     *
     * @param index 索引
     * @return 指定索引处的缓冲区视图
     */
    Buffer getView(int index);

    /**
     * 读取指定长度的数据作为缓冲区
     *
     * @param length 长度
     * @return 缓冲区
     */
    Buffer get(int length);

    /**
     * 从另一个缓冲区复制数据到当前缓冲区
     *
     * @param index 目标索引
     * @param otherBuffer 源缓冲区
     * @return 复制的字节数
     */
    int copyFrom(int index, Buffer otherBuffer);

    /**
     * 向缓冲区写入字节
     *
     * @param value 要写入的字节
     */
    void put(byte value);

    /**
     * 将缓冲区转换为字符串
     *
     * @return 字符串表示
     */
    String asString();

    /**
     * 将缓冲区转换为字符串
     *
     * @param charsetName 字符集名称
     * @return 字符串表示
     */
    String toString(String charsetName);

    /**
     * 将缓冲区转换为字符串
     *
     * @param charset 字符集
     * @return 字符串表示
     */
    String toString(Charset charset);

    /**
     * 比较两个缓冲区
     *
     * @param otherBuffer 另一个缓冲区
     * @return 比较结果
     */
    int compareTo(Buffer otherBuffer);

    /**
     * 将缓冲区转换为原始字节数组
     *
     * @return 原始字节数组
     */
    byte[] asRawArray();

    /**
     * 从缓冲区读取字节到字节数组
     *
     * @param destination 目标字节数组
     * @param offset 偏移量
     * @param length 要读取的字节数
     * @return 实际读取的字节数
     */
    int readBytes(byte[] destination, int offset, int length);

    /**
     * 从缓冲区读取字节到字节数组
     *
     * @param destination 目标字节数组
     * @return 实际读取的字节数
     */
    int getInto(byte[] destination);

    /**
     * 将字节数组内容写入缓冲区
     *
     * @param source 源字节数组
     * @param offset 偏移量
     * @param length 要写入的字节数
     * @return 实际写入的字节数
     */
    int putBytes(byte[] source, int offset, int length);

    /**
     * 检查缓冲区是否为直接缓冲区
     *
     * @return 如果是直接缓冲区返回true，否则返回false
     */
    boolean isDirect();

    /**
     * 检查缓冲区是否为间接缓冲区
     *
     * @return 如果是间接缓冲区返回true，否则返回false
     */
    boolean isIndirect();

    /**
     * 获取缓冲区长度
     *
     * @return 缓冲区长度
     */
    int length();

    /**
     * 标记一个索引位置
     *
     * @param index 索引
     */
    void mark(int index);

    /**
     * 前移指定数量的字节
     *
     * @param count 字节数
     * @return 实际前移的字节数
     */
    int advance(int count);

    /**
     * 从缓冲区复制字节到字节数组
     *
     * @param index 源索引
     * @param destination 目标字节数组
     * @param offset 偏移量
     * @param length 要复制的字节数
     * @return 实际复制的字节数
     */
    int copyBytes(int index, byte[] destination, int offset, int length);

    /**
     * 将字节数组内容写入缓冲区的指定索引处
     *
     * @param index 目标索引
     * @param source 源字节数组
     * @param offset 偏移量
     * @param length 要写入的字节数
     * @return 实际写入的字节数
     */
    int writeBytes(int index, byte[] source, int offset, int length);

    /**
     * 重置缓冲区
     */
    void reset();

    /**
     * 读取一个字节
     *
     * @return 读取的字节
     */
    byte get();

    /**
     * 检查缓冲区是否为只读
     *
     * @return 如果缓冲区只读返回true，否则返回false
     */
    boolean isReadOnly();

    /**
     * 检查缓冲区内容是否易变
     *
     * @return 如果缓冲区内容易变返回true，否则返回false
     */
    boolean isVolatile();

    /**
     * 查看当前字节
     *
     * @return 当前字节
     */
    byte peek();

    /**
     * 设置指定索引处的字节
     * @param index 索引
     * @param value 要设置的字节
     */
    void setByte(int index, byte value);

    /**
     * This is an empty nested interface. It is implicitly public and static and declares no
     * members, so implementing it adds only a type.
     */
    interface Marker {

    }
}
