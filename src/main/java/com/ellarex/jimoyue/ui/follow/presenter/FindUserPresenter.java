/*
 * Checks the ID typed into the view, then looks up that account on the server and opens its detail
 * screen. findUser does not search itself; it passes a non-empty ID to the view's searchUser. This
 * class's searchUser makes the server request and reports the outcome through the view.
 */
package com.ellarex.jimoyue.ui.follow.presenter;

import android.text.TextUtils;

import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.UserDetailforOther;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.follow.contract.FindUserContract;
import com.ellarex.library.util.ActivityNavigator;

/**
 * 按 ID（账号）找人，找到后打开其详情页
 */
public class FindUserPresenter {
    private final FindUserContract.FindUserView view;

    public FindUserPresenter(FindUserContract.FindUserView view) {
        this.view = view;
    }

    public void findUser() {
        String id = view.getInputId();
        // Only null or empty input is rejected; an ID of spaces passes through unchanged.
        if (TextUtils.isEmpty(id)) {
            view.showErrorMessage("请输入对方的ID");
            return;
        }
        view.searchUser(id);
    }

    public void searchUser(String id) {
        ServerApi.searchAccountDetail(id, new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther data, boolean isEmptyOrNotEnough) {
                // A reply counts as found only when isSucceed is "1" and a user detail is present.
                // Any other value, e.g. "0", shows the not-found message.
                if (!"1".equals(data.getIsSucceed()) || data.getUserDetail() == null) {
                    view.showErrorMessage("没有找到该用户");
                    return;
                }
                UserBase user = data.getUserDetail().getUserBase();
                view.showSuccessMessage("找到用户：" + user.getNickName());
                // Opens the detail screen with the found user's guid as a string, taken from the
                // reply rather than from the typed ID.
                ActivityNavigator.getInstance().startActivity(view.getContext(), UserDetailActivity.class,
                        new UserDetailParams(String.valueOf(user.getGuid())));
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // The failure message is shown as given, whether the cause was the network or the
                // server.
                view.showErrorMessage(msg);
            }
        });
    }
}
