/*
 * Lists BLE search results (BleSearchBean) in a RecyclerView built on ParentAdapter, which
 * supplies the items list and the listener field used here. Each bound row shows the device ID and
 * bed type name, plus a bed label and icon chosen from bed_mode. It also shows a connect button
 * whose text, color and row opacity depend on bed_mode and is_bind. A tap on the button and a tap
 * on the whole row both reach listener.onItemClick(view, bean), so the receiver tells them apart
 * by the view passed in.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.adapter.base.ParentAdapter;
import com.melderel.smartbed.entity.BleSearchBean;

public class BleSearchListAdapter extends ParentAdapter<BleSearchBean> {
    public Context context;
    public BleSearchListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when no listener is set, so taps made before one is assigned are dropped.
     */
    private void notifyItemClick(BleSearchBean bean, View view){
        if(this.listener != null){
            this.listener.onItemClick(view, bean);
        }
    }

    /**
     * Fires the same callback as notifyItemClick; only the view argument differs.
     */
    private void notifyButtonClick(BleSearchBean bean, View view){
        if(this.listener != null){
            this.listener.onItemClick(view, bean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_ble_search_result, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position is at or past the end of items.
        if(getItemCount()<=position)return;
        VH vh = (VH) holder;
        BleSearchBean bean = items.get(position);
        vh.idText.setText("ID：" + bean.device_id);
        vh.kindText.setText("床型：" + bean.bed_type_name);
        // Modes 1 and 2 both get the single-bed label and icon, while modes 3 and 0 use the
        // double-bed icon. Any other value leaves the label and icon from whatever this holder
        // showed last.
        if(bean.bed_mode == 3){
            vh.typeText.setText("双人床");
            vh.bedImage.setBackgroundResource(R.drawable.icon_bed_double);
        }else if(bean.bed_mode == 1){
            vh.typeText.setText("单人床");
            vh.bedImage.setBackgroundResource(R.drawable.icon_bed_single);
        }else if(bean.bed_mode == 2){
            vh.typeText.setText("单人床");
            vh.bedImage.setBackgroundResource(R.drawable.icon_bed_single);
        }else if(bean.bed_mode == 0){
            vh.typeText.setText("智能床");
            vh.bedImage.setBackgroundResource(R.drawable.icon_bed_double);
        }

        // Mode 0 always shows the connectable state whatever is_bind says, and it sets the same
        // label and icon again. For other modes, is_bind 0 gives a green connect button at full
        // opacity and 1 gives a gray label with the row at half opacity. Any other is_bind value
        // keeps the holder's previous styling.
        if(bean.bed_mode == 0){
            vh.bindText.setText("连接");
            vh.bindText.setTextColor(0xFF53F1FF);
            vh.bindText.setBackgroundResource(R.drawable.bg_bed_green);
            vh.parentLayout.setAlpha(1);
            vh.typeText.setText("智能床");
            vh.bedImage.setBackgroundResource(R.drawable.icon_bed_double);
        }else{
            if(bean.is_bind == 0){
                vh.bindText.setText("连接");
                vh.bindText.setTextColor(0xFF53F1FF);
                vh.bindText.setBackgroundResource(R.drawable.bg_bed_green);
                vh.parentLayout.setAlpha(1);
            }else if(bean.is_bind == 1){
                vh.bindText.setText("已连接");
                // The colors are ARGB, so the 0x99 alpha makes this gray text partly transparent,
                // while the 0xFF above is opaque.
                vh.bindText.setTextColor(0x99C7C7C7);
                vh.bindText.setBackgroundResource(R.drawable.bg_bed_gray);
                vh.parentLayout.setAlpha(0.5f);
            }
        }
        // Listeners are set again on every bind so they capture this bean. Rows that are already
        // connected stay clickable.
        vh.bindText.setOnClickListener(p->{
            notifyItemClick(bean, p);
        });
        vh.parentLayout.setOnClickListener(p->{
            notifyButtonClick(bean, p);
        });

    }

    public class VH extends RecyclerView.ViewHolder{
        public TextView idText, typeText, kindText, bindText;
        public RelativeLayout parentLayout;
        public ImageView bedImage;
        public VH(@NonNull View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.tv_id);
            parentLayout = itemView.findViewById(R.id.parent);
            typeText = itemView.findViewById(R.id.tv_type);
            bedImage = itemView.findViewById(R.id.image);
            kindText = itemView.findViewById(R.id.tv_kind);
            bindText = itemView.findViewById(R.id.tv_to_bind);
        }
    }
}
