/*
 * Loads a whole ranking in one request and splits it: the first three entries go to the view's
 * header slots and the rest to a list adapter numbered from 4. Subclasses change only the endpoint
 * and getGiftCount, which feeds both the header and every row. A success shows the empty footer,
 * and both success and failure stop the refresh one second later.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist.presenter;


import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.CharmandAndDranking;
import com.ellarex.jimoyue.data.model.RankList;
import com.ellarex.jimoyue.data.model.UserMend;
import com.ellarex.jimoyue.ui.charmandrankinglist.contract.CharmandRankingContract;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 富豪榜：按送出的礼物数排行，前三名显示在列表头部，其余在列表里
 */
public class RankingPresenter {
    private static final String RANK_URL = "http://api.example:9092/apolloplatform/search/ranklist.json";
    private final CharmandRankingContract.ChatView view;
    /**
     * The endpoint used for every request, fixed at construction.
     */
    private final String url;

    public RankingPresenter(CharmandRankingContract.ChatView view) {
        this(view, RANK_URL);
    }

    protected RankingPresenter(CharmandRankingContract.ChatView view, String url) {
        this.view = view;
        this.url = url;
    }

    /**
     * 榜单上显示的礼物数
     */
    protected int getGiftCount(UserMend mend) {
        return mend.getSendGiftCount();
    }

    public void loadData() {
        ServerApi.getCharmRanking(url, new ResultCallback<CharmandAndDranking>() {
            @Override
            public void onResult(CharmandAndDranking data, boolean isEmpty) {
                // A missing list is treated as empty, so the header is still installed and the
                // footer still shown.
                List<RankList> ranks = data.getRankList() == null ? new ArrayList<RankList>() : data.getRankList();
                // The number of header entries: 10 ranks give 3, 2 ranks give 2, and none give 0.
                int top = Math.min(3, ranks.size());
                // subList is a view of ranks from index top onward: with 10 ranks the adapter gets
                // 7 entries, and with 3 or fewer it gets none. The adapter is set before the loop
                // so the header exists when its slots are filled.
                view.addHeaderView(createAdapter(ranks.subList(top, ranks.size())), R.layout.common_load_more);
                for (int i = 0; i < top; i++) {
                    RankList rank = ranks.get(i);
                    String icon = rank.getUserBase().getIconUrlMininum();
                    String name = rank.getUserBase().getNickName();
                    int count = getGiftCount(rank.getUserMend());
                    if (i == 0) {
                        view.showFirstRank(icon, name, count);
                    } else if (i == 1) {
                        view.showSecondRank(icon, name, count);
                    } else {
                        // Reached only for i == 2, since the loop stops below 3.
                        view.showThirdRank(icon, name, count);
                    }
                }
                view.finishLoadMore();
                // 榜单一次取完，没有下一页
                view.showEmptyFooter();
                view.stopRefreshDelayed(1);
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.showMessage(view.getHostContext().getString(isNetworkError ? R.string.tip_network_error : R.string.load_fail));
                view.stopRefreshDelayed(1);
            }
        });
    }

    /**
     * Sends the same request as loadData, and each call builds a fresh adapter and header from the
     * full list.
     */
    public void refresh() {
        loadData();
    }

    /**
     * 第四名起的列表
     */
    private CommonRecyclerViewAdapter<RankList> createAdapter(List<RankList> ranks) {
        return new CommonRecyclerViewAdapter<RankList>(view.getHostContext(), R.layout.charmand_and_ranking_item, ranks) {
            @Override
            public void convert(RankList item, int position, RecyclerViewHolder holder) {
                // Rows start after the three header entries, so adapter position 0 is rank 4.
                holder.setText(R.id.ranking_item_tv_rank, String.valueOf(position + 4));
                ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(item.getUserBase().getIconUrlMininum())
                        .transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultAvatar())
                        .error(ImageOptions.getDefaultAvatar()).imageView(holder.getView(R.id.ranking_item_iv_avatar)).build());
                holder.setText(R.id.ranking_item_tv_name, item.getUserBase().getNickName());
                // Uses the overridable count, so the charm list shows received gifts here too.
                holder.setText(R.id.ranking_item_tv_gift, getGiftCount(item.getUserMend()) + context.getString(R.string.number_gifts));
            }
        };
    }
}
