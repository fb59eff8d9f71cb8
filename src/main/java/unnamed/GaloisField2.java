/*
 * Modular arithmetic over the given size, driven by two lookup tables. expTable holds successive
 * powers of the generator, and logTable maps each of those powers back to its exponent. multiply
 * and inverse become table lookups, while add and subtract are plain modular sums.
 */
package unnamed;

public final class GaloisField2 {

  
  public static final GaloisField2 DEFAULT_FIELD = new GaloisField2(929, 3);

  public final int[] expTable;
  public final int[] logTable;
  public final GfPolynomial zero;
  public final GfPolynomial one;
  public final int size;

  
  public GaloisField2(int primitive, int generator) {
    this.size = primitive;
    expTable = new int[primitive];
    logTable = new int[primitive];
    int x = 1;
    for (int i = 0; i < primitive; i++) {
      expTable[i] = x;
      x = (x * generator) % primitive;
    }
    // Covers exponents 0 to size-2, the range multiply reduces into, so expTable[size-1] never
    // enters the log mapping.
    for (int i = 0; i < primitive - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zero = new GfPolynomial(this, new int[] { 0 });
    one = new GfPolynomial(this, new int[] { 1 });
  }

  public GfPolynomial getZero() {
    return zero;
  }

  public GfPolynomial getOne() {
    return one;
  }
  
  
  public GfPolynomial buildPolynomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    // A zero coefficient returns the shared zero polynomial for any degree. Otherwise the array
    // has degree+1 slots, and only index 0 is set.
    if (coefficient == 0) {
      return zero;
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GfPolynomial(this, coefficients);
  }

  
  public int exp(int a) {
    return expTable[a];
  }

  
  public int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

  
  public int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Uses exponent size-1-log(a), so the two exponents sum to size-1.
    return expTable[size - logTable[a] - 1];
  }

  public int add(int a, int b) {
    // Wraps modulo size: with size 929, add(928, 2) gives 1. subtract adds size first, so
    // subtract(1, 2) gives 928 instead of a negative value.
    return (a + b) % size;
  }

  
  public int subtract(int a, int b) {
    return (size + a - b) % size;
  }

  
  public int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Adds the two logarithms and reduces modulo size-1, the exponent range the log table was
    // filled from.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  public int getSize() {
    return size;
  }
}
