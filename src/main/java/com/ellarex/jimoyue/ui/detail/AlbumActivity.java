/*
 * Shows a photo album screen titled person_album, with the photos laid out in a three-column
 * vertical grid. The presenter is created in initViews, receives the RecyclerView there to
 * configure its contents, and later loads the data in initData, so initData depends on initViews
 * having run first. Messages appear as snackbars on the root layout and the loading state as a
 * dialog. The screen closes when the back area is tapped or when a SingleLoginFinishEvent arrives.
 */
package com.ellarex.jimoyue.ui.detail;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.ui.detail.contract.AlbumContract;
import com.ellarex.jimoyue.ui.detail.presenter.AlbumPresenter;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;

public class AlbumActivity extends BaseTopBarActivity implements View.OnClickListener,
        View.OnLongClickListener, AlbumContract.AlbumView {

  @BindView(R.id.album_activity_relcverview)
  RecyclerView mRecyclerView;
  @BindView(R.id.album_activity_rl_back)
  RelativeLayout rl_back;
  @BindView(R.id.activity_album_rl_root)
  LinearLayout rl_root;

  /**
   * Created in initViews; methods that use it assume that has already happened.
   */
  private AlbumPresenter presenter;

  @Override protected int getLayoutResId() {
    return R.layout.activity_album;
  }

  @Override protected void onDataLoaded(Parcelable savedInstanceState) {

  }

  @Override protected void onNetworkChanged(NetUtil.NetType type) {

  }

  @Override public void showMessage(String message) {
    // The snackbar is anchored to the root layout bound as rl_root.
    SnackbarHelper.show(rl_root,message);
  }

  @Override protected boolean usesDefaultStatusBar() {
    return false;
  }

  @Override protected String getTitleText() {
    return getString(R.string.person_album);
  }

  @Override protected boolean usesEventBus() {
    return true;
  }

  @Override protected void onNetworkDisconnected() {

  }

  @Override protected void initViews() {
    presenter = new AlbumPresenter(this);
    // Three columns per row; the orientation is set to vertical explicitly.
    GridLayoutManager manager = new GridLayoutManager(context,3);
    manager.setOrientation(GridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    // Declares that the RecyclerView's own size does not change with its contents.
    mRecyclerView.setHasFixedSize(true);
    // The view is handed over only after its layout manager is set, so the presenter receives a
    // fully configured grid.
    presenter.initRecyclerView(mRecyclerView);
  }

  @Override protected void initListeners() {
    rl_back.setOnClickListener(this);
  }

  @Override protected void initData() {
    // Uses the presenter built in initViews.
    presenter.loadAlbum();
  }



  @Override public Context getUiContext() {
    return context;
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

    @Override
    public void showLoading() {
        // The dialog is shown through the support fragment manager, and hideLoading dismisses it
        // through LoadingDialog's own static call.
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onClick(View v) {
        // The back area is the only click source handled; clicks from any other view are ignored.
        switch (v.getId()){
            case R.id.album_activity_rl_back:
                finish();
                break;
        }
    }

    @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Closing on a SingleLoginFinishEvent keeps this screen from staying open after that event is
   * posted.
   */
  @Subscribe public void onEvent(SingleLoginFinishEvent event) {
    finish();
  }

  @Override public boolean onLongClick(View v) {
    // Returning true consumes any long click this listener receives.
    return true;
  }
}
