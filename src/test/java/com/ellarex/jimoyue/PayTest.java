/*
 * Robolectric tests that drive the app's payment screens against the classes in package backend.
 * They cover the VIP plans, the diamond and key packages, the order screen's WeChat and Alipay
 * paths, the confirm-before-leaving dialogs, a host's wallet and withdrawal, and the WeChat entry
 * screens. Each test gets a new device in setUp and has every opened activity closed in tearDown.
 * Most tests register a user and open MainActivity on the personal-centre tab through start().
 * Server-side records are read or changed through Store.S.users while holding the Store.S lock,
 * and the next screen is taken from AppDriver.next().
 */
package com.ellarex.jimoyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyDiamondActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyWalletActivity;
import com.ellarex.jimoyue.ui.pay.activity.PayActivity;
import com.ellarex.jimoyue.ui.pay.activity.RechargeActivity;
import com.ellarex.jimoyue.ui.pay.activity.WithdrawExplainActivity;
import com.ellarex.jimoyue.ui.personalcenter.WithdrawActivity;
import com.ellarex.jimoyue.ui.personalcenter.WithdrawToAlipayActivity;
import com.ellarex.jimoyue.wxapi.WXEntryActivity;
import com.ellarex.jimoyue.wxapi.WXPayEntryActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMRelay;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Pay;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The registered user of the current test, set by start() or by the test itself; server()
     * looks it up by guid, so it must be set before server() is called.
     */
    private UserBase me;
    /**
     * The MainActivity opened by start(); the wallet test opens and assigns it itself.
     */
    private MainActivity main;

    /**
     * Gives every test a device of its own, as the launcher does, so one test's registration does
     * not carry into the next.
     */
    @Before
    public void setUp() throws Exception {
        Backend.newDevice();
    }

    /**
     * Closes what the test opened, so later tests begin with no activity still running.
     */
    @After
    public void tearDown() throws Exception {
        AppDriver.closeAll();
    }

    /**
     * Fetches me's record by guid under the Store.S lock. Callers mutate the returned object and
     * take the lock again around their own changes.
     */
    private Store.User server() {
        synchronized (Store.S) {
            return Store.S.users.get(me.getGuid());
        }
    }

    /** A man on the personal centre tab. */
    private void start() throws Exception {
        // Passing true registers a male user, as the male flag in PersonTest's start() shows.
        me = Backend.register("Tom", true);
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_person).performClick();
        // The tab's views appear only after the click has been handled, so the test waits for the
        // VIP row instead of assuming it exists.
        Backend.await(() -> main.findViewById(R.id.person_fragment_ll_vip) != null);
    }

    /**
     * Another account buys and pays before Tom opens the plans, so the recent-buyers list has a
     * name ("Rich") to show.
     */
    @Test
    public void vipPlansShowWithRecentBuyersAndTheSaleCountdownAndOpenTheOrder() throws Exception {
        JsonObject buyer = Backend.otherAccount("Rich", true);
        // As Rich, requests an Alipay order for serviceId "v90"; payLatestOrder on the next line
        // then settles that order.
        Backend.call(buyer.get("pid").getAsString(), "totalPay/getAlipayOrder.pay", "userId", buyer.get("guid").getAsString(), "serviceId", "v90");
        Pay.payLatestOrder(); // Rich paid
        start();
        main.findViewById(R.id.person_fragment_ll_vip).performClick();
        Activity recharge = AppDriver.next();
        assertEquals(RechargeActivity.class, recharge.getClass());
        // Builds the expected plan name from the day string resource, so the check holds whatever
        // that resource says.
        Backend.await(() -> AppDriver.text(recharge, R.id.fragment_dredge_vip_tv_service_name1).equals("30" + recharge.getString(R.string.day) + "VIP"));
        assertEquals("￥30", AppDriver.text(recharge, R.id.fragment_dredge_vip_btn_price1));
        assertEquals("永久VIP", AppDriver.text(recharge, R.id.fragment_dredge_vip_tv_service_name3));
        assertTrue(AppDriver.describe(recharge), AppDriver.describe(recharge).contains("Rich"));
        String countdown = AppDriver.text(recharge, R.id.fragment_dredge_vip_tv_cutdown);
        // Captures the countdown text and waits for it to change, which proves the countdown ticks
        // rather than staying fixed.
        Backend.await(() -> !AppDriver.text(recharge, R.id.fragment_dredge_vip_tv_cutdown).equals(countdown));

        recharge.findViewById(R.id.fragment_dredge_vip1).performClick();
        Activity order = AppDriver.next();
        assertEquals(PayActivity.class, order.getClass());
        assertTrue(AppDriver.describe(order), AppDriver.describe(order).contains("30" + recharge.getString(R.string.day) + "VIP"));
        // Strips every non-digit, so any currency sign or unit passes as "30"; the next assertion
        // separately rejects a doubled "￥".
        assertEquals("30", AppDriver.text(order, R.id.pay_activity_tv_purchase_money).replaceAll("[^0-9]", ""));
        assertFalse(AppDriver.text(order, R.id.pay_activity_tv_purchase_money).contains("￥￥"));

        // Lets pending answers land, then closes the recharge screen while its sale countdown
        // still runs. Holding 3 s lets countdown callbacks that fire after the close run inside
        // this test.
        AppDriver.awaitAnswers();
        AppDriver.idle(100);
        AppDriver.close(recharge); // closed during the sale countdown
        AppDriver.hold(3000);
    }

    @Test
    public void keysAndDiamondsListTheirPackagesAndCounts() throws Exception {
        start();
        synchronized (Store.S) {
            server().bean.addProperty("counts", 12);
            server().key.addProperty("counts", 3);
        }
        main.findViewById(R.id.person_fragment_rl_mydiamond).performClick();
        Activity diamonds = AppDriver.next();
        assertEquals(MyDiamondActivity.class, diamonds.getClass());
        // The adapter is null-checked because the list is filled only after the answer arrives;
        // three diamond packages are expected.
        Backend.await(() -> diamonds.findViewById(R.id.mydiamond_activity_recyclerview) != null
                && ((RecyclerView) diamonds.findViewById(R.id.mydiamond_activity_recyclerview)).getAdapter() != null
                && ((RecyclerView) diamonds.findViewById(R.id.mydiamond_activity_recyclerview)).getAdapter().getItemCount() == 3);
        Backend.await(() -> AppDriver.text(diamonds, R.id.mydiamond_activity_tv_dionmads).contains("12"));
        // The price must be on screen before clickText can find and tap it.
        Backend.await(() -> AppDriver.describe(diamonds).contains("￥6"));
        AppDriver.clickText(diamonds, "￥6");
        Activity order = AppDriver.next();
        assertEquals(PayActivity.class, order.getClass());
        assertEquals("6", AppDriver.text(order, R.id.pay_activity_tv_purchase_money).replaceAll("[^0-9]", ""));

        // Opens the recharge screen directly; it must land on viewpager page 1, where the key
        // packages are listed.
        Activity recharge = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new RechargeParams("1", 1, 7)));
        Backend.await(() -> recharge.findViewById(R.id.recharge_activity_viewpager) != null
                && ((ViewPager) recharge.findViewById(R.id.recharge_activity_viewpager)).getCurrentItem() == 1
                && recharge.findViewById(R.id.fragment_purchase_product_list) != null);
        RecyclerView keys = recharge.findViewById(R.id.fragment_purchase_product_list);
        // Two key packages are expected, and the key count of 3 set above must show.
        Backend.await(() -> keys.getAdapter() != null && keys.getAdapter().getItemCount() == 2);
        Backend.await(() -> AppDriver.text(recharge, R.id.fragment_purchase_product_tv_num).contains("3"));
        Backend.await(() -> AppDriver.describe(recharge).contains("￥10"));
        AppDriver.clickText(recharge, "￥10");
        order = AppDriver.next();
        assertEquals(PayActivity.class, order.getClass());
    }

    /**
     * Opens PayActivity straight from a PayOrder, skipping the plan screens; paySource is what
     * payReports later looks up.
     */
    private Activity order(String serviceId, String name, int type, String price, int paySource) throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new com.ellarex.jimoyue.params.PayOrder(serviceId, name, type, price, paySource)));
    }

    /**
     * Counts Backend.reports for "16" and the given source; the tests pass the same source they
     * gave to order().
     */
    private int payReports(String source) {
        return Backend.reports("16", source);
    }

    /**
     * Only the order that was actually paid credits the user: vipDays stays "0" until
     * payLatestOrder and the successful WeChat response.
     */
    @Test
    public void theOrderGoesToWeChatOrAlipayAndOnlyAPaidResultCredits() throws Exception {
        start();
        Activity order = order("v30", "30天VIP", 2, "30", 8);
        order.findViewById(R.id.pay_activity_rl_wx_pay).performClick();
        Activity wechat = AppDriver.next();
        assertEquals(WXPayEntryActivity.class, wechat.getClass());
        // The WeChat entry screen receives the order info, which must carry a prepay id.
        assertTrue(wechat.getIntent().getStringExtra("orderInf").contains("prepayid"));
        assertEquals("unpaid", "0", server().vipDays);

        JsonObject paid = Pay.payLatestOrder(); // the user pays in WeChat
        assertEquals("v30", paid.get("serviceId").getAsString());
        // Simulates WeChat's callback; errCode 0 is the SDK's success code.
        PayResp answer = new PayResp();
        answer.errCode = 0;
        ((WXPayEntryActivity) wechat).onResp(answer);
        // Exactly one report for source 8, the paySource given to order().
        Backend.await(() -> payReports("8") == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("30天VIP"));
        assertTrue(wechat.isFinishing());
        // Leaving and returning lets the order screen reload, after which the local preference
        // must show VIP.
        AppDriver.leaveAndReturn(order);
        Backend.await(UserPreference::isVip);

        // A 60-diamond order through Alipay. The first attempt fails and bean counts stay at 0.
        // Only after PayTask.paidByTest() does a second attempt produce a report for source 6.
        Activity diamonds = order("d60", "60", 1, "6", 6);
        diamonds.findViewById(R.id.pay_activity_rl_alipay).performClick();
        Backend.await(() -> diamonds.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server().bean.get("counts").getAsInt());
        PayTask.paidByTest();
        diamonds.findViewById(R.id.pay_activity_rl_alipay).performClick();
        Backend.await(() -> payReports("6") == 1);
        // The server settles the order, and the centre's balance is matched by prefix because the
        // figure may carry a decimal part, as "20.0" does in PersonTest.
        Pay.payLatestOrder();
        AppDriver.leaveAndReturn(main);
        Backend.await(() -> AppDriver.text(main, R.id.person_account_balance).startsWith("60")); // the personal centre's balance
    }

    @Test
    public void leavingTheOrderAsksUnlessVipLeavingRechargeShowsItsDialogAndItsBannerLeadsToMessages() throws Exception {
        start();
        Activity order = order("d60", "60", 1, "6", 6);
        // Uses onKeyDown, not onBackPressed, so the screen's own back-key handling is what raises
        // the confirmation dialog.
        order.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Backend.await(() -> AppDriver.describe(order).contains("确认取消支付"));
        AppDriver.clickText(order, "确认离开");
        assertTrue(order.isFinishing());

        // The recharge screen's back button raises its own dialog, and confirming it finishes the
        // screen.
        Activity recharge = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new RechargeParams("1", 0, 6)));
        Backend.await(() -> recharge.findViewById(R.id.recharge_activity_rl_back) != null); // loaded
        recharge.findViewById(R.id.recharge_activity_rl_back).performClick();
        Backend.await(() -> AppDriver.describe(recharge).contains("去意已决"));
        AppDriver.clickText(recharge, "去意已决");
        assertTrue(recharge.isFinishing());

        // Lily sends Tom a text whose "msg" attribute carries her id, name and account as JSON.
        // The relay delivers it, and main's unread badge must then show.
        JsonObject her = Backend.otherAccount("Lily", false);
        EMMessage hello = EMMessage.createTxtSendMessage("hi", me.getAccount());
        hello.setAttribute("msg", "{\"sendUserId\":" + her.get("guid").getAsString() + ",\"sendUserName\":\"Lily\",\"sendUserAccount\":\""
                + her.get("account").getAsString() + "\",\"notice\":0}");
        EMRelay.send(her.get("account").getAsString(), hello);
        Backend.await(() -> main.findViewById(R.id.main_tv_unread).isShown());
        // A recharge screen opened now shows a banner with one unread message. Tapping it closes
        // the screen and brings main to tab 4.
        Activity banner = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new RechargeParams("1", 0, 6)));
        Backend.await(() -> AppDriver.describe(banner).contains("你有1条未读消息，请查看"));
        AppDriver.clickText(banner, "你有1条未读消息，请查看");
        assertTrue(banner.isFinishing());
        Backend.await(() -> main.getCurrentTabIndex() == 4);

        // With vipDays "-1" on the server, the order screen must learn that the user is a VIP
        // before back is pressed.
        synchronized (Store.S) {
            server().vipDays = "-1";
        }
        Activity vipOrder = order("d60", "60", 1, "6", 6);
        Backend.await(UserPreference::isVip); // the order screen has heard that I am a VIP
        vipOrder.findViewById(R.id.pay_activity_rl_back).performClick();
        // As a VIP, the back button finishes the order at once, with no dialog.
        assertTrue("a VIP leaves at once", vipOrder.isFinishing());
    }

    /**
     * Amy becomes a host, and Fan, given 3000 beans, sends her two of gift "8". Her wallet must
     * then read 2628. Withdrawing 2000 leaves 2628 − 2000 = 628, both on the server and on screen.
     */
    @Test
    public void theWalletShowsTheBalanceIncomeAndWithdrawalsAndWithdrawsToAPayee() throws Exception {
        me = Backend.register("Amy", false);
        synchronized (Store.S) {
            Store.S.makeHost(server());
        }
        // Re-reads the current user after makeHost, as PersonTest's start() does for hosts.
        Backend.me();
        JsonObject fan = Backend.otherAccount("Fan", true);
        synchronized (Store.S) {
            Store.S.users.get(fan.get("guid").getAsLong()).bean.addProperty("counts", 3000);
        }
        Backend.call(fan.get("pid").getAsString(), "gift/sendgift.json", "remoteUid", String.valueOf(me.getGuid()), "giftId", "8", "count", "2");
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_person).performClick();
        Backend.await(() -> main.findViewById(R.id.person_fragment_rl_mywallet) != null && main.findViewById(R.id.person_fragment_rl_mywallet).isShown());
        main.findViewById(R.id.person_fragment_rl_mywallet).performClick();
        Activity wallet = AppDriver.next();
        assertEquals(MyWalletActivity.class, wallet.getClass());
        Backend.await(() -> AppDriver.text(wallet, R.id.mywallet_activity_tv_money).equals("2628"));
        Backend.await(() -> AppDriver.describe(wallet).contains("Castle"));
        ((ViewPager) wallet.findViewById(R.id.mywallet_activity_vp)).setCurrentItem(1);
        // The wallet's second page is the withdrawal list; it shows the empty tip because nothing
        // has been withdrawn yet.
        Backend.await(() -> AppDriver.describe(wallet).contains(wallet.getString(R.string.tip_empty))); // no withdrawal yet

        wallet.findViewById(R.id.mywallet_activity_btn_tixian).performClick();
        Activity withdraw = AppDriver.next();
        assertEquals(WithdrawActivity.class, withdraw.getClass());
        withdraw.findViewById(R.id.withdraw_activity_tv_account).performClick();
        Activity payee = AppDriver.next();
        assertEquals(WithdrawToAlipayActivity.class, payee.getClass());
        android.view.View save = payee.findViewById(R.id.tixian_detail_activity_btn_save);
        ((EditText) payee.findViewById(R.id.tixian_detail_activity_et_name)).setText("Amy Li");
        // Save stays disabled until both the name and the account fields are filled.
        assertFalse(save.isEnabled());
        ((EditText) payee.findViewById(R.id.tixian_detail_activity_et_account)).setText("amy_wx");
        assertTrue(save.isEnabled());
        save.performClick();
        // The saved payee account goes to UserPreference, and the withdraw screen shows it once
        // returned to.
        assertEquals("amy_wx", UserPreference.getWechatAccount());
        AppDriver.leaveAndReturn(withdraw);
        assertTrue(AppDriver.describe(withdraw).contains("amy_wx"));
        ((EditText) withdraw.findViewById(R.id.withdraw_activity_et_amount)).setText("2000");
        withdraw.findViewById(R.id.withdraw_activity_btn_submit).performClick();
        Backend.await(withdraw::isFinishing);
        // The server stores incomeBalance as a float, so it is cast to int before being compared
        // with 628.
        assertEquals(628, (int) server().host.get("incomeBalance").getAsFloat());

        AppDriver.leaveAndReturn(wallet);
        Backend.await(() -> AppDriver.text(wallet, R.id.mywallet_activity_tv_money).equals("628"));
        Backend.await(() -> AppDriver.describe(wallet).contains("2000"));
        wallet.findViewById(R.id.mywallet_activity_btn_tixian).performClick();
        // With 628 left, another withdrawal is refused with the minimum-withdraw toast.
        assertEquals(wallet.getString(R.string.minimum_withdraw), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Three unrelated entry points: wallet explain, withdraw explain, and a WeChat app message.
     */
    @Test
    public void supportChatTheWithdrawalExplanationAndAWeChatAppMessage() throws Exception {
        me = Backend.register("Amy", false);
        Activity wallet = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        wallet.findViewById(R.id.mywallet_activity_tv_explain).performClick();
        Activity support = AppDriver.next();
        assertEquals(ChatActivity.class, support.getClass());
        // The explain link opens a chat whose ChatParams userId must be 10000.
        assertEquals(10000L, ((com.ellarex.jimoyue.params.ChatParams) support.getIntent()
                .getParcelableExtra(ActivityNavigator.KEY_PARCELABLE)).userId);

        // The withdraw screen is opened with an amount of 2500 wrapped in ParcelableInt; its
        // explain link opens WithdrawExplainActivity.
        Activity withdraw = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new com.ellarex.jimoyue.ui.personalcenter.ParcelableInt(2500)));
        withdraw.findViewById(R.id.withdraw_activity_tv_explain).performClick();
        assertEquals(WithdrawExplainActivity.class, AppDriver.next().getClass());

        // Builds a WeChat show-message request and serialises it into a Bundle with the SDK's own
        // toBundle. Starting WXEntryActivity with that Bundle must toast the extInfo text.
        ShowMessageFromWX.Req request = new ShowMessageFromWX.Req();
        WXAppExtendObject app = new WXAppExtendObject();
        app.extInfo = "See you at eight";
        request.message = new WXMediaMessage(app);
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle));
        assertEquals("See you at eight", ShadowToast.getTextOfLatestToast());
    }
}
