/*
 * Result model extending BaseModel that wraps one ResultMessage, null until set.
 */
package com.ellarex.jimoyue.data.model;

public class CheckTextModel extends BaseModel {
    private ResultMessage resultMessage;

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
    }
}
