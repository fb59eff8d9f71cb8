package unnamed;

import org.json.JSONObject;

/**
 * Row callbacks of NewMyAttentionAdapter: the "more" icon and the "care" area each hand over
 * the row's JSONObject.
 */
public interface ActionListener {
    void onMoreClick(JSONObject item);

    void onCareClick(JSONObject item);
}
