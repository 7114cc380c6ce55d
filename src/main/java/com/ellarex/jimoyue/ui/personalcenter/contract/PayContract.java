/*
 * Declares the payment view, which adds no methods to ContextView.
 */
package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface PayContract {
    interface PayView extends ContextView {}
}
