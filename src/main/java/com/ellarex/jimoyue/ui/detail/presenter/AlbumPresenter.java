/*
 * Drives the album screen. loadAlbum fetches the user's own profile and shows its photos. Tapping
 * a photo asks for confirmation, then asks the server to move it to position 0 and reloads the
 * album on success. initRecyclerView must run before anything is shown, because each display step
 * replaces the RecyclerView's adapter with a new one for the latest list.
 */
package com.ellarex.jimoyue.ui.detail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.UserPhoto;
import com.ellarex.jimoyue.ui.detail.adapter.AlbumPhotoAdapter;
import com.ellarex.jimoyue.ui.detail.contract.AlbumContract;
import com.ellarex.library.adapter.MultiTypeRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.dialog.AlertDialog;
import com.ellarex.library.dialog.AlertDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册：从个人信息中读取照片，点击照片可将其排到第一张
 */
public class AlbumPresenter {
    private AlbumContract.AlbumView view;
    /**
     * Set by initRecyclerView; showPhotos uses it without a null check.
     */
    private RecyclerView recyclerView;

    public AlbumPresenter(AlbumContract.AlbumView view) {
        this.view = view;
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Installs an empty adapter so the list has one before the first load returns.
        showPhotos(new ArrayList<UserPhoto>());
    }

    public void loadAlbum() {
        view.showLoading();
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean isEmptyOrNotEnough) {
                view.hideLoading();
                List<UserPhoto> photos = info.getUserDetail().getUserPhotos();
                // A null photo list becomes an empty one, so the adapter and click handler get a
                // list either way.
                showPhotos(photos == null ? new ArrayList<UserPhoto>() : photos);
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.hideLoading();
                // Network failures show the generic network tip; other failures show the server's
                // message as it came.
                view.showMessage(isNetworkError ? view.getUiContext().getString(R.string.tip_network_error) : msg);
            }
        });
    }

    private void showPhotos(final List<UserPhoto> photos) {
        // A new adapter per call. Its click listener captures this call's list, so a tapped
        // position indexes the list currently shown.
        AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(view.getUiContext(), photos);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                confirmMoveToFirst(photos.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void confirmMoveToFirst(final UserPhoto photo) {
        // Only the positive button triggers the reorder; cancelling does nothing.
        AlertDialog.showConfirm(view.getDialogFragmentManager(), "", "把这张照片设为第一张？", "确定", "取消", new AlertDialogListener() {
            @Override
            public void onPositive(View dialogView) {
                moveToFirst(photo);
            }

            @Override
            public void onNegative(View dialogView) {
            }
        });
    }

    private void moveToFirst(UserPhoto photo) {
        view.showLoading();
        // Sends the photo's guid as a string and "0" as the target position.
        ServerApi.reorderPhoto(String.valueOf(photo.getGuid()), "0", new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                view.hideLoading();
                // Reloads the whole album so the list shows the server's new order instead of
                // rearranging locally.
                loadAlbum();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.hideLoading();
                // Unlike loadAlbum, the server message is not shown here; non-network failures get
                // a fixed reorder-failure string.
                view.showMessage(view.getUiContext().getString(isNetworkError ? R.string.tip_network_error : R.string.album_reorder_fail));
            }
        });
    }
}
