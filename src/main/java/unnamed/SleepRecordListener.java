package unnamed;

import org.json.JSONObject;

/**
 * Row callbacks of MyAttentionAdapter: a tap on the info area, the change-remark area of the old
 * layout, and the change-remark area of the smart-mode layout with the row position.
 */
public interface SleepRecordListener {
    void onItemClick(JSONObject item);

    void onChangeRemark(JSONObject item);

    void onNewItemClick(JSONObject item, int position);
}
