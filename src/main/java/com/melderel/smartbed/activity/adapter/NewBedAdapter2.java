/*
 * Fills a RecyclerView with bed rows from a JSONArray supplied by the presenter, each row showing
 * a bed icon, a shortened device identifier and a bind button. onCreateViewHolder gives each
 * holder a callback that forwards the button's tagged JSON to presenter.onBindClick.
 * onBindViewHolder passes the row's object to bindBed. Which JSON fields bindBed reads, and how it
 * shortens names and picks icons, depends on a mode flag read once in the constructor.
 */
package com.melderel.smartbed.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BindView;
import unnamed.SmartBedUtils;

public class NewBedAdapter2 extends RecyclerView.Adapter<NewBedAdapter2.BedViewHolder> {

    public static final String TAG = "NewBedAdapter2";

    public Context context;
    /**
     * Rows come straight from presenter.getBeds() at construction; getItemCount reads its length,
     * so it must be non-null.
     */
    public JSONArray beds;
    public BindView presenter;
    /**
     * Scratch value shared by every holder; bindBed overwrites it on each bind, so it only holds
     * the last bound row's name.
     */
    public String deviceName;
    /**
     * Holds the JSON of whichever row was bound last, which follows scrolling rather than any
     * selection.
     */
    public JSONObject currentBed = null;
    public boolean isLoggedIn = false;

    public NewBedAdapter2(Context context, @NonNull BindView presenter) {
        this.context = context;
        this.presenter = presenter;
        this.beds = presenter.getBeds();
        // Read once, so the flag choosing between the two field sets in bindBed stays fixed for
        // this adapter's lifetime.
        this.isLoggedIn = SmartBedUtils.isSmartModeEnabled(context);
    }

    @NonNull
    @Override
    public BedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newbed, parent, false);

        // Clicks reach the presenter through this callback, carrying the bed JSON tagged on the
        // button.
        BindCallback callback = new BindCallback() {
            @Override
            public void onBind(JSONObject object) {
                presenter.onBindClick(object);
            }
        };
        BedViewHolder holder = new BedViewHolder(view, callback);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BedViewHolder holder, int position) {
        try {
            JSONObject json = beds.getJSONObject(position);
            currentBed = json;
            holder.bindBed(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return beds.length();
    }

    /**
     * Only swaps the reference; rows redraw when the caller notifies the adapter.
     */
    public void setBeds(JSONArray beds) {
        this.beds = beds;
    }

    public interface BindCallback {
        void onBind(JSONObject json);
    }

    public class BedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView bedImage;
        public TextView deviceIdText;
        public Button bindButton;
        public BindCallback callback;

        public BedViewHolder(@NonNull View itemView, BindCallback callback) {
            super(itemView);
            bedImage = itemView.findViewById(R.id.iv_itemnewbed_bed);
            deviceIdText = itemView.findViewById(R.id.tv_itemnewbed_deviceId);
            bindButton = itemView.findViewById(R.id.btn_itemnewbed_bind);
            bindButton.setOnClickListener(this);
            this.callback = callback;
        }

        @SuppressLint("SetTextI18n")
        public void bindBed(JSONObject json) {
            try {
                if(isLoggedIn) {
                    deviceName = json.getString("Devicename");
                    // In this mode a Bed_MOD starting with "3" gives the double-bed icon, and
                    // every other value gives the single one.
                    if(json.getString("Bed_MOD").startsWith("3")) {
                        bedImage.setImageResource(R.mipmap.icon_doublebed);
                    }
                    else {
                        bedImage.setImageResource(R.mipmap.icon_singlebed);
                    }
                    bindButton.setVisibility(View.VISIBLE);

                    // Long names that are not test devices show only their last nine characters
                    if((deviceName.length() <4 || !deviceName.toUpperCase().startsWith("TEST")) && 9 < deviceName.length()) {
                        // Example: "ABCDEFGHIJKL" (12 characters) becomes "DEFGHIJKL", while
                        // "test_bed_0001" stays whole.
                        deviceName = deviceName.substring(deviceName.length() - 9);
                    }

                    deviceIdText.setText(deviceName);
                }
                else {
                    // A FogDeviceId shorter than 8 characters is shown whole.
                    deviceName = json.getString("FogDeviceId").toLowerCase();
                    // Example: "A1B2C3D4E5F6" is lower-cased to "a1b2c3d4e5f6" and cut to
                    // "a1b2c3d4".
                    deviceName = deviceName.substring(0, Math.min(8, deviceName.length()));
                    // This branch uses a different rule from the other one: prefixes "00" and "03"
                    // give the single-bed icon, and anything else gives the double one.
                    if(json.getString("Bed_MOD").startsWith("00") || json.getString("Bed_MOD").startsWith("03")) {
                        bedImage.setImageResource(R.mipmap.icon_singlebed);
                    }
                    else {
                        bedImage.setImageResource(R.mipmap.icon_doublebed);
                    }

                    // IsHaveSuperUser is compared as a string: "false" leaves the bed bindable;
                    // "UNCHECK" and any other value hide the button with INVISIBLE, which keeps
                    // its space, and append a status suffix to the name.
                    if("false".equals(json.getString("IsHaveSuperUser"))) {
                        bindButton.setVisibility(View.VISIBLE);
                        deviceIdText.setText(deviceName);
                    }
                    else {
                        bindButton.setVisibility(View.INVISIBLE);
                        if("UNCHECK".equals(json.getString("IsHaveSuperUser"))) {
                            deviceIdText.setText(deviceName + " 初始化未完成");
                        }
                        else {
                            deviceIdText.setText(deviceName + " 已绑定");
                        }
                    }
                }

                // Re-tagging on every bind keeps a recycled holder's button pointing at its
                // current row, which onClick reads back.
                bindButton.setTag(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // Only the bind button registers this listener, so other ids fall through.
            switch (v.getId()) {
                case R.id.btn_itemnewbed_bind:
                    callback.onBind((JSONObject) bindButton.getTag());
                    break;
                default:
                    break;
            }
        }
    }
}
