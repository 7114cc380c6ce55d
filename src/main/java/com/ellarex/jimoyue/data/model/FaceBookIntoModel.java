/*
 * Response model adding only an A/B test string to BaseModel's success flag.
 */
package com.ellarex.jimoyue.data.model;

public class FaceBookIntoModel extends BaseModel {
    private String abTest;

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }
}
