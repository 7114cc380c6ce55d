/*
 * Shows the chat conversation list and an edit mode in which entries can be selected, deleted or
 * marked read. A presenter made in initData loads the entries, hands the adapter back through
 * bindAdapter and exposes the list through getUserList. The fragment keeps its own set of selected
 * ids, fed by the adapter's select and deselect callbacks and by the select-all button, and that
 * set drives the delete button's state. After deleting or marking read it posts the new unread
 * total on EventBus and reloads through a Handler, which also reloads whenever a MessageArrive
 * event arrives.
 */
package com.ellarex.jimoyue.ui.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.MessageArrive;
import com.ellarex.jimoyue.event.UnreadMsgChangedEvent;
import com.ellarex.jimoyue.ui.message.contract.MessageContract;
import com.ellarex.jimoyue.ui.message.adapter.NewRecyclerAdapter;
import com.ellarex.jimoyue.ui.message.presenter.MessagePresenter;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements View.OnClickListener, MessageContract.MessageView {

    @BindView(R.id.tv_select_all)
    TextView tv_select_all;

    @BindView(R.id.tv_edit)
    TextView tv_edit;

    @BindView(R.id.chat_history_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.tv_read)
    TextView tv_read;

    @BindView(R.id.ll_delete_read)
    LinearLayout ll_delete_read;

    NewRecyclerAdapter adapter;

    private MessagePresenter presenter;

    /**
     * 标志是否全选
     */
    private boolean allSelected;

    /**
     * Ids of entries picked in edit mode; as a set, re-adding an id already present leaves its
     * size unchanged, which matters because its size is compared with getSelectableCount to pick
     * the select-all label.
     */
    private Set<String> selectedIds = new ArraySet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onRestoreState(Parcelable savedState) {

    }

    @Override
    public void bindAdapter(NewRecyclerAdapter adapter) {
        this.adapter = adapter;
        // Kept for notifyDataSetChanged and listener setup; bindListeners dereferences it, so this
        // must have run before bindListeners.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showRetryView(final boolean show, String msg) {
        // The retry view's click reloads the conversations.
        super.showEmptyView(show, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadConversations();
            }
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The presenter exists only from here on; loadData, onResume, the retry click and the
        // handler all call into it.
        presenter = new MessagePresenter(this);
        presenter.start();
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initData from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void bindListeners() {
        tv_edit.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_read.setOnClickListener(this);
        // Selection state is split: the adapter reports taps here, while select-all in onClick
        // sets the item flags and the id set itself.
        adapter.setSelectListener(new NewRecyclerAdapter.SelectListener() {
            @Override
            public void onSelect(String huanxinId) {
                // The id is added before the count check so the new selection takes part in the
                // comparison.
                selectedIds.add(huanxinId);
                updateDeleteButton();
                // 全选
                int totalCount = getSelectableCount();
                // Flip the label once every selectable entry (all but 10000) is selected. For
                // example, 4 of 4 selected shows cancel-all.
                if (selectedIds.size() == totalCount) {
                    tv_select_all.setText(getString(R.string.cancel_all));
                }
            }

            @Override
            public void onDeselect(String huanxinId) {
                // Only an id already in the set changes anything, so a deselect of an unselected
                // id leaves the button and label untouched.
                if (selectedIds.contains(huanxinId)) {
                    selectedIds.remove(huanxinId);
                    updateDeleteButton();
                    // Losing any one entry means the set is no longer full, so a cancel-all label
                    // reverts to select-all.
                    if (tv_select_all.getText().toString().trim().equals(getString(R.string.cancel_all))) {
                        tv_select_all.setText(getString(R.string.select_all));
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.loadConversations();
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:        // 编辑
                // The visibility of the delete/read bar serves as the edit-mode flag: visible
                // means editing, so this tap leaves edit mode and hides the bar and select-all.
                if (ll_delete_read.getVisibility() == View.VISIBLE) {
                    tv_edit.setText(mContext.getString(R.string.edit));
                    ll_delete_read.setVisibility(View.GONE);
                    tv_select_all.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setEditMode(false);
                    }
                } else {
                    tv_edit.setText(mContext.getString(R.string.cancel));
                    ll_delete_read.setVisibility(View.VISIBLE);
                    tv_select_all.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setEditMode(true);
                    }
                }
                break;
            case R.id.tv_select_all:
                if (adapter != null) {
                    List<HuanXinUser> data = presenter.getUserList();
                    // With no entry, select-all does nothing.
                    if (data == null || data.size() == 0) {
                        break;
                    }
                    // The select branch below never selects id "10000", so a full selection holds
                    // every other entry; the next tap then clears everything.
                    if (selectedIds.size() == getSelectableCount()) {
                        allSelected = true;
                    } else {
                        allSelected = false;
                    }
                    if (allSelected) {
                        // Clears both the per-item flags the adapter draws from and the matching
                        // ids.
                        for (HuanXinUser bean : data) {
                            bean.setSelect(false);
                            if (selectedIds.contains(bean.getHxId())) {
                                selectedIds.remove(bean.getHxId());
                            }
                        }
                        tv_select_all.setText(getString(R.string.select_all));
                    } else {
                        // Example: 4 selectable entries with 2 already selected; this marks all 4
                        // and the set grows to 4, not 6.
                        for (HuanXinUser bean : data) {
                            if (!bean.getHxId().equals("10000")) {
                                bean.setSelect(true);
                                selectedIds.add(bean.getHxId());
                            }
                        }
                        tv_select_all.setText(getString(R.string.cancel_all));
                    }
                    // Redraws every row so the selection marks follow the changed flags.
                    adapter.notifyDataSetChanged();
                    updateDeleteButton();
                }
                break;

            case R.id.tv_delete:    // 删除
                if (selectedIds == null) {
                    break;
                }
                // Each selected id is removed from the chat SDK by account, its unread count
                // cleared and its local user row deleted; an exception on one id is printed and
                // the loop goes on to the next.
                for (String item : selectedIds) {
                    try {
                        HuanXinUser user = AppComponent.getInstance().getAccountDao().getUserById(item);
                        HyphenateHelper.getInstance().deleteConversation(user.getAccount());
                        AppComponent.getInstance().getAccountDao().clearUnreadCount(user);
                        AppComponent.getInstance().getAccountDao().deleteUser(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted after the loop so the total reflects every deletion.
                EventBus.getDefault().post(new UnreadMsgChangedEvent(HyphenateHelper.getInstance().getUnreadMessageCount()));
                selectedIds.clear();
                updateDeleteButton();
                // handleMessage ignores the what value; any message reloads the list.
                handler.sendEmptyMessage(2);
                break;

            case R.id.tv_read:      // 标记已读
                if (adapter != null) {
                    List<HuanXinUser> data = presenter.getUserList();
                    if (data == null || data.size() == 0) {
                        break;
                    }
                    // Marks every entry in the list read, not just the selected ones.
                    for (HuanXinUser item : data) {
                        AppComponent.getInstance().getAccountDao().clearUnreadCount(item);
                        HyphenateHelper.getInstance().markConversationRead(item.getAccount());
                    }
                    EventBus.getDefault().post(new UnreadMsgChangedEvent(HyphenateHelper.getInstance().getUnreadMessageCount()));
                    // The selection is emptied here too, leaving the delete button disabled.
                    selectedIds.clear();
                    updateDeleteButton();
                    handler.sendEmptyMessage(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageArrive event) {
        // The subscriber has no thread mode, so it runs on the posting thread; sending through the
        // handler moves the reload onto the handler's thread.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first.
        presenter.loadConversations();

        // If still in edit mode, the label returns to select-all and the id set is emptied,
        // disabling delete.
        if (ll_delete_read.getVisibility() == View.VISIBLE) {   // 如果还处于编辑状态
            tv_select_all.setText(getString(R.string.select_all));
            if (selectedIds != null && selectedIds.size() != 0) {
                selectedIds.clear();
                updateDeleteButton();
            }
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the fragment; both
     * message codes, 1 and 2, lead to the same reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.loadConversations();
        }
    };

    /**
     * Counts list entries whose id is not "10000"; iterates the list directly, so getUserList must
     * be non-null here. Example: 5 entries, one of them "10000", gives 4.
     */
    private int getSelectableCount() {
        int count = 0;
        for (HuanXinUser user : presenter.getUserList()) {
            if (!user.getHxId().equals("10000")) {
                count++;
            }
        }
        return count;
    }

    /**
     * 更新 ui
     */
    private void updateDeleteButton() {
        // Delete is clickable and shown in the main color only while at least one id is selected;
        // otherwise it is disabled and greyed.
        if (selectedIds.size() != 0) {
            tv_delete.setClickable(true);
            tv_delete.setBackgroundResource(R.color.main_color);
        } else {
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.color.bg_text_d4);
        }
    }
}
