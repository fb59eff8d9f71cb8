/*
 * Exposes OsSet elements as Integer values through SetItemAccessor.
 */
package unnamed;

import io.realm.internal.OsSet;

public class IntegerSetAdapter extends SetItemAccessor<Integer> {
    public IntegerSetAdapter(OsSet osSet, io.realm.a realm) {
        super(osSet, realm);
    }

    @Override
    public Integer getValueAt(int position) {
        Object o = osSet.L(position);
        if (o == null) {
            return null;
        }
        // Elements arrive as Long; intValue keeps only the low 32 bits.
        return ((Long) o).intValue();
    }
}
