/*
 * Lists every bed from a JSON array as rows with an image, a device id, a remark and a bind/unbind
 * button. init() builds the per-position bound map when the adapter is created or setBeds() is
 * called. getView() reads that map, for older devices, to draw the row, and the button reads it to
 * choose which dialog to request from IAllBedView. The isNewGeneration flag, read once from
 * CommonUtils.checkSmart, chooses between two sets of JSON fields and two display rules.
 */
package com.melderel.smartbed.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.util.CommonUtils;
import com.melderel.smartbed.view.IAllBedView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承了BaseAdapter的展示所有床的适配器
 * 1,ViewHolder持有器，为了减少重复查找,生成可以为控件放入的缓存
 * 2,getView()中若convertView为空则inflate新布局,否则重用,赋值后返回给列表控件
 */
public class AllBedAdapter extends BaseAdapter {

	public static final String TAG = AllBedAdapter.class.getSimpleName();
	private Context context;
	private JSONArray beds;
	private JSONObject jsonObject;
	/**
	 * Maps list position to a bound flag; it is rebuilt in full by init(), and read by getView()
	 * for older devices and by every button click.
	 */
	private Map<Integer, Boolean> isBunding;//哪张已绑定
	private IAllBedView iAllBedView;
	/**
	 * Fixed at construction; selects select_status versus left/right side index fields, how the
	 * device id is cut, and how bed_mode maps to an image.
	 */
	private boolean isNewGeneration;

	public AllBedAdapter(Context context, JSONArray beds,
			IAllBedView iAllBedView) {
		this.context = context;
		this.beds = beds;
		this.iAllBedView = iAllBedView;
		isNewGeneration = CommonUtils.checkSmart(context);
		// Must run after beds and isNewGeneration are assigned, because init() loops over beds and
		// branches on the flag.
		init();
	}
	
	private void init(){

		isBunding = new HashMap<>();
		//得到绑定位置
		for(int i = 0;i < beds.length();i++){
			try {
				// Uses the shared jsonObject field as scratch; getItem() overwrites the same
				// field.
				jsonObject = beds.getJSONObject(i);
				if(isNewGeneration){
					// If select_status is missing or not boolean, getBoolean throws, the catch
					// logs it, and this position gets no map entry.
					isBunding.put(i, jsonObject.getBoolean("select_status"));
				} else{
					// An older bed counts as bound when either side index holds the marker
					// "sc_my_bed".
					if("sc_my_bed".equals(jsonObject.getString("left_side_index"))
						|| "sc_my_bed".equals(jsonObject.getString("right_side_index"))){
						isBunding.put(i, true);
					}else{
						isBunding.put(i, false);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}}
	
	@Override
	public int getCount() {
		return beds.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			jsonObject = (JSONObject) beds.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 新一代设备截取deviceId后9位,旧设备截取前8位
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as its tag; only a new row is inflated
			// and given one.
			if(convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_allbed,null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			JSONObject jsonObject = beds.getJSONObject(position);
			// 设置数据
			if(isNewGeneration){
				String deviceId = jsonObject.getString("device_id");
				//测试设备显示完整device_id,其余截取后9位
				if(deviceId.length() >= 4 && deviceId.toUpperCase().startsWith("TEST")){
					holder.tv_deviceId.setText(deviceId);
				}else if(deviceId.length() > 9){
					holder.tv_deviceId.setText(deviceId.substring(deviceId.length() - 9));
				}else{
					holder.tv_deviceId.setText(deviceId);
				}
				
				String remark = "";

                 // Newer devices take the row's label and button text from select_status in the
                 // JSON itself, not from isBunding; a missing key is drawn as unbound.
                 if(jsonObject.has("select_status")){
					 if(jsonObject.getBoolean("select_status")){
						 holder.tv_remark.setText("我的床");
						 holder.btn_operation.setText("解绑");
						 holder.btn_operation.setTextColor(context.getResources().getColor(R.color.white));
					 }else{
						 holder.tv_remark.setText("");
						 holder.btn_operation.setText("绑定");
						 holder.btn_operation.setTextColor(context.getResources().getColor(R.color.tiffanyBlue));
					 }
				 }else{
					 holder.tv_remark.setText(remark);
					 holder.btn_operation.setText("绑定");
					 holder.btn_operation.setTextColor(context.getResources().getColor(R.color.tiffanyBlue));
				 }
			}else{
				// Older devices show only the first 8 characters of device_id.
				holder.tv_deviceId.setText(jsonObject.getString("device_id").substring(0, 8));//截取deviceId前8位
				
				// A position init() stored no entry for counts as unbound.
				if (Boolean.TRUE.equals(isBunding.get(position))) {
					holder.tv_remark.setText("我的床");
					holder.btn_operation.setText("解绑");
					holder.btn_operation.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					String remark = "";
					boolean leftBed = false;
					// Builds the remark from the side indexes. With left "A" and right "B" it
					// gives "A和B的床", with only left "A" it gives "A的床", and with neither it stays
					// empty. An empty value or the literal text "null" counts as absent.
					if (!StringUtils.isEmpty(jsonObject
							.getString("left_side_index"))
							&& !jsonObject
									.getString("left_side_index")
									.equals("null")) {
						remark += jsonObject
								.getString("left_side_index");
						leftBed = true;
					}
					String rightRemark = "";
					boolean rightBed = false;
					if (!StringUtils.isEmpty(jsonObject
							.getString("right_side_index"))
							&& !jsonObject
									.getString("right_side_index")
									.equals("null")) {
						rightRemark = jsonObject
								.getString("right_side_index");
						rightBed = true;
					}
					if (rightBed && leftBed)
						remark += "和";
					remark += rightRemark;
					if (rightBed || leftBed)
						remark += "的床";
					holder.tv_remark.setText(remark);
					holder.btn_operation.setText("绑定");
					holder.btn_operation.setTextColor(context.getResources().getColor(R.color.tiffanyBlue));
				}
			}
			// The listener is set again on every bind so a recycled row acts on its current
			// position. It picks the unbind or bind dialog from isBunding, not from the label
			// drawn above.
			holder.btn_operation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
					if(Boolean.TRUE.equals(isBunding.get(position))){
						iAllBedView.showUnbindDialog(beds.getJSONObject(position));
					}else{
						iAllBedView.showBindDialog(beds.getJSONObject(position));
					}
					} catch (JSONException e) {
					}	
				}
			});
			// Newer devices use the double-bed image only for bed_mode 3; older ones use the
			// single-bed image only for bed_mode 0.
			if(isNewGeneration){
				if(jsonObject.getInt("bed_mode") == 3){
					holder.iv_bed.setImageResource(R.mipmap.icon_doublebed);
				}else{
					holder.iv_bed.setImageResource(R.mipmap.icon_singlebed);
				}
			}else {
				if (jsonObject.getInt("bed_mode") == 0)
					holder.iv_bed.setImageResource(R.mipmap.icon_singlebed);
				else {
					holder.iv_bed.setImageResource(R.mipmap.icon_doublebed);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Caches the four child views of one row so that findViewById runs once per inflated view.
	 */
	class ViewHolder{
		ImageView iv_bed;
		TextView tv_deviceId;
		TextView tv_remark;
		Button btn_operation;

		public ViewHolder(View view) {
			iv_bed = (ImageView) view.findViewById(R.id.iv_itemAllBed_bed);
			tv_remark = (TextView) view.findViewById(R.id.tv_itemAllBed_remark);
			tv_deviceId = (TextView) view.findViewById(R.id.tv_itemAllBed_deviceId);
			btn_operation = (Button) view.findViewById(R.id.btn_itemAllBed_operation);
		}
	}

	/**
	 * 设置新的beds
	 */
	public void setBeds(JSONArray beds) {
		// Replaces the data and recomputes the bound map; it does not call notifyDataSetChanged
		// itself.
		this.beds = beds;
		this.init();
	}
}
