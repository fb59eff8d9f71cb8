/*
 * Shows followed users from a JSONArray of objects, each row with a name, an avatar, an
 * abnormality label and a coloured sleep grade. onBindViewHolder hands each row to bindItem, which
 * reads all needed fields first, then starts the avatar load through Glide and sets text,
 * visibility and click listeners. Taps on the more icon and on the care area go to the
 * ActionListener with that row's JSON. Holders are marked non-recyclable, so each bound row keeps
 * its own listeners and image request.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melderel.smartbed.R;
import com.melderel.smartbed.util.ui.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionListener;
import com.melderel.smartbed.util.secondhttp.AliClient;
import org.joda.time.DateTime;
import org.apache.commons.lang3.StringUtils;

public class NewMyAttentionAdapter extends RecyclerView.Adapter<NewMyAttentionAdapter.ViewHolder> {

    public Context context;
    public JSONArray items;
    public ActionListener actionListener;
    public int updateIndex;

    public NewMyAttentionAdapter(Context context, JSONArray items, ActionListener actionListener) {
        this.context = context;
        this.items = items;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_attention_one, parent, false);

        ViewHolder holder = new ViewHolder(view, new ItemCallback() {

            @Override
            public void onItemSelected(JSONObject json) {

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // With recycling off, RecyclerView does not rebind this holder to another position, so
            // colours and visibility set in bindItem are not carried into other rows.
            holder.setIsRecyclable(false);
            final JSONObject json = items.getJSONObject(position);
            bindItem(position, holder, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }

    /**
     * Stores the array and index only; nothing here notifies RecyclerView, so the caller triggers
     * the refresh.
     */
    public void updateItems(JSONArray items, int updateIndex) {
        this.items = items;
        this.updateIndex = updateIndex;
    }

    public final void bindItem(int position, ViewHolder holder, final JSONObject json) {
        int sleepGrade;
        String abnormalName;
        String remark;
        String account;
        int gender;
        int userId;
        // All six fields are read before any view is touched; a missing or mistyped key logs and
        // returns, leaving the row without name, avatar, grade or click handlers.
        try {
            sleepGrade = json.getInt("sleep_grade");
            abnormalName = json.getString("abnormal_name");
            remark = json.getString("focus_remarks");
            account = json.getString("be_focused_account");
            gender = json.getInt("gender");
            userId = json.getInt("be_focused_user_id");
            // An empty remark falls back to the followed account name.
            holder.remarkText.setText(StringUtils.isEmpty(remark) ? account : remark);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            // The URI includes today's date as yyyy-MM-dd, so the image address changes daily.
            // Skipping the memory cache means a rebind does not reuse the in-memory copy. Gender 0
            // picks the male fallback image, and any other value picks the female one.
            Glide.with(context)
                    .load(AliClient.getLoadUri(userId, DateTime.now().toString("yyyy-MM-dd")))
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .error(gender == 0 ? R.mipmap.a_man : R.mipmap.a_woman)
                    .into(holder.sexImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any non-empty abnormal name counts as abnormal: the label shows it, and the grade below
        // takes the error colour instead of green.
        boolean sleepAbnormal = abnormalName == null || !StringUtils.isEmpty(abnormalName);
        if(sleepAbnormal) {
            holder.errorText.setVisibility(View.VISIBLE);
            holder.errorText.setText(abnormalName);
        }
        else {
            holder.errorText.setVisibility(View.INVISIBLE);
        }

        // A grade of 0 means no report: the placeholder text shows in grey and no span is applied.
        if(sleepGrade == 0) {
            holder.gradeText.setText(context.getResources().getString(R.string.attention_no_report));
            holder.gradeText.setTextColor(context.getResources().getColor(R.color.white_9a));
        }
        else {
            holder.gradeText.setText(String.format(context.getResources().getString(R.string.attention_grade), sleepGrade));
            // setColoredText replaces the plain text set just above with a spanned copy of the
            // same string.
            setColoredText(holder.gradeText, String.format(context.getResources().getString(R.string.attention_grade), sleepGrade), context.getResources().getColor(sleepAbnormal ? R.color.attention_error : R.color.attention_green));
        }

        holder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onMoreClick(json);
            }
        });

        holder.careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCareClick(json);
            }
        });
    }

    /**
     * Matches only the exact lengths of an eight-character prefix plus one suffix: 8 + 11 = 19 for
     * "'s left bed", 8 + 12 = 20 for "'s right bed", and 8 + 6 = 14 for "'s bed". Example:
     * "a1b2c3d4's bed" becomes "a1b2c3d4" followed by the Chinese bed label; any other name is
     * returned unchanged.
     */
    public final String localizeBedName(String bedName) {
        if (bedName.length() == 19 && bedName.contains("'s left bed"))
            return bedName.substring(0, 8) + "的QUEEN床位";

        if (bedName.length() == 20 && bedName.contains("'s right bed"))
            return bedName.substring(0, 8) + "的KING床位";

        if (bedName.length() == 14 && bedName.contains("'s bed"))
            return bedName.substring(0, 8) + "的床位";

        return bedName;
    }

    /**
     * Colours characters from index 6 to the end of the text, while the first six keep the view's
     * own colour; for a 10-character string, indices 6 to 9 are coloured.
     */
    public final void setColoredText(TextView textView, String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        int begin = 6;
        int end = text.length();

        ForegroundColorSpan span = new ForegroundColorSpan(color);

        builder.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    public interface ItemCallback {
        void onItemSelected(JSONObject json);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ConstraintLayout careLayout;
        public RoundImageView sexImage;
        public ImageView moreImage;
        public TextView remarkText;
        public TextView gradeText;
        public TextView errorText;
        public LinearLayout llFirst;
        public LinearLayout llSecond;
        public ItemCallback callback;

        /**
         * Looks up the row's views once so bindItem can set them directly.
         */
        public ViewHolder(@NonNull View itemView, ItemCallback callback) {
            super(itemView);
            careLayout = itemView.findViewById(R.id.cl_care);
            sexImage = itemView.findViewById(R.id.iv_sex);
            moreImage = itemView.findViewById(R.id.iv_more);
            remarkText = itemView.findViewById(R.id.tv_remark);
            gradeText = itemView.findViewById(R.id.tv_grade);
            errorText = itemView.findViewById(R.id.tv_error);

            this.callback = callback;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
