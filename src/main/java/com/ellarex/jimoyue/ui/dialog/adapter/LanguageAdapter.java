/*
 * Shows language names and keeps a per-position checked flag in a SparseBooleanArray. Clicking a
 * row's text flips that position's flag. The flag is only read by the click handler, and nothing
 * here redraws the row.
 */
package com.ellarex.jimoyue.ui.dialog.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;

/**
 * 功能：
 * 语言列表适配器
 */

public class LanguageAdapter extends CommonRecyclerViewAdapter<String> {
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * 给checkedStates赋值
     * @param position 点击条目的位置
     * @param isChecked 该条目是否设置选中
     */
    private void setChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
    }

    /**
     * 判断某条目是否被选中
     * @param position 将要判断的条目的位置
     * @return 选中返回true
     */
    private boolean isChecked(int position) {
        // Unset positions read as false, so the first click on a row sets it to true.
        return checkedStates.get(position);
    }

    @Override
    public void convert(final String item, final int position, RecyclerViewHolder holder) {
        if (!TextUtils.isEmpty(item)) {
            holder.setText(R.id.item_dialog_language, item);
        }
        holder.setOnClickListener(R.id.item_dialog_language, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the toggle applies to the
                // position held at that bind.
                boolean checked = LanguageAdapter.this.isChecked(position);
                LanguageAdapter.this.setChecked(position, !checked);
            }
        });
    }

    protected LanguageAdapter() {
        super(null, 0);
    }
}
