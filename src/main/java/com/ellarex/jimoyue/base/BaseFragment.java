/*
 * Base fragment that inflates getLayoutId and binds views with ButterKnife. In onViewCreated it
 * restores the Parcelable argument, wraps the content view in a LoadingViewHelper, runs initData
 * and bindListeners, and then tries loadData. loadData runs at most once per fragment instance,
 * because onViewCreated, setUserVisibleHint and onHiddenChanged all go through loadDataIfVisible,
 * which checks and sets the dataLoaded flag. showLoading and showEmptyView swap a status view into
 * the content view's place through the helper.
 */
package com.ellarex.jimoyue.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.helper.LoadingViewHelper;
import com.ellarex.library.util.ActivityNavigator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：参数 Parcelable 放在 arguments 的 intent_key_common_parcelable 里；
 * isLazyLoad 为 true 时 loadData 等到第一次对用户可见才调用
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Both context fields are set to the same attached context in onAttach and are null before
     * that.
     */
    protected Context context;
    protected Context mContext;
    private Unbinder unbinder;
    private LoadingViewHelper statusHelper;
    /**
     * Set once loadData has run and never cleared here, so a view rebuilt after onDestroyView does
     * not load again.
     */
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    protected abstract void onRestoreState(Parcelable savedInstanceState);

    protected abstract boolean isLazyLoad();

    protected abstract View getContentView();

    protected abstract void initData();

    protected abstract void bindListeners();

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The argument is read under ActivityNavigator.KEY_PARCELABLE. onRestoreState gets null
        // when there are no arguments or nothing is stored under that key.
        onRestoreState(getArguments() == null ? null : getArguments().<Parcelable>getParcelable(ActivityNavigator.KEY_PARCELABLE));
        // Without a content view no helper is made, so showLoading and showEmptyView then do
        // nothing.
        if (getContentView() != null) {
            statusHelper = new LoadingViewHelper(getContentView());
        }
        initData();
        bindListeners();
        // Runs after initData and bindListeners, so loadData sees initialized state. For a
        // non-lazy fragment, loading starts here.
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; a null getView() then defers loading to
        // onViewCreated.
        loadDataIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadDataIfVisible();
    }

    private void loadDataIfVisible() {
        // Example: a lazy fragment created offscreen in a pager has getUserVisibleHint false, so
        // nothing loads. When it is swiped in, setUserVisibleHint(true) finds the view and runs
        // loadData once. A non-lazy fragment loads as soon as its view exists.
        if (!dataLoaded && getView() != null && (!isLazyLoad() || (getUserVisibleHint() && !isHidden()))) {
            dataLoaded = true;
            loadData();
        }
    }

    /**
     * 在内容区域显示加载中
     */
    protected void showLoading(boolean show, String msg) {
        // A new loading view is inflated on every call; with show false it is simply discarded and
        // the original content is restored.
        View view = getLayoutInflater().inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) view.findViewById(R.id.common_loading_msg)).setText(msg);
        }
        toggleStatusView(show, view);
    }

    /**
     * 在内容区域显示提示文字（空数据或出错），点击时执行 retry
     */
    protected void showEmptyView(boolean show, String msg, View.OnClickListener retry) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.common_empty, null);
        // An empty msg falls back to the tip_empty string; a null retry leaves the text with no
        // click action.
        view.setText(TextUtils.isEmpty(msg) ? getString(R.string.tip_empty) : msg);
        view.setOnClickListener(retry);
        toggleStatusView(show, view);
    }

    private void toggleStatusView(boolean show, View view) {
        if (statusHelper != null) {
            if (show) {
                statusHelper.showLoadingView(view);
            } else {
                statusHelper.restoreView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
