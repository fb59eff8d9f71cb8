/*
 * Wraps one camera frame in a YUV format and converts it either to a luminance source or to a
 * Bitmap, applying a rotation of 90, 180 or 270 degrees and a crop rectangle. The static rotate
 * helpers act only on the first width*height bytes, one per pixel, and return a new array.
 * setCropRect must be called before either conversion, since both read cropRect.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class YuvFrame
{
  public byte[] data;

  public int height;
  public int width;
  public int rotation;
  public int format;
  public Rect cropRect;

  /**
   * Reverses the byte order, which turns the image by 180 degrees.
   */
  public static byte[] rotate180(byte[] input, int width, int height){
    byte[] output = new byte[width * height];
    int i = 0;
    for (int y = width * height - 1; i < width * height; y--){
      output[y] = input[i];
      i = i + 1;
    }
    return output;
  }

  /**
   * Uses the same column walk as rotate90 but fills the output from its end, which reverses it
   * into the counter-clockwise turn.
   */
  public static byte[] rotate270(byte[] yuvData, int width, int height){
    byte[] rotated = new byte[width * height];
    int offset = width * height - 1;
    for (int x = 0; x < width; x=x+1)
      for (int y = height - 1; y >= 0; y--){
        rotated[offset] = yuvData[(y * width + x)];
        offset--;
      }
    return rotated;
  }

  /**
   * Walks each source column from bottom to top and writes it as an output row, which gives a
   * height-wide image turned clockwise. For width 2 and height 3 the output takes source indexes
   * 4, 2, 0, 5, 3, 1.
   */
  public static byte[] rotate90(byte[] yuvData, int width, int height)
  {
    byte[] rotated = new byte[width * height];
    int offset = 0;
    for (int x = 0; x < width; x=x+1)
      for (int y = height - 1; y >= 0; y--){
        rotated[offset] = yuvData[(y * width + x)];
        offset++;
      }
    return rotated;
  }

  public static byte[] rotate(int rotation, byte[] yuvData, int width, int height)
  {
    switch (rotation)
    {
      case 90:
        return rotate90(yuvData, width, height);
      case 180:
        return rotate180(yuvData, width, height);
      case 270:
        return rotate270(yuvData, width, height);
    }
    return yuvData;
  }

  public YuvFrame(byte[] data, int width, int height, int format, int rotation)
  {
    this.data = data;
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.format = format;
  }

  /**
   * After a 90 or 270 degree turn the buffer is height wide, so the dimensions are swapped. The
   * crop rectangle is applied in the rotated coordinates.
   */
  public YuvLuminanceSource toLuminanceSource()
  {
    byte[] source = rotate(this.rotation, this.data, this.width, this.height);

    if (isRotated())
      return new YuvLuminanceSource(source, this.height, this.width, this.cropRect.left, this.cropRect.top, this.cropRect.width(), this.cropRect.height(), false);

    return new YuvLuminanceSource(source, this.width, this.height, this.cropRect.left, this.cropRect.top, this.cropRect.width(), this.cropRect.height(), false);
  }

  public Bitmap toBitmap()
  {
    return toBitmap(1);
  }

  public Bitmap toBitmap(int scaling)
  {
    return decodeBitmap(this.cropRect, scaling);
  }

  /**
   * The unrotated frame is compressed, so a crop given in rotated coordinates is mapped back by
   * swapping x and y when isRotated. The JPEG uses quality 90, inSampleSize shrinks the decode by
   * the scaling factor, and the matrix then turns the bitmap.
   */
  public final Bitmap decodeBitmap(Rect crop, int scaling)
  {
    if (isRotated())
      crop = new Rect(crop.top, crop.left, crop.bottom, crop.right);

    YuvImage img = new YuvImage(this.data, this.format, this.width, this.height, null);
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    img.compressToJpeg(crop, 90, os);
    byte[] jpeg = os.toByteArray();

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = scaling;

    Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);

    if (this.rotation != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(this.rotation);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
    return bitmap;
  }

  public Rect getCropRect()
  {
    return this.cropRect;
  }

  public byte[] getData()
  {
    return this.data;
  }

  public int getHeight()
  {
    return this.height;
  }

  public int getWidth()
  {
    return this.width;
  }

  public int getFormat()
  {
    return this.format;
  }

  public boolean isRotated()
  {
    return this.rotation % 180 != 0;
  }

  public void setCropRect(Rect cropRect)
  {
    this.cropRect = cropRect;
  }
}
