// Stand-in for Realm Java io.realm.DynamicRealmObject: one stored row, its fields read and set by name.
package io.realm;

public class DynamicRealmObject {
    private final RealmObjectSchema schema;
    private final Object row;

    DynamicRealmObject(RealmObjectSchema schema, Object row) {
        this.schema = schema;
        this.row = row;
    }

    public long getLong(String fieldName) {
        Object value = schema.get(row, fieldName);
        return value == null ? 0 : ((Number) value).longValue();
    }

    public void setInt(String fieldName, int value) {
        schema.set(row, fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        schema.set(row, fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        schema.set(row, fieldName, value);
    }

    public void setString(String fieldName, String value) {
        schema.set(row, fieldName, value);
    }
}
