package com.ellarex.jimoyue.event;

/**
 * Shows (status 1) or hides the mass call overlay.
 */
public class MakeViewIsSee {
    private int status;

    public MakeViewIsSee(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
