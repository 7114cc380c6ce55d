/*
 * Screen callbacks that InviteCountdownPresenter drives: countdown text, hang-up, timeout,
 * see-video flag, price and closing.
 */
package com.ellarex.jimoyue.ui.video.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface InviteContract {

    interface InviteView extends ContextView {

        void enableHangUp();

        void updateCountdown(long millisRemaining);

        void showTimeout();

        void setSeeVideo(boolean isSeeVideo);

        void showPrice(String price);

        void closeScreen();
    }
}
