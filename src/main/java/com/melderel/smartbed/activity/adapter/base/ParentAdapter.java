/*
 * Base RecyclerView adapter that holds a generic item list and an optional click listener, leaving
 * view creation and binding to subclasses. addItems appends, clearItems empties and setItems swaps
 * in the caller's list. Each of these asks for a full redraw, and a null list counts as zero
 * items.
 */
package com.melderel.smartbed.activity.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ParentAdapter<T> extends RecyclerView.Adapter {
    public List<T> items;

    public OnItemClickListener listener;

    public ParentAdapter() {
        items=new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * If the list is null the append is skipped, but notifyDataSetChanged still runs.
     */
    public void addItems(List<T> items1) {
        if (items !=null){
            items.addAll(items1);
        }
        notifyDataSetChanged();
    }

    public void clearItems(){
        if (items !=null){
            items.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getItems(){
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T entity);
    }
}
