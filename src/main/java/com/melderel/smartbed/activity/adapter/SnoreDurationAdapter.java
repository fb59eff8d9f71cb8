/*
 * Shows snoring durations from a list of strings, one row per item. Each row gets a bullet colour
 * and a fixed notice message chosen by position modulo 4. Its time section is then shown with the
 * item's text, or hidden when the value counts as empty. Any failure while binding hides the time
 * section.
 */
package com.melderel.smartbed.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;

import java.util.List;

public class SnoreDurationAdapter extends RecyclerView.Adapter<SnoreDurationAdapter.SnoreViewHolder> {

    public Context context;
    public List<String> snoreItems;

    public SnoreDurationAdapter(Context context, List<String> snoreItems) {
        this.context = context;
        this.snoreItems = snoreItems;
    }

    @NonNull
    @Override
    public SnoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_snoreduration, parent, false);
        return new SnoreViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SnoreViewHolder holder, int position) {
        try {
            // Position modulo 4 sets the colour and message, and positions 1 and 3 share the same
            // message; for example, position 7 shows white with the position-1 text.
            switch (position % 4) {
                case 0:
                    holder.pointImage.setImageResource(R.mipmap.point_orange);
                    holder.noticeText.setText("您有打鼾，我有帮助您哦");
                    break;
                case 1:
                    holder.pointImage.setImageResource(R.mipmap.point_blue);
                    holder.noticeText.setText("您昨晚有打鼾迹象，已为您成功干预");
                    break;
                case 2:
                    holder.pointImage.setImageResource(R.mipmap.point_pink);
                    holder.noticeText.setText("您的打鼾情况得到了缓解，鼾声守护与您同在");
                    break;
                case 3:
                    holder.pointImage.setImageResource(R.mipmap.point_white);
                    holder.noticeText.setText("您昨晚有打鼾迹象，已为您成功干预");
                    break;
                default:
                    break;
            }

            // The time section hides when the list holds a single item equal to "0", or when the
            // item is an empty string. A "0" in a longer list still shows: ["0", "12"] displays
            // both "0" and "12".
            if(snoreItems.size() < 1 || (snoreItems.size() == 1 && snoreItems.get(position).equals("0")) || snoreItems.get(position).equals("")) {
                holder.snoreLayout.setVisibility(View.GONE);
            }
            else {
                holder.snoreLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText(snoreItems.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.snoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return snoreItems.size();
    }

    /**
     * Swaps the list only; the caller notifies the adapter.
     */
    public void setSnoreItems(List<String> snoreItems) {
        this.snoreItems = snoreItems;
    }

    public class SnoreViewHolder extends RecyclerView.ViewHolder {

        public ImageView pointImage;
        public TextView timeText;
        public TextView noticeText;
        public LinearLayout snoreLayout;

        public SnoreViewHolder(@NonNull View itemView) {
            super(itemView);
            pointImage = itemView.findViewById(R.id.iv_itemAntisnore_point);
            timeText = itemView.findViewById(R.id.tv_itemAntisnore_time);
            noticeText = itemView.findViewById(R.id.tv_itemAntisnore_notice);
            snoreLayout = itemView.findViewById(R.id.ll_itemAntisnore_snore);
        }
    }
}
