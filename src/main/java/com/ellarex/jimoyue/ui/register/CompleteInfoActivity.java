/*
 * Profile completion screen: the user picks and uploads an avatar, enters a nickname and chooses
 * an age, then submits through CompleteInfoPresenter. How the finish button gets enabled depends
 * on UserPreference.isMale(). When true, the nickname field only gets the stored nickname as a
 * hint and any age pick enables the button directly. Otherwise nickname edits, a shown avatar and
 * an age pick all rerun updateFinishButton, which needs all three values. The contract's view
 * methods expose the fields and let the avatar, loading dialog, toasts and button state be driven
 * from outside.
 */
package com.ellarex.jimoyue.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.dialog.AgeSelectDialog;
import com.ellarex.jimoyue.ui.photo.GetPhotoActivity;
import com.ellarex.jimoyue.ui.register.contract.CompleteInfoContract;
import com.ellarex.jimoyue.ui.register.presenter.CompleteInfoPresenter;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ToastHelper;
import com.ellarex.library.net.NetUtil;

import java.io.File;

/**
 * 完善信息界面
 */

public class CompleteInfoActivity extends BaseTopBarActivity implements View.OnClickListener,
        CompleteInfoContract.CompleteInfoView {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.complete_info_iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.complete_info_et_nickname)
    EditText et_nickname;
    @BindView(R.id.complete_info_tv_age)
    TextView tv_age;
    @BindView(R.id.complete_info_btn_finish)
    Button btn_finish;
    @BindView(R.id.complete_info_ll_age)
    LinearLayout ll_age;

    /**
     * Set only in showAvatar; while it is null or empty, updateFinishButton keeps the button
     * disabled.
     */
    private String avatarUrl;
    /**
     * Created in initViews, and initData calls presenter.start, so initViews must run first.
     */
    private CompleteInfoPresenter presenter;


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    public void showNetworkError() {
        super.showNetworkErrorTip();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void onDataLoaded(Parcelable state) {

    }

    @Override
    protected void initViews() {
        presenter = new CompleteInfoPresenter(this);
    }

    @Override
    protected void initListeners() {
        btn_finish.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_root.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.start();
        // In the isMale branch no watcher is attached, so typing a nickname never changes the
        // button.
        if (UserPreference.isMale()){
            et_nickname.setHint(UserPreference.getNickname());
        }else {
            et_nickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit rechecks all three values, so clearing the nickname disables the
                    // button again.
                    updateFinishButton();
                }
            });
        }

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.show(context, message);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public String getAge() {
        // Raw label text, empty until an age has been picked.
        return tv_age.getText().toString();
    }

    @Override
    public String getNickName() {
        return et_nickname.getText().toString().trim();
    }

    @Override
    public void showAvatar(String url) {
        // The image loads into iv_avatar with a circle crop, and the url is stored right after the
        // load is requested; only the non-isMale path rechecks the button here.
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(url)
                .transform(new CircleCropTransformation(context)).imageView(iv_avatar).build());
        avatarUrl = url;
        if (!UserPreference.isMale()){
            updateFinishButton();
        }
    }

    // The finish button is enabled only once nickname, age and avatar are all set.
    private void updateFinishButton() {
        if (!TextUtils.isEmpty(getNickName()) && !TextUtils.isEmpty(tv_age.getText().toString()) && !TextUtils.isEmpty(avatarUrl)){
            onPhotoUploadFinished();
        }else {
            btn_finish.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.complete_info_iv_avatar:
                // The picked file goes straight to the presenter for upload; the avatar changes
                // only when showAvatar is later called.
                GetPhotoActivity.start(context, new GetPhotoActivity.PhotoPickCallback() {
                    @Override
                    public void onPhotoPicked(File photoFile) {
                        presenter.uploadPhoto(photoFile, true);
                    }
                });
                break;
            case R.id.complete_info_btn_finish:
                presenter.submitInfo();
                break;
            case R.id.complete_info_ll_age:
                // The dialog is seeded with the current age, or "22" when none is set yet; both
                // listeners write the pick into tv_age and then update the button in the same way.
                if (!TextUtils.isEmpty(tv_age.getText().toString())){
                    AgeSelectDialog.show(getSupportFragmentManager(),
                            tv_age.getText().toString(), new AgeSelectDialog.OnAgeSelectedListener() {
                        @Override
                        public void onAgeSelected(String age) {
                            tv_age.setText(age);
                            if (UserPreference.isMale()){
                                onPhotoUploadFinished();
                            }else {
                                updateFinishButton();
                            }
                        }
                    });
                }else {
                    AgeSelectDialog.show(getSupportFragmentManager(), "22", new AgeSelectDialog.OnAgeSelectedListener() {
                        @Override
                        public void onAgeSelected(String age) {
                            tv_age.setText(age);
                            if (UserPreference.isMale()){
                                onPhotoUploadFinished();
                            }else {
                                updateFinishButton();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_root:
                // Tapping the background hides the soft keyboard for this window.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                break;
        }
    }

    @Override
    public void onPhotoUploadFinished() {

        btn_finish.setEnabled(true);
    }
}
