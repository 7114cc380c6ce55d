/*
 * Fills the personal centre's IncomeView from two server calls: getApplyInfo for the auth status,
 * and getMyInfo, routed through loadMyInfo, for profile, price, rates, album, balance and VIP
 * days. Each loader gives loadMyInfo an InfoHandler. Its handle runs only when userDetail is
 * present, and its onFailed receives both server errors and a missing detail. loadMyInfo and the
 * auth-status callback drop results once view.getContext() is null. Results are also copied into
 * UserPreference, and a new avatar is announced with UserInfoChangedEvent.
 */
package com.ellarex.jimoyue.ui.personalcenter.presenter;

import android.text.TextUtils;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.CheckStatus;
import com.ellarex.jimoyue.data.model.HostInfo;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.UpLoadMyPhoto;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.model.UserPhoto;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.UserInfoChangedEvent;
import com.ellarex.jimoyue.ui.detail.AlbumActivity;
import com.ellarex.jimoyue.ui.detail.adapter.AlbumPhotoAdapter;
import com.ellarex.jimoyue.ui.personalcenter.contract.IncomeContract;
import com.ellarex.library.adapter.MultiTypeRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心：资料、余额、VIP、认证状态和相册都从服务器取，推给 IncomeView；点相册条进入我的相册
 */
public class PersonPresenter {
    /**
     * updateHostPrice 的价格类型：1 为视频每分钟价格（HostInfo.price）
     */
    private static final String PRICE_TYPE_VIDEO = "1";

    /**
     * This field is never reassigned. Whether the view is still live is judged by getContext()
     * returning null.
     */
    private IncomeContract.IncomeView view;

    public PersonPresenter(IncomeContract.IncomeView view) {
        this.view = view;
    }

    /**
     * 按性别和主播身份显示对应的行，再取认证状态；资料刷新时再走一遍（审核通过后身份会变）
     */
    public void initData() {
        boolean isWoman = !UserPreference.isMale();
        view.showGenderRows(isWoman);
        // A female non-anchor gets both showGenderRows(true) and showWomanUserRows. A female
        // anchor gets only the first call, and a male gets showGenderRows(false).
        if (isWoman && !UserPreference.isAnchor()) {
            view.showWomanUserRows();
        }
        ServerApi.getApplyInfo(new ResultCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus status, boolean isEmptyOrNotEnough) {
                if (view.getContext() == null) {
                    return; // the centre has closed and its views are unbound
                }
                // The audit and show statuses are passed through unchanged. A failure leaves the
                // previous status on screen.
                view.showAuthStatus(status.getAuditStatus(), status.getShowStatus());
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
            }
        });
    }

    public void loadAlbum() {
        view.showProgress();
        loadMyInfo(new InfoHandler() {
            @Override
            void handle(UserDetail detail) {
                view.hideProgress();
                // Progress is hidden on both handler paths, including when userDetail is missing.
                showAlbum(detail.getUserPhotos());
            }

            @Override
            void onFailed(String msg, boolean isNetworkError) {
                view.hideProgress();
            }
        });
    }

    /**
     * 没有照片时相册条保持隐藏
     */
    private void showAlbum(List<UserPhoto> photos) {
        if (photos != null && !photos.isEmpty()) {
            // The adapter is rebuilt on every call. Tapping any photo opens the full album,
            // whatever its position.
            AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(view.getContext(), photos);
            adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                    ActivityNavigator.getInstance().startActivity(view.getContext(), AlbumActivity.class);
                }
            });
            view.setAdapter(adapter);
            view.showAlbumStrip();
        }
    }

    /**
     * @param check true 时作为头像上传
     */
    public void uploadAvatar(File file, boolean check) {
        ServerApi.uploadPhoto(file, check, new ResultCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto info, boolean isEmptyOrNotEnough) {
                UserPhoto photo = info.getUserPhoto();
                // Nothing is stored or shown unless the middle-size URL is present, because that
                // URL is the one passed to showAvatar.
                if (photo != null && !TextUtils.isEmpty(photo.getFileUrlMiddle())) {
                    UserPreference.setOriginalImage(photo.getFileUrl());
                    UserPreference.setMiddleImage(photo.getFileUrlMiddle());
                    UserPreference.setSmallImage(photo.getFileUrlMinimum());
                    // 审核标记随资料刷新
                    view.showAvatar(photo.getFileUrlMiddle(), null);
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                showFailure(msg, isNetworkError);
            }
        });
    }

    public void loadUserInfo() {
        loadMyInfo(new InfoHandler() {
            @Override
            void handle(UserDetail detail) {
                UserBase userBase = detail.getUserBase();
                if (userBase != null) {
                    UserPreference.saveUserInfo(userBase);
                    // The nickname is shown through showMessage.
                    view.showMessage(userBase.getNickName());
                    view.showAccount(userBase.getAccount());
                    view.showAvatar(userBase.getIconUrlMiddle(), userBase.getIconStatus());
                }
                HostInfo hostInfo = detail.getHostInfo();
                if (hostInfo != null) {
                    // The video price is cast to int and passed together with its price key.
                    view.setPrice(PRICE_TYPE_VIDEO, (int) hostInfo.getPrice());
                    view.showRates(hostInfo.getReceivePercent(), hostInfo.getComplainPercent());
                }
                showAlbum(detail.getUserPhotos());
                initData();
            }

            @Override
            void onFailed(String msg, boolean isNetworkError) {
                showFailure(msg, isNetworkError);
            }
        });
    }

    /**
     * 男用户显示钻石数，女用户显示收益余额
     */
    public void loadAccountInfo() {
        // This handler uses the default empty onFailed, so a failure leaves the old balance.
        loadMyInfo(new InfoHandler() {
            @Override
            void handle(UserDetail detail) {
                if (UserPreference.isMale()) {
                    if (detail.getUserBean() != null) {
                        // Male users see the bean count and others see the host income balance. If
                        // the chosen source is null, nothing is shown.
                        view.showBalance(detail.getUserBean().getCounts());
                    }
                } else if (detail.getHostInfo() != null) {
                    view.showBalance(detail.getHostInfo().getIncomeBalance());
                }
            }
        });
    }

    /**
     * vipDays 大于 0 为剩余天数，-1 为永久，0 不是 VIP
     */
    public void loadVipInfo() {
        loadMyInfo(new InfoHandler() {
            @Override
            void handle(UserDetail detail) {
                if (!TextUtils.isEmpty(detail.getVipDays())) {
                    int vipDays = Integer.parseInt(detail.getVipDays());
                    // For example, "15" stores true and shows 15, "-1" stores true, and "0" stores
                    // false. An empty value changes nothing.
                    UserPreference.setVip(vipDays > 0 || vipDays == -1);
                    view.showVipDays(vipDays);
                }
            }
        });
    }

    private void loadMyInfo(final InfoHandler handler) {
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean isEmptyOrNotEnough) {
                if (view.getContext() == null) {
                    return; // the centre has closed and its views are unbound
                }
                // A response without userDetail becomes onFailed(null, false), so handlers have a
                // single failure path.
                if (info.getUserDetail() != null) {
                    handler.handle(info.getUserDetail());
                } else {
                    handler.onFailed(null, false);
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                if (view.getContext() == null) {
                    return;
                }
                handler.onFailed(msg, isNetworkError);
            }
        });
    }

    private void showFailure(String msg, boolean isNetworkError) {
        if (view.getContext() == null) {
            return;
        }
        // Server messages are shown as they arrive. An empty message with no network error shows
        // no toast.
        String text = isNetworkError ? view.getContext().getString(R.string.tip_network_error) : msg;
        if (!TextUtils.isEmpty(text)) {
            ToastHelper.show(view.getContext(), text);
        }
    }

    /**
     * handle must be implemented, while onFailed does nothing by default, so loaders that don't
     * override it ignore errors.
     */
    private abstract static class InfoHandler {
        abstract void handle(UserDetail detail);

        void onFailed(String msg, boolean isNetworkError) {
        }
    }
}
