/*
 * Base activity that runs a fixed setup sequence in onCreate and calls the abstract hooks a
 * subclass fills in. It also provides a loading overlay, a network-error snackbar and an
 * incoming-call popup. The network observer and the call popup share activity state.
 * showIncomingCall binds the stored call JSON to the popup, shows it after a short delay, and arms
 * a timeout on messageHandler. Whichever comes first (accept, refuse, dismissIncomingCall or the
 * timeout) clears autoHandle or sends a reply through ServerApi. Everything registered in onCreate
 * (EventBus, network receiver and observer) is released again in onDestroy.
 */
package com.ellarex.jimoyue.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.helper.LoadingViewHelper;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.common.ClientSession;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.common.CallManager;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.net.NetChangeObserver;
import com.ellarex.library.net.NetStateReceiver;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * P is the type of the object fetched from ActivityNavigator in onCreate and passed to
 * onDataLoaded; the cast there is unchecked, so the stored object must really be a P.
 */
public abstract class BaseAppCompatActivity<P extends Parcelable> extends AppCompatActivity {
    protected Context context;
    protected LayoutInflater inflater;
    private NetChangeObserver netStateListener;
    private Snackbar tipSnackbar;
    /**
     * Stays null when getContentView returned null during onCreate, in which case showLoading does
     * nothing.
     */
    private LoadingViewHelper loadingOverlay;
    private PopupWindow popupWindow;
    private TextView acceptView, refuseView, nicknameView, videoOrVoiceView;
    private ImageView avatarView;
    private boolean popupShowing = false;
    /**
     * True from the moment a call is shown until the user accepts, refuses or dismisses it; the
     * timeout sends the "3" reply only while it is still true.
     */
    private boolean autoHandle = true;
    private int screenWidth;
    /**
     * Holds heightPixels multiplied by density, not the raw pixel height; the popup offset table
     * in showIncomingCall is keyed on this value.
     */
    private int screenHeight;

    protected abstract int getLayoutResId();

    /**
     * Called in onCreate for the overlay and again every time the popup is shown as its anchor, so
     * it should return the same root view each time.
     */
    protected abstract View getContentView();

    protected abstract boolean usesDefaultStatusBar();

    protected abstract void initViews();

    protected abstract void onDataLoaded(P data);

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Asked in onCreate and again in onDestroy, so it must give the same answer both times for
     * register and unregister to pair up.
     */
    protected abstract boolean usesEventBus();

    protected abstract void onNetworkChanged(NetUtil.NetType type);

    protected abstract void onNetworkDisconnected();

    /**
     * call the method to set the activity's screen orientation to portrait mode only
     */
    protected void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * requestWindowFeature only works before any content is set, which is why onCreate calls this
     * before super.onCreate and setContentView.
     */
    protected void requestNoTitleWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void applyDefaultStatusBar() {
        setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 修改状态栏颜色，4.4上只设置为半透明状态栏
     */
    protected void setStatusBarColor(int color) {
        // From Lollipop the layout flags let content draw behind the status bar, and the status
        // bar is painted with the given color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 初始化来电弹窗
     */
    private void initPopup() {
        View popView = inflater.inflate(R.layout.common_popu_window, null);
        acceptView = popView.findViewById(R.id.base_activity_popu_tv_accept);
        refuseView = popView.findViewById(R.id.base_activity_popu_tv_refuse);
        avatarView = popView.findViewById(R.id.base_activity_popu_iv_avatar);
        nicknameView = popView.findViewById(R.id.base_activity_popu_tv_nickname);
        videoOrVoiceView = popView.findViewById(R.id.base_activity_popu_tv_video_or_voice);
        // Full width, as tall as its content; the focus settings that follow stop the popup from
        // taking input focus away from the activity.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // 设置popView不抢占焦点
        popView.setFocusable(false);
        popView.setFocusableInTouchMode(false);
        popupWindow.setFocusable(false);
    }

    /**
     * Only show == true does anything; passing false leaves any visible popup and pending timeout
     * alone.
     */
    protected void showIncomingCall(boolean show) {
        if (show) {
            autoHandle = true;//新的来电重新默认自动回复，之前来电的超时不再处理
            // Cancels the timeout of an earlier call so it cannot close this popup or send a reply
            // for it.
            messageHandler.removeMessages(2);
            showIncomingCallInfo();
            if (popupWindow != null) {
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // Only male users get the popup, but the 50-second timeout below is
                            // still scheduled for everyone.
                            if (UserPreference.isMale()) {
                                // 按屏幕高度决定弹窗的纵向偏移
                                if (screenHeight == 2416) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 380);
                                }

                                if (screenHeight == 2560) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 450);
                                }

                                if (screenHeight == 4709) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 580);
                                }

                                if (screenHeight == 5040) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 680);
                                }
                                if (screenHeight == 5760) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 650);
                                }
                                // The range chain uses strict bounds, so heights equal to a listed
                                // value fall through it; each height therefore triggers exactly
                                // one showAtLocation. Example: 2500 lies between 2416 and 2560,
                                // giving offset 430.
                                if (screenHeight < 2416) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 360);
                                } else if (screenHeight > 2416 && screenHeight < 2560) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 430);
                                } else if (screenHeight > 2560 && screenHeight < 4709) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 520);
                                } else if (screenHeight > 4709 && screenHeight < 5040) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 620);
                                } else if (screenHeight > 5040 && screenHeight < 5760) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 630);
                                } else if (screenHeight > 5760) {
                                    popupWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 680);
                                }
                                // Reached even if no branch matched, so the session is told the
                                // call is shown right after the show attempt.
                                ClientSession.getInstance().onIncomingCallShown();
                            }
                        }
                    }
                }, 2000);
                // Posted immediately, so the 50 seconds run from this call, not from the moment
                // the popup appears 2 seconds later.
                messageHandler.sendEmptyMessageDelayed(2, 50 * 1000);// 50秒未处理则自动关闭弹窗并回复
            }
        }
    }

    /**
     * Does not remove the pending timeout; when it fires it still dismisses and notifies the
     * session, but with autoHandle false it sends no "3" reply.
     */
    protected void dismissIncomingCall() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        ClientSession.getInstance().onIncomingCallEnded();
        autoHandle = false;//手动处理之后不再自动回复
    }

    protected void showIncomingCallInfo() {
        // When the JSON is empty or parses to null, the views and click listeners keep whatever an
        // earlier call bound to them.
        final String jsonData = DataPreference.getIncomingCallJson();
        if (!TextUtils.isEmpty(jsonData)) {
            Gson gson = new Gson();
            final NettyMessage notice = gson.fromJson(jsonData, NettyMessage.class);
            if (notice != null) {
                nicknameView.setText(notice.getSendUserName());//设置呼叫人的姓名
                ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(notice.getSendUserIcon())
                        .transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultAvatar())
                        .error(ImageOptions.getDefaultAvatar()).imageView(avatarView).build());//加载来电者的头像
                // Both listeners capture this notice, so each new call rebinds them to the latest
                // caller.
                refuseView.setOnClickListener(new View.OnClickListener() {//设置拒绝事件
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            autoHandle = false;
                            // Stores a timestamp one minute before the current time; the timeout
                            // path stores the same value.
                            DataPreference.saveIncomingCallTime(System.currentTimeMillis() - 60 * 1000);
                        }
                        //发送拒接标记
                        sendReply(String.valueOf(notice.getSendUserId()), "2");
                        ClientSession.getInstance().onIncomingCallEnded();
                    }
                });

                acceptView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//设置接受事件
                        // Uses the caller's id, account, name and icon from the notice to open the
                        // call screen through CallManager.
                        CallManager.startCall(new CallInviteRequest(false, notice.getSendUserId(), notice.getSendUserAccount(),
                                        notice.getSendUserName(), notice.getSendUserIcon(), 0, 0)
                                , context, "1");
                        // Records state 1 in DataPreference before the accept reply is sent.
                        DataPreference.saveIncomingCallState(1);
                        //发送接听标记
                        sendReply(String.valueOf(notice.getSendUserId()), "1");
                        autoHandle = false;//后续消息不再处理,不发送拒接标记
                    }
                });
            }
        }
    }

    /**
     * Static and fire-and-forget. The tags sent in this class are "1" from accept, "2" from refuse
     * and "3" from the timeout; both callbacks are empty, so the server result and any error are
     * ignored.
     */
    private static void sendReply(String receiverId, String replyTag) {
        String userId = UserPreference.getId();
        ServerApi.setUserActiveTag(userId, receiverId, "8", replyTag, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
            }
        });
    }

    /**
     * @param loading 是否显示进度圈loading
     */
    private void toggleLoading(boolean loading, View loadingView) {
        if (loadingOverlay != null) {
            if (loading) {
                loadingOverlay.showLoadingView(loadingView);
            } else {
                loadingOverlay.restoreView();
            }
        }
    }

    /**
     * Inflates a fresh loading view on every call, even when hiding; an empty message keeps the
     * layout's own text.
     */
    protected void showLoading(boolean show, String loadingMessage) {
        View loadingView = inflater.inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(loadingMessage)) {
            ((TextView) loadingView.findViewById(R.id.common_loading_msg)).setText(loadingMessage);
        }
        toggleLoading(show, loadingView);
    }

    protected void showNetworkErrorTip() {
        // The reference is kept so onNetConnect can dismiss the snackbar when the network returns.
        tipSnackbar = SnackbarHelper.showWithAction(getWindow().getDecorView(), getString(R.string.tip_network_error), getString
                (R.string.goto_set), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openNetworkSettings(BaseAppCompatActivity.this);
            }
        });
    }

    /**
     * The order matters: window feature and orientation come before super, bindings follow
     * setContentView, and the popup needs the inflater.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 必须在super之前调用
        requestNoTitleWindow();
        lockPortrait();
        super.onCreate(savedInstanceState);

        // 因为每个页面的contentView都不相同，所以需要子类来指定要显示的是哪个页面
        int layoutId = getLayoutResId();

        // A layout id of 0 means the subclass gave no layout, so creation fails at once instead of
        // showing a blank screen.
        if (layoutId == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource id.");
        }

        setContentView(layoutId);

        // Binding must follow setContentView so the annotated views already exist.
        ButterKnife.bind(this);
        this.context = this;
        // inflater must be set before initPopup and any showLoading call, both of which inflate
        // with it.
        inflater = LayoutInflater.from(this);

        if (getContentView() != null) {
            loadingOverlay = new LoadingViewHelper(getContentView());
        }

        if (usesDefaultStatusBar()) {
            applyDefaultStatusBar();
        }

        // onDataLoaded runs before initViews, initData and initListeners, so the passed data is
        // available to all three.
        P data = (P) ActivityNavigator.getInstance().getData(this);
        onDataLoaded(data);

        initViews();

        initData();

        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }

        initListeners();

        // The receiver and observer are registered on every creation and removed in onDestroy.
        NetStateReceiver.register(this);
        netStateListener = new NetChangeObserver() {
            @Override
            public void onNetDisconnect() {
                showNetworkErrorTip();
                onNetworkDisconnected();
            }

            @Override
            public void onNetConnect(NetUtil.NetType type) {
                // tipSnackbar is null if the network never dropped while this activity was alive.
                if (tipSnackbar != null) {
                    tipSnackbar.dismiss();
                }
                onNetworkChanged(type);
            }
        };
        NetStateReceiver.registerObserver(netStateListener);

        // initPopup must run before showIncomingCall, whose first step fills the views it creates.
        initPopup();

        // 屏幕宽高乘以density,用于决定来电弹窗的位置
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both dimensions are pixel counts multiplied by density, e.g. 720 × 2.0 gives 1440.
        screenWidth = (int) (dm.widthPixels * dm.density);
        screenHeight = (int) (dm.heightPixels * dm.density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        // 释放监听网络状态的资源
        NetStateReceiver.unregister(this);
        // Removing the same observer instance created in onCreate detaches this activity from
        // network callbacks.
        NetStateReceiver.removeObserver(netStateListener);
        // 来电弹窗随页面关闭（未处理的来电仍按时自动回复）
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Created along with the activity on the thread that constructs it; what == 2 is the only
     * message it handles, the incoming-call timeout.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        // Only written when the popup exists, matching the refuse button's
                        // timestamp.
                        DataPreference.saveIncomingCallTime(System.currentTimeMillis() - 60 * 1000);
                    }
                    ClientSession.getInstance().onIncomingCallEnded();
                    // Skipped after accept, refuse or dismissIncomingCall, so a handled call never
                    // gets the timeout reply.
                    if (autoHandle) {//默认true,未手动处理时自动回复
                        final String jsonData = DataPreference.getIncomingCallJson();
                        if (!TextUtils.isEmpty(jsonData)) {
                            Log.e("AAAAAAA", "handleMessage: 页眉自动消息的情况" + "---------------------------------------------" + LoginStatus.isIncomingCallShowing());
                            Gson gson = new Gson();
                            NettyMessage notice = gson.fromJson(jsonData, NettyMessage.class);
                            if (notice != null) {
                                sendReply(String.valueOf(notice.getSendUserId()), "3");
                            }
                        }
                    }
                    break;
            }
        }
    };
}
