/*
 * Read access to a name, start and end labels, and start and end dates; the name and both dates
 * may be null.
 */
package unnamed;

import io.realm.internal.annotations.ObjectServer;

import java.util.Date;

import javax.annotation.Nullable;

@ObjectServer
public interface ObjectServerEntity {

    String getStartLabel();

    String getEndLabel();

    @Nullable
    Date getStartDate();

    @Nullable
    Date getEndDate();

    @Nullable
    String getName();
}
