/*
 * Declares the contract of a byte buffer with separate reader and writer indexes, relative reads
 * and writes alongside indexed get and set access, and reference counting through retain, release
 * and refCount. The write, set, skip, clear and compaction methods return a ByteBuf, so calls can
 * be chained.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface ByteBuf {
   byte[] array();

   ByteBuf writeBytes(byte[] src, int offset, int length);

   ByteBuf writeBytesSlice(byte[] src, int offset, int length);

   double readDouble();

   ByteBuf writeByte(byte value);

   long readLong();

   int readerIndex();

   int capacity();

   ByteBuf clear();

   ByteBuf compact();

   int writerIndex();

   int writableBytes();

   ByteBuf setBytes(int index, byte[] src);

   byte get();

   byte get(int index);

   double getDouble(int index);

   int getInt(int index);

   long getLong(int index);

   ByteBuffer nioBuffer();

   ByteBuf duplicate();

   ByteBuf setBytesSlice(int index, byte[] src, int offset, int length);

   ByteBuf skipBytes(int length);

   ByteBuf setByte(int index, byte value);

   ByteBuf discardReadBytes();

   ByteBuf writeArray(byte[] src);

   ByteBuf order(ByteOrder order);

   int maxCapacity();

   boolean isDirect();

   int refCount();

   void release();

   ByteBuf ensureWritable(int minWritable);

   ByteBuf retain();
}
