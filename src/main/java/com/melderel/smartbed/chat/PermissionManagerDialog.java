/*
 * Bottom dialog that lists the permissions a feature needs and requests the checked ones. The Sure
 * button gathers the runtime permissions of checked rows that are not yet held; any overlay entry
 * is handled through the separate settings screen. Results come back through
 * onRequestPermissionsResult, onActivityResult or onResume, each of which rechecks the real grant
 * state. Each redraws the list and dismisses once everything is held. The callback given to the
 * constructor always hears the final granted state when the dialog is dismissed, also after
 * Cancel.
 */
package com.melderel.smartbed.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagerDialog extends BaseDialogFragment {

    public RecyclerView recyclerView;

    public PermissionManagerAdapter adapter;

    /**
     * The same PermissionInfo objects shown in the list; their hasPermission and prohibit flags
     * are updated in place.
     */
    public ArrayList<PermissionInfo> permissions;

    public TextView tvTip;

    public TextView tvTitle;

    public TextView tvCancel;

    public TextView tvSure;

    public String title;

    public String tip;

    public ResultCallback callback;

    private void onCancelClick(View view) {
        dismiss();
    }

    public final static int REQUEST_PERMISSIONS_CODE = 1020;

    public final static int REQUEST_OVERLAY_CODE = 1021;

    private void onSureClick(View view) {
        // 合并多个任务需要调用的权限
        List<String> requestPermissions = new ArrayList<>();
        //是否存在读写悬浮窗口的权限
        boolean isOverly = false;
        // Rows whose permission is already held are skipped, so only the missing ones are asked
        // for; an overlay row only sets the flag.
        for (PermissionInfo permission : adapter.getSelectedPermissions()) {
            if (permission.isAlterWindow()) {
                isOverly = true;
            } else {
                if (permission.isHasPermission()) {
                    continue;
                }
                for (String ss : permission.getPermission()) {
                    requestPermissions.add(ss);
                }
            }
        }
        if (requestPermissions.size() > 0) {
            String[] tempRequestPermission3 = new String[requestPermissions.size()];
            for (int i = 0; i < requestPermissions.size(); i++) {
                tempRequestPermission3[i] = requestPermissions.get(i);
            }
            // With an overlay row checked, the batch uses REQUEST_OVERLAY_CODE so the result
            // handler goes on to the overlay step afterwards.
            requestPermissions(tempRequestPermission3, isOverly ? REQUEST_OVERLAY_CODE : REQUEST_PERMISSIONS_CODE);
        } else {
            //有悬浮窗的权限单独处理
            if (isOverly) {
                // With no runtime permission to ask for, the overlay request runs directly.
                requestOverlayPermission();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_permission_manager;
    }

    /**
     * The no-argument constructor leaves title, tip, list and callback null.
     */
    public PermissionManagerDialog() {
        this(null, null, null, null);
    }

    public PermissionManagerDialog(String title, String tip, ArrayList<PermissionInfo> permissions, ResultCallback callback) {
        // The adapter is created here so initView can attach it.
        adapter = new PermissionManagerAdapter(R.layout.dlg_permission_manager_item);
        this.permissions = permissions;
        this.title = title;
        this.tip = tip;
        this.callback = callback;
    }


    public final int dpToPx(Context context, float dp) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0,
        // which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 打开应用设置界面
     */
    public void openAppSettings() {
        try {
            // 创建Intent
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            // 设置应用包名
            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
            // The "package" scheme URI points the details screen at this app.
            intent.setData(uri);

            // 启动Activity
            getContext().startActivity(intent);

        } catch (Exception e) {
        }
    }

    public final void refreshPermissionStates() {
        // Below API 23 the flags are left as they were, since runtime permissions do not exist
        // there.
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.permissions != null) {
                for (PermissionInfo permission : this.permissions) {
                    // 刷新权限
                    if (permission.isAlterWindow()) {
                        permission.setHasPermission(hasOverlayPermission());
                    } else {
                        boolean check = true;
                        for (String ss : permission.getPermission()) {
                            // An entry counts as held only if all of its permission strings are
                            // granted; the first missing one settles it as false.
                            if (ContextCompat.checkSelfPermission(requireContext(), ss) != PackageManager.PERMISSION_GRANTED) {
                                check = false;
                                break;
                            }
                        }
                        permission.setHasPermission(check);
                    }
                }
            }
        }
    }

    public final boolean allPermissionsGranted() {
        // Flags are refreshed first, so the answer reflects the current system state; a null or
        // empty list counts as all granted.
        refreshPermissionStates();
        if (this.permissions != null && this.permissions.size() > 0) {
            for (PermissionInfo permission : this.permissions) {
                if (!permission.isHasPermission()) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public final boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(requireContext());
        } else {
            // Before API 23 overlay drawing needs no runtime grant, so it counts as held.
            return true;
        }
    }

    public final void requestOverlayPermission() {
        if (!hasOverlayPermission()) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().getPackageName()));
                // Started without a result code, so the return is noticed in onResume.
                startActivity(intent);
            } catch (Exception e) {
                // If the overlay settings screen cannot be opened, the general app details screen
                // is shown.
                openAppSettings();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Flags are refreshed and the list redrawn whatever the request code, since any returning
        // screen may have changed grants.
        refreshPermissionStates();
        adapter.notifyDataSetChanged();
        if (allPermissionsGranted()) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.callback != null) {
            // The callback gets the granted state at dismissal, so closing through Cancel reports
            // false unless everything was already held.
            this.callback.onResult(allPermissionsGranted());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //是否有不再提示
        boolean isProhibit = false;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 只更新第一个包含该权限的条目
                infoLoop:
                for (PermissionInfo  permissionInfo: this.permissions) {
                    for(String ss: permissionInfo.getPermission()){
                        if (ss.equals(permission)) {
                            // shouldShowRequestPermissionRationale returning false after a denial
                            // marks the entry prohibited, which sends the user to the app settings
                            // screen.
                            boolean isForbidden = !shouldShowRequestPermissionRationale(permission);
                            permissionInfo.setProhibit(isForbidden);
                            isProhibit |= permissionInfo.isProhibit();
                            // The labelled break stops at the first entry holding this permission,
                            // so a later entry that lists the same string keeps its old prohibit
                            // flag.
                            break infoLoop;
                        }
                    }
                }
            }
        }
        if (requestCode == REQUEST_PERMISSIONS_CODE && isProhibit) {
            openAppSettings();
        }
        // For an overlay batch, a prohibited denial opens the settings screen. Otherwise the flow
        // moves on to the overlay permission, which opens the overlay permission screen if that
        // permission is missing.
        if (isProhibit && requestCode == REQUEST_OVERLAY_CODE) {
            openAppSettings();
        } else {
            if (requestCode == REQUEST_OVERLAY_CODE) {
                requestOverlayPermission();
            }
        }
        // The flags are refreshed after the follow-up screens are started, so the list shows the
        // grants as they are at this point.
        refreshPermissionStates();
        adapter.notifyDataSetChanged();
        // 检查是否所有权限都已授予
        if (allPermissionsGranted()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the overlay or app settings screen arrives here, which is how grants made
        // there are picked up.
        refreshPermissionStates();
        adapter.notifyDataSetChanged();
        // 检查是否所有权限都已授予
        if (allPermissionsGranted()) {
            dismiss();
        }
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // The rows stack in a column (a RecyclerView lays out and draws no row without a layout manager).
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The 10 dp gap is converted to pixels because the decoration works in pixels.
        recyclerView.addItemDecoration(new LinearLayoutVerticalDecoration(dpToPx(this.getContext(), 10)));
        recyclerView.setAdapter(adapter);
        // setItems checks every row, so by default Sure asks for all the missing permissions.
        adapter.setItems(permissions);
        tvTip = view.findViewById(R.id.tvTip);
        tvTip.setText(tip);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> onCancelClick(v));
        tvSure = view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(v -> onSureClick(v));
    }

    @Override
    public DialogPosition getPosition() {
        return DialogPosition.bottom;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // An outside touch does not close this dialog; it ends only through Cancel, a full grant
        // or a dismiss from code.
        return false;
    }


    public interface ResultCallback {

        void onResult(boolean b);

    }

}
