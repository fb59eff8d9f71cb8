package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What NewBedAdapter needs from its screen: the bed list and the bind click.
 */
public interface BedDataListener {

    JSONArray getBedList();

    void onBindClick(JSONObject bed);
}
