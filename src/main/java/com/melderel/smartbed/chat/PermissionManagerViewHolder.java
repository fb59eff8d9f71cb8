/*
 * Binds one permission row and reports taps on its check icon. bindWithFlag fills the name and
 * description, then shows either the status text for a held permission or a check icon reflecting
 * the adapter's selection. Tapping the icon sends the opposite of the bound state to the
 * CheckListener, which in PermissionManagerAdapter updates the selection and rebinds the row.
 */
package com.melderel.smartbed.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.PermissionInfo;

public class PermissionManagerViewHolder extends TinetViewHolder<PermissionInfo> {

    public TextView nameText;
    public TextView descriptionText;

    public ImageView checkIcon;
    public TextView statusText;

    public interface CheckListener {
        void onCheckChanged(PermissionInfo permissionInfo, boolean isCheck);
    }

    private void onCheckClick(PermissionInfo permissionInfo, boolean isCheck, View view) {
        if (checkListener != null) {
            // The flag was captured at bind time, so a checked row reports false and an unchecked
            // row reports true; the rebind then captures the new state.
            checkListener.onCheckChanged(permissionInfo, !isCheck);
        }
    }

    public PermissionManagerViewHolder(@NonNull View itemView, CheckListener listener) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tvName);
        descriptionText = itemView.findViewById(R.id.tvDescription);
        checkIcon = itemView.findViewById(R.id.tvCheck);
        statusText = itemView.findViewById(R.id.tvStatus);
        this.checkListener = listener;
    }

  public CheckListener checkListener;

    @Override
    public void bind(PermissionInfo item) {
        super.bind(item);
    }

    @Override
    public void bindWithFlag(PermissionInfo item, boolean isChecked) {
        nameText.setText(item.getName());
        descriptionText.setText(item.getDescription());
        // A held permission shows only the status text, with no check icon, so it cannot be
        // toggled.
        if (item.isHasPermission()) {
            statusText.setVisibility(View.VISIBLE);
            checkIcon.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.GONE);
            checkIcon.setVisibility(View.VISIBLE);
            checkIcon.setOnClickListener(v -> onCheckClick(item, isChecked, v));
            checkIcon.setSelected(isChecked);
        }
    }
}
