/*
 * ViewHolder that looks up child views by id once and caches them in a SparseArray. Its small
 * setters cast the found view to the type they need before changing it.
 */
package com.ellarex.library.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder，缓存查找过的子 View
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A miss runs findViewById and stores the result; because a null result looks like a miss,
        // an id that is not in the layout is searched again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast to the caller's expected type; a wrong type fails with ClassCastException
        // where the result is used.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setChecked(int id, boolean checked) {
        ((Checkable) getView(id)).setChecked(checked);
    }

    public void setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they take no space in the layout.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageDrawable(int id, Drawable drawable) {
        ((ImageView) getView(id)).setImageDrawable(drawable);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
