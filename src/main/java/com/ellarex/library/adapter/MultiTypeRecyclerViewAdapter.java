/*
 * RecyclerView adapter that picks a layout and binder for each item from a list of
 * ItemViewDelegate objects. A delegate's position in that list serves as the view type.
 * getItemViewType returns the index of the first delegate that accepts the item,
 * onCreateViewHolder inflates that delegate's layout, and onBindViewHolder binds through the same
 * index. Delegates therefore have to be added before items are shown. The data list is the object
 * passed in, and addData and removeItem change it with matching notifications.
 */
package com.ellarex.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellarex.library.adapter.delegate.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器：每条数据交给第一个 isForViewType 返回 true 的 ItemViewDelegate 绑定。
 * 数据列表按引用保存，子类和各 delegate 可共用同一个列表对象。
 */
public class MultiTypeRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context context;
    private final List<T> dataList;
    /**
     * The index in this list is the view type, and the order decides which delegate wins when
     * several accept an item.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerViewHolder holder);
    }

    public MultiTypeRecyclerViewAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        return dataList.size();
    }

    /**
     * Notifies only the appended range: 10 items plus 5 new gives an insert at position 10 with
     * count 5.
     */
    public void addData(List<T> data) {
        int start = dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataList.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts fails here, when RecyclerView asks for its view type.
        throw new IllegalArgumentException("No ItemViewDelegate for item at position " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(delegates.get(viewType).getItemLayoutId(), parent, false);
        final RecyclerViewHolder holder = createViewHolder(itemView);
        // The click listener is read when a holder is created, so it must be set before views are
        // created to reach all of them.
        if (onItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current adapter position, which stays correct after
                    // inserts or removals, unlike the position it was bound at; it can be
                    // NO_POSITION (-1) while a removal is pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), holder);
                }
            });
        }
        return holder;
    }

    protected RecyclerViewHolder createViewHolder(View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The holder's view type is the delegate index chosen in getItemViewType, so the same
        // delegate inflates and binds the item.
        delegates.get(holder.getItemViewType()).convert(dataList.get(position), position, holder);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
