/*
 * Loads the stored chat contacts into a NewRecyclerAdapter. start creates and binds that adapter,
 * so it must run before loadConversations or getUserList, which both use it.
 */
package com.ellarex.jimoyue.ui.message.presenter;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.ui.message.adapter.NewRecyclerAdapter;
import com.ellarex.jimoyue.ui.message.contract.MessageContract;

import java.util.List;

/**
 * 会话列表：数据来自本地库里存的聊天对象
 */
public class MessagePresenter {
    private final MessageContract.MessageView view;
    private NewRecyclerAdapter adapter;

    public MessagePresenter(MessageContract.MessageView view) {
        this.view = view;
    }

    public void start() {
        adapter = new NewRecyclerAdapter(view.getViewContext());
        view.bindAdapter(adapter);
    }

    public void loadConversations() {
        List<HuanXinUser> users = AppComponent.getInstance().getAccountDao().getAllUsers();
        // The adapter's own list is replaced in place, so the bound view shows the new rows after
        // notifyDataSetChanged.
        getUserList().clear();
        getUserList().addAll(users);
        adapter.notifyDataSetChanged();
        // When the store is empty, the retry view shows the empty text instead of leaving the list
        // blank.
        if (users.isEmpty()) {
            view.showRetryView(true, view.getViewContext().getString(R.string.message_empty));
        } else {
            view.showRetryView(false, null);
        }
    }

    /**
     * 列表正在显示的那些对象
     */
    public List<HuanXinUser> getUserList() {
        return adapter.getDataList();
    }
}
