/*
 * Reads set elements as RealmFieldType2. get wraps the value osSet.I returns for location in a
 * NativeRealmAny, converts it with the owning realm through RealmAnyBase.fromNative, and wraps
 * that result.
 */
package unnamed;

import io.realm.BaseRealm;
import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAny;

public class RealmAnyList extends SetElementReader<RealmFieldType2> {

  public RealmAnyList(OsSet os, BaseRealm realmReference) {
    super(os, realmReference);
  }

  @Override
  public RealmFieldType2 get(int location) {
    NativeRealmAny any = new NativeRealmAny(osSet.I(location));
    RealmAnyBase caster = RealmAnyBase.fromNative(realm, any);
    return new RealmFieldType2(caster);
  }
}
