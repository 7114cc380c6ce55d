/*
 * Fragment version of the top-bar wrapper. The bar layout is inflated first, and the subclass
 * layout from BaseFragment.onCreateView is added into its content container. That container's
 * child becomes the content view that loading and empty views replace.
 */
package com.ellarex.jimoyue.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellarex.jimoyue.R;

/**
 * 带顶部标题栏的 Fragment，没有参数
 */
public abstract class BaseTopBarFragment extends BaseFragment {
    private View contentView;

    protected abstract String getTitleText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_top_bar, container, false);
        // The back button is always hidden here, and the title is set even when getTitleText
        // returns null.
        root.findViewById(R.id.top_bar_back).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.top_bar_title)).setText(getTitleText());
        ViewGroup content = root.findViewById(R.id.top_bar_content);
        // The container is passed only for layout params, because the base class inflates with
        // attachToRoot false; the view is therefore added by hand on the next line.
        contentView = super.onCreateView(inflater, content, savedInstanceState);
        content.addView(contentView);
        return root;
    }

    /**
     * Whatever BaseFragment reads from the arguments is ignored here.
     */
    @Override
    protected void onRestoreState(Parcelable savedInstanceState) {
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
