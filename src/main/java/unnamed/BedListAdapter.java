/*
 * Feeds a list view with one row per bed from a JSON array, showing a shortened device id, a
 * remark, a single- or double-bed icon and a bind or unbind button. The mode read at construction
 * decides how ownership is judged: in smart mode from each item's select_status flag, otherwise
 * from whether either side index equals sc_my_bed. initSelection caches that ownership per
 * position in selectedMap, and each row's button handler reads the cache to call the listener's
 * bindBed or unbindBed. Rows are recycled, with a ViewHolder kept in each row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.smartbed.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

/**
 * Adapter for listing beds which support binding.
 */
public class BedListAdapter extends BaseAdapter {

    public static final String TAG = BedListAdapter.class.getSimpleName();
    public Context context;
    public JSONArray beds;
    public Map<Integer, Boolean> selectedMap;
    /**
     * Scratch slot written by both initSelection and getItem; getItem falls back to whatever it
     * holds when a lookup throws.
     */
    public JSONObject currentItem;
    public BedView2 listener;
    public boolean useSelectStatus;

    public BedListAdapter(Context context, JSONArray beds, BedView2 listener) {
        this.context = context;
        this.beds = beds;
        this.listener = listener;
        // Read only here; setData rebuilds the selection but does not re-read this mode.
        useSelectStatus = SmartBedUtils.isSmartModeEnabled(context);
        initSelection();
    }

    /**
     * Rebuilds selectedMap by position. It must run whenever beds is replaced, because getView and
     * the click handler look up every position in the map. A missing flag or side label counts as
     * not bound. If an item is not a JSON object, that position gets no entry.
     */
    public final void initSelection() {
        selectedMap = new HashMap<>();
        for (int i = 0; i < beds.length(); i++) {
            try {
                currentItem = beds.getJSONObject(i);
                if (useSelectStatus) {
                    selectedMap.put(i, currentItem.optBoolean("select_status"));
                } else {
                    if("sc_my_bed".equals(currentItem.optString("left_side_index"))||"sc_my_bed".equals(currentItem.optString("right_side_index"))){
                        //任意一侧是"sc_my_bed"表示这张床和我绑定在一起
                        selectedMap.put(i, true);
                    }else {
                        selectedMap.put(i, false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the list redraws only when the caller asks for it.
     */
    public void setData(JSONArray beds) {
        this.beds = beds;
        initSelection();
    }

    @Override
    public int getCount() {
        return beds.length();
    }

    @Override
    public Object getItem(int position) {
        // If the lookup throws JSONException, such as for an index past the end, the item left in
        // currentItem by an earlier call is returned.
        try {
            currentItem = (JSONObject) beds.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currentItem;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves with its row when the array changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder, so the findViewById lookups run only once
        // per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_allbed, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        try {
            JSONObject item = beds.getJSONObject(position);
            if (useSelectStatus) {
                String deviceId = item.getString("device_id");
                // Ids starting with TEST in any case, and ids of 9 or fewer characters, are shown
                // whole. Otherwise the last 9 characters are shown with characters 4 to 6 in
                // brackets: "ABCDEFGHIJKL" becomes "DEFGHIJKL(EFG)".
                if((deviceId.length()<4||!deviceId.toUpperCase().startsWith("TEST"))&& deviceId.length()>9){
                    //TEST开头的设备号不处理，其他设备号显示后9位并附带标识
                    String mark = deviceId.substring(4, 7);
                    deviceId = deviceId.substring(deviceId.length() - 9)+"("+mark+")";
                }
                holder.deviceId.setText(deviceId);
                if (item.has("select_status") && item.getBoolean("select_status")) {
                    holder.remark.setText("我的床");
                    holder.operateButton.setText("解绑");
                    holder.operateButton.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.remark.setText("");
                    holder.operateButton.setText("绑定");
                    holder.operateButton.setTextColor(context.getResources().getColor(R.color.tiffanyBlue));
                }
            } else {
                // Only the first 8 characters of the id are shown. A shorter id is shown whole.
                String shortId = item.getString("device_id");
                holder.deviceId.setText(shortId.substring(0, Math.min(8, shortId.length())));
                // Unlike smart mode, this branch reads the cached flag from selectedMap rather
                // than the item itself.
                if (selectedMap.get(position)) {
                    holder.remark.setText("我的床");
                    holder.operateButton.setText("解绑");
                    holder.operateButton.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // The remark joins the side labels that are present: left "A" and right "B"
                    // give "A和B的床", only left "A" gives "A的床", and neither gives an empty remark.
                    String remark = "";
                    boolean isRemarkAdded = false;
                    // The text "null" counts as empty. A missing key throws JSONException, which
                    // skips the rest of this row, including the click handler and the icon.
                    if (!StringUtils.isEmpty(item.getString("left_side_index")) && !item.getString("left_side_index").equals("null")) {
                        remark += item.getString("left_side_index");
                        isRemarkAdded = true;
                    }
                    if (!StringUtils.isEmpty(item.getString("right_side_index")) && !item.getString("right_side_index").equals("null")) {
                        if (isRemarkAdded) {
                            remark += "和";
                        }
                        remark += item.getString("right_side_index");
                        isRemarkAdded = true;
                    }
                    if (isRemarkAdded) {
                        remark += "的床";
                    }
                    holder.remark.setText(remark);
                    holder.operateButton.setText("绑定");
                    holder.operateButton.setTextColor(context.getResources().getColor(R.color.tiffanyBlue));
                }
            }
            // A handler is attached on every call because the row may be recycled from another
            // position; it reads selectedMap at click time, so it follows the map rebuilt by
            // setData.
            holder.operateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!selectedMap.get(position)) {
                            listener.bindBed(beds.getJSONObject(position));
                        } else {
                            listener.unbindBed(beds.getJSONObject(position));
                        }
                    } catch (JSONException e) {
                    }
                }
            });
            // In smart mode only bed_mode 3 gets the double-bed icon; in the other mode only
            // bed_mode 0 gets the single-bed icon.
            if (useSelectStatus) {
                if (item.getInt("bed_mode") != 3) {// 不是双人床
                    holder.icon.setImageResource(R.mipmap.icon_singlebed);
                } else {
                    holder.icon.setImageResource(R.mipmap.icon_doublebed);
                }
            } else {
                if (item.getInt("bed_mode") == 0) {// 单人床
                    holder.icon.setImageResource(R.mipmap.icon_singlebed);
                } else {
                    holder.icon.setImageResource(R.mipmap.icon_doublebed);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView remark;
        public TextView deviceId;
        public Button operateButton;

        public ViewHolder(View parent) {
            icon = (ImageView) parent.findViewById(R.id.iv_itemAllBed_bed);
            remark = (TextView) parent.findViewById(R.id.tv_itemAllBed_remark);
            deviceId = (TextView) parent.findViewById(R.id.tv_itemAllBed_deviceId);
            operateButton = (Button) parent.findViewById(R.id.btn_itemAllBed_operation);
        }
    }
}
