/*
 * Registration landing screen: it animates the background image, turns the agreement text into two
 * links that open web pages, lets the user pick a gender and paste digits from the clipboard, and
 * offers a login shortcut. The nickName and isMale fields are written by callbacks and click
 * handlers and read by register(). initData requests a nickname early, and the register button
 * reuses it or requests one before calling register(). A successful registration saves the user,
 * clears two local tables, posts FinishEvent and opens CompleteInfoActivity, while a
 * RegisterAndLoginFinish event closes this screen.
 */
package com.ellarex.jimoyue.ui.register;

import android.animation.ValueAnimator;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.base.CommonWebActivity;
import com.ellarex.jimoyue.common.WebPageParams;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.NickName;
import com.ellarex.jimoyue.data.model.Register;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.FinishEvent;
import com.ellarex.jimoyue.event.RegisterAndLoginFinish;
import com.ellarex.jimoyue.ui.login.LoginActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.DrawableHelper;
import com.ellarex.library.util.ToastHelper;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener, so the single switch in onClick serves all five views
 * wired up in initListeners.
 */
public class FirstPageActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.firstpage_activity_iv_bg)
    ImageView iv_bg;

    @BindView(R.id.register_login)
    TextView tv_login;

    @BindView(R.id.register)
    Button btn_register;

    @BindView(R.id.iv_male)
    ImageView iv_male;

    @BindView(R.id.rl_male)
    RelativeLayout rl_male;

    @BindView(R.id.iv_female)
    ImageView iv_female;

    @BindView(R.id.rl_female)
    RelativeLayout rl_female;

    /**
     * Its text must contain both the user_agreement and the privacy_agreement strings, because
     * initViews finds them by position to attach the link spans.
     */
    @BindView(R.id.register_xieyi)
    TextView tv_agreement;

    @BindView(R.id.tv_clip)
    TextView tv_clip;

    /**
     * Filled by a tap on tv_clip, which copies clipboard text into this field when that text is
     * digits only.
     */
    @BindView(R.id.et_clip)
    EditText et_clip;


    /**
     * Gender flag passed to register(). It starts as true, so male is the default until rl_female
     * is tapped.
     */
    private boolean isMale = true;

    /**
     * Nickname suggested by the server. It is null until a getNickName call answers, may be set by
     * initData or by the register click, and is sent by register().
     */
    private String nickName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_firstpage;
    }

    @Override
    protected void onDataLoaded(Parcelable state) {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected boolean usesEventBus() {
        // Returning true tells the base class this screen uses the event bus; the @Subscribe
        // handler at the bottom only receives RegisterAndLoginFinish once the activity is
        // registered.
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * The background animation starts first, and then the agreement label is rebuilt as a
     * SpannableStringBuilder holding two ClickableSpans that replace its plain text.
     */
    @Override protected void initViews() {
        startBackgroundAnimation();

        String agreement = tv_agreement.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreement);
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.getInstance()
                        .startActivity(FirstPageActivity.this, CommonWebActivity.class, new WebPageParams(getString(R.string.user_agreement), "http://www.sample-app.example/site/user_terms.jsp", false));
            }

            // super applies the default link style, such as the underline, and then the color is
            // overridden with main_color.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
            }
        };
        // The span covers the first occurrence of the label. For example, a label 4 characters
        // long that starts at index 6 spans 6 to 10. If the label is missing, indexOf returns -1
        // and setSpan throws. INCLUSIVE_INCLUSIVE makes the span grow when text is inserted at
        // either edge.
        spannableStringBuilder.setSpan(termsSpan, agreement.indexOf(getString(R.string.user_agreement)), agreement.indexOf(getString(R.string.user_agreement)) + getString(R.string.user_agreement).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.getInstance()
                        .startActivity(FirstPageActivity.this, CommonWebActivity.class, new WebPageParams(getString(R.string.privacy_agreement), "http://www.sample-app.example/site/privacy.jsp", false));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
            }
        };
        // lastIndexOf takes the last occurrence, so the privacy span stays separate from the terms
        // span even if the two labels share text.
        spannableStringBuilder.setSpan(privacySpan, agreement.lastIndexOf(getString(R.string.privacy_agreement)), agreement.lastIndexOf(getString(R.string.privacy_agreement)) + getString(R.string.privacy_agreement).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, and
        // the links would not respond.
        tv_agreement.setMovementMethod(new LinkMovementMethod());
        tv_agreement.setText(spannableStringBuilder);

        // The watcher only uses onTextChanged. The other two callbacks are required by the
        // interface and are left empty.
        et_clip.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keep the cursor at the end of the text
                if (TextUtils.isEmpty(s) == false && s.length() > 0) {
                    et_clip.setSelection(s.length());
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initListeners() {
        btn_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        rl_male.setOnClickListener(this);
        rl_female.setOnClickListener(this);
        tv_clip.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fetches a nickname ahead of time so that the register click can usually call register()
        // at once. Failures are ignored here because onClick asks again when nickName is still
        // empty.
        ServerApi.getNickName(new ResultCallback<NickName>() {
            @Override
            public void onResult(NickName nickname, boolean isEmptyOrNotEnough) {
                if (nickname != null) {
                    nickName = nickname.getNickName();
                }
            }

            @Override
            public void onResult(String message, boolean isNetworkError) {

            }
        });
    }


    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_login:
                ActivityNavigator.getInstance().startActivity(this.context, LoginActivity.class);

                break;
            case R.id.register:

                // The loading dialog is shown before either branch. The register() callbacks and
                // the error callback below dismiss it once the server answers.
                LoadingDialog.show(getSupportFragmentManager());
                if (!TextUtils.isEmpty(nickName)) {
                    register();
                } else {
                    // No nickname yet: fetch one first, then register
                    ServerApi.getNickName(new ResultCallback<NickName>() {
                        @Override
                        public void onResult(NickName nickname, boolean isEmptyOrNotEnough) {
                            if (nickname != null) {
                                nickName = nickname.getNickName();
                                register();
                            }
                        }

                        @Override
                        public void onResult(String message, boolean isNetworkError) {
                            LoadingDialog.dismissLoading();
                            ToastHelper.show(FirstPageActivity.this.context,
                                    TextUtils.isEmpty(message) ? getString(R.string.tip_error) : message);
                        }
                    });

                }

                break;
            case R.id.rl_male:

                // The check makes a tap on the gender that is already selected do nothing. Each
                // branch swaps both backgrounds so that exactly one option looks checked.
                if (!isMale) {
                    rl_male.setBackgroundResource(R.drawable.checked_first_page);
                    rl_female.setBackgroundResource(R.drawable.uncheck_first_page);
                    isMale = true;
                }

                break;
            case R.id.rl_female:
                if (isMale) {
                    rl_female.setBackgroundResource(R.drawable.checked_first_page);
                    rl_male.setBackgroundResource(R.drawable.uncheck_first_page);
                    isMale = false;
                }

                break;
            case R.id.tv_clip:
                // Put the clip text into the input when it contains digits only
                if (!TextUtils.isEmpty(DrawableHelper.getClipText(this.context)) && TextUtils.isDigitsOnly(DrawableHelper.getClipText(this.context))) {
                    et_clip.setText(DrawableHelper.getClipText(this.context));
                }
                break;
        }
    }

    private void register() {
        // Sends the current nickName and isMale, with an empty string as the third argument.
        ServerApi.register(nickName, isMale, "", new ResultCallback<Register>() {
            @Override
            public void onResult(Register register, boolean isEmptyOrNotEnough) {
                LoadingDialog.dismissLoading();
                UserBase userBase = register.getUserBase();
                if (userBase != null) {
                    UserPreference.saveUserInfo(userBase);
                }

                // Both local tables are wiped after the new user is saved, so no data from an
                // earlier account is left for the next screens.
                AppComponent.getInstance().getAccountDao().deleteAllUsers();
                AppComponent.getInstance().getAccountDao().deleteAllQaMsgs();


                // FinishEvent is posted before the navigation call, which then starts
                // CompleteInfoActivity and finishes this activity.
                EventBus.getDefault().post(new FinishEvent());
                ActivityNavigator.getInstance().startActivityAndFinish(FirstPageActivity.this.context, CompleteInfoActivity.class);


                // The registered and guided flags are written last, after the user info has been
                // saved and navigation has started.
                UserPreference.registered();
                UserPreference.guided();
            }

            @Override
            public void onResult(String message, boolean isNetworkError) {
                LoadingDialog.dismissLoading();
                // A network failure shows the fixed network tip. Other failures show the server
                // message, or tip_empty when that message is empty.
                if (isNetworkError) {
                    ToastHelper.show(FirstPageActivity.this, getString(R.string.tip_network_error));
                } else {
                    ToastHelper.show(FirstPageActivity.this, TextUtils.isEmpty(message) ? getString(R.string.tip_empty) : message);
                }
            }
        });
    }

    /**
     * Both animations run for 7000 ms and reverse forever, so the background slowly zooms and pans
     * back and forth. AnimationSet(true) makes the two children share one interpolator.
     */
    private void startBackgroundAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // The pivot sits at 10% of the view's width and height. For a 1000 px wide image the pivot
        // x is 100 px, so at scale 1.2 the left edge moves to 100 - 1.2*100 = -20 px.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(7000);
        // ValueAnimator.REVERSE and INFINITE have the same values as Animation.REVERSE and
        // Animation.INFINITE, so each child plays forward and then backward without end.
        scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);
        animationSet.addAnimation(scaleAnimation);

        // This constructor uses absolute values, so the image moves 100 pixels to the left and
        // does not move vertically.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -100, 0, 0);
        translateAnimation.setDuration(7000);
        translateAnimation.setRepeatMode(ValueAnimator.REVERSE);
        translateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        animationSet.addAnimation(translateAnimation);

        iv_bg.startAnimation(animationSet);

    }

    @Subscribe
    public void onEvent(RegisterAndLoginFinish event) {
        finish();
    }

}
