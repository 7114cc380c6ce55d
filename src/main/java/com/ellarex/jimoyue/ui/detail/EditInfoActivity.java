/*
 * Loads the current user's profile from the server into five text fields, lets the user pick a
 * photo as avatar or album picture, and saves edited fields back. Every network call follows the
 * same order: show the loading dialog, call ServerApi, then dismiss the dialog in either callback,
 * with failures going through onFailed. Successful uploads and saves post a UserInfoChangedEvent
 * on the default EventBus, while this activity opts out of receiving events itself. An avatar
 * upload also writes the three returned image URLs into UserPreference.
 */
package com.ellarex.jimoyue.ui.detail;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.UpLoadMyInfo;
import com.ellarex.jimoyue.data.model.UpLoadMyPhoto;
import com.ellarex.jimoyue.data.model.UploadInfoParams;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.UserMend;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.UserInfoChangedEvent;
import com.ellarex.jimoyue.ui.photo.GetPhotoActivity;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.util.ToastHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人资料：昵称、年龄、身高、体重、内心独白，换头像，上传相册照片
 */
public class EditInfoActivity extends BaseTopBarActivity implements View.OnClickListener {
    /**
     * Assigned in initViews; initData writes server values into these fields and save reads them
     * back through textOf.
     */
    private EditText etNickname;
    private EditText etAge;
    private EditText etHeight;
    private EditText etWeight;
    private EditText etOwnWords;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.edit_info_title);
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        etNickname = findViewById(R.id.edit_info_et_nickname);
        etAge = findViewById(R.id.edit_info_et_age);
        etHeight = findViewById(R.id.edit_info_et_height);
        etWeight = findViewById(R.id.edit_info_et_weight);
        etOwnWords = findViewById(R.id.edit_info_et_ownwords);
    }

    @Override
    protected void initData() {
        // The dialog stays up until one of the two onResult callbacks runs; on failure onFailed
        // dismisses it.
        LoadingDialog.show(getSupportFragmentManager());
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean isEmptyOrNotEnough) {
                LoadingDialog.dismissLoading();
                // The success path dereferences the user detail and its UserBase without checks;
                // only UserMend is null-checked below.
                UserBase userBase = info.getUserDetail().getUserBase();
                etNickname.setText(userBase.getNickName());
                // Ages of zero or below show an empty field instead of a number, e.g. 0 gives ""
                // and 25 gives "25". An empty field then becomes null in save.
                etAge.setText(userBase.getAge() > 0 ? String.valueOf(userBase.getAge()) : "");
                etOwnWords.setText(userBase.getOwnWords());
                UserMend userMend = info.getUserDetail().getUserMend();
                // UserMend can be missing; then height and weight stay empty.
                if (userMend != null) {
                    etHeight.setText(userMend.getHeight());
                    etWeight.setText(userMend.getWeight());
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                onFailed(msg, isNetworkError);
            }
        });
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.edit_info_tv_avatar).setOnClickListener(this);
        findViewById(R.id.edit_info_tv_album).setOnClickListener(this);
        findViewById(R.id.edit_info_tv_add_photo).setOnClickListener(this);
        findViewById(R.id.edit_info_btn_save).setOnClickListener(this);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    public void onClick(View v) {
        // Avatar and add-photo share one branch. The flag captured here decides, inside
        // uploadPhoto, what the server is told and whether local image URLs are replaced.
        switch (v.getId()) {
            case R.id.edit_info_tv_album:
                ActivityNavigator.getInstance().startActivity(context, AlbumActivity.class);
                break;
            case R.id.edit_info_tv_avatar:
            case R.id.edit_info_tv_add_photo:
                final boolean avatar = v.getId() == R.id.edit_info_tv_avatar;
                // The chosen file comes back through this callback, which starts the upload
                // straight away.
                GetPhotoActivity.start(context, new GetPhotoActivity.PhotoPickCallback() {
                    @Override
                    public void onPhotoPicked(File file) {
                        uploadPhoto(file, avatar);
                    }
                });
                break;
            case R.id.edit_info_btn_save:
                save();
                break;
        }
    }

    /**
     * @param avatar true 时作为头像上传
     */
    private void uploadPhoto(File file, final boolean avatar) {
        LoadingDialog.show(getSupportFragmentManager());
        // The avatar flag goes to the server and is also captured by the callback, which needs it
        // to decide whether to store the returned URLs.
        ServerApi.uploadPhoto(file, avatar, new ResultCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto result, boolean isEmptyOrNotEnough) {
                LoadingDialog.dismissLoading();
                if (avatar) {
                    // Only avatar uploads refresh the cached original, middle and minimum image
                    // URLs; album uploads leave them unchanged.
                    UserPreference.setOriginalImage(result.getUserPhoto().getFileUrl());
                    UserPreference.setMiddleImage(result.getUserPhoto().getFileUrlMiddle());
                    UserPreference.setSmallImage(result.getUserPhoto().getFileUrlMinimum());
                }
                ToastHelper.show(context, getString(R.string.edit_info_upload_success));
                // Posted after both kinds of upload, not only avatar changes.
                EventBus.getDefault().post(new UserInfoChangedEvent());
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                onFailed(msg, isNetworkError);
            }
        });
    }

    /**
     * 空着的项不上传，服务器保留原值
     */
    private void save() {
        // Each setter gets textOf's result, so blank fields go out as null. For example, a
        // nickname "  Amy " is sent as "Amy", and a height of "   " is sent as null.
        UploadInfoParams params = new UploadInfoParams();
        params.setNickName(textOf(etNickname));
        params.setAge(textOf(etAge));
        params.setHeight(textOf(etHeight));
        params.setWeight(textOf(etWeight));
        params.setOwnWords(textOf(etOwnWords));
        LoadingDialog.show(getSupportFragmentManager());
        ServerApi.updateMyInfo(params, new ResultCallback<UpLoadMyInfo>() {
            @Override
            public void onResult(UpLoadMyInfo result, boolean isEmptyOrNotEnough) {
                LoadingDialog.dismissLoading();
                // The returned UserBase replaces the locally saved user info before the change
                // event is posted.
                UserPreference.saveUserInfo(result.getUserBase());
                EventBus.getDefault().post(new UserInfoChangedEvent());
                ToastHelper.show(context, getString(R.string.edit_info_save_success));
                // The screen closes only after a successful save; on failure it stays open with
                // the user's edits intact.
                finish();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                onFailed(msg, isNetworkError);
            }
        });
    }

    /**
     * Trims the text and maps empty text to null, e.g. "  " yields null and " 170 " yields "170".
     */
    private static String textOf(EditText editText) {
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Shared failure path for loading, uploading and saving. It dismisses the loading dialog, then
     * shows the base class's network tip for network errors or the server message in a snackbar
     * otherwise.
     */
    private void onFailed(String msg, boolean isNetworkError) {
        LoadingDialog.dismissLoading();
        if (isNetworkError) {
            showNetworkErrorTip();
        } else {
            SnackbarHelper.show(getContentView(), msg);
        }
    }
}
