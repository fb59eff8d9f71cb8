// Stand-in for Realm Java io.realm.exceptions.RealmException: the base of Realm's runtime errors.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
