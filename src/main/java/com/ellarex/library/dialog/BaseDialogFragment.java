/*
 * Base for DialogFragments whose four texts and cancelable flag live in the arguments Bundle under
 * fixed keys. createArguments writes all five values. onCreateView applies the flag, inflates the
 * subclass layout and hands the root to bindViews, where the getters read the strings back.
 */
package com.ellarex.library.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框基类：文字和是否可取消放在 arguments 里，子类提供布局并绑定控件
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_CANCELABLE = "cancelable";

    protected static Bundle createArguments(String title, String msg, String negative, String positive, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, msg);
        args.putString(KEY_NEGATIVE, negative);
        args.putString(KEY_POSITIVE, positive);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        return args;
    }

    protected abstract int getLayoutResId();

    protected abstract void bindViews(View root);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No arguments, or no cancelable key, leaves the dialog cancelable; the flag is applied
        // before inflation on every view creation.
        setCancelable(getArguments() == null || getArguments().getBoolean(KEY_CANCELABLE, true));
        View root = inflater.inflate(getLayoutResId(), container, false);
        bindViews(root);
        return root;
    }

    protected String getTitle() {
        // Each getter returns null when there are no arguments or the key is absent, so bindViews
        // should tolerate null text.
        return getArguments() == null ? null : getArguments().getString(KEY_TITLE);
    }

    protected String getMessage() {
        return getArguments() == null ? null : getArguments().getString(KEY_MESSAGE);
    }

    protected String getNegativeText() {
        return getArguments() == null ? null : getArguments().getString(KEY_NEGATIVE);
    }

    protected String getPositiveText() {
        return getArguments() == null ? null : getArguments().getString(KEY_POSITIVE);
    }
}
