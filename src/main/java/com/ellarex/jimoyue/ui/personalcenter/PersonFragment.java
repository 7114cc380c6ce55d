/*
 * Builds the personal centre tab. Once the fragment is attached, initData creates a
 * PersonPresenter, gives the album strip a horizontal layout and asks for profile and album data;
 * if the fragment is not attached yet, onStart runs the same setup instead. Every onResume, and
 * the refresh and user-info events on the default EventBus, ask the presenter again, and it
 * answers through the show, set and hide methods. Those answers write authStatus, priceKey and
 * priceTier, and onClick reads them, so a click acts on the last answer received. The gender and
 * anchor methods mostly switch which rows are visible.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarFragment;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.MessageArrive;
import com.ellarex.jimoyue.event.PaySuccessEvent;
import com.ellarex.jimoyue.event.RefreshEvent;
import com.ellarex.jimoyue.event.UserInfoChangedEvent;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.params.SetPriceParams;
import com.ellarex.jimoyue.params.VideoShowParams;
import com.ellarex.jimoyue.ui.auto.AutoReplyActivity;
import com.ellarex.jimoyue.ui.detail.EditInfoActivity;
import com.ellarex.jimoyue.ui.detail.adapter.AlbumPhotoAdapter;
import com.ellarex.jimoyue.ui.pay.activity.MyDiamondActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyWalletActivity;
import com.ellarex.jimoyue.ui.pay.activity.RechargeActivity;
import com.ellarex.jimoyue.ui.personalcenter.contract.IncomeContract;
import com.ellarex.jimoyue.ui.personalcenter.presenter.PersonPresenter;
import com.ellarex.jimoyue.ui.photo.GetPhotoActivity;
import com.ellarex.jimoyue.ui.setting.SettingActivity;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.util.ActivityNavigator;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Personal centre screen: the presenter pushes profile, balance, VIP and verification state into
 * it, and row clicks open other activities. Views are bound in onCreateView and cleared in
 * onDestroyView; the presenter drops answers that arrive once the fragment has left its activity.
 */
public class PersonFragment extends BaseTopBarFragment implements IncomeContract.IncomeView, View.OnClickListener {

    /**
     * ButterKnife fills these fields in onCreateView, and unbinder sets them to null in
     * onDestroyView. They must therefore stay non-private, and any callback that can run after
     * onDestroyView has to check them for null, as showAvatar and showRates do.
     */
    @BindView(R.id.person_user_layout)
    RelativeLayout mRlUser;
    @BindView(R.id.person_user_avatar)
    ImageView mIvUserAvatar;
    /**
     * Status badge over the avatar. showAvatar hides it for iconStatus "1" and shows it for any
     * other non-empty value.
     */
    @BindView(R.id.user_avater_status)
    ImageView user_avatar_status;
    @BindView(R.id.person_user_name)
    TextView mTvUserName;
    @BindView(R.id.person_user_id)
    TextView mTvUserId;
    @BindView(R.id.person_user_percent)
    TextView mTvUserPercent;


    @BindView(R.id.person_account_balance)
    TextView mTvBalance;
    @BindView(R.id.person_recharge)
    TextView mTvRecharge;
    @BindView(R.id.person_withdraw)
    TextView mTvWithdraw;
    @BindView(R.id.person_price_layout)
    RelativeLayout mRlPrice;

    @BindView(R.id.person_setting_layout)
    RelativeLayout mRlSetting;
    @BindView(R.id.person_fragment_ll_vip)
    LinearLayout ll_buy_vip;
    @BindView(R.id.person_fragment_ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.person_fragment_ll_person_user)
    LinearLayout ll_person_user;
    @BindView(R.id.person_fragment_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.person_fragment_rl_myreceive)
    RelativeLayout rl_autoreceive;
    @BindView(R.id.person_fragment_rl_mydiamond)
    RelativeLayout rl_mydiamond;
    @BindView(R.id.person_fragment_rl_mywallet)
    RelativeLayout rl_mywallet;
    @BindView(R.id.person_fragment_rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.person_fragment_rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.person_fragment_center_rl_author)
    RelativeLayout rl_author;
    @BindView(R.id.person_fragment_view1)
    View view1;
    @BindView(R.id.person_fragment_view2)
    View view2;
    @BindView(R.id.person_fragment_center_rl_author1)
    RelativeLayout rl_author1;
    @BindView(R.id.rl_myreceive_baground)
    RelativeLayout rlMyreceiveBaground;


    @BindView(R.id.person_fragment_view3)
    View view3;
    @BindView(R.id.person_fragment_iv_vip)
    ImageView iv_vip;
    @BindView(R.id.person_fragment_tv_renzheng)
    TextView tv_auth_status;
    @BindView(R.id.person_fragment_tv_kaitong)
    TextView tv_vip_status;
    @BindView(R.id.person_fragment_iv_right2)
    ImageView iv_right2;
    @BindView(R.id.person_fragment_ll_authentication2)
    LinearLayout ll_authentication2;
    @BindView(R.id.person_fragment_view4)
    View view4;
    @BindView(R.id.person_fragment_tv_renzheng2)
    TextView tv_auth_status2;

    /**
     * Created in initData, or in onStart when the fragment was not yet added during initData.
     * onResume and the event handlers call it directly, so they rely on one of those having run
     * first.
     */
    private PersonPresenter presenter;
    //价格键
    private String priceKey;
    //当前价格
    private int priceTier;
    /**
     * Read by both verification rows. 0 is under review and only shows a toast, -1 is incomplete
     * and opens VideoShowActivity, and any other value opens RecordActivity. It starts at
     * 1, so a click before showAuthStatus has run goes to RecordActivity.
     */
    private int authStatus = 1;
    /**
     * Set when initData runs before the fragment is added. onStart then runs the deferred setup
     * once and clears the flag.
     */
    private boolean pendingRefresh = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }



    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return mContext.getString(R.string.title_person);
    }


    @Override
    protected void initData() {
        if (isAdded()){
            presenter = new PersonPresenter(this);
            // Horizontal, unreversed layout so the album photos scroll sideways. It is set before
            // the presenter starts loading, so the strip can lay out whatever adapter setAdapter
            // later receives.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            presenter.initData();
            presenter.loadAlbum();
        }else{
            pendingRefresh = true;
        }
    }

    @Override
    protected void bindListeners() {
        // Every registered view goes to onClick, which picks the action by view id. mRlUser and
        // rl_author1 get no listener here.
        mIvUserAvatar.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
        mRlPrice.setOnClickListener(this);
        mRlSetting.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        ll_authentication.setOnClickListener(this);
        ll_buy_vip.setOnClickListener(this);
        ll_person_user.setOnClickListener(this);
        rl_mydiamond.setOnClickListener(this);
        rl_mywallet.setOnClickListener(this);
        rl_author.setOnClickListener(this);
        ll_authentication2.setOnClickListener(this);
        rl_autoreceive.setOnClickListener(this);
        rl_share.setOnClickListener(this);


    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showMessage(String name) {
        // An empty or null name keeps the text already shown.
        if (!TextUtils.isEmpty(name)) {
            mTvUserName.setText(name);
        }
    }


    @Override
    public void showNotice(String name) {
    }

    @Override
    public void showAvatar(String url, String iconStatus) {
        // An empty or null iconStatus leaves the badge as it is. The null check covers a call that
        // arrives after the views were unbound.
        if (!TextUtils.isEmpty(iconStatus)) {
            if (user_avatar_status != null) {
                if (iconStatus.equals("1")) {
                    user_avatar_status.setVisibility(View.GONE);
                } else {
                    user_avatar_status.setVisibility(View.VISIBLE);
                }
            }
        }
        // The image is cropped to a circle. The default image shows while loading and also if
        // loading fails.
        ImageLoader.getInstance().load(mContext, new ImageLoadConfig.Builder()
                .url(url)
                .transform(new CircleCropTransformation(mContext))
                .placeholder(ImageOptions.getDefaultImage())
                .error(ImageOptions.getDefaultImage())
                .imageView(mIvUserAvatar)
                .build());
    }

    @Override
    public void showAccount(String account) {
        // An empty or null account keeps the old text; otherwise person_id is formatted with
        // account as its argument.
        if (!TextUtils.isEmpty(account)) {
            mTvUserId.setText(mContext.getString(R.string.person_id, account));
        }
    }

    @Override
    public void showRates(String receivePercent, String complainPercent) {
        // With both values the text is two lines, "receive% \n complain%"; with one value it is that
        // single line, also with "%". With neither the text stays unchanged.
        if (!TextUtils.isEmpty(receivePercent)
                && !TextUtils.isEmpty(complainPercent)) {
            if (mTvUserPercent != null) {
                mTvUserPercent.setText(TextUtils.concat(
                        mContext.getString(R.string.person_receive_precent, receivePercent),
                        "% \n",
                        mContext.getString(R.string.person_complain_precent, complainPercent),
                        "%"));
            }
        } else if (!TextUtils.isEmpty(complainPercent)) {
            if (mTvUserPercent != null) {
                mTvUserPercent.setText(mContext.getString(R.string.person_complain_precent, complainPercent) + "%");
            }
        } else if (!TextUtils.isEmpty(receivePercent)) {
            if (mTvUserPercent != null) {
                mTvUserPercent.setText(mContext.getString(R.string.person_receive_precent, receivePercent) + "%");
            }
        }
    }

    @Override
    public void showAmount(String amount) {
    }

    @Override
    public void showTime(String time) {
    }

    @Override
    public void showBalance(float balance) {
        // Concatenating a float gives Java's float text; for example, 12.5 shows "12.5" and 10
        // shows "10.0".
        mTvBalance.setText(balance + "");
    }

    @Override
    public void showVipDays(int vipDays) {
        // A positive vipDays shows remaining days, e.g. 30 gives remain + "30" + day. A negative
        // vipDays shows the permanent label. Zero (not VIP) shows the icon, text and colour that
        // the layout starts with.
        if (vipDays > 0) {
            if (iv_vip != null) {
                // Positive and negative counts share this icon and the grey #c0c0c0 text; they
                // differ only in the label.
                iv_vip.setBackgroundResource(R.drawable.f1_user_vip_nored);
            }
            tv_vip_status.setTextColor(Color.parseColor("#c0c0c0"));
            tv_vip_status.setText(mContext.getString(R.string.remain) + vipDays + mContext.getString(R.string.day));
        } else if (vipDays < 0) {
            if (iv_vip != null) {
                iv_vip.setBackgroundResource(R.drawable.f1_user_vip_nored);
            }
            tv_vip_status.setTextColor(Color.parseColor("#c0c0c0"));
            tv_vip_status.setText("永久免费");
        } else {
            if (iv_vip != null) {
                iv_vip.setBackgroundResource(R.drawable.f1_user_vip_nor);
            }
            tv_vip_status.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tv_vip_status.setText(R.string.dredge_vip);
        }
    }

    /**
     * 认证状态
     */
    @Override
    public void showAuthStatus(int auditStatus, int showStatus) {
        // auditStatus 0 with showStatus 1 gives authStatus 0, 0 with -1 gives -1, and auditStatus
        // -1 or -2 gives 1. Every other combination leaves both labels and authStatus untouched.
        if (auditStatus == 0) {
            if (showStatus == 1) {
                tv_auth_status.setText(mContext.getString(R.string.under_review));
                tv_auth_status2.setText(mContext.getString(R.string.under_review));
                authStatus = 0;
            } else if (showStatus == -1) {
                tv_auth_status.setText("认证不完整...");
                tv_auth_status2.setText("认证不完整...");
                authStatus = -1;
            }
        } else if (auditStatus == -2 ||
                auditStatus == -1) {
            tv_auth_status.setText("我的认证");
            tv_auth_status2.setText("我的认证");
            authStatus = 1;
        }
    }

    @Override
    public void setAdapter(AlbumPhotoAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setPrice(String priceType, int price) {
        // An empty or null priceType discards the whole call, so priceTier is only replaced
        // together with a key. Until a valid call arrives, priceKey is null and priceTier is 0,
        // and those are the values the price row passes on.
        if (!TextUtils.isEmpty(priceType)) {
            priceKey = priceType;
            priceTier = price;
        }
    }

    @Override
    public void onClick(View v) {
        // share is registered in bindListeners but has no case here, so it does nothing on click.
        switch (v.getId()) {
            case R.id.person_user_avatar://点击头像，可更换头像
                // When a photo is picked, its file goes straight to the presenter's upload with
                // the flag true.
                GetPhotoActivity.start(mContext, new GetPhotoActivity.PhotoPickCallback() {
                    @Override
                    public void onPhotoPicked(File file) {
                        presenter.uploadAvatar(file, true);
                    }
                });
                break;
            case R.id.person_price_layout://设置价格
                // Passes the last values stored by setPrice, so the price screen opens on the
                // current key and tier.
                ActivityNavigator.getInstance().startActivity(mContext, SetPriceActivity.class, new SetPriceParams(priceKey, priceTier));
                break;
            case R.id.person_fragment_ll_vip://购买vip
                // Uses the same RechargeParams values as the recharge and diamond case below, but
                // opens RechargeActivity.
                ActivityNavigator.getInstance().startActivity(mContext, RechargeActivity.class, new RechargeParams("1", 0, 6));
                break;
            // The centre author row and the first verification row share this branch. The second
            // verification row below repeats the same three-way choice on authStatus.
            case R.id.person_fragment_center_rl_author:
            case R.id.person_fragment_ll_authentication://认证
                if (authStatus == 0){
                    Toast.makeText(mContext,"审核中......",Toast.LENGTH_SHORT).show();
                }else if (authStatus == -1){
                    ActivityNavigator.getInstance().startActivity(mContext, VideoShowActivity.class, new VideoShowParams("","",""));
                }else{
                    ActivityNavigator.getInstance().startActivity(mContext, RecordActivity.class);
                }
                break;
            case R.id.person_fragment_ll_authentication2:
                if (authStatus == 0){
                    Toast.makeText(mContext,"审核中......",Toast.LENGTH_SHORT).show();
                }else if (authStatus == -1){
                    ActivityNavigator.getInstance().startActivity(mContext, VideoShowActivity.class, new VideoShowParams("","",""));
                }else{
                    ActivityNavigator.getInstance().startActivity(mContext, RecordActivity.class);
                }
                break;
            case R.id.person_fragment_ll_person_user:
                ActivityNavigator.getInstance().startActivity(mContext, EditInfoActivity.class);
                break;
            case R.id.person_fragment_rl_myreceive:
                ActivityNavigator.getInstance().startActivity(mContext, AutoReplyActivity.class);
                break;
            // The withdraw button and the wallet row open the same screen.
            case R.id.person_withdraw:
            case R.id.person_fragment_rl_mywallet:
                ActivityNavigator.getInstance().startActivity(mContext, MyWalletActivity.class);
                break;
            // The recharge button and the diamond row both open MyDiamondActivity with identical
            // parameters.
            case R.id.person_recharge:
            case R.id.person_fragment_rl_mydiamond:
                ActivityNavigator.getInstance().startActivity(mContext, MyDiamondActivity.class, new RechargeParams("1", 0, 6));
                break;
            // Both settings rows lead to SettingActivity.
            case R.id.person_setting_layout:
            case R.id.person_fragment_rl_setting:
                ActivityNavigator.getInstance().startActivity(mContext, SettingActivity.class);
                break;
        }
    }


    @Override
    public void showAlbumStrip() {
        // Nothing in this class hides the strip again once it is shown.
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGenderRows(boolean isWoman) {

        // Each row takes one of two visibilities from isWoman. With true, withdraw, price, view4,
        // auto-reply and wallet show, while recharge, rl_author, diamond and rl_author1 hide;
        // false gives the reverse.
        mTvWithdraw.setVisibility(isWoman ? View.VISIBLE : View.GONE);
        mTvRecharge.setVisibility(isWoman ? View.GONE : View.VISIBLE);
        mRlPrice.setVisibility(isWoman ? View.VISIBLE : View.GONE);
        rl_author.setVisibility(isWoman ? View.GONE : View.VISIBLE);
        rl_mydiamond.setVisibility(isWoman ? View.GONE : View.VISIBLE);
        rl_author1.setVisibility(isWoman ? View.GONE : View.VISIBLE);
        view4.setVisibility(isWoman? View.VISIBLE:View.GONE);
        rl_autoreceive.setVisibility(isWoman? View.VISIBLE:View.GONE);
        rl_mywallet.setVisibility(isWoman? View.VISIBLE:View.GONE);
        // Only the true case hides ll_authentication2 and posts MessageArrive("0") on the default
        // bus; false leaves that row as it was.
        if (isWoman) {
            ll_authentication2.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageArrive("0"));
        }
    }

    @Override
    public void showWomanUserRows() {
        // showGenderRows also sets these four rows, so whichever of the two methods runs last
        // decides them.
        rl_author.setVisibility(View.GONE);
        mRlPrice.setVisibility(View.GONE);
        rl_mywallet.setVisibility(View.GONE);
        rl_mydiamond.setVisibility(View.GONE);
        // The arrow is shown first and hidden again for anchors, so its final state follows
        // UserPreference.isAnchor().
        iv_right2.setVisibility(View.VISIBLE);
        if (UserPreference.isAnchor()) {
            ll_authentication2.setVisibility(View.GONE);
            iv_right2.setVisibility(View.GONE);
            rl_author1.setVisibility(View.GONE);
        } else {
            ll_authentication2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        // None once the fragment has left its activity: the presenter then drops late answers.
        return isAdded() ? mContext : null;
    }


    @Override
    public void hideWalletRow() {
        rl_mywallet.setVisibility(View.GONE);
    }

    @Override
    public void hideDiamondRow() {
        rl_mydiamond.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // Both methods go through the base class showLoading, with null as the second argument.
        showLoading(true, null);
    }

    @Override
    public void hideProgress() {
        showLoading(false, null);
    }

    /**
     * Holds the binding made in onCreateView. Unbinding it in onDestroyView sets every bound view
     * field to null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view, and binding must follow so that the @BindView fields
        // point into this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder=ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView the bound fields are null. Unregistering stops the
        // bus from calling the handlers below while no views exist.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen and reloads user, account and VIP data; the album is
        // not reloaded here.
        presenter.loadUserInfo();
        presenter.loadAccountInfo();
        presenter.loadVipInfo();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the initData setup once the fragment is added, this time with getActivity() as
        // the context. The flag is cleared first, so later starts skip this block.
        if (pendingRefresh && isAdded()){
            pendingRefresh = false;
            presenter = new PersonPresenter(this);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            presenter.initData();
            presenter.loadAlbum();
        }
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
    }

    /**
     * No thread mode is given, so EventBus calls these handlers on the thread that posts the
     * event. A refresh reloads user and account data but not VIP data.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        presenter.loadUserInfo();
        presenter.loadAccountInfo();
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        // A profile change reloads only the user info.
        presenter.loadUserInfo();
    }
}
