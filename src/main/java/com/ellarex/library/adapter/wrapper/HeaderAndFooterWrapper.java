/*
 * Wraps another RecyclerView adapter so the list shows headers, then the inner adapter's rows,
 * then footers. Positions split into three ranges by header count and inner item count. Header and
 * footer rows get their own view types and a plain RecyclerViewHolder. Inner rows are forwarded
 * with the position shifted back by the header count, and inner change events are re-sent shifted
 * forward by the same amount.
 */
package com.ellarex.library.adapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ellarex.library.adapter.RecyclerViewHolder;

/**
 * 在另一个适配器的条目前后加上头部和尾部 View
 */
@SuppressWarnings("unchecked")
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 每个头部/尾部 View 有全局唯一的 viewType，嵌套包装时不会与内层的类型混淆
     */
    private static int nextViewType = 100000;

    private final RecyclerView.Adapter innerAdapter;
    /**
     * Keys are view types, and types only increase, so keyAt order equals the order in which the
     * views were added.
     */
    private final SparseArray<View> headerViews = new SparseArray<>();
    private final SparseArray<View> footerViews = new SparseArray<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // 内部适配器的数据变化按头部数量偏移后转给列表
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With one header, an inner change at position 0 is list row 1.
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }
        });
    }

    public void addHeaderView(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        headerViews.put(nextViewType++, view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.put(nextViewType++, view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        if (position < headerViews.size()) {
            // With 2 headers and 5 inner rows, positions 0-1 are headers, 2-6 are inner rows 0-4,
            // and position 7 maps to footerViews.keyAt(0).
            return headerViews.keyAt(position);
        }
        if (position >= headerViews.size() + innerCount) {
            return footerViews.keyAt(position - headerViews.size() - innerCount);
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer lookup serves as the default of the header lookup, so one call searches both
        // arrays; any other type belongs to the inner adapter.
        View view = headerViews.get(viewType, footerViews.get(viewType));
        if (view != null) {
            return new RecyclerViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive already built, so only positions inside the inner range
        // are bound.
        int innerPosition = position - headerViews.size();
        if (innerPosition >= 0 && innerPosition < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }
}
