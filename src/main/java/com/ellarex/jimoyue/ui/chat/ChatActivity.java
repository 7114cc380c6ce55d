/*
 * Drives a one-to-one chat screen. It builds a ChatAdapter and a ChatMessagePresenter from the
 * ChatParams that onDataLoaded stores, routes text, voice, photo and gift input to the presenter,
 * and receives the presenter's updates back through the ChatContract.ChatView methods. Main-thread
 * Handlers carry the state changes: timerHandler counts recording seconds and forwards its other
 * messages to the presenter, statusHandler toggles the incoming-call view, writingHandler shows
 * the peer's typing label, and paySuccessHandler unlocks the input bar. EventBus events feed these
 * handlers. For a user who is neither VIP nor anchor, the bottom bar depends on qaAnswered,
 * hasQaRecord and receiveEnabled, and the answered state is stored per peer under "isQAMsg".
 * params must be set before initViews runs, because initViews creates presenter, which later
 * callbacks use without a null check.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.common.GiftSender;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.common.Navigator;
import com.ellarex.jimoyue.data.model.CustomCmd;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.MessageArrive;
import com.ellarex.jimoyue.event.PaySuccessEvent;
import com.ellarex.jimoyue.event.QAEvent;
import com.ellarex.jimoyue.event.SeeDetailEvent;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.event.UnreadMsgChangedEvent;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.pay.activity.RechargeActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.DrawableHelper;
import com.ellarex.library.util.PrefsHelper;
import com.ellarex.library.util.ServiceManager;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.util.ToastHelper;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as the click listener for every view registered in initData and as the view
 * that the presenter drives.
 */
public class ChatActivity extends BaseAppCompatActivity implements View.OnClickListener, ChatContract.ChatView
{
    @BindView(R.id.chat_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.chat_rv_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_sr_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.chat_input)
    EditText mEtInput;
    @BindView(R.id.chat_switch)
    ImageView mIvSwitch;
    @BindView(R.id.chat_send)
    Button mBtnSend;
    @BindView(R.id.chat_press_to_speak)
    Button mBtnVoiceSend;
    @BindView(R.id.chat_more)
    ImageView mIvMore;
    @BindView(R.id.chat_ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.chat_album)
    TextView mTvAlbum;
    @BindView(R.id.chat_camera)
    TextView mTvCamera;
    @BindView(R.id.chat_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.chat_activity_rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.chat_activity_tv_nickname)
    TextView tv_name;
    @BindView(R.id.chat_activity_tv_writting)
    TextView tv_writing;
    @BindView(R.id.chat_activity_ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.chat_activity_btn_receive)
    Button btn_receive;
    @BindView(R.id.chat_activity_iv_send_gifts)
    ImageView iv_send_gifts;
    @BindView(R.id.btn_write_report)
    Button btn_write_report;
    @BindView(R.id.chat_activity_v)
    TextView giftAnchor;
    /**
     * Stays null until setRecordState first builds the record popup, which is why the voice touch
     * handler checks it before starting or stopping it.
     */
    AnimationDrawable animation;
    private ChatMessagePresenter presenter;
    private ChatAdapter adapter;
    /**
     * Reset to 0 on each press of the voice button and raised once per 666 tick while the button
     * is held; for example, a hold of 3.5 s leaves it at 3.
     */
    private int recordSeconds = 0;
    private ChatParams params;
    private PopupWindow popupWindow;
    private LinearLayoutManager layoutManager;
    /**
     * Set true at the end of initViews.
     */
    private boolean initialized;
    private boolean pendingSend = false;
    /**
     * Time of the last gift click that was accepted; it starts at 0, so the first click always
     * passes the 1000 ms check.
     */
    private long lastGiftClickTime = 0;
    /**
     * True when the stored "isQAMsg" flag for this peer was true at open; on leaving, it decides
     * whether the flag is rewritten to false if the QA is not answered at that point.
     */
    private boolean hasQaRecord;

    private int counter = 0;
    //本方输入时发送正在输入通知,间隔5000毫秒
    public int pollInterval = 5000;
    /**
     * Starts at construction time, so the first typing command goes out only after 5000 ms have
     * passed since the activity was built; each command sent resets it.
     */
    public long lastTypingTime = System.currentTimeMillis();
    /**
     * Message what 666 is the recording tick: it adds one second to recordSeconds and posts itself
     * again, so it counts until ACTION_UP (or ACTION_CANCEL) removes pending 666 messages. Every
     * other what, such as the 100 posted when the input is touched, goes to the presenter once it
     * exists.
     */
    private Handler timerHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 666)
            {
                recordSeconds++;
                timerHandler.sendEmptyMessageDelayed(666, 1000);
            } else if (presenter != null)
            {
                presenter.handleMessage(msg);
            }
        }
    };
    /**
     * True once this peer's QA is answered, either through a QAEvent or restored from the stored
     * flag; it chooses between showing the report button with the input bar and showing the
     * receive button.
     */
    private boolean qaAnswered = false;
    /**
     * what 1 shows the incoming-call view and what 2 dismisses it; any other what is ignored.
     */
    private Handler statusHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    showIncomingCall(true);
                    break;
                case 2:
                    dismissIncomingCall();
                    break;
            }
        }
    };
    /**
     * Guards the single switch back to the receive button that follows a typing command; that
     * switch and a payment clear it, and only showRechargeHint(true) sets it again.
     */
    private boolean receiveEnabled = true;

    @Override
    protected boolean usesDefaultStatusBar()
    {
        return false;
    }

    @Override
    protected boolean usesEventBus()
    {
        return true;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_chat;
    }

    @Override
    protected View getContentView()
    {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initViews()
    {
        // Decides the gift button by AB group at this step: "1" hides it for a non-VIP user whose
        // account ends in an even digit, "3" hides it for every non-VIP user, any other non-empty
        // value leaves it shown, and an empty value hides it for non-VIP users.
        String type = DataPreference.getABTest();
        if (!TextUtils.isEmpty(type))
        {
            if (type.equals("1"))
            {
                // Precondition: the account's last character must be a digit for parseInt to
                // succeed; for example, "ab17" gives 7, which is odd, so the button stays, while
                // "ab18" gives 8, which hides it for a non-VIP user.
                String account = UserPreference.getAccount();
                String num = "" + account.charAt(account.length() - 1);
                int val = Integer.parseInt(num);
                boolean isEvenAccount = val % 2 == 0;
                if (!UserPreference.isVip() && isEvenAccount)
                {
                    iv_send_gifts.setVisibility(View.GONE);
                }
            } else if (type.equals("3"))
            {
                if (!UserPreference.isVip())
                {
                    iv_send_gifts.setVisibility(View.GONE);
                }
            }
        } else
        {
            if (!UserPreference.isVip())
            {
                iv_send_gifts.setVisibility(View.GONE);
            }
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // A vertical, non-reversed layout, so the newest message sits at the last position, which
        // is where scrollToBottom scrolls.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter and presenter are created only here and only when params arrived; later code
        // such as checkBlocked and the listeners in initData uses presenter without checking it.
        if (null != params)
        {
            adapter = new ChatAdapter(this, params.avatar, getSupportFragmentManager());
            mRecyclerView.setAdapter(adapter);
            presenter = new ChatMessagePresenter(this, params.account, params.userId, params.nickname, params.avatar, 1);
            presenter.initVoiceDir();
            tv_name.setText(params.nickname);
            // Anchors, and any chat with the peer whose userId is 10000, never get the gift
            // button, whatever the AB test decided above.
            if (UserPreference.isAnchor() || params.userId == 10000L)
            {
                iv_send_gifts.setVisibility(View.GONE);
            }
        }


        if (params != null)
        {
            // A user who is neither VIP nor anchor, talking to any peer other than 10000.
            boolean neitherVipNorAnchor = !UserPreference.isVip() && !UserPreference.isAnchor() && params.userId != 10000L;
            if (neitherVipNorAnchor)
            {
                // When more than two messages are stored with this peer, the input bar is locked
                // behind the receive button; with two or fewer, a stored QA flag restores the
                // answered layout. For example, 3 messages show the receive button, while 2
                // messages plus a true flag show the input bar; with 2 messages and no flag, the
                // layout defaults stay as they are.
                int messageCount = HyphenateHelper.getInstance().getMessageCount(params.account);
                if (messageCount > 2)
                {
                    btn_receive.setVisibility(View.VISIBLE);
                    btn_write_report.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                } else
                {
                    // The flag is stored under "isQAMsg" with the peer's id as the key, and it
                    // defaults to false when absent.
                    hasQaRecord = PrefsHelper.getBoolean(this, "isQAMsg", String.valueOf(params.userId), false);
                    if (hasQaRecord)
                    {
                        qaAnswered = true;
                        btn_receive.setVisibility(View.GONE);
                        btn_write_report.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Removes this peer's system notification, whose id is the userId cast to int.
            ServiceManager.getInstance(this).cancelNotification((int) params.userId);

            // All conversations are marked read in the messaging client only when the local
            // account table holds no unread messages in total; the unread-count event is posted
            // with the client's count in either case.
            int unreadCount = AppComponent.getInstance().getAccountDao().getTotalUnreadCount();
            if (unreadCount == 0)
            {
                HyphenateHelper.getInstance().markAllConversationsRead();
            }
            EventBus.getDefault().post(new UnreadMsgChangedEvent(HyphenateHelper.getInstance().getUnreadMessageCount()));
            List<HuanXinUser> huanXinUsers = AppComponent.getInstance().getAccountDao().getAllUsers();
            // Scans the stored users for the one whose account matches this peer; a null or empty
            // list skips the read-receipt and unread-clearing step.
            if (huanXinUsers != null && huanXinUsers.size() > 0)
            {
                for (HuanXinUser user : huanXinUsers)
                {
                    if (user != null)
                    {
                        if (user.getAccount().equals(params.account))
                        {
                            // msgNum is read before the count is cleared. A read receipt is sent
                            // only if this peer had unread messages, and the record is then
                            // marked read.
                            int msgNum = AppComponent.getInstance().getAccountDao().getUserById(user.getHxId()).getMsgNum();
                            if (msgNum > 0)
                            {
                                presenter.sendReadReceipt(String.valueOf(params.userId));
                            }
                            AppComponent.getInstance().getAccountDao().clearUnreadCount(user);
                            AppComponent.getInstance().getAccountDao().markUserRead(user, true);
                        }
                    }
                }
            }
            // The peer with userId 10000 has no settings entry.
            if (params.userId == 10000L)
            {
                rl_set.setVisibility(View.GONE);
            }
        }
        initialized = true;

        // Exactly one of what 1 or what 2 is posted, so at open the incoming-call view matches
        // LoginStatus.
        if (LoginStatus.hasPendingIncomingCall())
        {
            statusHandler.sendEmptyMessage(1);
        } else if (!LoginStatus.hasPendingIncomingCall())
        {
            statusHandler.sendEmptyMessage(2);
        }
        // Runs after presenter exists. saveChatState then reads params.account, which is another
        // reason params must not be null here.
        presenter.checkBlocked();
        saveChatState();
    }

    /**
     * Records this peer's account as the open chat with status 0; onDestroy later writes status 1.
     */
    private void saveChatState()
    {
        DataPreference.saveChatActivityAccount(params.account);
        DataPreference.saveChatActivityStatus(0);
    }

    @Override
    protected void initData()
    {
        mIvSwitch.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        btn_receive.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        mSwipeRefreshLayout.setDistanceToTriggerSync(250);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull at the top of the list asks the presenter for older messages, and
                // finishRefresh stops the spinner afterwards.
                presenter.scheduleLoadMore();
            }
        });

        mEtInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any text shows the enabled send button in place of the more button. Empty text
                // only disables and greys the button and leaves its visibility alone; the more
                // button returns after a send or a mode switch.
                if (mEtInput.getText().length() > 0)
                {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                    mBtnSend.setEnabled(true);
                    mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border2));
                } else
                {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border));
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                }
                // Throttles the typing command. For example, with the last command at 10 s, a
                // keystroke at 12 s sends nothing (2 s gap), and one at 16 s sends (6 s > 5 s) and
                // moves the mark to 16 s. Because clearInput changes the text, it passes through
                // here as well.
                long current = System.currentTimeMillis();
                if (current - lastTypingTime > pollInterval)
                {
                    HyphenateHelper.getInstance().sendCmdMessage(params.account, "writting", 1);
                    lastTypingTime = System.currentTimeMillis();
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });


        mBtnVoiceSend.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Always returns true, so this button receives the whole gesture, including MOVE,
                // UP and CANCEL.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mBtnVoiceSend.setText(getString(R.string.chat_loose_to_end));
                        timerHandler.removeMessages(0); // the last take's tick loop ends: one loop per take
                        presenter.onVoicePressed();
                        recordSeconds = 0;
                        if (animation != null)
                        {
                            animation.start();
                        }
                        // The first tick lands after one second, so a hold shorter than 1 s leaves
                        // recordSeconds at 0.
                        timerHandler.sendEmptyMessageDelayed(666, 1000);
                        break;
                    case MotionEvent.ACTION_CANCEL: // a parent took the gesture: it ends as a release
                    case MotionEvent.ACTION_UP:
                        mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                        presenter.onVoiceReleased();
                        if (animation != null && animation.isRunning())
                        {
                            animation.stop();
                        }
                        // Removing the pending 666 tick stops the count; recordSeconds keeps its
                        // last value until the next press.
                        timerHandler.removeMessages(666);
                        break;
                    // Any finger movement stops the popup animation and passes the event to the
                    // presenter's handleVoiceTouch.
                    case MotionEvent.ACTION_MOVE:
                        if (animation != null && animation.isRunning())
                        {
                            animation.stop();
                        }
                        presenter.handleVoiceTouch(event);
                        break;
                }
                return true;
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the list hides the keyboard. MOVE stops the refresh layout from
                // intercepting the drag, and UP lets it intercept again. Returning false lets the
                // RecyclerView still handle the touch.
                ImageOptions.hideKeyboard(ChatActivity.this, mEtInput);
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        mEtInput.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The arguments are (delay, what), so this queues what 100 on timerHandler after
                // 250 ms, and timerHandler hands it to the presenter.
                sendEmptyMessageDelayed(250, 100);
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is on only while the first attached child's top is at or below
                // the list's top edge; for example, a top of -40 disables it. With no children,
                // top stays 0 and refresh stays on.
                int top = 0;
                if (null != mRecyclerView && mRecyclerView.getChildCount() != 0)
                {
                    top = mRecyclerView.getChildAt(0).getTop();
                }
                mSwipeRefreshLayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void initListeners()
    {
        // Needs the presenter that initViews created.
        presenter.loadHistory();
    }

    @Override
    protected void onDataLoaded(Parcelable parcelable)
    {
        // The parcelable must be a ChatParams, or the cast throws.
        params = (ChatParams) parcelable;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType)
    {

    }

    @Override
    protected void onNetworkDisconnected()
    {

    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    protected void dismissIncomingCall()
    {
        super.dismissIncomingCall();
    }

    @Override
    public void showEmptyView(boolean result, String msg)
    {

    }

    @Override
    public void setRecordState(int direction)
    {
        // The popup is built once, on the first call, as a focusable window with a transparent
        // background, and the record animation is attached to its duration image at that time.
        // direction 0 hides both containers, 1 shows the normal one and 2 shows the cancel one;
        // any other value leaves them as they are. The popup is shown at the centre of the root on
        // every call.
        if (popupWindow == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            View pop = inflater.inflate(R.layout.popup_chat_record, null);
            popupWindow = new PopupWindow(pop, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            if (popupWindow != null)
            {
                ImageView ivPlaying = popupWindow.getContentView().findViewById(R.id.popup_record_iv_duration);
                setupRecordAnimation(ivPlaying);
            }
        }
        View popView = popupWindow.getContentView();
        if (popView != null)
        {
            LinearLayout llNormal = popView.findViewById(R.id.popup_recording_container);
            LinearLayout llCancel = popView.findViewById(R.id.popup_recording_container_cancle);

            switch (direction)
            {
                case 0://停止
                    llNormal.setVisibility(View.GONE);
                    llCancel.setVisibility(View.GONE);
                    break;
                case 1://开始
                    llNormal.setVisibility(View.VISIBLE);
                    llCancel.setVisibility(View.GONE);
                    break;
                case 2://取消
                    llNormal.setVisibility(View.GONE);
                    llCancel.setVisibility(View.VISIBLE);
                    break;
            }
        }
        popupWindow.showAtLocation(mRlRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showToast(String msg)
    {
        ToastHelper.show(context, msg);
    }

    @Override
    public void showBlockedTip(String msg)
    {
        SnackbarHelper.show(mRlRoot, msg);
    }

    @Override
    public void scrollToBottom()
    {
        mLlMore.setVisibility(View.GONE);
        // Targets the last index, getItemCount() - 1, and also hides the more panel.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void clearInput()
    {
        mEtInput.setText("");
    }

    @Override
    public ChatAdapter getChatAdapter()
    {
        return adapter;
    }

    @Override
    public void finishRefresh()
    {
        // Clears the spinner only when a refresh is running.
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds the record animation from four voice frames through DrawableHelper and stores it in
     * animation, which the voice button's touch handler starts and stops.
     */
    private void setupRecordAnimation(ImageView ivPlaying)
    {
        List<Drawable> list = new ArrayList<>();
        list.add(getResources().getDrawable(
                R.drawable.msg_record_voice_1));
        list.add(getResources().getDrawable(
                R.drawable.msg_record_voice_2));
        list.add(getResources().getDrawable(
                R.drawable.msg_record_voice_3));
        list.add(getResources().getDrawable(
                R.drawable.msg_record_voice_4));

        animation = DrawableHelper.createAnimation(list, true, 150);
        ivPlaying.setImageDrawable(animation);
    }

    /**
     * The parameter order (delayMillis, what) is the reverse of Handler.sendEmptyMessageDelayed.
     * Messages go to timerHandler, so any what other than 666 reaches the presenter.
     */
    @Override
    public void sendEmptyMessageDelayed(long delayMillis, int what)
    {
        timerHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void sendMessage(Message message)
    {
        timerHandler.sendMessage(message);
    }

    @Override
    public void showRechargeHint(boolean enabled)
    {
        // Only enabled == true has an effect: it sets receiveEnabled again, then shows either the
        // report button with the input bar when the QA is answered, or the receive button with the
        // bar hidden. A false argument is ignored.
        if (enabled)
        {
            receiveEnabled = enabled;
            if (qaAnswered)
            {
                btn_receive.setVisibility(View.GONE);
                btn_write_report.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
            } else
            {
                ll_bottom.setVisibility(View.GONE);
                btn_write_report.setVisibility(View.GONE);
                btn_receive.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dismissRecordView()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }

    @Override
    public String getInputText()
    {
        return mEtInput.getText().toString();
    }

    @Override
    protected void showIncomingCall(boolean show)
    {
        super.showIncomingCall(show);
    }

    @Override
    public void onBackPressed()
    {
        // Runs the default back handling first; if MainActivity is not running, it is then
        // started, so leaving the chat lands on the main screen.
        super.onBackPressed();
        if (MainActivity.isNotRunning())
        {
            ActivityNavigator.getInstance().startActivity(this, MainActivity.class);
        } else
        {
            finish();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // A tap on the root only drops focus from the input.
            case R.id.chat_root:
                mEtInput.clearFocus();
                break;
            case R.id.chat_activity_rl_back:
                // Persists the QA flag the same way onKeyDown does: true when answered, and false
                // only when a stored true flag is no longer backed by an answer.
                if (params != null)
                {
                    if (qaAnswered)
                    {
                        PrefsHelper.putBoolean(this, "isQAMsg", String.valueOf(params.userId), true);
                    } else if (hasQaRecord)
                    {
                        PrefsHelper.putBoolean(this, "isQAMsg", String.valueOf(params.userId), false);
                    }
                }
                if (MainActivity.isNotRunning())
                {
                    ActivityNavigator.getInstance().startActivity(this, MainActivity.class);
                } else
                {
                    finish();
                }
                break;
            case R.id.chat_activity_rl_set:
                if (params != null)
                    Navigator.openChatSettings(this, String.valueOf(params.userId));
                break;
            case R.id.chat_switch:
                // params is read here without a null check. The peer with userId 10000 gets a
                // toast instead of voice mode.
                if (params.userId == 10000L)
                {
                    Toast.makeText(this, getString(R.string.not_chat_kefu_voice), Toast.LENGTH_SHORT).show();
                } else
                {
                    // Both modes hide the send button and show the more button. Voice mode
                    // replaces the input with the press-to-speak button; text mode re-enables
                    // sending only if text remains.
                    mBtnSend.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.VISIBLE);
                    mLlMore.setVisibility(View.GONE);
                    ImageOptions.hideKeyboard(this, mEtInput);
                    mIvSwitch.setSelected(!mIvSwitch.isSelected());
                    if (mIvSwitch.isSelected())
                    {
                        mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                        mBtnVoiceSend.setVisibility(View.VISIBLE);
                        mEtInput.setVisibility(View.GONE);
                        mBtnSend.setEnabled(false);
                        mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                    } else
                    {
                        mBtnVoiceSend.setVisibility(View.GONE);
                        mEtInput.setVisibility(View.VISIBLE);
                        if (mEtInput.getText().length() > 0)
                        {
                            mBtnSend.setEnabled(true);
                            mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                        } else
                        {
                            mBtnSend.setEnabled(false);
                            mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                        }
                    }
                }
                break;
            case R.id.chat_more:
                ImageOptions.hideKeyboard(this, mEtInput);
                // A visible panel is hidden and focus returns to the input. Otherwise focus is
                // cleared and the panel appears 300 ms later, after the hideKeyboard call above.
                if (mLlMore.isShown())
                {
                    mLlMore.setVisibility(View.GONE);
                    mEtInput.requestFocus();
                } else
                {
                    mEtInput.clearFocus();
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            mLlMore.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
                break;
            case R.id.chat_send:
                // Swaps back to the more button before the presenter sends the text.
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                presenter.sendText();
                break;
            case R.id.chat_album:
                mLlMore.setVisibility(View.GONE);
                presenter.selectPhoto(false);
                break;
            case R.id.chat_camera:
                mLlMore.setVisibility(View.GONE);
                presenter.selectPhoto(true);
                break;
            case R.id.chat_activity_btn_receive:
                ActivityNavigator.getInstance().startActivity(context, RechargeActivity.class, new RechargeParams("1", 0, 6));
                break;
            case R.id.chat_activity_iv_send_gifts:
                //发送礼物
                if (params != null)
                {
                    // Drops a click that comes within 1000 ms of the last accepted one; for
                    // example, clicks at 0 s and 0.6 s send one gift, and a click at 1.2 s sends
                    // another.
                    if (System.currentTimeMillis() - lastGiftClickTime > 1000L)
                    {
                        lastGiftClickTime = System.currentTimeMillis();
                        GiftSender.sendGift(this, String.valueOf(params.userId), params.account, params.avatar, params.nickname, 0, false, 3);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Marks the chat status as 1, the counterpart of the 0 written by saveChatState, and
        // releases the presenter's player.
        super.onDestroy();
        DataPreference.saveChatActivityStatus(1);
        presenter.releasePlayer();
    }

    @Subscribe
    public void onEvent(final CustomCmd cmd)
    {
        // Handled on the poster's thread, so the command is handed to writingHandler, which was
        // created with the activity on the main thread, before any view is touched.
        if (cmd != null)
        {
            Message message = new Message();
            message.obj = cmd;
            writingHandler.sendMessage(message);
        }
    }

    @Subscribe
    public void onEvent(final NettyMessage message)
    {
        // Every such event posts what 1, which shows the incoming-call view; statusHandler does
        // not read the attached message object.
        Message msg = Message.obtain();
        msg.obj = message;
        msg.what = 1;
        statusHandler.sendMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageArrive tag)
    {
        // A message from this peer reloads history, sends a read receipt, clears the stored unread
        // count and clears the typing label.
        if (tag.getUserId().equals(String.valueOf(params.userId)))
        {
            presenter.loadHistory();
            presenter.sendReadReceipt(String.valueOf(params.userId));
            HuanXinUser huanXinUser = AppComponent.getInstance().getAccountDao().getUserById(tag.getUserId());
            AppComponent.getInstance().getAccountDao().clearUnreadCount(huanXinUser);
            tv_name.setVisibility(View.VISIBLE);
            tv_writing.setVisibility(View.GONE);
        }
    }


    //支付成功后的通知
    @Subscribe
    public void onEvent(PaySuccessEvent tag)
    {
        // Handled on the poster's thread; the view changes happen on paySuccessHandler instead.
        paySuccessHandler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(QAEvent event)
    {
        // Events that arrive while finishing are ignored. Otherwise the QA is marked answered (its
        // flag cleared, so a rebind does not post it again), the input bar is unlocked and a gift
        // is sent to this peer with giftAnchor as its anchor.
        if (!isFinishing())
        {
            btn_receive.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            btn_write_report.setVisibility(View.VISIBLE);
            qaAnswered = true;
            AppComponent.getInstance().getAccountDao().clearQaFlag(event.qaMsg);
            GiftSender.sendGift(this, event.getUserId(), event.getAccount(), params.avatar, params.nickname, giftAnchor);
        }
    }

    @Subscribe
    public void onEvent(SeeDetailEvent event)
    {
        // Opens this peer's detail page, except for the peer with userId 10000.
        if (params != null && params.userId != 10000L)
        {
            ActivityNavigator.getInstance().startActivity(context, UserDetailActivity.class, new UserDetailParams(String.valueOf(params.userId)));
        }
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event)
    {
        finish();
    }

    /**
     * A typing command from this peer shows the typing label for 5 s. After that, a non-VIP,
     * non-anchor user whose receiving is still enabled gets the receive button back and the QA
     * reset. receiveEnabled turns false, so this happens once until showRechargeHint(true).
     * Every command posts its own 5 s restore.
     */
    private Handler writingHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            CustomCmd cmd = (CustomCmd) (msg.obj);
            // Commands from any other account are ignored.
            if (cmd.getSendUserAccount().equals(params.account))
            {
                tv_writing.setVisibility(View.VISIBLE);
                tv_name.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tv_name.setVisibility(View.VISIBLE);
                        tv_writing.setVisibility(View.GONE);
                        if (!UserPreference.isVip() && !UserPreference.isAnchor() && params.userId != 10000L && receiveEnabled)
                        {
                            receiveEnabled = false;
                            qaAnswered = false;
                            btn_write_report.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                            btn_receive.setVisibility(View.VISIBLE);
                        }
                    }
                }, 5 * 1000);
            }

        }
    };

    /**
     * Every key returns false without calling super. The back key persists the QA flag, as the
     * back button does, then leaves through onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (params != null)
            {
                if (qaAnswered)
                {
                    PrefsHelper.putBoolean(this, "isQAMsg", String.valueOf(params.userId), true);
                } else if (hasQaRecord)
                {
                    PrefsHelper.putBoolean(this, "isQAMsg", String.valueOf(params.userId), false);
                }
            }
            onBackPressed();
        }
        return false;
    }

    @Override
    protected void onPause()
    {
        // Notifications are enabled again while the chat is not in front; onResume disables them
        // and refreshes this peer's permission through the presenter.
        super.onPause();
        HyphenateHelper.getInstance().enableNotify();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        HyphenateHelper.getInstance().disableNotify();
        if (params != null)
        {
            presenter.refreshPermission(params.userId);
        }
    }

    /**
     * After a payment, the receive button is removed and the input bar is shown. receiveEnabled
     * becomes false, so a later typing command does not lock the bar again until
     * showRechargeHint(true); the report button is left as it is.
     */
    private Handler paySuccessHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            receiveEnabled = false;
            btn_receive.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    };
}
