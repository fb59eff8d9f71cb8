/*
 * RecyclerView adapter that keeps its rows in a list created lazily, inflates one layout resource
 * for every row, leaves holder creation to subclasses and hands binding to TinetViewHolder.bind.
 * items stays null until the first add or setItems, so getItemCount reports 0 and the accessors
 * check for null first. Each mutator except addItemAt calls the matching notify method so
 * RecyclerView updates only the affected rows.
 */
package com.melderel.smartbed.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class TinetAdapter<T, VH extends TinetViewHolder<T>> extends RecyclerView.Adapter<VH> {

    public ArrayList<T> items;
    @LayoutRes
    public int layoutRes;

    public TinetAdapter(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(item);
        // After the add, size minus one is the new row's index; with 3 rows already present, the
        // new one is at index 3.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addItems(ArrayList<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        if (this.items == null) {
            // When no list exists yet, the caller's list itself is adopted and the whole view is
            // refreshed.
            setItems(items);
            return;
        }
        // The start index is read before addAll; with 5 rows and 3 new ones, rows 5 to 7 are
        // reported as inserted.
        int startIndex = getItemCount();
        int count = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(startIndex, count);
    }

    public ArrayList<T> getItems() {
        return this.items;
    }

    public int indexOf(T item) {
        if (items != null) {
            // Uses equals(), unlike changeItem, which matches only the same instance.
            return items.indexOf(item);
        } else {
            return -1;
        }
    }

    public void insertItem(int pos, T item) {
        // No bounds check here; ArrayList.add throws IndexOutOfBoundsException when pos is below 0
        // or above the current size.
        addItemAt(pos, item);
        notifyItemInserted(pos);
    }

    public void insertItemFirst(T item){
        insertItem(0,item);
    }

    public T getItem(int pos) {
        // An out-of-range position yields null rather than an exception, so bind() can receive
        // null.
        if (items == null || pos < 0 || pos >= getItemCount()) {
            return null;
        }

        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    public void addItemAt(int index, T item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(index, item);
    }

    // Refreshes the row holding this exact instance
    public void changeItem(T item) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            // Compares references and refreshes only the first matching row.
            if (item == this.items.get(i)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public View.OnClickListener getClickListener(T t) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final T t = getItem(position);
        // A listener is set only when one is returned, so a recycled view keeps the listener it
        // already had whenever getClickListener returns null.
        final View.OnClickListener clickListener = getClickListener(t);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
        holder.bind(t);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed for layout parameters, and attachToRoot is false because
        // RecyclerView attaches row views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        return createViewHolder(view);
    }

    public abstract VH createViewHolder(View view);

    public void removeItem(int index) {
        // An index out of range is ignored with no notification.
        if (index < 0 || index >= getItemCount()) {
            return;
        }

        items.remove(index);

        notifyItemRemoved(index);
    }

    public void setItems(ArrayList<T> items) {
        // The list reference is stored, not copied, so later changes made through the caller's
        // list bypass the notify calls.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * This constructor leaves layoutRes at 0, so it has to be assigned before any row is inflated.
     */
    public TinetAdapter() {}
}
