/*
 * Decodes every QR code found in one image and returns them as an array. d runs the multi-code
 * detector, decodes each detected code on its own, copies byte segments, error-correction level
 * and structured-append sequence and parity into each result, and drops codes that fail to decode.
 * processStructuredAppend then sorts the parts that carry a sequence number and appends one
 * combined result built from their text and bytes, keeping the parts themselves. a is d without
 * hints.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 该类是多QR码的解码类
 *
 */
public final class MultiQrReader extends w32 implements gm1 {


  /**
   * Shared array returned by d when nothing decodes, so callers get an empty array rather than
   * null.
   */
  public static final cb2[] EMPTY_RESULTS = new cb2[0];

  /**
   * Point array for the combined result, which has no single location in the image.
   */
  public static final gb2[] EMPTY_POINTS = new gb2[0];

  /**
   * @param result 已解码的结果
   * 判断后返回合适的result，如果存在分割的QR码，则需要进行排序和合并操作
   */
  public static List<cb2> processStructuredAppend(List<cb2> result) {

    //如果结果中不存在 分割QR码，那么直接返回result
    boolean hasSA = false;
    for (cb2 result1 : result) {
      if (result1.e().containsKey(eb2.STRUCTURED_APPEND_SEQUENCE)) {
        hasSA = true;
        break;
      }
    }
    // With no sequenced parts, the input list itself is returned rather than a copy.
    if (!hasSA) {
      return result;
    }


    // 先把每个二维码的result放入newResults，判断每个二维码是否属于多二维码的一部分，如果是那么放入saResults
    List<cb2> newResults = new ArrayList<>();
    List<cb2> saResults = new ArrayList<>();
    for (cb2 result1 : result) {
      newResults.add(result1);
      if (result1.e().containsKey(eb2.STRUCTURED_APPEND_SEQUENCE)) {
        saResults.add(result1);
      }
    }

    // 按照这些二维码的排序值对其进行排序
    Collections.sort(saResults, new SequenceComparator());

    // Lengths are summed in a first pass so each output array is allocated once at its final size,
    // and the second pass copies in the same sorted order. Parts with sequence 1 holding "CD" and
    // 2 bytes and sequence 0 holding "AB" and 3 bytes give "ABCD" and a 5-byte array, sequence 0
    // bytes first.
    StringBuilder concatedText = new StringBuilder();//合并后字符存放的地方
    int rawBytesLen = 0;//原始字节的总长度
    int byteSegmentLength = 0;//字节段的总长度
    for (cb2 saResult : saResults) {//合并各部分二维码
      concatedText.append(saResult.g());
      rawBytesLen += saResult.d().length;
      if (saResult.e().containsKey(eb2.BYTE_SEGMENTS)) {
        for (byte[] segment : (Iterable<byte[]>) saResult.e().get(eb2.BYTE_SEGMENTS)) {
          byteSegmentLength += segment.length;
        }
      }
    }
    byte[] newRawBytes = new byte[rawBytesLen];
    byte[] newByteSegment = new byte[byteSegmentLength];
    int newRawBytesIndex = 0;
    int byteSegmentIndex = 0;
    for (cb2 saResult : saResults) {//合并各部分二维码
      System.arraycopy(saResult.d(), 0, newRawBytes, newRawBytesIndex, saResult.d().length);
      newRawBytesIndex += saResult.d().length;
      if (saResult.e().containsKey(eb2.BYTE_SEGMENTS)) {
        for (byte[] segment : (Iterable<byte[]>) saResult.e().get(eb2.BYTE_SEGMENTS)) {
          System.arraycopy(segment, 0, newByteSegment, byteSegmentIndex, segment.length);
          byteSegmentIndex += segment.length;
        }
      }
    }

    // 将结果的text、rawBytes以及byteSegment合并进一个结果
    cb2 newResult = new cb2(concatedText.toString(), newRawBytes, EMPTY_POINTS, aa.QR_CODE);
    // All segments of all parts become one segment in the combined result; with none, the key
    // stays unset.
    if (byteSegmentLength > 0) {
      Collection<byte[]> byteSegments = new ArrayList<>();
      byteSegments.add(newByteSegment);
      newResult.j(eb2.BYTE_SEGMENTS, byteSegments);
    }
    newResults.add(newResult);

    return newResults;
  }


  /**
   *
   * @param image The image to decode
   * @return image中解析到的所有的值
   * @throws NotFoundException
   */
  @Override
  public cb2[] a(cd image) throws NotFoundException {
    return d(image, null);
  }

  @Override
  public cb2[] d(cd image,
                 Map<q50,?> hints) throws NotFoundException {

    List<cb2> results = new ArrayList<>();
    sl1 detector = new sl1(image.b());
    // 一张图中可能有多个二维码，所以这里检测的方法返回多个结果
    for (v80 detectorResult : detector.n(hints)) {//再依次解码所有二维码
      try {
        // A ReaderException skips only this code, so one unreadable code does not lose the others.
        j60 decoderResult = f().c(detectorResult.a(), hints);
        //实际位置
        gb2[] points = detectorResult.b();
        //根据解码元数据调整结果点
        if (decoderResult.f() instanceof t32){
          ((t32) decoderResult.f()).a(points);
        }
        cb2 result = new cb2(decoderResult.j(), decoderResult.g(), points, aa.QR_CODE);
        List<byte[]> byteSegments = decoderResult.a();
        if (byteSegments != null) {
          result.j(eb2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
          result.j(eb2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Sequence and parity are stored only for codes flagged by k(); processStructuredAppend
        // keys off the sequence entry.
        if (decoderResult.k()) {
          result.j(eb2.STRUCTURED_APPEND_SEQUENCE, decoderResult.i());
          result.j(eb2.STRUCTURED_APPEND_PARITY, decoderResult.h());
        }
        results.add(result);
      } catch (ReaderException re) {
        // continue
      }
    }

    if (results.isEmpty()) {
      //  如果没识别出任何东西，则返回空数组
      return EMPTY_RESULTS;
    } else {
      List<cb2> processedResult = processStructuredAppend(results);
      return processedResult.toArray(new cb2[processedResult.size()]);
    }
  }

  public static final class SequenceComparator implements Serializable, Comparator<cb2> {

    public SequenceComparator() {
    }

    @Override
    public int compare(cb2 a, cb2 b) {
      // Called only on results that hold a sequence entry; equal numbers keep their relative order
      // because Collections.sort is stable.
      int aNumber = (Integer) a.e().get(eb2.STRUCTURED_APPEND_SEQUENCE);
      int bNumber = (Integer) b.e().get(eb2.STRUCTURED_APPEND_SEQUENCE);
      if (aNumber < bNumber) {
        return -1;
      } else if (aNumber > bNumber) {
        return 1;
      }
      return 0;
    }
  }

}
