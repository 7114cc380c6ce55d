/*
 * An AppCompatTextView with no added behavior, inflated from XML through its attribute
 * constructor.
 */
package com.ellarex.jimoyue.customload;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 限时优惠提示文字
 */
public class TextViewSplash extends AppCompatTextView {

    public TextViewSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
