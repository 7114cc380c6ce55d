/*
 * Shows a list of strings with a RecyclerView, one row per item. Each row is inflated from
 * dredgevip_item, and its text view receives the string at that position. onCreateViewHolder and
 * onBindViewHolder just delegate to createHolder and bindHolder.
 */
package com.ellarex.jimoyue.ui.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellarex.jimoyue.R;

import java.util.List;

/**
 * 开通vip画面适配器
 */

public class DredgeVipAdapter extends RecyclerView.Adapter{
    private Context mContext;
    /**
     * Holds the list reference passed in. getItemCount reads its current size on every call.
     */
    private List<String> items;

    public DredgeVipAdapter(Context mContext, List<String> items){
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder from
        // createHolder.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public ItemHolder createHolder(final ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row take the parent's layout params
        // while RecyclerView does the attaching.
        View itemLayoutView = LayoutInflater.from(mContext)
                .inflate(R.layout.dredgevip_item, parent, false);
        return new ItemHolder(itemLayoutView);
    }


    public void bindHolder(final ItemHolder holder, int position) {
        // The position must be within items, because the row count comes from items.size().
        holder.detailText.setText(items.get(position));
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        //开通会员界面选项细节
        private TextView detailText;

        public ItemHolder(View view) {
            super(view);
            detailText = view.findViewById(R.id.dredgevip_item_tv_detail);
        }
    }
}
