/*
 * Wraps every layout set through setContentView(int) in the shared top-bar layout. The layout is
 * inflated into the top_bar_content container and kept as the view returned by getContentView.
 * getTitleText is called during setContentView, so subclasses must be able to answer it before
 * their own setup has run.
 */
package com.ellarex.jimoyue.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellarex.jimoyue.R;

/**
 * 带顶部标题栏的页面：标题为 null 时不显示标题栏，返回按钮关闭页面
 */
public abstract class BaseTopBarActivity extends BaseAppCompatActivity {
    private View contentView;

    protected abstract String getTitleText();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_top_bar);
        ViewGroup container = findViewById(R.id.top_bar_content);
        contentView = getLayoutInflater().inflate(layoutResID, container, false);
        container.addView(contentView);
        String title = getTitleText();
        // A null title hides the whole bar, including the back button; an empty string keeps the
        // bar with a blank title.
        if (title == null) {
            findViewById(R.id.top_bar).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.top_bar_title)).setText(title);
            findViewById(R.id.top_bar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
