/*
 * Single-layout adapter built on MultiTypeRecyclerViewAdapter. It registers one delegate that
 * accepts every item, inflates the given layout, and forwards binding to the abstract convert.
 */
package com.ellarex.library.adapter;

import android.content.Context;

import com.ellarex.library.adapter.delegate.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器，子类在 convert 中绑定数据
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiTypeRecyclerViewAdapter<T> {

    public CommonRecyclerViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerViewAdapter(Context context, final int layoutId, List<T> data) {
        // Passes a fresh list and copies data into it, so later changes to the caller's list don't
        // reach the adapter. A null list starts the adapter empty.
        super(context, new ArrayList<T>());
        if (data != null) {
            getDataList().addAll(data);
        }
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item makes this delegate index 0 for all positions, so the
                // adapter has a single view type.
                return true;
            }

            @Override
            public void convert(T item, int position, RecyclerViewHolder holder) {
                CommonRecyclerViewAdapter.this.convert(item, position, holder);
            }
        });
    }

    public abstract void convert(T item, int position, RecyclerViewHolder holder);
}
