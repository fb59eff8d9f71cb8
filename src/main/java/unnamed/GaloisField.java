package unnamed;

/**
 * <p>
 * This class contains utility methods for performing mathematical operations over Galois Fields.
 * Operations use a given primitive polynomial in calculations.
 * </p>
 */
public final class GaloisField {

    /**
     * Each int holds the field polynomial's coefficients as bits. The last argument is the
     * generator base b.
     */
    public static final GaloisField GF4096 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    // x^10 + x^3 + 1
    public static final GaloisField GF1024 = new GaloisField(0x409, 1024, 1);
    // x^6 + x + 1
    public static final GaloisField GF64 = new GaloisField(0x43, 64, 1);
    // x^4 + x + 1
    public static final GaloisField GF16 = new GaloisField(0x13, 16, 1);
    // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField GF256_RS = new GaloisField(0x11D, 256, 0);
    // x^8 + x^5 + x^3 + x^2 + 1
    public static final GaloisField GF256 = new GaloisField(0x12d, 256, 1);

    public static final GaloisField QR_CODE_FIELD = GF256_RS;
    public static final GaloisField DATA_MATRIX_FIELD = GF256;

    public final int size;
    public final int primitive;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;

    /**
     * Create a representation of GF(size) using the given primitive polynomial.
     *
     * @param primitive irreducible polynomial whose coefficients are represented by the bits of an int, where the least-significant bit represents the constant
     *                  coefficient
     * @param size      the size of the field
     * @param b         the factor b in the generator polynomial can be 0- or 1-based (g(x) = (x+a^b)(x+a^(b+1))...(x+a^(b+2t-1))).
     */
    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            // Doubling can carry a bit past the field. XOR with the polynomial clears that bit,
            // and the mask keeps x below size. In GF16, 8 doubles to 16, and 16 ^ 0x13 = 3, so
            // expTable[4] = 3.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // The loop stops at size - 2 so logTable[1] stays 0 even if expTable[size - 1] comes back
        // to 1.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zero = new GaloisPolynomial(this, new int[] {0});
        one = new GaloisPolynomial(this, new int[] {1});
    }

    public GaloisPolynomial getZero() {
        return zero;
    }

    public GaloisPolynomial getOne() {
        return one;
    }

    /**
     * @return the monomial representing coefficient * x^degree
     */
    public GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        // The coefficient goes into element 0, and the other degree elements stay 0.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    /**
     * @return 2 to the power of a in GF size
     */
    public int exp(int a) {
        // a must lie in 0 to size - 1; there is no wraparound here.
        return expTable[a];
    }

    /**
     * @return base 2 log of a in GF size
     */
    public int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    /**
     * @return multiplicative inverse of a
     */
    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses exp(size - 1 - log a). In GF16, inverse(2) = exp(14), and 2 * exp(14) = exp(15 mod
        // 15) = 1.
        return expTable[size - logTable[a] - 1];
    }

    /**
     * Return {@code a + b}; addition and subtraction are both XOR in this field.
     */
    public static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    /**
     * @return product of a and b in GF size
     */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents wrap modulo size - 1, the number of nonzero elements. In GF16 a log sum of 20
        // gives exp(5).
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    /**
     * @return size of this field
     */
    public int getSize() {
        return size;
    }

    /**
     * @return b the factor b in the generator polynomial can be 0- or 1-based (g(x) = (x+a^b)(x+a^(b+1))...(x+a^(b+2t-1))).
     */
    public int getGeneratorBase() {
        return generatorBase;
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
