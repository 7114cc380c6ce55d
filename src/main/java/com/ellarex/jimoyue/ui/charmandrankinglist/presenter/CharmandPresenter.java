/*
 * Charm list: reuses all of RankingPresenter's loading and layout with its own endpoint and
 * changes only the count shown, so both the top three and the rows display received gifts.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist.presenter;

import com.ellarex.jimoyue.data.model.UserMend;
import com.ellarex.jimoyue.ui.charmandrankinglist.contract.CharmandRankingContract;

/**
 * 魅力榜：与富豪榜相同，按收到的礼物数排行
 */
public class CharmandPresenter extends RankingPresenter {
    private static final String CHARM_URL = "http://api.example:9092/apolloplatform/search/charmlist.json";

    public CharmandPresenter(CharmandRankingContract.ChatView view) {
        super(view, CHARM_URL);
    }

    @Override
    protected int getGiftCount(UserMend mend) {
        return mend.getReceiveGiftCount();
    }
}
