/*
 * Sets up two reply pages in a pager and fills both from one server call. start builds the adapter
 * once, while loadData can be repeated. Each success replaces both pages' lists, updates the tab
 * state and then calls onDataChanged.
 */
package com.ellarex.jimoyue.ui.auto.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.HostAutoReplyBean;
import com.ellarex.jimoyue.ui.auto.AutoReplyListFragment;
import com.ellarex.jimoyue.ui.auto.contract.AutoReplyContract;
import com.ellarex.jimoyue.ui.homepage.HomepageAdapter;

import java.util.Arrays;

/**
 * 主播的自动回复：两类回复各一页
 */
public class AutoReplyPresenter {
    private final AutoReplyContract.OnAutoReplyListener listener;
    /**
     * Both pages are created with the presenter and kept for its lifetime, so each reload
     * refreshes the same fragments the pager shows.
     */
    private final AutoReplyListFragment firstPage = new AutoReplyListFragment();
    private final AutoReplyListFragment secondPage = new AutoReplyListFragment();

    public AutoReplyPresenter(AutoReplyContract.OnAutoReplyListener listener) {
        this.listener = listener;
    }

    public void start() {
        Context context = listener.getContext();
        HomepageAdapter adapter = new HomepageAdapter(listener.getFragmentManagerCompat());
        adapter.setData(Arrays.<Fragment>asList(firstPage, secondPage),
                Arrays.asList(context.getString(R.string.auto_reply_type1), context.getString(R.string.auto_reply_type2)));
        listener.setPagerAdapter(adapter);
    }

    public void loadData() {
        ServerApi.getAutoTextReply(new ResultCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean bean, boolean isEmptyOrNotEnough) {
                firstPage.setReplies(bean.getType1Reply());
                secondPage.setReplies(bean.getType2Reply());
                // A shown add button maps to 0 and a hidden one to 5. For example, type 1 able to
                // add and type 2 not gives (0, 5).
                listener.onTabStateChanged(bean.isShowType1AddBtn() ? 0 : 5, bean.isShowType2AddBtn() ? 0 : 5);
                listener.onDataChanged();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // On failure only a message is shown, and the pages keep whatever lists they last
                // had.
                listener.onMessage(listener.getContext().getString(isNetworkError ? R.string.tip_network_error : R.string.load_fail));
            }
        });
    }
}
