/*
 * Declares how query values are stored by index and bound to one field of a Realm table query,
 * with an optional key-path mapping.
 */
package unnamed;

import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.Map;

import javax.annotation.Nullable;

public interface QueryBinder {
    void putEntry(long index, Map.Entry<String, QueryValue> entry);

    void bindQuery(TableQuery tableQuery, @Nullable OsKeyPathMapping osKeyPathMapping, String field, QueryValue... values);

    void putValue(long index, QueryValue value);
}
