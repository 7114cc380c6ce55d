/*
 * Loads search users page by page for the card stack. load stores the list type, which refresh and
 * loadMore reuse. A page-0 response builds a new CardAdapter, and later pages append to that same
 * adapter. The view is handed the adapter and its card count after every non-empty page. Paging
 * here starts at 0, and the request adds 1 for the server.
 */
package com.ellarex.jimoyue.ui.homepage.presenter;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.SearchUser;
import com.ellarex.jimoyue.data.model.SearchUserList;
import com.ellarex.jimoyue.ui.homepage.CardAdapter;
import com.ellarex.jimoyue.ui.homepage.contract.CardListContract;

import java.util.List;

/**
 * 卡片堆的数据：第 0 页建新的卡片，后面的页接在剩下的卡片后面
 */
public class CardListPresenter {
    /**
     * Sent to the server as a string page size.
     */
    private static final String PAGE_SIZE = "20";
    private final CardListContract.IView view;
    private CardAdapter adapter;
    private int type;
    /**
     * 最后加载成功的页，从 0 起
     */
    private int page;

    public CardListPresenter(CardListContract.IView view) {
        this.view = view;
    }

    public void load(int type) {
        this.type = type;
        loadPage(0);
    }

    public void refresh() {
        loadPage(0);
    }

    public void loadMore() {
        // Asks for the page after the last non-empty one, so with page 0 loaded it requests index
        // 1, which is server page 2.
        loadPage(page + 1);
    }

    public void loadPage(final int pageIndex) {
        // Paired with onLoadEnd, which both callbacks call first.
        view.onLoadStart();
        // 接口的页码从 1 起
        ServerApi.searchUsers(ListPresenter.SEARCH_URL, pageIndex + 1, PAGE_SIZE, String.valueOf(type), new ResultCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList data, boolean isEmpty) {
                view.onLoadEnd();
                List<SearchUser> users = data.getSearchUserList();
                // An empty first page shows the retry view with no message, while an empty later
                // page changes nothing and does not advance page.
                if (users == null || users.isEmpty()) {
                    if (pageIndex == 0) {
                        view.onCardsEmpty();
                        view.showRetry(true, null);
                    }
                    return;
                }
                page = pageIndex;
                if (pageIndex == 0) {
                    // Page 0 replaces the adapter, dropping any cards left over; later pages need
                    // page 0 to have built one, because they append to it.
                    adapter = new CardAdapter(view.getActivityContext(), users);
                } else {
                    adapter.addUsers(users);
                }
                // Appends pass the same adapter object again, with the new total count.
                view.onCardsLoaded(adapter, adapter.getCount());
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.onLoadEnd();
                // A failed later page only shows the server message; a failed first page shows
                // retry on a network error and the load-error view otherwise.
                if (pageIndex > 0) {
                    view.onMessage(msg);
                } else if (isNetworkError) {
                    view.showRetry(true, view.getActivityContext().getString(R.string.tip_network_error));
                } else {
                    view.showLoadError(true, view.getActivityContext().getString(R.string.tip_error));
                }
            }
        });
    }
}
