/*
 * Base for dialog fragments in which a subclass supplies only a layout and an initView hook.
 * onCreate applies the theme, onCreateView inflates the layout and passes it to initView, and
 * onStart shapes the dialog window from overridable hooks. By default the dialog is centered, full
 * width and as tall as its content, and it closes on an outside touch.
 */
package com.melderel.smartbed.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melderel.smartbed.R;

public abstract class BaseDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnShowListener {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is created, or the theme would not
		// apply to it.
		setStyle(STYLE_NORMAL, getThemeResId());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs once the dialog exists, so getDialog() is available for setting the window
		// attributes here.
		Window dialogWindow = getDialog().getWindow();
		getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		switch (getPosition()) {
			case top:
				lp.gravity = Gravity.TOP;
				break;
			case center:
				lp.gravity = Gravity.CENTER;
				break;
			case bottom:
				lp.gravity = Gravity.BOTTOM;
				break;
		}
		if (isMatchParentWidth()) {
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		if (isMatchParentHeight()) {
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		// Subclasses can adjust the window after gravity and size are chosen and before
		// setAttributes applies lp.
		configureWindow(dialogWindow);

		dialogWindow.setAttributes(lp);

	}

	public void configureWindow(Window window) {

	}

	public enum DialogPosition {
		top,
		center,
		bottom

	}

	/**
	 * Subclasses override this to move the dialog; PermissionManagerDialog uses bottom.
	 */
	public DialogPosition getPosition() {
		return DialogPosition.center;
	}

	public int getThemeResId() {
		return R.style.CustomBottomSheetDialogTheme;
	}

	public boolean isMatchParentWidth() {
		return true;
	}

	public boolean isMatchParentHeight() {
		return false;
	}

	public boolean isCanceledOnTouchOutside() {
		return true;
	}

	public abstract int getLayoutId();

	public abstract void initView(View view);


	public void showDialog(FragmentManager manager) {
		// The class name serves as the fragment tag, so each subclass gets its own tag.
		super.show(manager, getClass().getName());
	}

	/**
	 * Same as showDialog(FragmentManager) for callers holding the framework manager, which
	 * Fragment.getChildFragmentManager() returns in this build.
	 */
	public void showDialog(android.app.FragmentManager manager) {
		super.show(manager, getClass().getName());
	}
}
