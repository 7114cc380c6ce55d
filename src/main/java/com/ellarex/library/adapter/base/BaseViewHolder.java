/*
 * Row holder that BaseQuickAdapter creates; it adds nothing to RecyclerViewHolder beyond a
 * distinct type for the adapter's VH bound.
 */
package com.ellarex.library.adapter.base;

import android.view.View;

import com.ellarex.library.adapter.RecyclerViewHolder;

/**
 * BaseQuickAdapter 的条目 ViewHolder
 */
public class BaseViewHolder extends RecyclerViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
