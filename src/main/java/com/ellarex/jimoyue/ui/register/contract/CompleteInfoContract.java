/*
 * Callbacks a profile-completion screen gives its presenter: showing the avatar, loading state and
 * errors, and supplying the entered age and nickname.
 */
package com.ellarex.jimoyue.ui.register.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface CompleteInfoContract {
    public interface CompleteInfoView extends ContextView{
        void showAvatar(String imageUrl);

        void showNetworkError();

        void showLoading();

        void hideLoading();

        void onPhotoUploadFinished();

        String getAge();

        String getNickName();


    }
}
