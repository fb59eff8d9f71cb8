/*
 * Base holder whose bind and bindWithFlag do nothing until a subclass overrides them; TinetAdapter
 * calls only bind.
 */
package com.melderel.smartbed.chat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TinetViewHolder<T> extends RecyclerView.ViewHolder {

    public TinetViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(T t) {

    }

    public void bindWithFlag(T t, boolean isClick) {

    }
}
