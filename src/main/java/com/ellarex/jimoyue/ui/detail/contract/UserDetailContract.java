/*
 * Declares the user detail screen's view as a ContextView. It has one setter per profile field,
 * show and hide calls for tags, badges and labels, and hooks for loading, network errors and
 * follow results. getTargetUserId tells the caller which user the screen is for.
 */
package com.ellarex.jimoyue.ui.detail.contract;

import android.support.v4.app.FragmentManager;

import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.model.VideoOrImage;
import com.ellarex.jimoyue.view.ContextView;

import java.util.List;

public interface UserDetailContract {
    interface UserDetailView extends ContextView {

        String getTargetUserId();

        void showLoading();

        void dismissLoading();

        void showNetworkError();

        void setAnchorMode(boolean isAnchor);

        void setUserDetail(UserDetail userDetail);

        void setMediaList(List<VideoOrImage> mediaList);

        void setNickName(String nickName);

        void setAge(String age);

        void setSign(String sign);

        void setAccount(String account);

        void setAvatar(String avatarUrl);

        void setOwnWords(String ownWords);

        void setGender(String gender);

        void updateCallButtons(boolean isMale);

        void showHostLabel();

        void showVipBadge();

        void setDistance(String distance);

        void setOnlineStatus(String status);

        void setHeight(String height);

        void setRelationship(String relationship);

        void setWeight(String weight);

        /**
         * Price arrives as an int, unlike the other field setters, which take ready strings.
         */
        void setPrice(int price);

        /**
         * Three tag strings fill three tag slots; showTags and hideTags toggle the tag row
         * separately.
         */
        void setTags(String tag1, String tag2, String tag3);

        void showTags();

        void hideTags();

        void markSaidHello();

        /**
         * Pairs with onActionFailed as the two outcomes of a follow or unfollow request.
         */
        void onActionSuccess();

        /**
         * 关注/取消关注失败时恢复原来的关注状态
         */
        void onActionFailed();

        FragmentManager getFragmentManagerForView();
    }
}
