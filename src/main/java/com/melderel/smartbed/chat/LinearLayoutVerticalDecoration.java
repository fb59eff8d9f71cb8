/*
 * Adds a fixed gap above every RecyclerView item, the first one included, by setting only the top
 * offset to spacing pixels; callers convert from dp themselves.
 */
package com.melderel.smartbed.chat;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutVerticalDecoration extends RecyclerView.ItemDecoration {

	public int spacing;

	public LinearLayoutVerticalDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull androidx.recyclerview.widget.RecyclerView parent, @NonNull androidx.recyclerview.widget.RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		outRect.top = spacing;
	}
}
