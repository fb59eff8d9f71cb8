/*
 * Shows followed accounts in a RecyclerView, one row per JSON object in dataArray.
 * onCreateViewHolder inflates the row, and onBindViewHolder takes the object at that position and
 * passes it to bindItem. bindItem fills in the name, loads the avatar with Glide and wires the
 * more icon to the AttentionListener. setData and setDataWithSensor only swap the array and do not
 * notify the RecyclerView, so the caller has to request a refresh afterwards.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melderel.smartbed.R;
import com.melderel.smartbed.util.ui.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttentionListener;
import com.melderel.smartbed.util.secondhttp.AliClient;
import org.joda.time.DateTime;
import org.xutils.common.util.LogUtil;
import org.apache.commons.lang3.StringUtils;

public class AttentionMyAdapter extends RecyclerView.Adapter<AttentionMyAdapter.ViewHolder> {
    public Context context;
    public JSONArray dataArray;
    public AttentionListener listener;
    public int sensorNo;

    public AttentionMyAdapter(Context context, JSONArray dataArray, AttentionListener listener) {
        this.context = context;
        this.dataArray = dataArray;
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(AttentionMyAdapter.ViewHolder holder, int position) {
        try{
            // A holder marked non-recyclable is kept out of the recycle pool, so a bound row view
            // is not handed to another position while it carries this row's click listener.
            holder.setIsRecyclable(false);
            // getJSONObject throws if the position is out of range or the element is not an
            // object. The catch below only prints the trace, so the row is left unbound.
            JSONObject currentObject = dataArray.getJSONObject(position);
            this.bindItem(position, holder, currentObject);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public AttentionMyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_attention_two, parent, false);
        AttentionMyAdapter.ViewHolder holder = new AttentionMyAdapter.ViewHolder(view, new OnAttentionItemClickListener() {
            @Override
            public void onItemClick(JSONObject item) {
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // dataArray must be non-null, because the count is read straight from it.
        return dataArray.length();
    }

    public void setData(JSONArray data) {
        this.dataArray = data;
    }

    public void setDataWithSensor(JSONArray data, int sensorNo){
        this.dataArray = data;
        this.sensorNo = sensorNo;
    }


    /**
     * Reads four required keys before changing any view. A missing key or a wrong type throws
     * JSONException, which is caught at the end, so no view is updated.
     */
    public final void bindItem(int position, AttentionMyAdapter.ViewHolder holder, JSONObject item){
        try {
            String reMark = item.getString("be_focused_remarks");
            int gender = item.getInt("gender");
            int focusId = item.getInt("focus_user_id");
            String accountName = item.getString("focus_account");
            // StringUtils.isEmpty is true for null or "", so a blank remark falls back to the
            // account name. A remark of only spaces is shown as it is.
            if (StringUtils.isEmpty(reMark)){
                holder.remarkText.setText(accountName);
            }else {
                holder.remarkText.setText(reMark);
            }

            try {
                // The avatar source comes from AliClient.getLoadUri, given the focused user ID and
                // today's date formatted yyyy-MM-dd. skipMemoryCache(true) bypasses Glide's
                // in-memory cache. On a failed load the placeholder is chosen by gender: 0 gives
                // a_man and any other value gives a_woman.
                Glide.with(context).load(AliClient.getLoadUri(focusId, DateTime.now().toString("yyyy-MM-dd"))).dontAnimate().skipMemoryCache(true).error(gender == 0 ? R.mipmap.a_man : R.mipmap.a_woman).into(holder.sexImage);
            } catch (Exception ex) {
                LogUtil.d(",");
                ex.printStackTrace();
            }

            // The listener captures the item for this bind, so a tap reports the whole JSON object
            // of this row.
            holder.moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAttentionItemClick(item);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView sexImage;// 头像（性别）
        public ImageView moreImage;
        public TextView remarkText;//备注
        public LinearLayout infoLayout;
        public LinearLayout changeLayout;

        public OnAttentionItemClickListener listener;

        public ViewHolder(View itemView, OnAttentionItemClickListener listener) {
            super(itemView);
            this.sexImage = itemView.findViewById(R.id.iv_sex);
            this.moreImage = itemView.findViewById(R.id.iv_more);
            this.remarkText = itemView.findViewById(R.id.tv_remark);

            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
        }
    }


    public interface OnAttentionItemClickListener {
        void onItemClick(JSONObject item);
    }
}
