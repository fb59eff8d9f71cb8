/*
 * Shows message-center entries from a JSON array, one row per message with a title, a date and
 * text. The newGeneration flag, read once from CommonUtils.checkSmart, selects which field names
 * and title wording getView() uses. Rows are recycled through a ViewHolder stored as the view's
 * tag.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.view.IMessageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心列表的适配器
 */
public class MessageAdapter extends BaseAdapter {
	private JSONArray messages;
	private Context context;

	private IMessageView iMessageView;
	/**
	 * Chooses push_text/create_date_str with a "客服消息" title, or content/date with an "异常提醒" title.
	 */
	private boolean newGeneration = false;
	
	public MessageAdapter(Context context, JSONArray messages) {
		this.context = context;
		this.messages = messages;
		newGeneration = CommonUtils.checkSmart(context);
	}
	public void setMessages(JSONArray messages) {
		// Only swaps the reference; the caller must refresh the list for new rows to appear.
		this.messages = messages;
	}

	public int getCount() {
		return messages.length();
	}

	public Object getItem(int i) {
		// Returns null when the index holds no JSON object, since the exception is only logged.
		JSONObject m = null;
		try {
			m = messages.getJSONObject(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on every bind because a recycled row may have been hidden by an earlier failed
		// bind.
		holder.ll_msg.setVisibility(View.VISIBLE);
		try {
			if(newGeneration){
				JSONObject jsonObject = messages.getJSONObject(position);
				holder.tv_message.setText(jsonObject.getString("push_text"));
				// Keeps only the first 19 characters of the timestamp string.
				holder.tv_date.setText(jsonObject.getString("create_date_str").substring(0, 19));
				// A type of 1 gives the special title; a missing or other type falls back to
				// "系统消息".
				if(jsonObject.has("type") && 1 == jsonObject.getInt("type")){
					holder.tv_title.setText("客服消息");
				}else{
					holder.tv_title.setText("系统消息");
				}
			}else{
				JSONObject jsonObject = messages.getJSONObject(position);
				holder.tv_message.setText(jsonObject.getString("content"));
				holder.tv_date.setText(jsonObject.getString("date").substring(0, 19));
				if(jsonObject.has("type") && 1 == jsonObject.getInt("type")){
					holder.tv_title.setText("异常提醒");
				}else{
					holder.tv_title.setText("系统消息");
				}
			}
		} catch (JSONException e) {
			// Any missing or mistyped field hides the row's message block instead of leaving it
			// half filled.
			holder.ll_msg.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_message;
		public TextView tv_date;
		public TextView tv_title;
		public LinearLayout ll_msg;

		public ViewHolder(View view) {
			tv_message = (TextView) view.findViewById(R.id.tv_itemMessage_message);
			tv_date = (TextView) view.findViewById(R.id.tv_itemMessage_date);
			tv_title = (TextView) view.findViewById(R.id.tv_itemMessage_title);
			ll_msg = (LinearLayout) view.findViewById(R.id.ll_msg);
		}
	}
}
