/*
 * Single-layout adapter on top of CommonRecyclerViewAdapter: every holder it creates is a
 * BaseViewHolder, and the inherited convert is narrowed to a typed two-argument convert without
 * the position.
 */
package com.ellarex.library.adapter.base;

import android.view.View;

import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;

/**
 * 单一布局的列表适配器，只给出布局；context 取自列表控件，子类在 convert(holder, item) 中绑定数据
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends CommonRecyclerViewAdapter<T> {

    public BaseQuickAdapter(int layoutResId) {
        super(null, layoutResId);
    }

    protected abstract void convert(VH holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    public void convert(T item, int position, RecyclerViewHolder holder) {
        // The cast depends on holders coming from createViewHolder below.
        convert((VH) holder, item);
    }

    @Override
    protected RecyclerViewHolder createViewHolder(View itemView) {
        context = itemView.getContext();
        return new BaseViewHolder(itemView);
    }
}
