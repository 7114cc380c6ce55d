/*
 * Keeps a list of country names and a per-position checked flag in a SparseBooleanArray, which
 * convert reads to tick each row. setSelectedCountry checks the rows whose text matches and clears
 * the rest, while setChecked changes one position on its own. getSelectedCountry reads the flags
 * back as the first checked name. selectedPosition is kept separately and only setSelectedCountry
 * and its setter change it.
 */
package com.ellarex.jimoyue.ui.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.ellarex.jimoyue.R;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 功能：
 * 国家列表适配器
 */

public class CountryAdapter extends CommonRecyclerViewAdapter<String> {
    private int selectedPosition;
    private SparseBooleanArray checkedStates;

    public CountryAdapter(Context context, int layoutResId, List<String> data) {
        super(context,layoutResId, data);
        // Sized to the data only as a capacity hint; a position never put reads as false.
        checkedStates = new SparseBooleanArray(data.size());
    }

    private boolean isChecked(int position) {
        return checkedStates.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Touches only this position, so several rows can be checked at once and selectedPosition is
     * left as it was.
     */
    public void setChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
    }

    public void setSelectedCountry(String selectedCountry){
        if (!TextUtils.isEmpty(selectedCountry)) {
            //遍历数据集合
            List<String> data = getDataList();
            // Every position is rewritten, so a previous selection is cleared; if names repeat,
            // selectedPosition ends on the last match.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).equals(selectedCountry)) {
                    selectedPosition = i;
                    checkedStates.put(i, true);
                } else {
                    checkedStates.put(i, false);
                }
            }
        } else {
            // An empty or null name unchecks every row and leaves selectedPosition unchanged.
            for (int i = 0; i < getDataCount(); i++) {
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public void convert(String item, int position, RecyclerViewHolder holder) {
        if (!TextUtils.isEmpty(item)) {
            holder.setText(R.id.item_dialog_country, item);
        }
        // Set on every bind, even when the text is skipped, so a recycled holder never keeps
        // another row's tick.
        holder.setChecked(R.id.item_dialog_country_checked,isChecked(position));
    }

    public String getSelectedCountry(){
        String selectedCountry = null;
        // Scans from index 0, so the lowest checked row wins; returns null if none is checked.
        for (int i = 0; i < getDataCount(); i++) {
            if (checkedStates.get(i)) {
                selectedCountry = getDataList().get(i);
                break;
            }
        }
        return selectedCountry;
    }
}
