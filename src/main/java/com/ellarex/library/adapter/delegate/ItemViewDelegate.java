/*
 * Implementations answer isForViewType for an item and its position, and bind matched items into a
 * holder built from their layout.
 */
package com.ellarex.library.adapter.delegate;

import com.ellarex.library.adapter.RecyclerViewHolder;

/**
 * 多类型列表中的一种条目：布局、是否处理该条数据、绑定数据
 */
public interface ItemViewDelegate<T> {
    int getItemLayoutId();

    boolean isForViewType(T item, int position);

    void convert(T item, int position, RecyclerViewHolder holder);
}
