/*
 * One-method callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.ellarex.library.adapter.wrapper;

public interface OnLoadMoreListener {
    void onLoadMore();
}
