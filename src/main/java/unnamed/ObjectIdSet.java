/*
 * Exposes a Realm native set of ObjectId values through the Java Set methods by forwarding each
 * call to the osSet held by NativeSetOperator. Single-element calls pass the ObjectId straight
 * through. Every bulk call first converts its argument with NativeRealmAnyCollection.j and then
 * hands it to osSet.r, together with an OsSet.b constant that names the bulk operation.
 */
package unnamed;

import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.Collection;

import javax.annotation.Nullable;

import org.bson.types.ObjectId;

public class ObjectIdSet extends NativeSetOperator<ObjectId>
{
  public ObjectIdSet(io.realm.a realm, OsSet nativeCollection, Class<ObjectId> elementClass){
    super(realm, nativeCollection, elementClass);
  }

  @Override
  public boolean add(@Nullable ObjectId objectId)
  {
    return osSet.l(objectId);
  }

  @Override
  public boolean addAll(Collection<? extends ObjectId> collection)
  {
    NativeRealmAnyCollection anyCollection = NativeRealmAnyCollection.j(collection);
    return osSet.r(anyCollection, OsSet.b.ADD_ALL);
  }

  @Override
  public boolean contains(@Nullable Object object)
  {
    // The cast throws ClassCastException for a non-null argument that is not an ObjectId, while
    // null passes the cast unchanged.
    ObjectId targetObject = (ObjectId) object;
    return osSet.Z(targetObject);
  }

  @Override
  public boolean containsAll(Collection<?> collection)
  {
    NativeRealmAnyCollection anyCollection = NativeRealmAnyCollection.j(collection);
    return osSet.r(anyCollection, OsSet.b.CONTAINS_ALL);
  }

  @Override
  public boolean remove(@Nullable Object object)
  {
    ObjectId targetId = null;
    if (object != null) {
      targetId = (ObjectId) object;
    }
    return osSet.A(targetId);
  }

  @Override
  public boolean removeAll(Collection<?> collection)
  {
    NativeRealmAnyCollection objectCollection = NativeRealmAnyCollection.j(collection);
    return osSet.r(objectCollection, OsSet.b.REMOVE_ALL);
  }

  @Override
  public boolean retainAll(Collection<?> collection)
  {
    NativeRealmAnyCollection objectCollection = NativeRealmAnyCollection.j(collection);
    return osSet.r(objectCollection, OsSet.b.RETAIN_ALL);
  }
}
