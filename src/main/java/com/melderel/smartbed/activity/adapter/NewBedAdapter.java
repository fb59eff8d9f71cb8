/*
 * Lists beds from the listener's getBedList in a RecyclerView, one row per JSON object, each with
 * a bed icon, a device name and a bind button. useNewFormat, fixed at construction from
 * SmartBedUtils.isSmartModeEnabled, decides which keys BedViewHolder.bind reads: Devicename and
 * Bed_MOD, or FogDeviceId, Bed_MOD and IsHaveSuperUser. bind stores the item on the button's tag,
 * and a button tap passes it through OnBedClickListener to BedDataListener.onBindClick.
 * currentObject and deviceName are adapter-wide fields rewritten on every bind, so they hold the
 * last bound row's values.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BedDataListener;
import unnamed.SmartBedUtils;

public class NewBedAdapter extends RecyclerView.Adapter<NewBedAdapter.BedViewHolder>{
    public static final String TAG = "NewBedAdapter";
    public Context context;
    public JSONArray dataArray;
    public BedDataListener listener;

    public boolean useNewFormat = false;
    public JSONObject currentObject = null;
    public String deviceName;

    public NewBedAdapter(Context context, BedDataListener listener) {
        this.context = context;
        this.listener = listener;
        // The initial list is pulled from the listener here, so the listener must be non-null and
        // able to return the list at construction.
        this.dataArray = listener.getBedList();

        this.useNewFormat = SmartBedUtils.isSmartModeEnabled(context);
    }



    @Override
    public void onBindViewHolder(BedViewHolder holder, int position) {
        try {
            currentObject = dataArray.getJSONObject(position);
            holder.bind(currentObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public BedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newbed, parent, false);
        BedViewHolder holder = new BedViewHolder(view, new OnBedClickListener() {
            @Override
            public void onItemClick(JSONObject item) {
                listener.onBindClick(item);
            }
        });
        return holder;
    }

    public void setData(JSONArray data) {
        this.dataArray = data;
    }


    @Override
    public int getItemCount() {
        // dataArray must be non-null, because the count is read straight from it.
        return dataArray.length();
    }

    public interface OnBedClickListener {
        void onItemClick(JSONObject item);
    }

    public class BedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView bedImage;  // 床图标
        public TextView deviceIdText; // 设备id
        public Button bindButton; // 绑定按钮
        public OnBedClickListener listener;

        public BedViewHolder(View view, OnBedClickListener listener) {
            super(view);
            this.bedImage = view.findViewById(R.id.iv_itemnewbed_bed);
            this.deviceIdText = view.findViewById(R.id.tv_itemnewbed_deviceId);
            this.bindButton = view.findViewById(R.id.btn_itemnewbed_bind);
            this.bindButton.setOnClickListener(this);
            this.listener = listener;
        }

        public void bind(JSONObject item) {
            try {
                if(useNewFormat){
                    deviceName = item.getString("Devicename");
                    // In this format, a Bed_MOD starting with "3" gets the double-bed icon and
                    // anything else the single one. The old format below uses the opposite rule:
                    // "00" or "03" means single and everything else double.
                    if (item.getString("Bed_MOD").startsWith("3")) {
                        bedImage.setImageResource(R.mipmap.icon_doublebed);
                    } else {
                        bedImage.setImageResource(R.mipmap.icon_singlebed);
                    }
                    bindButton.setVisibility(View.VISIBLE);
                    // The name is uppercased before the prefix test, so "test..." also stays
                    // whole. Other names longer than 9 characters keep their last 9.
                    if(deviceName.length() < 4 || !deviceName.toUpperCase().startsWith("TEST"))
                    {
                        if(9 < deviceName.length()){
                            deviceName = deviceName.substring(deviceName.length()-9);
                        }
                    }

                    deviceIdText.setText(deviceName);
                }
                else{
                    // Lowercased first, so the shown name is always lower case.
                    String tmpDeviceId = item.getString("FogDeviceId").toLowerCase();
                    // An ID shorter than 8 characters is shown in full.
                    deviceName = tmpDeviceId.substring(0, Math.min(8, tmpDeviceId.length()));
                    if (item.getString("Bed_MOD").startsWith("00") || item.getString("Bed_MOD").startsWith("03")) {
                        bedImage.setImageResource(R.mipmap.icon_singlebed);
                    } else {
                        bedImage.setImageResource(R.mipmap.icon_doublebed);
                    }
                    // IsHaveSuperUser is compared as text. "false" shows the bind button;
                    // "UNCHECK" hides it and appends the initialisation-unfinished label; any
                    // other value hides it and appends the bound label.
                    if("false".equals(item.getString("IsHaveSuperUser"))){
                        bindButton.setVisibility(View.VISIBLE);
                        deviceIdText.setText(deviceName);
                    }else{
                        bindButton.setVisibility(View.INVISIBLE);
                        if("UNCHECK".equals(item.getString("IsHaveSuperUser"))) {
                            deviceIdText.setText(deviceName + " 初始化未完成");
                        }else{
                            deviceIdText.setText(deviceName + " 已绑定");
                        }
                    }
                }
                // Set after either branch so onClick can get this row's item. If a key read throws
                // first, the tag keeps whatever the holder had before.
                bindButton.setTag(item);
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

        @Override
        public void onClick(View view) {
            // Only the bind button triggers the callback, and it passes the item stored in the tag
            // during bind.
            if(view.getId() == R.id.btn_itemnewbed_bind) {
                listener.onItemClick((JSONObject)this.bindButton.getTag());
            }
        }
    }


}
