/*
 * Realm model contract exposing clear and getState, plus Slot, which pairs a final item with an
 * index that can change.
 */
package unnamed;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public interface ResourceSet extends RealmModel
{

  void clear();

  class Slot<E extends RealmModel> {

    @SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
    public int index;
    public final E item;

    public Slot(int index, E item) {
      this.index = index;
      this.item = item;
    }

  }

  ProxyState getState();

}
