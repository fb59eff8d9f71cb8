/*
 * Searches a rectangular region of a bit image for a pattern that reads, along a row, as an unset
 * run, a set run and an unset run, each close to moduleSize long. find() scans rows outward from
 * the region's middle and runs a three-state run counter across each row. Each plausible triple
 * goes to handlePossibleCenter, which confirms it down the center column with crossCheckVertical.
 * A confirmed triple is either merged with a nearby earlier candidate in possibleCenters, and that
 * merged result is returned, or stored as a new candidate. If no row produces a merge, the first
 * stored candidate is returned.
 */
package unnamed;

import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.List;

public final class FinderPatternFinder {
    public final BitMatrix image;
    public final List<FinderPattern> possibleCenters;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final ResultPointCallback resultCallback;
    /**
     * Expected run length in pixels; isWithinModuleSize accepts only counts strictly within half
     * of it.
     */
    public final float moduleSize;
    /**
     * Scratch counts reused by every crossCheckVertical call, so each call overwrites the previous
     * call's counts.
     */
    public final int[] crossCheckStates;

    public FinderPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList(5);
        this.left = startX;
        this.top = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.crossCheckStates = new int[3];
        this.resultCallback = resultPointCallback;
    }

    //从中间行开始，上下交替逐行扫描
    public FinderPattern find() throws NotFoundException {
        int startX = this.left;
        int startY = this.top;
        int width = this.width;
        int height = this.height;
        int maxJ = startX + width;
        int middleI = startY + (height / 2);
        int[] stateCount = new int[3];

        for(int iGen = 0; iGen < height; ++iGen) {
            // Rows are visited as middle, middle-1, middle+1, middle-2, middle+2 and so on: iGen
            // 0, 1, 2, 3 give offsets 0, -1, +1, -2.
            int i = middleI + ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;

            // Leading unset pixels are skipped, so count 0 stays 0 for the first triple and a
            // usable leading run only appears after the shift below.
            for(; j < maxJ && !this.image.get(j, i); ++j) {
            }

            int currentState = 0;

            // State 0 counts the leading unset run, state 1 the set run and state 2 the trailing
            // unset run; a set pixel met in state 2 ends a triple.
            for(; j < maxJ; ++j) {
                if (this.image.get(j, i)) {
                    if (currentState == 1) {
                        ++stateCount[1];
                    } else if (currentState == 2) {
                        if (this.isWithinModuleSize(stateCount)) {
                            FinderPattern confirmed = this.handlePossibleCenter(stateCount, i, j);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }

                        // The trailing unset run becomes the next triple's leading run and the
                        // current set pixel starts its set run, e.g. [3,4,3] becomes [3,1,0].
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        ++currentState;
                        ++stateCount[currentState];
                    }
                } else {
                    if (currentState == 1) {
                        ++currentState;
                    }

                    ++stateCount[currentState];
                }
            }

            // A triple whose trailing unset run reaches the region's right edge is tested here,
            // with maxJ as its end column.
            if (this.isWithinModuleSize(stateCount)) {
                FinderPattern finderPattern = this.handlePossibleCenter(stateCount, i, maxJ);
                if (finderPattern != null) {
                    return finderPattern;
                }
            }
        }

        // An empty list means no triple passed the vertical check in any row.
        if (this.possibleCenters.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            return (FinderPattern)this.possibleCenters.get(0);
        }
    }

    public static float centerFromEnd(int[] stateCount, int end) {
        // Center of the middle run: counts [3,4,3] ending at column 20 give 20 - 3 - 4/2 = 15.
        return (float)end - (float)stateCount[2] - (float)stateCount[1] / 2.0F;
    }

    //沿竖直方向校验候选中心，返回纵向中心坐标，不符合时返回NaN
    public final float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        BitMatrix image = this.image;
        int maxI = image.getDimension();
        int[] stateCount = this.crossCheckStates;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;

        int above;
        // Counts set pixels upward from startI, then the unset run above them. A run longer than
        // maxCount, or a set run that reaches the image edge, returns NaN.
        for(above = startI; above >= 0 && image.get(centerJ, above) && stateCount[1] <= maxCount; --above) {
            ++stateCount[1];
        }

        if (above >= 0 && stateCount[1] <= maxCount) {
            while(above >= 0 && !image.get(centerJ, above) && stateCount[0] <= maxCount) {
                ++stateCount[0];
                --above;
            }

            if (stateCount[0] > maxCount) {
                return Float.NaN;
            } else {
                int i;
                // Continues the set run downward from startI + 1, then counts the unset run
                // beneath it into count 2.
                for(i = startI + 1; i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount; ++i) {
                    ++stateCount[1];
                }

                if (i != maxI && stateCount[1] <= maxCount) {
                    while(i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
                        ++stateCount[2];
                        ++i;
                    }

                    if (stateCount[2] > maxCount) {
                        return Float.NaN;
                    } else if (Math.abs(stateCount[0] + stateCount[1] + stateCount[2] - originalStateCountTotal) * 5 >= originalStateCountTotal * 2) {
                        return Float.NaN;
                    } else {
                        // i now sits just past the lower unset run, so centerFromEnd yields the
                        // middle row of the set run.
                        return this.isWithinModuleSize(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
                    }
                } else {
                    return Float.NaN;
                }
            }
        } else {
            return Float.NaN;
        }
    }

    public final boolean isWithinModuleSize(int[] stateCount) {
        // With moduleSize 4 the allowed variance is 2, so only counts 3, 4 and 5 pass.
        float maxVariance = this.moduleSize / 2.0F;

        for(int i = 0; i < 3; ++i) {
            if (Math.abs(this.moduleSize - (float)stateCount[i]) >= maxVariance) {
                return false;
            }
        }

        return true;
    }

    public final FinderPattern handlePossibleCenter(int[] stateCount, int i, int j) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = centerFromEnd(stateCount, j);
        // The vertical runs may be at most twice the horizontal set run long, and their total is
        // compared with stateCountTotal.
        float centerI = this.crossCheckVertical(i, (int)centerJ, 2 * stateCount[1], stateCountTotal);
        if (!Float.isNaN(centerI)) {
            float estimatedModuleSize = (float)(stateCount[0] + stateCount[1] + stateCount[2]) / 3.0F;

            for (FinderPattern center : this.possibleCenters) {
                // A candidate seen before near the same point and size is merged and returned,
                // which ends find(); a first sighting is only stored, and null is returned.
                if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                    return center.combineEstimate(centerI, centerJ, estimatedModuleSize);
                }
            }

            FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize);
            this.possibleCenters.add(point);
            if (this.resultCallback != null) {
                this.resultCallback.foundPossibleResultPoint(point);
            }
        }

        return null;
    }
}
