/*
 * Lists tip strings in a RecyclerView, pairing each with a bullet image whose colour cycles
 * through four choices by position. The list reference comes from the constructor or setTips, and
 * getItemCount reads its size directly.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;

import java.util.List;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {

    public Context context;
    public List<String> tips;

    public RecommendationAdapter(Context context, List<String> tips) {
        this.context = context;
        this.tips = tips;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommendation, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // Position modulo 4 picks orange, blue, pink or white; position 5 gives 5 % 4 = 1,
            // which is blue. Positions are never negative, so default is not reached.
            switch (position % 4) {
                case 0:
                    holder.pointImage.setImageResource(R.mipmap.point_orange);
                    holder.contentText.setText(tips.get(position));
                    break;
                case 1:
                    holder.pointImage.setImageResource(R.mipmap.point_blue);
                    holder.contentText.setText(tips.get(position));
                    break;
                case 2:
                    holder.pointImage.setImageResource(R.mipmap.point_pink);
                    holder.contentText.setText(tips.get(position));
                    break;
                case 3:
                    holder.pointImage.setImageResource(R.mipmap.point_white);
                    holder.contentText.setText(tips.get(position));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    /**
     * Swaps the list without notifying RecyclerView; the caller triggers the redraw.
     */
    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView pointImage;
        public TextView contentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_itemRecommendation_content);
            pointImage = itemView.findViewById(R.id.iv_itemRecommendation_point);
        }
    }
}
