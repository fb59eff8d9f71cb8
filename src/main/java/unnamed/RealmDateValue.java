/*
 * Holds a Date as a value tagged DATE, built either from a Date or from a NativeRealmAny, which is
 * also kept. toRealmAny() wraps the stored Date in a new NativeRealmAny.
 */
package unnamed;

import io.realm.internal.core.NativeRealmAny;

import java.util.Date;

public final class RealmDateValue extends AbstractRealmAny {

    public RealmDateValue(Date d) {
        super(d, RealmFieldType2.DataType.DATE);
    }

    public RealmDateValue(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asDate(), RealmFieldType2.DataType.DATE, nativeRealmAny);
    }

    @Override
    public NativeRealmAny toRealmAny() {
        return new NativeRealmAny(getValue(Date.class));
    }
}
