/*
 * Binds PlayActivity's playView field to the PlayView with that id in the inflated layout,
 * throwing at once if the view is missing or of another type. unbind nulls the field and throws if
 * called a second time.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.library.widget.PlayView;

public class PlayActivity_ViewBinding implements Unbinder {
    private PlayActivity target;

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target, View source) {
        this.target = target;
        target.playView = Utils.findRequiredViewAsType(source, R.id.play_activity_palayview, "field 'playView'", PlayView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playView = null;
    }
}
