/*
 * Presents three VIP plan slots, a vertically flipping marquee, a RecyclerView and a countdown.
 * They are filled through the DredgeVipContract.ChatView methods by the DredgeVipPresenter that
 * initData creates with this fragment as its view. Each slot's service id, name and price live in
 * its TextViews and price Button, so the show*Info methods write the state that onClick later
 * reads back to build a PayOrder and open PayActivity. The countdown runs on countdownHandler, one
 * message per second, and onDestroyView removes its pending messages. The marquee flips between
 * onStart and onStop and also follows setUserVisibleHint.
 */
package com.ellarex.jimoyue.ui.pay.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.common.MarqueeView;
import com.ellarex.jimoyue.customload.TextViewSplash;
import com.ellarex.jimoyue.params.PayOrder;
import com.ellarex.jimoyue.ui.pay.activity.PayActivity;
import com.ellarex.jimoyue.ui.pay.adapter.DredgeVipAdapter;
import com.ellarex.jimoyue.ui.pay.contract.DredgeVipContract;
import com.ellarex.jimoyue.ui.pay.presenter.DredgeVipPresenter;
import com.ellarex.jimoyue.ui.personalcenter.ParcelableInt;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.BundleUtils;
import com.ellarex.library.util.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so bindListeners can pass this to all three plan
 * layouts.
 */
public class DredgeVipFragment extends BaseFragment implements View.OnClickListener, DredgeVipContract.ChatView {

    @BindView(R.id.fragment_dredge_vip_btn_price3)
    Button btn_price3;
    @BindView(R.id.fragment_dredge_vip_btn_price2)
    Button btn_price2;
    @BindView(R.id.fragment_dredge_vip_btn_price1)
    Button btn_price1;

    /**
     * Created in initData and stays null until then.
     */
    private DredgeVipPresenter payPresenter;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.fragment_dregevip_ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.fragment_dregevip_recyclerview)
    RecyclerView mRecyclerView;


    @BindView(R.id.fragment_dregevip_tv_gundong)
    MarqueeView marqueeView;

    @BindView(R.id.fragment_dredge_vip_tv_service_name3)
    TextView tv_service_name3;
    @BindView(R.id.fragment_dredge_vip_tv_service_name2)
    TextView tv_service_name2;
    @BindView(R.id.fragment_dredge_vip_tv_service_name1)
    TextView tv_service_name1;

    @BindView(R.id.fragment_dredge_vip_tv_des3)
    TextView tv_des3;
    @BindView(R.id.fragment_dredge_vip_tv_des2)
    TextView tv_des2;
    @BindView(R.id.fragment_dredge_vip_tv_des1)
    TextView tv_des1;

    @BindView(R.id.fragment_dredge_vip_tv_service_id3)
    TextView tv_service_id3;
    @BindView(R.id.fragment_dredge_vip_tv_service_id2)
    TextView tv_service_id2;
    @BindView(R.id.fragment_dredge_vip_tv_service_id1)
    TextView tv_service_id1;

    @BindView(R.id.fragment_dredge_vip_forver)
    RelativeLayout rl_forever;
    @BindView(R.id.fragment_dredge_vip2)
    RelativeLayout rl_vip2;
    @BindView(R.id.fragment_dredge_vip1)
    RelativeLayout rl_vip1;

    @BindView(R.id.fragment_dredge_vip_tv_time)
    TextViewSplash tv_time;
    @BindView(R.id.fragment_dredge_vip_tv_cutdown)
    TextView tv_countdown;
    @BindView(R.id.fragment_dredge_vip_iv_changxiao)
    ImageView iv_best_seller;

    /**
     * Marquee pages kept as a field: buildMarqueeViews clears and refills this list, and
     * showMarqueeItems hands the same list to marqueeView.setViews.
     */
    List<View> itemViews = new ArrayList<>();

    private int index = 0;

    /**
     * The constructor's argument replaces this default. Every PayOrder built in onClick carries it
     * unchanged.
     */
    private int vipType = 6;


    /**
     * Seconds still to show, set by startCountdown and lowered by one on each countdownHandler
     * tick.
     */
    private int countdownSeconds;

    /**
     * Each message is one tick. A tick with seconds left re-posts message 1 after 1000 ms, so the
     * chain ends by itself when countdownSeconds reaches zero, or when onDestroyView removes the
     * pending messages.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // startCountdown(5) displays 5, 4, 3, 2, 1, then swaps to the image five seconds after
            // the start. A start value of zero or below swaps at once.
            if (countdownSeconds > 0) {
                tv_countdown.setText(LoginStatus.formatTime(countdownSeconds, 1));
                countdownSeconds--;
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                tv_countdown.setVisibility(View.GONE);
                iv_best_seller.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * No-argument constructor used when the platform re-creates the fragment; vipType then keeps
     * its default unless onRestoreState supplies a value.
     */
    public DredgeVipFragment() {
    }

    public DredgeVipFragment(int vipType) {
        // The value goes into the arguments as a ParcelableInt, not into the field; vipType is
        // replaced only when onRestoreState receives a ParcelableInt and casts it.
        setArguments(BundleUtils.fromParcelable(new ParcelableInt(vipType)));
    }

    /**
     * Builds one marquee page for every second index. Each page shows three entries, so
     * consecutive pages share one entry, wrapping to the start. With four values the pages are
     * 0-1-2 and 2-3-0. titles must be at least as long as values. Empty lists give no pages.
     */
    private void buildMarqueeViews(List<String> titles, List<String> values) {
        itemViews.clear();
        // A step of two gives ceil(n / 2) pages. With three values the pages are 0-1-2 and 2-0-1.
        // With one value the single page shows entry 0 three times, because (i + 1) % 1 and (i +
        // 2) % 1 are both 0.
        for (int i = 0; i < values.size(); i += 2) {
            // Inflated with no parent, so each page is a detached layout that the marquee takes
            // over.
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_view, null);
            TextView tv1 = inflate.findViewById(R.id.tv1);
            TextView tv2 = inflate.findViewById(R.id.tv2);
            TextView tv3 = inflate.findViewById(R.id.tv3);

            TextView title_tv1 = inflate.findViewById(R.id.title_tv1);
            TextView title_tv2 = inflate.findViewById(R.id.title_tv2);
            TextView title_tv3 = inflate.findViewById(R.id.title_tv3);

            tv1.setText(values.get(i).toString());
            // Titles are wrapped in square brackets, so a title "A" shows as "[A]".
            title_tv1.setText("[" + titles.get(i) + "]");
            tv2.setText(values.get((i + 1) % values.size()).toString());
            tv3.setText(values.get((i + 2) % values.size()).toString());

            title_tv2.setText("[" + titles.get((i + 1) % values.size()) + "]");
            title_tv3.setText("[" + titles.get((i + 2) % values.size()) + "]");
            itemViews.add(inflate);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_dregevip_layout;
    }

    @Override
    public void onDestroyView() {
        // The countdown stops with the views it writes to.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void startCountdown(int seconds) {
        countdownSeconds = seconds;
        // The first tick is only queued here, so the two visibility changes below happen before it
        // runs. With a start of zero or less, that first tick hides tv_countdown again and shows
        // iv_best_seller.
        countdownHandler.sendEmptyMessage(1);
        tv_countdown.setVisibility(View.VISIBLE);
        iv_best_seller.setVisibility(View.GONE);
    }

    @Override
    protected void onRestoreState(Parcelable savedInstanceState)
    {
        // A null state leaves vipType as it is. A non-null state must be a ParcelableInt, or the
        // cast throws ClassCastException.
        if (savedInstanceState != null) vipType = ((ParcelableInt) savedInstanceState).value;
    }

    @Override
    public void showAdapter(DredgeVipAdapter adapter)
    {
        // Replaces any adapter set earlier; the layout manager comes from initData.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showSnackbar(String message)
    {
        SnackbarHelper.show(mLlRoot, message);
    }

    @Override
    public void showVip1Info(String name, String money, String serviceId, String implication) {
        // The price is shown with the "￥" prefix. onClick reads it back from the button without
        // the prefix, so PayOrder gets "30" when money is "30".
        tv_service_name1.setText(name + mContext.getString(R.string.day) + "VIP");
        btn_price1.setText("￥" + money);
        tv_service_id1.setText(serviceId);
        tv_des1.setText("￥" + money + " | " + implication);
    }

    @Override
    public void showMarqueeItems(List<String> titles, List<String> values) {
        buildMarqueeViews(titles, values);
        marqueeView.setViews(itemViews);
    }

    /**
     * Same layout as slot 1: the name gets the R.string.day text and "VIP" appended, and the price
     * is stored with the "￥" prefix that onClick strips.
     */
    @Override
    public void showVip2Info(String name, String money, String serviceId, String implication) {
        tv_service_name2.setText(name + mContext.getString(R.string.day) + "VIP");
        btn_price2.setText("￥" + money);
        tv_service_id2.setText(serviceId);
        tv_des2.setText("￥" + money + " | " + implication);
    }

    @Override
    protected boolean isLazyLoad()
    {
        return false;
    }

    @Override
    protected View getContentView()
    {
        return null;
    }

    /**
     * Unlike slots 1 and 2, the name gets only "VIP" appended with no day text, and the
     * description shows implication alone, without the price.
     */
    @Override
    public void showVip3Info(String name, String money, String serviceId, String implication) {
        tv_service_name3.setText(name + "VIP");
        btn_price3.setText("￥" + money);
        tv_service_id3.setText(serviceId);
        tv_des3.setText(implication);
    }

    @Override
    protected void initData()
    {
        payPresenter = new DredgeVipPresenter(this);
        payPresenter.loadServices("1");

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip relaying out itself.
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void bindListeners()
    {
        // Only these three plan layouts are registered, and onClick switches on exactly their ids.
        rl_forever.setOnClickListener(this);
        rl_vip1.setOnClickListener(this);
        rl_vip2.setOnClickListener(this);
    }

    @Override
    protected void loadData()
    {
    }

    @Override
    public void hideCountdown() {
        // startCountdown never makes tv_time visible again, so a countdown started after this call
        // shows tv_countdown without tv_time.
        tv_time.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.GONE);
        iv_best_seller.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public void onClick(View v) {
        // Each case reads back the id, name and price text of its slot. The forever layout maps to
        // slot 3. If any of the three is still empty, for example before the plan info arrives,
        // the tap does nothing.
        switch (v.getId()) {
            case R.id.fragment_dredge_vip_forver:
                String serviceId3 = tv_service_id3.getText().toString();
                String serviceName3 = tv_service_name3.getText().toString();
                // replace strips every "￥" anywhere in the text, not only a leading one; the other
                // two slots do the same.
                String price3 = btn_price3.getText().toString().replace("￥", "");
                if (!TextUtils.isEmpty(serviceId3) && !TextUtils.isEmpty(serviceName3) && !TextUtils.isEmpty(price3)) {
                    ActivityNavigator.getInstance().startActivity(mContext, PayActivity.class, new PayOrder(serviceId3, serviceName3, 2, price3, vipType));
                }
                break;
            case R.id.fragment_dredge_vip2:
                String serviceId2 = tv_service_id2.getText().toString();
                String serviceName2 = tv_service_name2.getText().toString();
                String price2 = btn_price2.getText().toString().replace("￥", "");
                if (!TextUtils.isEmpty(serviceId2) && !TextUtils.isEmpty(serviceName2) && !TextUtils.isEmpty(price2)) {
                    ActivityNavigator.getInstance().startActivity(mContext, PayActivity.class, new PayOrder(serviceId2, serviceName2, 2, price2, vipType));
                }
                break;
            case R.id.fragment_dredge_vip1:
                String serviceId1 = tv_service_id1.getText().toString();
                String serviceName1 = tv_service_name1.getText().toString();
                String price1 = btn_price1.getText().toString().replace("￥", "");
                if (!TextUtils.isEmpty(serviceId1) && !TextUtils.isEmpty(serviceName1) && !TextUtils.isEmpty(price1)) {
                    ActivityNavigator.getInstance().startActivity(mContext, PayActivity.class, new PayOrder(serviceId1, serviceName1, 2, price1, vipType));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopFlipping in onStop, so the marquee does not animate while the fragment
        // is stopped.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    //上下轮播需要重新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager adapters can call this before the views are bound or after unbind, so marqueeView
        // may be null; the checks skip flipping in that case.
        if (isVisibleToUser) {
            if (marqueeView != null) marqueeView.startFlipping();
        } else {
            if (marqueeView != null) marqueeView.stopFlipping();
        }
    }
}
