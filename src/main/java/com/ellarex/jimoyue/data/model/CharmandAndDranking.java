/*
 * Result model extending BaseModel that wraps one list of RankList entries, null until set.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class CharmandAndDranking extends BaseModel {
    private List<RankList> rankList;

    public List<RankList> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankList> rankList) {
        this.rankList = rankList;
    }
}
