/*
 * Looks up child views and caches them per parent view. hold stores a SparseArray keyed by view id
 * in the parent's tag, so a repeat lookup of the same id skips findViewById. find is the uncached
 * variant.
 */
package com.melderel.smartbed.util.viewpager;

import android.util.SparseArray;
import android.view.View;

/**
 * 优化findVIewById方法
 *
 * 原理：SparseArray稀疏数组(映射)，android内部提供的工具类，用来代替原来的Map，key只能为int
 *      查找过的子view缓存在父view的tag中
 */

public class ViewFindUtils {

    /**
     * 查找给定ID的子view，结果缓存在父view的tag中的SparseArray里，
     * 同一ID再次查找时直接从缓存取出。
     *
     * @param id 要查找的ID
     * @return 找到的view，找不到时为 {@code null}
     * @see View#findViewById(int)
     */
    public static <T extends View> T hold(View view, int id) {
        /*
            第一步：获取父View的tag数组
         */
        SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
        // The parent's tag must be either unused or a SparseArray that hold put there earlier. Any
        // other tag object makes the cast above throw ClassCastException.
        if (viewSparseArray == null) {
            /*
                第二步：缓存数组为空，新建一个SparseArray
             */
            viewSparseArray = new SparseArray<>();
            /*
                第三步：设置为父view的tag
             */
            view.setTag(viewSparseArray);
        }
        /*
            第四步：获取子 view
         */
        View childView = viewSparseArray.get(id);
        // A null result from findViewById is stored and then read back as a miss, so a missing
        // child is searched again on every call.
        if (childView == null) {
            /*
                第五步：子view为null，findViewById
             */
            childView = view.findViewById(id);
            /*
                第六步：放入SparseArray
             */
            viewSparseArray.put(id, childView);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result, not here.
        return (T) childView;
    }



    /**
     * Calls findViewById directly, with no caching, and leaves the tag untouched.
     */
    public static <T extends View> T find(View view, int viewId) {
        return view.findViewById(viewId);
    }

}
