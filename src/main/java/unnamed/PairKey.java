/*
 * Immutable composite key of two Elements and a Descriptor, meant for hash-based lookup. equals
 * and hashCode use only first, second and third, treating null parts as equal to null, so keys
 * that differ only in flag are equal and hash alike.
 */
package unnamed;

public final class PairKey {

	public final Element first;

	public final Element second;

	public final Descriptor third;

	public final boolean flag;

	public PairKey(Element f, Element s, Descriptor t, boolean flag) {
		this.first = f;
		this.second = s;
		this.third = t;
		this.flag = flag;
	}

	public static boolean equalsNullSafe(Object x, Object y) {
		if (x == null)
			return y == null;
		return x.equals(y);
	}

	public static int hashOrZero(Object x) {
		if (x == null)
			return 0;
		return x.hashCode();
	}

	public Descriptor getThird() {
		return third;
	}

	public Element getFirst() {
		return first;
	}

	public Element getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PairKey)) {
			return false;
		} else {
			PairKey other = (PairKey) o;
			return equalsNullSafe(this.first, other.first)
					&& equalsNullSafe(this.second, other.second)
					&& equalsNullSafe(this.third, other.third);
		}
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isSecondNull() {
		return second == null;
	}

	@Override
	public int hashCode() {
		// XOR of the part hashes, with null counted as 0; swapping first and second gives the same
		// hash, though equals still tells them apart.
		return hashOrZero(first) ^ hashOrZero(second) ^ hashOrZero(third);
	}

	@Override
	public String toString() {
		// Shows the descriptor by its id, or null when it is absent.
		return "[ " + first + " , " + second + " : "
				+ (third == null ? "null" : third.getId()) + " ]";
	}
}
