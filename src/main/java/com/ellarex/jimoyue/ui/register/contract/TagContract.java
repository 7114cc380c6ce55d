/*
 * Callbacks a tag-selection screen gives its presenter, each returning the label of one of three
 * chosen tags.
 */
package com.ellarex.jimoyue.ui.register.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface TagContract {
    public interface TagView extends ContextView {
        String getSecondTag();

        String getFirstTag();

        String getThirdTag();
    }
}
