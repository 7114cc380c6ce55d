/*
 * Result model holding isBlock; Navigator treats only the value 1 as blocked.
 */
package com.ellarex.jimoyue.data.model;

public class BlockBean extends BaseModel {
    private int isBlock;

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }
}
