/*
 * Samples a dimX by dimY bit grid out of a larger BitMatrix through a perspective transform. c
 * builds a quad-to-quad PointTransform from four destination and source corner pairs, then
 * delegates to d. d maps each cell centre into the image one row at a time and copies that pixel's
 * bit into the result.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class BitMatrixSampler extends GridSampler {
  public BitMatrixSampler() {
  }

  @Override
  public BitMatrix c(BitMatrix image,
                     int dimXArg,
                     int dimYArg,
                     float p1ToX, float p1ToY,
                     float p2ToX, float p2ToY,
                     float p3ToX, float p3ToY,
                     float p4ToX, float p4ToY,
                     float p1FromX, float p1FromY,
                     float p2FromX, float p2FromY,
                     float p3FromX, float p3FromY,
                     float p4FromX, float p4FromY) throws NotFoundException {

    PointTransform transform = PointTransform.quadToQuad(p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY, p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY);
    return d(image, dimXArg, dimYArg, transform);
  }

  @Override
  public BitMatrix d(BitMatrix image,
                     int dimXArg,
                     int dimYArg,
                     PointTransform transform) throws NotFoundException {

    // A zero or negative size cannot form a grid. It is reported as ZXing's NotFoundException
    // rather than returning an empty matrix.
    if (dimXArg <= 0 || dimYArg <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }


    BitMatrix bits = new BitMatrix(dimXArg, dimYArg);
    // Holds one row of cell centres as interleaved x,y pairs and is reused for every row. For
    // example, dimX=3 on row 0 gives [0.5,0.5, 1.5,0.5, 2.5,0.5].
    float[] points = new float[2 * dimXArg];
    for (int y = 0; y < dimYArg; y++) {
      int max = points.length;
      float iValue = y + 0.5f;
      for (int x = 0; x < max; x += 2) {
        points[x] = (x / 2) + 0.5f;
        points[x + 1] = iValue;
      }
      // Overwrites the array in place, turning grid coordinates into image coordinates.
      transform.transformPoints(points);

      // Check the transformed points against the image
      checkAndNudgePoints(image, points);
      try {
        for (int x = 0; x < max; x += 2) {
          // The int cast truncates the float coordinates toward zero to pick the source pixel.
          if (image.get((int) points[x], (int) points[x + 1])) {
            // Black(-ish) pixel
            bits.set(x / 2, y);
          }
        }
      } catch (ArrayIndexOutOfBoundsException aioobe) {
        // A point outside the image means no grid could be sampled
        throw NotFoundException.getNotFoundInstance();
      }
    }
    return bits;
  }

}
