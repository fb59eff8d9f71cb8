/*
 * Supplies only the UTC zone: getZone matches the id "UTC" ignoring case and returns null for
 * every other id, including null.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class UtcZoneProvider implements ZoneProvider {

    public static final Set<String> AVAILABLE_IDS = Collections.singleton("UTC");

    @Override
    public ZoneInfo getZone(String id) {
        if ("UTC".equalsIgnoreCase(id)) {
            return ZoneInfo.UTC;
        }
        return null;
    }

    @Override
    public Set<String> getAvailableIds() {
        return AVAILABLE_IDS;
    }
}
