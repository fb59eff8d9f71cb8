/*
 * Tracks which permission rows are checked for PermissionManagerDialog. Loading the items checks
 * every row. Check changes reported by each row's view holder add or remove that entry, and
 * binding passes the row's checked state to the holder.
 */
package com.melderel.smartbed.chat;

import android.view.View;

import androidx.annotation.NonNull;

import com.melderel.smartbed.entity.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagerAdapter extends TinetAdapter<PermissionInfo, PermissionManagerViewHolder> {

	public List<PermissionInfo> selectedPermissions = new ArrayList<>();

	private void setPermissionSelected(PermissionInfo permissionInfo, boolean flag) {
		if (flag) {
			// Membership relies on PermissionInfo equality, and the guard keeps an entry from
			// being listed twice.
			if (!selectedPermissions.contains(permissionInfo)) {
				selectedPermissions.add(permissionInfo);
			}
		} else {
			if (selectedPermissions.contains(permissionInfo)) {
				selectedPermissions.remove(permissionInfo);
			}
		}
		// changeItem is called even when the set did not change, so the row is bound again with
		// its current checked flag.
		changeItem(permissionInfo);
	}


	public PermissionManagerAdapter(int itemLayoutId) {
		super(itemLayoutId);
	}

	@Override
	public void setItems(ArrayList<PermissionInfo> items) {
		super.setItems(items);
		// Every row starts out checked; an empty or null list leaves nothing selected.
		selectedPermissions.clear();
		if (items != null && items.size() > 0) {
			selectedPermissions.addAll(items);
		}
	}

	public List<PermissionInfo>  getSelectedPermissions(){
		return selectedPermissions;
	}

	@Override
	public PermissionManagerViewHolder createViewHolder(View view) {
		return new PermissionManagerViewHolder(view, (permissionInfo, flag) -> {
			setPermissionSelected(permissionInfo, flag);
		});
	}

	@Override
	public void onBindViewHolder(@NonNull PermissionManagerViewHolder holder, int position) {
		final PermissionInfo item = getItem(position);
		final View.OnClickListener listener = getClickListener(item);
		if (listener != null) {
			holder.itemView.setOnClickListener(listener);
		}
		// The checked flag comes from the selection set, not from the item, so it survives
		// rebinding.
		holder.bindWithFlag(item, selectedPermissions.contains(item) );
	}

}
