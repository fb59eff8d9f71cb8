package unnamed;

import java.math.BigInteger;

public final class UnsignedLongs {

  /**
   * All 64 bits set, which read as unsigned is the largest value.
   */
  public static final long MAX_VALUE = -1L; // Equivalent to 2^64 - 1

  public static final long[] maxValuesByRadix = new long[Character.MAX_RADIX + 1];

  public static final int[] maxRemainderByRadix = new int[Character.MAX_RADIX + 1];

  static {
    for (int i = Character.MIN_RADIX; i <= Character.MAX_RADIX; i++) {
      // Per radix, max divided by radix and its remainder. For radix 10 these are
      // 1844674407370955161 and 5, which willOverflow uses.
      maxValuesByRadix[i] = divide(MAX_VALUE, i);
      maxRemainderByRadix[i] = (int) remainder(MAX_VALUE, i);
    }
  }

  public static int compareSigned(long a, long b) {
    return (a < b) ? -1 : ((a == b) ? 0 : 1);
  }

  public static final int[] maxDigitsByRadix = new int[Character.MAX_RADIX + 1];
  static {
    // 2^64 in hex. One less than its digit count is how many digits always fit: 2^64 has 20
    // decimal digits, so 19.
    BigInteger overflow = new BigInteger("10000000000000000", 16);
    for (int i = Character.MIN_RADIX; i <= Character.MAX_RADIX; i++) {
      maxDigitsByRadix[i] = overflow.toString(i).length() - 1;
    }
  }


  public static int compare(long a, long b) {
    // Flipping the sign bit maps unsigned order onto signed order, so -1 (unsigned maximum)
    // becomes Long.MAX_VALUE.
    return compareSigned(a ^ Long.MIN_VALUE, b ^ Long.MIN_VALUE);
  }

  public static long divide(long dividend, long divisor) {
    // A divisor of 2^63 or more leaves a quotient of only 0 or 1.
    if (divisor < 0) {
      if (compare(dividend, divisor) < 0) {
        return 0;
      }
      return 1;
    }

    if (dividend >= 0) {
      // both inputs are non-negative
      return dividend / divisor;
    } else {
      // shift right by one to get a non-negative value, divide, then correct the quotient
      long quotient = ((dividend >>> 1) / divisor) << 1;
      long rem = dividend - quotient * divisor;
      // Halving makes the quotient at most one short, and the remainder check adds that one back.
      return quotient + (compare(rem, divisor) < 0 ? 0 : 1);
    }
  }

  public static boolean willOverflow(long accum, int digit, int radix) {
    // A negative accumulator is already at least 2^63, so multiplying by any radix overflows.
    if (accum >= 0) {
      if (accum < maxValuesByRadix[radix]) {
        return false;
      }
      if (accum > maxValuesByRadix[radix]) {
        return true;
      }
      // At the boundary only digits up to the stored remainder fit: 1844674407370955161 * 10 + 5
      // is the maximum.
      return digit > maxRemainderByRadix[radix];
    } else {
      return true;
    }
  }

  /**
   * Returns the long value represented by the given decimal string.
   *
   * @throws NumberFormatException if the string does not contain a valid unsigned {@code long}
   *     value
   * @throws NullPointerException if {@code s} is null
   */
  public static long parseUnsignedLong(String s) {
    if (s.length() == 0) {
      throw new NumberFormatException("empty string");
    }
    // The first 19 digits cannot overflow, so the check starts at the 20th digit.
    int maxSafePos = maxDigitsByRadix[10] - 1;
    long value = 0;
    for (int pos = 0; pos < s.length(); pos++) {
      int digit = Character.digit(s.charAt(pos), 10);
      // Any sign or non-digit character is rejected.
      if (digit == -1) {
        throw new NumberFormatException(s);
      }
      if (pos > maxSafePos && willOverflow(value, digit, 10)) {
        throw new NumberFormatException("Too large for unsigned long: " + s);
      }
      value = (value * 10) + digit;
    }

    return value;
  }

  public static long remainder(long dividend, long divisor) {
    if (divisor < 0) {
      // divisor >= 2^63
      if (compare(dividend, divisor) < 0) {
        return dividend; // dividend < divisor
      } else {
        return dividend - divisor; // dividend >= divisor
      }
    }

    if (dividend >= 0) {
      // both are non-negative
      return dividend % divisor;
    } else {
      // shift right by one to get a non-negative value, divide, then correct the remainder
      long quotient = (((dividend >>> 1) / divisor) << 1);
      long rem = dividend - quotient * divisor;
      // As in divide, at most one extra divisor is subtracted.
      return rem - (compare(rem, divisor) < 0 ? 0 : divisor);
    }
  }

  public static String toUnsignedString(long x) {
    if (x >= 0) {
      return Long.toString(x);
    }
    // Halving and then dividing by 5 divides by 10 without sign trouble. -1 gives
    // "1844674407370955161" followed by the last digit "5".
    long quotient = (x >>> 1) / 5;
    return Long.toString(quotient) + (x - 10 * quotient);
  }
}
