/*
 * Extends ClientResetCallback with callbacks for a required client reset, a change between two
 * realm instances, and a sync error.
 */
package unnamed;

import io.realm.mongodb.sync.ClientResetRequiredError;
import io.realm.mongodb.sync.SyncSession;

public interface SyncSessionListener extends ClientResetCallback {
    void onClientResetRequired(SyncSession syncSession, ClientResetRequiredError clientResetRequiredError);

    void onRealmChanged(io.realm.c realm, io.realm.c realm2);

    void onSyncError(io.realm.c realm);
}
