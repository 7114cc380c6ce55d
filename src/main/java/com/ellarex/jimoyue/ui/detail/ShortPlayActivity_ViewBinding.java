/*
 * Connects a ShortPlayActivity to its layout: the constructor finds the view with id player_empty
 * in the source view, casts it to EmptyControlVideo and stores it in player_empty, and unbind
 * clears both that field and the stored activity.
 */
package com.ellarex.jimoyue.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.playerlibrary.EmptyControlVideo;

public class ShortPlayActivity_ViewBinding implements Unbinder {

    private ShortPlayActivity target;

    @UiThread
    public ShortPlayActivity_ViewBinding(ShortPlayActivity target, View source) {
        this.target = target;

        target.player_empty = Utils.findRequiredViewAsType(source, R.id.player_empty, "field 'player_empty'", EmptyControlVideo.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShortPlayActivity target = this.target;
        // Calling unbind twice throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player_empty = null;
    }
}
