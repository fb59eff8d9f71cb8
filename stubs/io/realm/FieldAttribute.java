// Stand-in for Realm Java io.realm.FieldAttribute: extra attributes of a field added in a migration.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
