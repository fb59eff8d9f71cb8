/*
 * Finds every set of three pattern candidates in a bit matrix that could form one barcode's
 * corners. detectMulti scans lines with a five-run state machine and hands each promising run
 * pattern to the inherited handlePossibleCenter. findCandidateGroups then takes the inherited
 * candidates, sorts them by radius, and keeps triples of similar size whose spacing forms a right
 * isosceles triangle. Each kept triple is ordered with ResultPoint.orderBestPatterns and wrapped
 * in a PatternTriple; detectMulti runs the scan before the grouping.
 */
package unnamed;

import com.google.zxing.NotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MultiBarcodeDetector extends BaseDetector {
   /**
    * These values equal the literal limits in findCandidateGroups: a module count of 9 to 180, a
    * radius difference of 0.5 and a relative radius difference of 0.05.
    */
   public static final float MAX_RATIO = 180.0F;
   public static final float MIN_RATIO = 9.0F;
   public static final float MODULE_SIZE_DIFF_LIMIT = 0.5F;
   public static final float MODULE_SIZE_TOLERANCE = 0.05F;
   /**
    * Zero-length array that detectMulti returns when its result list is empty.
    */
   public static final PatternTriple[] EMPTY_RESULTS = new PatternTriple[0];

   public MultiBarcodeDetector(BitMatrix image) {
      super(image);
   }

   public MultiBarcodeDetector(BitMatrix image, ResultPointCallback callback) {
      super(image, callback);
   }

   public PatternTriple[] detectMulti(Map<DecodeHintType, ?> hints) throws NotFoundException {
      boolean tryHarder;
      // Only the presence of each hint key matters; its mapped value is ignored.
      if(hints != null && hints.containsKey(DecodeHintType.TRY_HARDER)) {
         tryHarder = true;
      } else {
         tryHarder = false;
      }

      boolean pureBarcode;
      if(hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         pureBarcode = true;
      } else {
         pureBarcode = false;
      }

      BitMatrix image = this.getImage();
      int maxI = image.getWidth();
      int maxJ = image.getHeight();
      // The line step scales with width: a width of 912 gives 912 / 228 * 3 = 12. A width under
      // 228, or TRY_HARDER, uses every third line.
      int iSkip = (int)((float)maxI / 228.0F * 3.0F);
      if(iSkip < 3 || tryHarder) {
         iSkip = 3;
      }

      int[] stateCount = new int[5];
      // Each scanned line restarts the five-run counter. Even states count set bits and odd states
      // count unset ones, so a full pattern is set, unset, set, unset, set.
      for(int i = iSkip - 1; i < maxI; i += iSkip) {
         stateCount[0] = 0;
         stateCount[1] = 0;
         stateCount[2] = 0;
         stateCount[3] = 0;
         stateCount[4] = 0;
         int currentState = 0;

         for(int j = 0; j < maxJ; ++j) {
            if(image.get(j, i)) {
               if((currentState & 1) == 1) {
                  ++currentState;
               }

               ++stateCount[currentState];
            } else if((currentState & 1) == 0) {
               if(currentState == 4) {
                  // When the ratio fits and the handler accepts a center here, counting restarts
                  // from zero; otherwise the window slides by two runs.
                  if(foundPatternCross(stateCount) && this.handlePossibleCenter(stateCount, i, j, pureBarcode)) {
                     currentState = 0;
                     stateCount[0] = 0;
                     stateCount[1] = 0;
                     stateCount[2] = 0;
                     stateCount[3] = 0;
                     stateCount[4] = 0;
                  } else {
                     // shift the counts left by two states and keep scanning
                     stateCount[0] = stateCount[2];
                     stateCount[1] = stateCount[3];
                     stateCount[2] = stateCount[4];
                     stateCount[3] = 1;
                     stateCount[4] = 0;
                     currentState = 3;
                  }
               } else {
                  ++currentState;
                  ++stateCount[currentState];
               }
            } else {
               ++stateCount[currentState];
            }
         }

         // A pattern whose last set run reaches the line end is checked with maxJ as its end
         // position.
         if(foundPatternCross(stateCount)) {
            this.handlePossibleCenter(stateCount, i, maxJ, pureBarcode);
         }
      }

      // findCandidateGroups throws NotFoundException when there are fewer than three candidates or
      // when no triple passes, so detectMulti propagates that exception.
      CentroidCluster[][] groups = this.findCandidateGroups();
      ArrayList<PatternTriple> results = new ArrayList<>();

      for(CentroidCluster[] group : groups) {
         // Groups are ordered again before wrapping, and the triple's first, second and third
         // follow that order.
         ResultPoint.orderBestPatterns(group);
         results.add(new PatternTriple(group));
      }

      if(results.isEmpty()) {
         return EMPTY_RESULTS;
      } else {
         return results.toArray(new PatternTriple[results.size()]);
      }
   }

   public final CentroidCluster[][] findCandidateGroups() throws NotFoundException {
      List candidates = this.getCandidates();
      int size = candidates.size();
      // Exactly three candidates form one group, with none of the size or geometry checks.
      if(size < 3) {
         throw NotFoundException.getNotFoundInstance();
      } else if(size == 3) {
         return new CentroidCluster[][]{{(CentroidCluster)candidates.get(0), (CentroidCluster)candidates.get(1), (CentroidCluster)candidates.get(2)}};
      } else {
         // Descending radius order lets each inner loop break at the first candidate that differs
         // too much, since every later one is smaller still.
         Collections.sort(candidates, new MultiBarcodeDetector.ModuleSizeComparator());
         ArrayList<CentroidCluster[]> groups = new ArrayList<>();

         // Null entries are skipped at each level, and the loop bounds leave room for the two
         // later picks.
         for(int firstIndex = 0; firstIndex < size - 2; ++firstIndex) {
            CentroidCluster first = (CentroidCluster)candidates.get(firstIndex);
            if(first != null) {
               for(int secondIndex = firstIndex + 1; secondIndex < size - 1; ++secondIndex) {
                  CentroidCluster second = (CentroidCluster)candidates.get(secondIndex);
                  if(second == null) {
                     continue;
                  }

                  float relativeDiff = (first.getRadius() - second.getRadius()) / Math.min(first.getRadius(), second.getRadius());
                  // A pair is rejected only when both limits are exceeded. Radii 10 and 9.4 differ
                  // by 0.6 and 6.4%, so the loop breaks; radii 10 and 9.6 differ by only 0.4 and
                  // pass.
                  if(Math.abs(first.getRadius() - second.getRadius()) > 0.5F && relativeDiff >= 0.05F) {
                     break;
                  }

                  for(int thirdIndex = secondIndex + 1; thirdIndex < size; ++thirdIndex) {
                     CentroidCluster third = (CentroidCluster)candidates.get(thirdIndex);
                     if(third == null) {
                        continue;
                     }

                     float relativeDiff2 = (second.getRadius() - third.getRadius()) / Math.min(second.getRadius(), third.getRadius());
                     if(Math.abs(second.getRadius() - third.getRadius()) > 0.5F && relativeDiff2 >= 0.05F) {
                        break;
                     }

                     CentroidCluster[] group = new CentroidCluster[]{first, second, third};
                     ResultPoint.orderBestPatterns(group);
                     PatternTriple triple = new PatternTriple(group);
                     float sideA = ResultPoint.distance(triple.getSecond(), triple.getFirst());
                     float diagonal = ResultPoint.distance(triple.getThird(), triple.getFirst());
                     float sideB = ResultPoint.distance(triple.getSecond(), triple.getThird());
                     // The module estimate uses the first, largest radius as the module size:
                     // sides of 100 and 100 with radius 5 give 200 / 10 = 20, inside 9..180. The
                     // two sides must also agree within 10%.
                     float estimatedModules = (sideA + sideB) / (first.getRadius() * 2.0F);
                     if(!(estimatedModules > 180.0F) && !(estimatedModules < 9.0F) && !(Math.abs((sideA - sideB) / Math.min(sideA, sideB)) >= 0.1F)) {
                        // the diagonal must match the hypotenuse of a right angle
                        float expectedDiagonal = (float)Math.sqrt((double)(sideA * sideA + sideB * sideB));
                        // Sides of 100 and 100 expect a diagonal of about 141.4, so a measured
                        // diagonal between about 128.6 and 155.5 passes.
                        if(!(Math.abs((diagonal - expectedDiagonal) / Math.min(diagonal, expectedDiagonal)) >= 0.1F)) {
                           groups.add(group);
                        }
                     }
                  }
               }
            }
         }

         if(groups.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
         } else {
            return groups.toArray(new CentroidCluster[groups.size()][]);
         }
      }
   }

   /**
    * Orders clusters by radius, largest first: a first radius of 6 against 4 gives a difference of
    * -2 and returns -1.
    */
   public static final class ModuleSizeComparator implements Serializable, Comparator<CentroidCluster> {
      public ModuleSizeComparator() {
      }

      @Override
      public int compare(CentroidCluster first, CentroidCluster second) {
         double diff = second.getRadius() - first.getRadius();
         if(diff < 0.0D) {
            return -1;
         }
         if(diff > 0.0D) {
            return 1;
         }
         return 0;
      }
   }
}
