// Stand-in for Realm Java io.realm.RealmObjectSchema: one table's fields, changed by a migration, and transform()
// over its stored rows. Fields the stored Java class lacks keep their values beside the row.
package io.realm;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final RealmStore store;
    private final String className;
    private final Map<String, RealmFieldType> fields = new LinkedHashMap<>();
    private final Map<Object, Map<String, Object>> extraValues = new IdentityHashMap<>();
    private String primaryKey;

    RealmObjectSchema(RealmStore store, String className, Class<?> clazz) {
        this.store = store;
        this.className = className;
        if (clazz != null) {
            for (Field f : RealmStore.fields(clazz)) {
                fields.put(f.getName(), RealmFieldType.of(f.getType()));
            }
            Field key = RealmStore.primaryKey(clazz);
            primaryKey = key == null ? null : key.getName();
        }
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, RealmFieldType.of(fieldType));
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                if (primaryKey != null) {
                    throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
                }
                primaryKey = fieldName;
            }
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkFieldExists(fieldName);
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (Map<String, Object> values : extraValues.values()) {
            values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkFieldExists(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        RealmFieldType type = fields.remove(currentFieldName);
        fields.put(newFieldName, type);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (Object row : store.rowsNamed(className)) {
            Map<String, Object> extra = extraValues.get(row);
            if (extra != null && extra.containsKey(currentFieldName)) {
                set(row, newFieldName, extra.remove(currentFieldName));
            }
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmFieldType getFieldType(String fieldName) {
        checkFieldExists(fieldName);
        return fields.get(fieldName);
    }

    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (Object row : store.rowsNamed(className)) {
                function.apply(new DynamicRealmObject(this, row));
            }
        }
        return this;
    }

    void checkFieldExists(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }

    Object get(Object row, String fieldName) {
        checkFieldExists(fieldName);
        Field field = RealmStore.field(row.getClass(), fieldName);
        if (field != null) {
            return RealmStore.read(row, field);
        }
        Map<String, Object> extra = extraValues.get(row);
        return extra == null ? null : extra.get(fieldName);
    }

    void set(Object row, String fieldName, Object value) {
        checkFieldExists(fieldName);
        Field field = RealmStore.field(row.getClass(), fieldName);
        if (field != null && (value != null || !field.getType().isPrimitive())) {
            RealmStore.write(row, field, value);
            return;
        }
        Map<String, Object> extra = extraValues.get(row);
        if (extra == null) {
            extra = new LinkedHashMap<>();
            extraValues.put(row, extra);
        }
        extra.put(fieldName, value);
    }
}
