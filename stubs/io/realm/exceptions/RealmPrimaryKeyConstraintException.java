// Stand-in for Realm Java io.realm.exceptions.RealmPrimaryKeyConstraintException: copyToRealm met a stored row with the same primary key.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RealmException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
