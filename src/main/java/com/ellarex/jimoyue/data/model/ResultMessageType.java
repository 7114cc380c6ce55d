/*
 * Wraps a ResultMessage with two int values, beanStatus and beanCount, each settable independently
 * of the message.
 */
package com.ellarex.jimoyue.data.model;

public class ResultMessageType extends BaseModel {
    private ResultMessage resultMessage;
    private int beanStatus;
    /**
     * 还需要的金额
     */
    private int beanCount;

    public int getBeanCount() {
        return beanCount;
    }

    public int getBeanStatus() {
        return beanStatus;
    }

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }

    public void setBeanStatus(int beanStatus) {
        this.beanStatus = beanStatus;
    }

    public void setResultMessage(ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Prints only the wrapped message and leaves out beanStatus and beanCount, so output from it
     * does not show them.
     */
    @Override
    public String toString() {
        return "ResultMessageType{" +
                "resultMessage=" + resultMessage +
                '}';
    }
}
