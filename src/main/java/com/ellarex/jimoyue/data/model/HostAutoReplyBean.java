/*
 * Holds two separate lists of THostAutoReply entries, each paired with its own boolean show flag,
 * plus a message string, on top of BaseModel. Setters store values as given and getters return
 * them, with nothing linking a list to its flag.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class HostAutoReplyBean extends BaseModel {
    private List<THostAutoReply> type1Reply;
    private List<THostAutoReply> type2Reply;
    /**
     * Both show flags are primitive booleans, so they read false until their setters are called.
     */
    private boolean showType1AddBtn;
    private String msg;
    private boolean showType2AddBtn;

    public String getMsg() {
        return msg;
    }

    public List<THostAutoReply> getType1Reply() {
        return type1Reply;
    }

    public List<THostAutoReply> getType2Reply() {
        return type2Reply;
    }

    public boolean isShowType1AddBtn() {
        return showType1AddBtn;
    }

    public boolean isShowType2AddBtn() {
        return showType2AddBtn;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowType1AddBtn(boolean showType1AddBtn) {
        this.showType1AddBtn = showType1AddBtn;
    }

    public void setShowType2AddBtn(boolean showType2AddBtn) {
        this.showType2AddBtn = showType2AddBtn;
    }

    public void setType1Reply(List<THostAutoReply> type1Reply) {
        this.type1Reply = type1Reply;
    }

    public void setType2Reply(List<THostAutoReply> type2Reply) {
        this.type2Reply = type2Reply;
    }

    /**
     * Prints all five fields, with msg in single quotes so an empty string shows as ''.
     */
    @Override
    public String toString() {
        return "HostAutoReplyBean{" +
                "type1Reply=" + type1Reply +
                ", type2Reply=" + type2Reply +
                ", showType1AddBtn=" + showType1AddBtn +
                ", msg='" + msg + '\'' +
                ", showType2AddBtn=" + showType2AddBtn +
                '}';
    }
}
