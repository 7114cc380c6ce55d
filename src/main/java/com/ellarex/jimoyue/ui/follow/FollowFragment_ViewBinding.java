/*
 * Binds FollowFragment's recycler view, refresh layout and content layout to views under a source
 * view by id, and clears them in unbind. Each lookup fails if the view is missing or has another
 * type. unbind may run once.
 */
package com.ellarex.jimoyue.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

public class FollowFragment_ViewBinding implements Unbinder {
    private FollowFragment target;

    @UiThread
    public FollowFragment_ViewBinding(FollowFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", XRecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_follow_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
        target.ll_follow = Utils.findRequiredViewAsType(source, R.id.fragment_follow_ll, "field 'll_follow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowFragment target = this.target;
        // Clearing the stored target first makes any later unbind call throw instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
        target.ll_follow = null;
    }
}
