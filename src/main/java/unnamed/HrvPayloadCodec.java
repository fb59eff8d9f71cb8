/*
 * Builds an ot from in.M2() in a, writes ob.a() through out.O in b, and reports ot.class from f.
 */
package unnamed;

public class HrvPayloadCodec implements ut<ot> {
    @Override
    public Class<ot> f() {
        return ot.class;
    }

    @Override
    public ot a(pj in, h60 rc) {
        return new ot(in.M2());
    }

    @Override
    public void b(hk out, ot ob, ie0 ctx) {
        out.O(ob.a());
    }
}
