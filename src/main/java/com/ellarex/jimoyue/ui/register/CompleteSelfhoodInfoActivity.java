/*
 * Registration step where the user ticks up to three personality tags from TagListProvider and
 * confirms them through TagPresenter. Each tag becomes a check box. Its listener keeps
 * selectedTags in tick order and refuses a fourth tick by unchecking the box again with a message.
 * The choice is read back through getFirstTag, getSecondTag and getThirdTag, each empty when fewer
 * tags are chosen.
 */
package com.ellarex.jimoyue.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.tags.TagListProvider;
import com.ellarex.jimoyue.ui.register.contract.TagContract;
import com.ellarex.jimoyue.ui.register.presenter.TagPresenter;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 3 个个性标签，确认后进入主界面
 */
public class CompleteSelfhoodInfoActivity extends BaseTopBarActivity implements TagContract.TagView {
    /**
     * The limit is enforced in the check-box listener, and the three getters cover exactly this
     * many slots.
     */
    private static final int MAX_TAGS = 3;

    /**
     * Ordered by when each tag was ticked. Removing a tag shifts later tags forward, so
     * getSecondTag can change after an uncheck.
     */
    private final List<String> selectedTags = new ArrayList<>();
    private TagPresenter presenter;

    @Override
    protected String getTitleText() {
        return getString(R.string.selfhood_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complete_selfhood_info;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
    }

    @Override
    protected void initViews() {
        presenter = new TagPresenter(this);
        LinearLayout ll_tags = findViewById(R.id.selfhood_ll_tags);
        for (final String tag : TagListProvider.getTags()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(tag);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // An uncheck removes the tag; a check is accepted only while fewer than three
                    // tags are held.
                    if (!isChecked) {
                        selectedTags.remove(tag);
                    } else if (selectedTags.size() < MAX_TAGS) {
                        selectedTags.add(tag);
                    } else {
                        // Undoing the tick fires this listener again with isChecked false; remove
                        // then finds nothing, so the list stays unchanged.
                        buttonView.setChecked(false);
                        showMessage(getString(R.string.selfhood_max_tags));
                    }
                }
            });
            ll_tags.addView(checkBox);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.selfhood_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to the presenter, which can read the current choice through the
                // TagView getters below.
                presenter.confirmTags();
            }
        });
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    private String getTag(int index) {
        // An index past the chosen tags gives an empty string, e.g. with two tags chosen,
        // getThirdTag returns empty.
        return index < selectedTags.size() ? selectedTags.get(index) : "";
    }

    @Override
    public String getFirstTag() {
        return getTag(0);
    }

    @Override
    public String getSecondTag() {
        return getTag(1);
    }

    @Override
    public String getThirdTag() {
        return getTag(2);
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.show(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
