/*
 * Renders sleep-record rows, one per JSON object in dataArray, each with a name, a score colored
 * by band, a summary of hours and counts, and a head image picked from the sleep status. The bind
 * path is chosen from useNewLayout, which the constructor sets from
 * SmartBedUtils.isSmartModeEnabled. bindNewItem reads sleep_grade, the duration in minutes and
 * turnover_times, while bindOldItem reads score, the duration in hours and turn_over_times. Both
 * parse the nested record from the JSON text stored in NewsleepQualityInital. Taps on the info
 * area go through the ViewHolder's OnSleepLogClickListener to SleepRecordListener.onItemClick.
 * Taps on the remark area call onChangeRemark in the old path or onNewItemClick in the new one.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SleepRecordListener;
import unnamed.SmartBedUtils;

public class MyAttentionAdapter extends RecyclerView.Adapter<MyAttentionAdapter.ViewHolder> {
    /**
     * This is a public field read on every bind, so changing it after construction switches the
     * path used for rows bound later.
     */
    public boolean useNewLayout = false;

    public Context context;
    public JSONArray dataArray;
    public SleepRecordListener listener;
    /**
     * Sensor number of the current user, 0 until setDataWithSensor sets it. bindOldItem compares
     * it with each row's sensor_no to decide whether the row is the user's own.
     */
    public int mySensorNo;


    public MyAttentionAdapter(Context context, JSONArray dataArray, SleepRecordListener listener) {
        this.context = context;
        this.dataArray = dataArray;
        this.listener = listener;

        this.useNewLayout = SmartBedUtils.isSmartModeEnabled(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{
            // Keeps each bound row out of the recycle pool while it holds this row's listeners and
            // tag.
            holder.setIsRecyclable(false);
            JSONObject currentObject = dataArray.getJSONObject(position);
            if(this.useNewLayout){
                this.bindNewItem(position, holder, currentObject);
            }
            else{
                this.bindOldItem(position, holder, currentObject);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sleeplog, parent, false);
        // Info-area taps go through this wrapper to the SleepRecordListener, carrying the item
        // that bind stored as the infoLayout tag.
        ViewHolder holder = new ViewHolder(view, new OnSleepLogClickListener() {
            @Override
            public void onItemClick(JSONObject item) {
                listener.onItemClick(item);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return dataArray.length();
    }

    public void setData(JSONArray data) {
        this.dataArray = data;
    }

    /**
     * Neither setter notifies the RecyclerView, so the caller has to refresh the list after
     * calling it.
     */
    public void setDataWithSensor(JSONArray data, int sensorNo){
        this.dataArray = data;
        this.mySensorNo = sensorNo;
    }

    /**
     * Needs the keys index, track, sensor_no and NewsleepQualityInital. A missing key or malformed
     * nested JSON throws JSONException, caught at the end, which leaves only the views set before
     * the failure updated.
     */
    public final void bindOldItem(int position, ViewHolder holder, JSONObject item){
        try {
            String remark = item.getString("index");
            boolean is_my_track = item.getBoolean("track");
            int tmpSensorNo = item.getInt("sensor_no");
            // A row is the user's own only when index is "Me" and its sensor_no equals mySensorNo;
            // it then shows "我" and hides the remark control. INVISIBLE keeps the control's space
            // in the layout. An index of "Me" on another sensor takes the else branch, and
            // formatBedName returns it unchanged because its length fits none of the patterns.
            if (remark.equals("Me") && this.mySensorNo == tmpSensorNo){
                holder.changeRemarkLayout.setVisibility(View.INVISIBLE);
                holder.remarkText.setText("我");
            }
            else{
                holder.changeRemarkLayout.setVisibility(View.VISIBLE);
                // A tracked row with an empty remark shows track_account instead.
                if(is_my_track && remark.equals("")) {
                    String account = item.getString("track_account");
                    holder.remarkText.setText(account);
                }else {
                    holder.remarkText.setText(formatBedName(remark));
                }
            }

            holder.changeRemarkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onChangeRemark(item);
                }
            });

            // The tag is set before the score parsing, so the row stays clickable even if the
            // nested record fails to parse.
            holder.infoLayout.setTag(item);

            int status = -1;
            String date = "null";
            // The text "null" means there is no record. The status then stays -1, which picks
            // home_circle in the default branch below.
            String qualityInfo = item.getString("NewsleepQualityInital");
            if (!qualityInfo.equals("null")) {
                // Strips a leading byte-order mark (U+FEFF) before the text is parsed as a
                // JSONObject.
                if(qualityInfo.startsWith("\uFEFF")) {
                    qualityInfo =  qualityInfo.substring(1);
                }
                JSONObject qualityObject = new JSONObject(qualityInfo);
                double score = qualityObject.getDouble("score");
                // A score of 0 clears the text. The bands 85 and up, 75 to under 85, 65 to under
                // 75, and everything lower each get their own color, with negatives in the last
                // band. The displayed number is truncated by the int cast, so 84.9 shows as 84 in
                // the 75-band color.
                if (score == 0) {
                    holder.scoreText.setText("");
                } else if (score >= 85) {
                    holder.scoreText.setTextColor(Color.parseColor("#7fd48f"));
                    holder.scoreText.setText(String.valueOf((int)score));
                } else if (score < 85 && score >= 75) {
                    holder.scoreText.setTextColor(Color.parseColor("#7fd1d4"));
                    holder.scoreText.setText(String.valueOf((int)score));
                } else if (score < 75 && score >= 65) {
                    holder.scoreText.setTextColor(Color.parseColor("#e8c988"));
                    holder.scoreText.setText(String.valueOf((int)score));
                } else {
                    holder.scoreText.setTextColor(Color.parseColor("#f586a8"));
                    holder.scoreText.setText(String.valueOf((int)score));
                }
                // Rounds the hours to one decimal: 7.46 becomes round(74.6) = 75, which gives 7.5.
                // A zero or negative duration clears the summary line.
                float sleepTime = (float)Math.round(qualityObject.getDouble("sleep_duration") * 10) / 10;
                int turnOver = qualityObject.getInt("turn_over_times");
                int snate = qualityObject.getInt("anti_snore_times");
                if (sleepTime > 0) {
                    holder.infoText.setText("总共" + sleepTime + "小时 " + "鼾声干预" + snate + "次 " + "辗转" + turnOver + "次");
                } else {
                    holder.infoText.setText("");
                }
                status = qualityObject.getInt("sleep_status");
                // Status 0 with a nonzero score below 80 is treated as status 3, so a score of 72
                // with status 0 shows the panda image.
                if (status == 0 && score > 0 && score < 80) {
                    status = 3;
                }
                date = qualityObject.getString("date");
            }
            // Status 0 with a date read as "null" shows home_circle, like the no-record case, and
            // otherwise baby. Statuses 1, 2 and 3 map to monkey, pig and panda, and any other
            // value to home_circle.
            switch (status) {
                case 0:
                    if ("null".equals(date)) {
                        holder.headImage.setBackgroundResource(R.mipmap.home_circle);
                    } else {
                        holder.headImage.setBackgroundResource(R.mipmap.baby);
                    }
                    break;
                case 1:
                    holder.headImage.setBackgroundResource(R.mipmap.monkey);
                    break;
                case 2:
                    holder.headImage.setBackgroundResource(R.mipmap.pig);
                    break;
                case 3:
                    holder.headImage.setBackgroundResource(R.mipmap.panda);
                    break;
                default:
                    holder.headImage.setBackgroundResource(R.mipmap.home_circle);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike bindOldItem, this path shortens the device ID and treats any "Me" row as the user's
     * own. It builds a bed name for empty or sc_my_bed remarks, passes the position to
     * onNewItemClick and reads different record fields.
     */
    public final void bindNewItem(int position, ViewHolder holder, JSONObject item){
        try {
            boolean is_my_track = item.getBoolean("track");
            int tmpSensorNo = item.getInt("sensor_no");

            String bedName;
            String deviceId = item.getString("device_id");
            // IDs not starting with "TEST" keep only their last 9 characters when longer than 9,
            // so "ABC1234567890" (13 characters) becomes "234567890". The prefix test is
            // case-sensitive, and TEST-prefixed IDs stay whole.
            if(deviceId.length() < 4 || !deviceId.startsWith("TEST"))
            {
                if(9 < deviceId.length()){
                    deviceId = deviceId.substring(deviceId.length()-9);
                }
            }

            String remark = item.getString("index");
            // Here "Me" alone marks the user's own row; sensor_no is not compared.
            if (remark.equals("Me")){
                holder.changeRemarkLayout.setVisibility(View.INVISIBLE);
                holder.remarkText.setText("我");
            }
            else{
                holder.changeRemarkLayout.setVisibility(View.VISIBLE);
                if(is_my_track && remark.equals("")) {
                    String account = item.getString("track_account");
                    holder.remarkText.setText(account);
                }else {
                    // Builds the ID followed by 的, then KING for sensor 1 or QUEEN for any other
                    // sensor number, then 床位. For example, ID "234567890" on sensor 2 gives
                    // "234567890的QUEEN床位".
                    if(remark.equals("") || remark.equals("sc_my_bed"))
                    {
                        bedName = deviceId + "的";
                        if(1 == tmpSensorNo){
                            bedName += "KING";
                        }else {
                            bedName += "QUEEN";
                        }
                        bedName += "床位";
                        holder.remarkText.setText(bedName);
                    }else {
                        holder.remarkText.setText(formatBedName(remark));
                    }
                }
            }

            holder.changeRemarkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound, together with its
                    // item.
                    listener.onNewItemClick(item, position);
                }
            });

            holder.infoLayout.setTag(item);

            int status = -1;
            String date = "null";
            // There is no BOM strip here. A JSON null or the text "null" means no record; any
            // other value must parse as a JSON object, or everything below is skipped.
            if (item.has("NewsleepQualityInital") && !"null".equals(item.getString("NewsleepQualityInital"))) {
                String qualityInfo = item.getString("NewsleepQualityInital");
                JSONObject qualityObject = new JSONObject(qualityInfo);
                // sleep_grade is read as an int, so nothing is truncated. The bands match the old
                // path, and each range is bounded by the earlier branches of the chain.
                int score = qualityObject.getInt("sleep_grade");
                if (score == 0) {
                    holder.scoreText.setText("");
                } else if (score >= 85) {
                    holder.scoreText.setTextColor(Color.parseColor("#7fd48f"));
                    holder.scoreText.setText(String.valueOf(score));
                } else if (score >= 75) {
                    holder.scoreText.setTextColor(Color.parseColor("#7fd1d4"));
                    holder.scoreText.setText(String.valueOf(score));
                } else if (score >= 65) {
                    holder.scoreText.setTextColor(Color.parseColor("#e8c988"));
                    holder.scoreText.setText(String.valueOf(score));
                } else {
                    holder.scoreText.setTextColor(Color.parseColor("#f586a8"));
                    holder.scoreText.setText(String.valueOf(score));
                }
                float sleepTime;
                // Here the duration is in minutes: 448 / 60.0 = 7.4667, and round(74.667) = 75
                // gives 7.5 hours. The float cast comes before the division by 10, so the decimal
                // is kept.
                sleepTime = (float)Math.round((qualityObject.getInt("sleep_duration") / 60.0) * 10) / 10;
                int turnOver = qualityObject.getInt("turnover_times");
                int snate = qualityObject.getInt("anti_snore_times");
                if (sleepTime > 0) {
                    holder.infoText.setText("总共" + sleepTime + "小时 " + "鼾声干预" + snate + "次 " + "辗转" + turnOver + "次");
                } else {
                    holder.infoText.setText("");
                }
                status = qualityObject.getInt("sleep_status");
                if (status == 0 && score > 0 && score < 80) {
                    status = 3;
                }
                date = qualityObject.getString("date");
            }
            switch (status) {
                case 0:
                    if ("null".equals(date)) {
                        holder.headImage.setBackgroundResource(R.mipmap.home_circle);
                    } else {
                        holder.headImage.setBackgroundResource(R.mipmap.baby);
                    }
                    break;
                case 1:
                    holder.headImage.setBackgroundResource(R.mipmap.monkey);
                    break;
                case 2:
                    holder.headImage.setBackgroundResource(R.mipmap.pig);
                    break;
                case 3:
                    holder.headImage.setBackgroundResource(R.mipmap.panda);
                    break;
                default:
                    holder.headImage.setBackgroundResource(R.mipmap.home_circle);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches three fixed-length shapes and keeps their first 8 characters. Length 19 with "'s
     * left bed" becomes QUEEN, length 20 with "'s right bed" becomes KING, and length 14 with "'s
     * bed" becomes a plain bed name. For example, "12345678's left bed" returns
     * "12345678的QUEEN床位"; any other input comes back unchanged.
     */
    public final String formatBedName(String name){
        if(name.length() == 19 && name.contains("'s left bed")){
            return name.substring(0, 8) + "的QUEEN床位";
        }else if(name.length() == 20 && name.contains("'s right bed")){
            return name.substring(0, 8) + "的KING床位";
        }else if(name.length() == 14 && name.contains("'s bed")){
            return name.substring(0, 8) + "的床位";
        }
        return name;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView headImage;// 头像（分数）
        public TextView remarkText, infoText, scoreText;//备注，信息，分数
        public LinearLayout infoLayout; //显示内容
        public LinearLayout changeRemarkLayout;//点击跳转

        public OnSleepLogClickListener listener;

        public ViewHolder(View itemView, OnSleepLogClickListener listener) {
            super(itemView);
            this.headImage = itemView.findViewById(R.id.iv_itemSleepLog_head);
            this.remarkText = itemView.findViewById(R.id.tv_itemSleepLog_remark);
            this.infoText = itemView.findViewById(R.id.tv_itemSleepLog_info);
            this.scoreText = itemView.findViewById(R.id.tv_itemSleepLog_score);
            this.changeRemarkLayout = itemView.findViewById(R.id.ll_itemSleepLog_changeRemark);
            this.infoLayout = itemView.findViewById(R.id.ll_itemSleepLog_info);
            // Only infoLayout gets this holder as its click listener. onClick reads the item from
            // the tag that bind sets on it.
            this.infoLayout.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The ID check ensures only the info area fires the callback.
            if(view.getId() == R.id.ll_itemSleepLog_info) {
                listener.onItemClick((JSONObject)this.infoLayout.getTag());
            }
        }
    }

    public interface OnSleepLogClickListener {
        void onItemClick(JSONObject item);
    }

}
