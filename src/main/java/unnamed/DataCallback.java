/*
 * Receives a status code and loaded JSON array once data arrives.
 */
package unnamed;

import org.json.JSONArray;

public interface DataCallback {
    public void onDataLoaded(int statusCode, JSONArray data);
}
