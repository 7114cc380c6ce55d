/*
 * Recycler adapter that writes each permission item's label into the row view with id
 * permission_name; null items leave the row as it was.
 */
package com.ellarex.library.permission;

import com.ellarex.library.R;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;

public class PermissionAdapter extends CommonRecyclerViewAdapter<PermissionItem> {
    @Override
    public void convert(PermissionItem item, int position, RecyclerViewHolder holder) {
        if (item != null) {
            holder.setText(R.id.permission_name, item.label);
        }
    }

    /**
     * Hands null and 0 to the base constructor, so the adapter starts with no data; protected
     * access limits construction to this package and subclasses.
     */
    protected PermissionAdapter() {
        super(null, 0);
    }
}
