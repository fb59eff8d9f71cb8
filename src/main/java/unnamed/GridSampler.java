package unnamed;

import com.google.zxing.NotFoundException;

/**
 * Implementations of this class sample the points of an image needed to reconstruct
 * a grid of bits, accounting for a perspective transformation.
 */
public abstract class GridSampler {

  /**
   * One process-wide sampler; setInstance replaces it for every later getInstance caller.
   */
  public static GridSampler instance = new BitMatrixSampler();

  /**
   * Points are interleaved x,y pairs, so an even length is expected. A coordinate one pixel
   * outside the image is moved onto the border and the array changes in place; anything farther
   * out throws. With width 100, x = 100 becomes 99 and x = 101 throws. The int cast truncates
   * toward zero, so -0.5 reads as 0 and stays put, while -1.7 reads as -1 and becomes 0.
   */
  public static void checkAndNudgePoints(BitMatrix image, float[] points) throws NotFoundException {
    int width = image.getWidth();
    int height = image.getHeight();
    // Check and nudge points from start until we see some that are OK:
    boolean nudged = true;
    // Stops after the first pair that needed no nudge, so only a leading run of pairs is checked
    // here.
    for (int offset = 0; offset < points.length && nudged; offset += 2) {
      int x = (int) points[offset];
      int y = (int) points[offset + 1];
      if (x < -1 || x > width || y < -1 || y > height) {
        throw NotFoundException.getNotFoundInstance();
      }
      nudged = false;
      if (x == -1) {
        points[offset] = 0.0f;
        nudged = true;
      } else if (x == width) {
        points[offset] = width - 1;
        nudged = true;
      }
      if (y == -1) {
        points[offset + 1] = 0.0f;
        nudged = true;
      } else if (y == height) {
        points[offset + 1] = height - 1;
        nudged = true;
      }
    }
    // Check and nudge points from end:
    nudged = true;
    // The same pass from the end catches a trailing run; a middle pair after an in-range pair from
    // both ends is neither checked nor nudged.
    for (int offset = points.length - 2; offset >= 0 && nudged; offset -= 2) {
      int x = (int) points[offset];
      int y = (int) points[offset + 1];
      if (x < -1 || x > width || y < -1 || y > height) {
        throw NotFoundException.getNotFoundInstance();
      }
      nudged = false;
      if (x == -1) {
        points[offset] = 0.0f;
        nudged = true;
      } else if (x == width) {
        points[offset] = width - 1;
        nudged = true;
      }
      if (y == -1) {
        points[offset + 1] = 0.0f;
        nudged = true;
      } else if (y == height) {
        points[offset + 1] = height - 1;
        nudged = true;
      }
    }
  }

  /**
   * @return the current implementation of GridSampler
   */
  public static GridSampler getInstance() {
    return instance;
  }

  /**
   * Sets the implementation of GridSampler used by the library. One global
   * instance is stored.
   *
   * @param newGridSampler The platform-specific object to install.
   */
  public static void setInstance(GridSampler newGridSampler) {
    // Not tied to any caller; the new sampler takes effect for all later getInstance calls.
    instance = newGridSampler;
  }

  /**
   * Samples an image for a rectangular matrix of bits of the given dimension. The sampling
   * transformation is determined by the coordinates of 4 points, in the original and transformed
   * image space.
   *
   * @param image image to sample
   * @param dimensionX width of {@link BitMatrix} to sample from image
   * @param dimensionY height of {@link BitMatrix} to sample from image
   * @param p1ToX point 1 preimage X
   * @param p1ToY point 1 preimage Y
   * @param p2ToX point 2 preimage X
   * @param p2ToY point 2 preimage Y
   * @param p3ToX point 3 preimage X
   * @param p3ToY point 3 preimage Y
   * @param p4ToX point 4 preimage X
   * @param p4ToY point 4 preimage Y
   * @param p1FromX point 1 image X
   * @param p1FromY point 1 image Y
   * @param p2FromX point 2 image X
   * @param p2FromY point 2 image Y
   * @param p3FromX point 3 image X
   * @param p3FromY point 3 image Y
   * @param p4FromX point 4 image X
   * @param p4FromY point 4 image Y
   * @return {@link BitMatrix} representing a grid of points sampled from the image within a region
   *   defined by the "from" parameters
   * @throws NotFoundException if image can't be sampled
   */
  public abstract BitMatrix sampleGrid(BitMatrix image,
                                     int dimensionX,
                                     int dimensionY,
                                     float p1ToX, float p1ToY,
                                     float p2ToX, float p2ToY,
                                     float p3ToX, float p3ToY,
                                     float p4ToX, float p4ToY,
                                     float p1FromX, float p1FromY,
                                     float p2FromX, float p2FromY,
                                     float p3FromX, float p3FromY,
                                     float p4FromX, float p4FromY) throws NotFoundException;

  /**
   * 根据转换对象采样图像
   */
  public abstract BitMatrix sampleGrid(BitMatrix image,
                                                  int dimensionX,
                                                  int dimensionY,
                                                  PointTransform transform) throws NotFoundException;

}
