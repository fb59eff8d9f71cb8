// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.DataSet): the entry list and its min/max.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mEntries;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        super(label);
        this.mEntries = entries;
        if (mEntries == null) {
            mEntries = new ArrayList<>();
        }
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mEntries == null) {
            return;
        }
        for (T e : mEntries) {
            if (e == null) {
                continue;
            }
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    public List<T> getValues() {
        return mEntries;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public void setValues(List<T> values) {
        // A null list becomes a new empty list in this stub, so getEntryCount() then gives 0;
        // MPAndroidChart's setEntries stores the null as given.
        mEntries = values == null ? new ArrayList<T>() : values;
        notifyDataSetChanged();
    }

    public void setEntries(List<T> entries) {
        setValues(entries);
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public int getEntryIndex(T e) {
        return mEntries.indexOf(e);
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        boolean added = mEntries.add(e);
        calcMinMax();
        return added;
    }

    @Override
    public boolean removeEntry(T e) {
        boolean removed = mEntries.remove(e);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    @Override
    public void clear() {
        mEntries.clear();
        notifyDataSetChanged();
    }
}
