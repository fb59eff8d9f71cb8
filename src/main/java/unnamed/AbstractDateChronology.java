/*
 * Implements the gs contract. Each field accessor hands an a40 value and one of this class's lb0
 * accessors to j33.Y, and each lb0 accessor hands an mb0 value to k33.v. On top of these sit
 * generic routines that set, read, add and split instants. K, m, n and o walk a partial or
 * duration set in index order and pass this object to each element's G or d call. They carry the
 * running instant or remainder from one element to the next. p, q and r build instants by chaining
 * S calls through the field accessors, while s(), R(), S(l40) and toString() are left to
 * subclasses.
 */
package unnamed;

import java.io.Serializable;

import org.joda.time.IllegalFieldValueException;

public abstract class AbstractDateChronology extends gs implements Serializable {
    /**
     * Changing this value makes Java serialization reject streams written with the old one.
     */
    private static final long serialVersionUID = -7310865996721419676L;

    public abstract l40 s();

    public abstract String toString();

    @Override
    public z30 A() {
        // A() and B() both pass z() as the second argument, so a subclass overriding z() changes
        // what both field accessors receive.
        return j33.Y(a40.M(), z());
    }

    @Override
    public z30 B() {
        return j33.Y(a40.N(), z());
    }

    @Override
    public z30 C() {
        return j33.Y(a40.O(), E());
    }

    @Override
    public z30 D() {
        return j33.Y(a40.P(), E());
    }

    @Override
    public lb0 E() {
        return k33.v(mb0.i());
    }

    @Override
    public z30 F() {
        return j33.Y(a40.Q(), G());
    }

    @Override
    public lb0 G() {
        return k33.v(mb0.j());
    }

    @Override
    public z30 H() {
        return j33.Y(a40.R(), J());
    }

    @Override
    public z30 I() {
        return j33.Y(a40.S(), J());
    }

    @Override
    public lb0 J() {
        return k33.v(mb0.k());
    }

    @Override
    public long K(n62 mhs, long instant) {
        int i = 0;
        for (int size = mhs.size(); i < size; i++) {
            instant = mhs.u(i).G(this).S(instant, mhs.O(i));
        }
        return instant;
    }

    @Override
    public void L(n62 partial, int[] values) {
        int i;
        int i2;
        int i3 = 0;
        int s = partial.size();
        // First pass uses D() and z(), which take no arguments, so every value is range-checked on
        // its own before any bound that depends on the other values is computed.
        for (i = 0; i < s; i++) {
            i2 = values[i];
            z30 f = partial.a3(i);
            if (i2 < f.D()) {
                throw new IllegalFieldValueException(f.I(), Integer.valueOf(i2), Integer.valueOf(f.D()), null);
            } else if (i2 > f.z()) {
                throw new IllegalFieldValueException(f.I(), Integer.valueOf(i2), null, Integer.valueOf(f.z()));
            }
        }
        // Second pass asks each field for bounds computed from the whole partial and values array,
        // so a value inside D()..z() can still be rejected here for the given combination.
        while (i3 < s) {
            i = values[i3];
            z30 f = partial.a3(i3);
            if (i < f.G(partial, values)) {
                throw new IllegalFieldValueException(f.I(), Integer.valueOf(i), Integer.valueOf(f.G(partial, values)), null);
            } else if (i > f.C(partial, values)) {
                throw new IllegalFieldValueException(f.I(), Integer.valueOf(i), null, Integer.valueOf(f.C(partial, values)));
            } else {
                i3++;
            }
        }
    }

    @Override
    public z30 M() {
        return j33.Y(a40.T(), N());
    }

    @Override
    public lb0 N() {
        return k33.v(mb0.l());
    }

    @Override
    public z30 O() {
        return j33.Y(a40.U(), Q());
    }

    @Override
    public z30 P() {
        return j33.Y(a40.V(), Q());
    }

    @Override
    public lb0 Q() {
        return k33.v(mb0.m());
    }

    @Override
    public abstract gs R();

    @Override
    public z30 T() {
        return j33.Y(a40.W(), W());
    }

    @Override
    public z30 U() {
        return j33.Y(a40.X(), W());
    }

    @Override
    public z30 V() {
        return j33.Y(a40.Y(), W());
    }

    @Override
    public lb0 W() {
        return k33.v(mb0.n());
    }

    @Override
    public long a(long instant, long duration, int scalar) {
        if (duration == 0 || scalar == 0) {
            return instant;
        }
        return th0.e(instant, th0.i(duration, scalar));
    }

    @Override
    public long b(p62 durations, long instant, int scalar) {
        // Null durations or a zero scalar return instant unchanged, and elements whose value is
        // zero are skipped, so their d(this) lookup never happens.
        if (!(scalar == 0 || durations == null)) {
            int i = 0;
            int size = durations.size();
            while (i < size) {
                long value = durations.O(i);
                if (value != 0) {
                    // The (long) cast makes scalar times value a 64-bit multiply, and each add
                    // starts from the instant left by the previous element.
                    instant = durations.u(i).d(this).b(instant, ((long) scalar) * value);
                }
                i++;
            }
        }
        return instant;
    }

    @Override
    public lb0 c() {
        return k33.v(mb0.a());
    }

    @Override
    public z30 d() {
        return j33.Y(a40.y(), c());
    }

    @Override
    public z30 e() {
        return j33.Y(a40.z(), y());
    }

    @Override
    public z30 f() {
        return j33.Y(a40.A(), y());
    }

    @Override
    public z30 g() {
        return j33.Y(a40.B(), j());
    }

    @Override
    public z30 h() {
        return j33.Y(a40.C(), j());
    }

    @Override
    public z30 i() {
        return j33.Y(a40.D(), j());
    }

    @Override
    public lb0 j() {
        return k33.v(mb0.b());
    }

    @Override
    public z30 k() {
        return j33.Y(a40.E(), l());
    }

    @Override
    public lb0 l() {
        return k33.v(mb0.c());
    }

    @Override
    public int[] m(n62 partial, long instant) {
        int size = partial.size();
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = partial.u(i).G(this).g(instant);
        }
        return values;
    }

    @Override
    public int[] n(p62 durationFieldSet, long duration) {
        int size = durationFieldSet.size();
        int[] values = new int[size];
        long durationLocal = 0;
        if (duration != 0) {
            for (int i = 0; i < size; i++) {
                lb0 f = durationFieldSet.u(i).d(this);
                if (f.p()) {
                    int value = f.c(duration, durationLocal);
                    durationLocal = f.a(durationLocal, value);
                    values[i] = value;
                }
            }
        }
        return values;
    }

    @Override
    public int[] o(p62 durationFieldSet, long startInstant, long endInstant) {
        int size = durationFieldSet.size();
        int[] values = new int[size];
        // Equal instants return all zeros. Otherwise each field measures c(endInstant,
        // startInstant), then startInstant moves by that value so the next field measures only the
        // remainder. A zero value skips the a() call.
        if (startInstant != endInstant) {
            for (int i = 0; i < size; i++) {
                lb0 f = durationFieldSet.u(i).d(this);
                int value = f.c(endInstant, startInstant);
                if (value != 0) {
                    startInstant = f.a(startInstant, value);
                }
                values[i] = value;
            }
        }
        return values;
    }

    @Override
    public long p(int year, int monthOfYear, int dayOfMonth, int millisOfDay) throws IllegalArgumentException {
        // Innermost call runs first. T().S starts from 0 with year, then F() takes monthOfYear,
        // g() takes dayOfMonth and A() takes millisOfDay, each applied to the instant from the
        // step before.
        return A().S(g().S(F().S(T().S(0, year), monthOfYear), dayOfMonth), millisOfDay);
    }

    @Override
    public long q(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond) throws IllegalArgumentException {
        // Same chain as p up to dayOfMonth; v(), D(), I() and B() then apply hour, minute, second
        // and millisecond in that order.
        return B().S(I().S(D().S(v().S(g().S(F().S(T().S(0, year), monthOfYear), dayOfMonth), hourOfDay), minuteOfHour), secondOfMinute), millisOfSecond);
    }

    @Override
    public long r(long instant, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond) throws IllegalArgumentException {
        // Starts from the given instant instead of 0 and runs only the v(), D(), I() and B() steps
        // of q, hour first.
        return B().S(I().S(D().S(v().S(instant, hourOfDay), minuteOfHour), secondOfMinute), millisOfSecond);
    }

    @Override
    public abstract gs S(l40 zone);

    @Override
    public z30 t() {
        return j33.Y(a40.I(), u());
    }

    @Override
    public lb0 u() {
        return k33.v(mb0.e());
    }

    @Override
    public z30 v() {
        return j33.Y(a40.J(), y());
    }

    @Override
    public z30 x() {
        return j33.Y(a40.K(), y());
    }

    @Override
    public lb0 y() {
        return k33.v(mb0.f());
    }

    @Override
    public lb0 z() {
        return k33.v(mb0.h());
    }
}
