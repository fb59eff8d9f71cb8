package unnamed;

import org.json.JSONObject;

/**
 * Row callback of AttentionMyAdapter: the "more" icon hands over the row's JSONObject.
 */
public interface AttentionListener {
    void onAttentionItemClick(JSONObject item);
}
