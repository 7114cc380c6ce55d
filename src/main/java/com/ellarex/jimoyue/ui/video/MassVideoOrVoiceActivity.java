/*
 * Shows the waiting screen for a mass video or voice invitation. It plays the default ringtone,
 * counts elapsed seconds into the person-count label, and displays the price and countdown that
 * InviteCountdownPresenter reports back through the InviteView callbacks. The screen can shrink
 * into a draggable FloatView overlay added to the application's WindowManager. Shrinking needs
 * overlay permission, which is either found already granted or requested through a confirm dialog
 * and the system settings page; onResume completes the shrink once the user returns with it
 * granted. Tapping the overlay reopens this screen with the same call type, hang-up is refused
 * until the presenter calls enableHangUp, and EventBus events can close the screen or show and
 * hide the overlay.
 */
package com.ellarex.jimoyue.ui.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.customload.FloatView;
import com.ellarex.jimoyue.customload.WaterRadarView;
import com.ellarex.jimoyue.params.LoginParams;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.FinishMassVideoOrVoiceActivity;
import com.ellarex.jimoyue.event.MakeViewIsSee;
import com.ellarex.jimoyue.ui.dialog.ConfirmDialog;
import com.ellarex.jimoyue.ui.dialog.ConfirmDialogListener;
import com.ellarex.jimoyue.ui.video.call.InviteCountdownPresenter;
import com.ellarex.jimoyue.ui.video.contract.InviteContract;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;

public class MassVideoOrVoiceActivity extends BaseAppCompatActivity implements
        OnClickListener, InviteContract.InviteView {

    @BindView(R.id.mass_activity_iv_shrink)
    ImageView iv_shrink;
    @BindView(R.id.mass_activity_iv_avatar)
    WaterRadarView radarView;
    @BindView(R.id.mass_activity_tv_time)
    TextView tv_time;
    @BindView(R.id.mass_activity_iv_miss)
    ImageView iv_miss;
    @BindView(R.id.mass_activity_tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.mass_activity_tv_price)
    TextView tv_price;
    @BindView(R.id.mass_activity_tv_cancle)
    TextView tv_cancel;
    @BindView(R.id.mass_activity_tv_video_or_voice)
    TextView tv_video_or_voice;
    @BindView(R.id.mass_activity_tv_video_or_voice2)
    TextView tv_video_or_voice2;
    /**
     * Set from the launch parcel in onDataLoaded. Only its type is read here: it picks the labels,
     * the price code and the invitation code, and it is passed on when the overlay reopens this
     * screen.
     */
    private LoginParams callParams;
    private InviteCountdownPresenter presenter;

    /**
     * Both are built in initWindowParams and shared by minimizeToFloat, removeFloatView and the
     * drag handler, which moves the overlay by rewriting layoutParams.x and layoutParams.y.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    /**
     * Only checkOverlayPermission sets this, and only to true once the permission is seen as held;
     * nothing sets it back to false.
     */
    private boolean overlayPermitted = false; // 悬浮窗权限状态
    /**
     * Set when the user is sent to the system overlay settings; onResume then minimizes if the
     * permission has been granted.
     */
    private boolean awaitingOverlayResult = false; // 等待系统授权返回
    /**
     * Set by minimizeToFloat; showTimeout removes the overlay only while this is true.
     */
    private boolean floatShown = false; // 悬浮窗是否已显示
    /**
     * Set after the overlay is tapped and removed, so showTimeout does not try to remove it a
     * second time.
     */
    private boolean returnedToFloat = false; // 由悬浮窗返回触发结束
    private boolean hangUpEnabled = false; // 允许挂断标记
    private int elapsedSeconds = 0; // 每秒递增，显示在人数栏

    // Handler秒计时
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message adds one second and shows the total, for example "3" about three
            // seconds after initViews posts the first message, then re-posts itself one second
            // later; only onDestroy's removeCallbacksAndMessages ends the chain.
            elapsedSeconds++;
            tv_person_num.setText(String.valueOf(elapsedSeconds));
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Loaded and started in initViews; every path in this class that finishes the screen stops it
     * first if it is still playing.
     */
    Ringtone ringtone;

    /**
     * Builds the overlay view and its handlers once, from initViews; the view is added to the
     * window manager later, by minimizeToFloat.
     */
    private void initFloatView() {
        floatView = new FloatView(this);
        floatView.setOnTouchListener(new OnTouchListener() {
            // touchStart holds the finger's offset inside the view at ACTION_DOWN; downRaw holds
            // the screen position at that moment and is used to tell a drag from a tap.
            float touchStartX;
            float touchStartY;
            float downRawX;
            float downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // rawX and rawY are activity fields overwritten on every event; subtracting
                // statusBarTop moves the Y origin to the top of the visible display frame measured
                // in onWindowFocusChanged.
                rawX = event.getRawX();
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                rawY = event.getRawY() - statusBarTop; // statusBarTop是系统状态栏的高度

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        downRawX = rawX;
                        downRawY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The window origin is the finger position minus the finger's offset
                        // inside the view, so the view stays under the same point of the finger.
                        // For example, touched at (20, 30) inside the view and moved to (300,
                        // 500), the overlay is placed at (280, 470).
                        layoutParams.x = (int) (rawX - touchStartX);
                        layoutParams.y = (int) (rawY - touchStartY);
                        // 手指移动的时候更新小悬浮窗的位置
                        windowManager.updateViewLayout(v, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        layoutParams.x = (int) (rawX - touchStartX);
                        layoutParams.y = (int) (rawY - touchStartY);
                        // 手指离开的时候更新小悬浮窗的位置
                        windowManager.updateViewLayout(v, layoutParams);
                        // The offsets are cleared once the gesture ends; the next ACTION_DOWN sets
                        // them again.
                        touchStartY = 0;
                        touchStartX = 0;
                        // 拖动过（手指移动超过触摸阈值）就吞掉抬起事件，不算点击
                        int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        // Movement from the down position on either axis that exceeds the slop
                        // counts as a drag. For example, with a slop of 24 px a 30 px move is
                        // swallowed as a drag, while a 10 px wobble falls through as a tap.
                        if (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so click and long-click detection
                // still run on this view; an up that ends a drag is consumed above instead.
                return false;
            }
        });

        floatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the screen carrying only the call type, then takes the overlay off the
                // window manager and sets returnedToFloat for showTimeout.
                ActivityNavigator
                        .getInstance()
                        .startActivity(
                                MassVideoOrVoiceActivity.this,
                                MassVideoOrVoiceActivity.class,
                                new LoginParams(
                                        callParams.type));

                removeFloatView();
                returnedToFloat = true;
            }
        });

        floatView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press means no click follows it, so a long press never
                // reopens the screen.
                return true;
            }
        });
    }

    /**
     * Caller must already hold overlay permission, because addView of an overlay window fails
     * without it. The view is added before finish() so the overlay is already showing when this
     * screen closes.
     */
    private void minimizeToFloat() {
        if (ringtone.isPlaying()) {
            ringtone.stop();
        }

        windowManager.addView(floatView, layoutParams);
        // This flag lets showTimeout know there is an overlay on screen that it may remove.
        floatShown = true;
        finish();
    }

    private void removeFloatView() {
        // floatView must be attached at this point; WindowManager.removeView throws
        // IllegalArgumentException for a view it does not hold.
        windowManager.removeView(floatView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mass_video_or_voice;
    }

    private void initWindowParams() {
        // The service is taken from the application context, not from the activity, so the overlay
        // window is not bound to this activity, which finishes right after adding it.
        windowManager = (WindowManager) this.getApplicationContext()
                .getSystemService(WINDOW_SERVICE);

        // 设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams();

        // 系统提示类型,重要（Android 8 起应用只能用 TYPE_APPLICATION_OVERLAY）
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // 不获取焦点
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // FLAG_NOT_FOCUSABLE, set above, keeps key input such as Back going to the window
        // underneath; RGBA_8888 gives the overlay an alpha channel, so translucent parts of the
        // view blend over what lies behind.
        layoutParams.format = PixelFormat.RGBA_8888;
        // 调整悬浮窗的起始显示位置
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // WRAP_CONTENT sizes the window to the view, so only the view's own area covers the
        // screen.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 窗口的宽和高
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void updateCountdown(long millisRemaining) {
        // Converts to whole seconds by integer division: 59,999 ms becomes 59, so the shown value
        // drops only after a full second has passed.
        tv_time.setText(LoginStatus.formatDuration(
                millisRemaining / 1000, 2));
    }

    @Override
    protected void onDataLoaded(Parcelable params) {
        // The cast assumes the parcel is a LoginParams. initData reads callParams.type, so this
        // must run before it.
        callParams = (LoginParams) params;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {
    }

    @Override
    public void showMessage(String msgText) {
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Top of the visible display frame in pixels, measured in onWindowFocusChanged; it stays 0
     * until the first focus change.
     */
    int statusBarTop;

    @Override
    protected void initViews() {
        // The presenter is created first because initData uses it. The ringtone starts as soon as
        // the views are set up, and the seconds counter ticks for the first time one second later.
        presenter = new InviteCountdownPresenter(this);
        initWindowParams();
        initFloatView();
        ringtone = RingtoneManager.getRingtone(this,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        ringtone.play();

        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void initListeners() {
        iv_shrink.setOnClickListener(this);
        iv_miss.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Type 1 selects the video labels and price code "1"; any other value, including 0, falls
        // through to the voice labels and "2".
        if (callParams.type == 1) {
            presenter.updatePrice("1");

            tv_video_or_voice.setText(getString(R.string.video_video));
            tv_video_or_voice2.setText(getString(R.string.video_video));
        } else {
            // 语音
            presenter.updatePrice("2");
            tv_video_or_voice.setText(getString(R.string.user_detail_voice));
            tv_video_or_voice2.setText(getString(R.string.user_detail_voice));
        }
        // 新的一轮群呼（没有进行中的倒计时）才发邀请
        if (!presenter.isCountdownRunning()) {
            // The invitation uses the same code as the price: "1" for type 1 and "2" otherwise.
            // startCountdown below runs in both cases.
            presenter.sendMassCall(callParams.type == 1 ? "1" : "2");
        }
        presenter.startCountdown();
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void closeScreen() {
        // This is the presenter-driven exit; it stops the ringtone before finishing, as the other
        // exits do.
        if (ringtone.isPlaying()) {
            ringtone.stop();
        }

        finish();
    }

    @Override
    public void showTimeout() {
        // 如果不是返回触发且浮窗已显示则移除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            // Below API 23, or without the permission, nothing is removed. For example, if the
            // overlay was shown and never tapped, floatShown is true and returnedToFloat is false,
            // so it is removed; after a tap it is already gone and the call is skipped.
            if (floatView != null && windowManager != null && floatShown && !returnedToFloat) {
                removeFloatView();
            }
        }
    }

    @Override
    public void enableHangUp() {
        // From now on a tap on iv_miss in onClick hangs up instead of showing the toast.
        hangUpEnabled = true;
        // 如果没有接受邀请批量视频页面不允许点击挂断，只有接听后才允许点击挂断
        iv_miss.setImageResource(R.drawable.stop_icon_red);
        tv_cancel.setVisibility(View.GONE);
    }

    // 处理返回键：先申请
    @Override
    public void onBackPressed() {
        // super is never called, so Back does not finish the screen by itself. With permission it
        // minimizes to the overlay. Without it, the ringtone stops, and the dialog decides the
        // outcome: the screen closes on cancel, or minimizes later in onResume.
        checkOverlayPermission();
        if (overlayPermitted) {
            minimizeToFloat();
        } else {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
            checkOverlayPermission();
        }
    }

    // 申请悬浮窗口权限
    private void checkOverlayPermission() {
        // On API 23+ either it records that the permission is held, or it asks the user and opens
        // the system overlay settings for this package. Below API 23 the manifest grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // While the permission is missing, a dialog asks the user and overlayPermitted stays
            // false, so callers do not minimize on this call.
            if (!Settings.canDrawOverlays(this)) {

                ConfirmDialog.show(
                        getSupportFragmentManager(),
                        getString(R.string.permission_confirm),
                        getString(R.string.open_suspension_permission),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        false,
                        new ConfirmDialogListener() {

                            @Override
                            public void onConfirm(View v) {
                                // Opens the system overlay-permission page for this package. The
                                // flag set below lets onResume minimize once the user comes back
                                // with the permission granted.
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                Uri uri = Uri.parse("package:"
                                        + getPackageName());
                                intent.setData(uri);
                                startActivityForResult(intent, 100);
                                awaitingOverlayResult = true; // 标记等待系统返回
                            }

                            @Override
                            public void onCancel(View v) {
                                // Declining the permission ends the invitation screen at once.
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                                finish();
                            }
                        });

            } else {
                overlayPermitted = true;
            }
        } else {
            overlayPermitted = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mass_activity_iv_shrink:
                if (overlayPermitted) {
                    minimizeToFloat();
                } else {
                    // If the system already grants the permission, this call sets overlayPermitted
                    // straight away and the check below minimizes; if not, the dialog opens and
                    // this tap does nothing more.
                    checkOverlayPermission();
                    // 已有权限时这次点击就缩小
                    if (overlayPermitted) {
                        minimizeToFloat();
                    }
                }
                break;
            case R.id.mass_activity_iv_miss:
                // Hang-up works only after enableHangUp has set hangUpEnabled. Both saved
                // times are reset to 0 before closing.
                if (hangUpEnabled) {
                    if (ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                    DataPreference.saveCountdownStartTime(0);
                    DataPreference.saveCurrentTime(0);
                    finish();
                } else {
                    // Before enableHangUp, the tap only shows the message_cancel_invite toast and
                    // leaves the screen open.
                    Toast.makeText(this, getString(R.string.message_cancel_invite), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Subscribe
    public void onEvent(FinishMassVideoOrVoiceActivity event) {
        // This runs in EventBus's default mode, on whichever thread posted the event.
        if (ringtone.isPlaying()) {
            ringtone.stop();
        }
        finish();
    }

    @Subscribe
    public void onEvent(MakeViewIsSee event) {
        // Null events are ignored. Status 1 shows the overlay view and any other status hides it,
        // the same switch as setSeeVideo.
        if (event != null) {
            Log.e("AAAAAAA", "onEvent: =========2222================" + event.getStatus());
            if (event.getStatus() == 1) {
                floatView.setVisibility(View.VISIBLE);

            }else{
                floatView.setVisibility(View.GONE);

            }
        }

    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the radar animation restarts and the avatar
        // is set again each time.
        super.onResume();

        // 启动雷达动画
        radarView.startAnimation();

        // 设置雷达图标为头像
        radarView.setImageUrl(UserPreference.getMiddleImage());

        // 如果刚从系统授权返回，尝试显示浮窗
        if (awaitingOverlayResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            // minimizeToFloat finishes this screen, so coming back from the settings page with
            // permission granted goes straight to the overlay.
            minimizeToFloat();
        }
    }

    /**
     * Latest pointer position, written by the overlay's touch handler; it is kept on the activity,
     * not per gesture.
     */
    float rawX;
    float rawY;

    @Override
    protected void onDestroy() {
        // 秒计时只显示在本页，随本页停止；倒计时由 presenter 继续，驱动悬浮窗
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The visible display frame leaves out the status bar, so its top gives the offset the
        // drag handler subtracts from raw Y.
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        statusBarTop = outRect.top;
    }

    @Override
    public void setSeeVideo(boolean showVideo) {
        // Presenter-driven twin of the MakeViewIsSee handler: true shows the overlay view and
        // false hides it, without removing it from the window.
        if (showVideo) {
            floatView.setVisibility(View.VISIBLE);

        }else{
            floatView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showPrice(String price) {
        tv_price.setText(price);
    }
}
