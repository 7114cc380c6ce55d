/*
 * A centered white label on the float background, built only in code, since just the Context
 * constructor exists.
 */
package com.ellarex.jimoyue.customload;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ellarex.jimoyue.R;

/**
 * 群发邀请页缩小后的悬浮窗，点一下回到邀请页
 */
public class FloatView extends TextView {

    public FloatView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.float_view_bg);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText(R.string.mass_float_waiting);
    }
}
