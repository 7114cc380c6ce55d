/*
 * Drives the profile-completion step for a view that implements CompleteInfoView. submitInfo
 * checks the nickname rule, builds UploadInfoParams and, on success, saves the returned user and
 * moves to CompleteSelfhoodInfoActivity. uploadPhoto stores the three returned image URLs and
 * shows the middle-size one. The static fetchDataJson, also reached through start(), caches the
 * app's data JSON in DataPreference.
 */
package com.ellarex.jimoyue.ui.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.UpLoadMyInfo;
import com.ellarex.jimoyue.data.model.UpLoadMyPhoto;
import com.ellarex.jimoyue.data.model.UploadInfoParams;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.UserPhoto;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.UserInfoChangedEvent;
import com.ellarex.jimoyue.ui.register.CompleteSelfhoodInfoActivity;
import com.ellarex.jimoyue.ui.register.contract.CompleteInfoContract;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class CompleteInfoPresenter {
    private Context context;
    private CompleteInfoContract.CompleteInfoView view;

    public CompleteInfoPresenter(CompleteInfoContract.CompleteInfoView view) {
        this.view = view;
        this.context = view.getContext();
    }

    /**
     * Only female users must enter a nickname. For male users an empty field falls back to the
     * stored nickname, and age is sent only when it is not empty.
     */
    public void submitInfo() {

        // A nickname is required for female users
        if (UserPreference.isMale() == false) {
            if (TextUtils.isEmpty(view.getNickName())) {
                ToastHelper.show(context, context.getString(R.string.register_name_hint));
                return;
            }
        }

        view.showLoading();
        UploadInfoParams uploadInfoParams = new UploadInfoParams();
        if (!TextUtils.isEmpty(view.getNickName())) {
            uploadInfoParams.setNickName(view.getNickName());
        } else {
            uploadInfoParams.setNickName(UserPreference.getNickname());
        }

        if (!TextUtils.isEmpty(view.getAge())) {
            uploadInfoParams.setAge(view.getAge());
        }


        ServerApi.updateMyInfo(uploadInfoParams, new ResultCallback<UpLoadMyInfo>() {
            @Override
            public void onResult(UpLoadMyInfo info, boolean isEmptyOrNotEnough) {
                // Navigation uses the view's context. The register sign, the UserInfoChangedEvent
                // and the saved user info follow after navigation has started.
                ActivityNavigator.getInstance().startActivityAndFinish(CompleteInfoPresenter.this.context, CompleteSelfhoodInfoActivity.class);

                UserPreference.setRegisterSign(true);
                EventBus.getDefault().post(new UserInfoChangedEvent());
                if (info != null) {
                    UserBase userBase = info.getUserBase();
                    if(userBase!=null){
                        UserPreference.saveUserInfo(userBase);
                    }

                }
            }

            @Override
            public void onResult(String message, boolean isNetworkError) {
                // hideLoading is called here, in the failure callback. A network failure shows the
                // view's network error, and other failures show the server message.
                view.hideLoading();
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * isAvatar is passed through unchanged. The three URLs are saved and the avatar is shown only
     * when the middle-size URL is not empty, so a response without it changes nothing.
     */
    public void uploadPhoto(File iconFile, boolean isAvatar) {
        ServerApi.uploadPhoto(iconFile, isAvatar, new ResultCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto info, boolean isEmptyOrNotEnough) {
                if(info!=null){
                    UserPhoto userPhoto = info.getUserPhoto();
                    if(userPhoto!=null){
                        String fileUrlMiddle = userPhoto.getFileUrlMiddle();
                        String fileUrl = userPhoto.getFileUrl();
                        String fileUrlMinimum = userPhoto.getFileUrlMinimum();
                        if(!TextUtils.isEmpty(fileUrlMiddle)){
                            UserPreference.setOriginalImage(fileUrl);
                            UserPreference.setMiddleImage(fileUrlMiddle);
                            UserPreference.setSmallImage(fileUrlMinimum);
                            view.showAvatar(fileUrlMiddle);
                        }
                    }

                }
            }

            @Override
            public void onResult(String message, boolean isNetworkError) {
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    view.showMessage(message);
                }
            }
        });
    }

    public void start() {
        fetchDataJson();
    }

    /**
     * Static, so it can be called without a presenter. Failures are ignored, and DataPreference
     * keeps whatever it held before.
     */
    public static void fetchDataJson() {

        // Raw callback: the result type is String, so the success overload takes Object
        ServerApi.initApp(new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmptyOrNotEnough) {
                // The cast assumes the raw result is a String; any other type would throw
                // ClassCastException here.
                handleResult((String) json, isEmptyOrNotEnough);
            }

            @Override
            public void onResult(String message, boolean isNetworkError) {

            }

            // Declared on the anonymous callback, so only the success callback above can call it.
            // A null json leaves the cached data as it was.
            public void handleResult(String json, boolean isEmptyOrNotEnough) {
                if (json != null) {
                    DataPreference.saveDataJson(json);
                }
            }
        });


    }
}
