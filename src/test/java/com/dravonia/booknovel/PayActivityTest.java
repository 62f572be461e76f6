/*
 * Covers the recharge screen: the package grid and its total, the copy and dial contacts, orders
 * for each pay type, the no-package and guest paths, the coupon sheet with rotation and failure,
 * the agreement page, and WeChat's pay reply routed to WXEntryActivity. open() builds the screen
 * with the reader's extras for a given uid and base URL and keeps the controller for close();
 * openLoaded() also waits for four packages and the contact name. Orders, coupons and failures
 * live on the shared Server, which close() resets after the activity is destroyed; uid 1004 takes
 * the guest path and 1001 the paying one.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravonia.Server;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.fragment.CouponFragment;
import com.dravonia.wxapi.WXEntryActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayActivityTest {
    private ActivityController<PayActivity> controller;

    /** Opens the recharge screen with the extras the reader's "recharge" route puts. */
    private PayActivity open(int uid, String baseUrl) {
        // Set before buildActivity because setup() already runs onCreate.
        Server.headers(uid);
        // last_num 3 and curChannelId 2 come back in every order as num and cur_channel_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("ver", "1.0.0").putExtra("token", "token").putExtra("uid", uid)
                .putExtra("verCode", "100").putExtra("bid", 1).putExtra("last_num", 3)
                .putExtra("baseUrl", baseUrl).putExtra("curChannelId", 2)
                .putExtra("imageUrl", baseUrl).putExtra("clientVer", "1.0.0");
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        return controller.get();
    }

    private PayActivity openLoaded(int uid) {
        PayActivity a = open(uid, Server.get().url());
        RecyclerView grid = a.findViewById(R.id.wei_recyclerView);
        TextView wx = a.findViewById(R.id.wxName);
        // Four grid children and a filled contact name mean both the package list and the contact
        // info have loaded.
        Server.await(() -> grid.getChildCount() == 4 && wx.length() > 0);
        return a;
    }

    private static String text(PayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        Server.get().reset();
    }

    @Test
    public void showsThePackagesWithTheDefaultChosenAndTotalsAnother() throws Exception {
        PayActivity a = openLoaded(1001);
        // The default package totals 30, shown without decimals.
        assertEquals("合计：￥30元", text(a, R.id.hj_text));

        RecyclerView grid = a.findViewById(R.id.wei_recyclerView);
        // Tapping the third package moves the tick to it and hides the others' ticks; a tapped
        // package's total is shown with two decimals, 50.00.
        grid.getChildAt(2).performClick();
        Server.await(() -> grid.getChildAt(2).findViewById(R.id.huodong_select_iv).getVisibility() == View.VISIBLE);
        assertEquals("合计：￥50.00元", text(a, R.id.hj_text));
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.huodong_select_iv).getVisibility());

        Server.save(a.getWindow().getDecorView(), "target/pay.png");
    }

    @Test
    public void contactsCopyOrDial() {
        PayActivity a = openLoaded(1001);
        assertEquals("800000001", text(a, R.id.qqName));
        assertEquals("reader_service", text(a, R.id.wxName));
        assertEquals(View.GONE, a.findViewById(R.id.ll2).getVisibility());

        // The copy button puts qqName's text on the clipboard and confirms with a toast.
        a.findViewById(R.id.kefu).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());

        // The phone button starts a dial intent for the service number, not a direct call.
        a.findViewById(R.id.kefuphone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }

    @Test
    public void paysWithAlipayOrWeChatAndOrdersStayUnpaid() {
        PayActivity a = openLoaded(1001);
        View weChat = a.findViewById(R.id.weix_ll);
        View alipay = a.findViewById(R.id.alipay_ll);
        // The chosen method's background comes from selector_ture_color and the other's from
        // selector_false_color.
        alipay.performClick();
        assertEquals(R.drawable.selector_ture_color, shadowOf(alipay.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.selector_false_color, shadowOf(weChat.getBackground()).getCreatedFromResId());
        a.findViewById(R.id.btn_chongzhi).performClick();
        // Alipay's PayTask answers without paying.
        Server.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        weChat.performClick();
        assertEquals(R.drawable.selector_ture_color, shadowOf(weChat.getBackground()).getCreatedFromResId());
        a.findViewById(R.id.btn_chongzhi).performClick();
        // WeChat isn't installed here, so the order stays unsent to it.
        Server.await(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // Both attempts leave an order on the Server even though neither was paid.
        assertEquals(2, Server.get().orders(1001).size());

        List<Map<String, String>> orders = Server.get().orders(1001);
        // Orders are kept in click order: the first, from the Alipay attempt, has pay_type "2",
        // the second, from WeChat, "1".
        assertEquals("2", orders.get(0).get("pay_type"));
        assertEquals("1", orders.get(1).get("pay_type"));
        for (Map<String, String> order : orders) {
            assertEquals("2", order.get("file_id"));
            // With no coupon chosen the coupon id is sent as "0".
            assertEquals("0", order.get("package_coupon_id"));
            assertEquals("3", order.get("num"));
            assertEquals("2", order.get("cur_channel_id"));
            assertEquals("unpaid", order.get("status"));
        }
        // Unpaid orders add no coins.
        assertEquals(0, Server.get().coins(1001));
    }

    @Test
    public void payingWithoutAPackageSaysSo() {
        // The packages can't be had, so none is chosen.
        PayActivity a = open(1001, Server.get().url() + "/gone");
        a.findViewById(R.id.btn_chongzhi).performClick();
        assertEquals("请选择要充值的档位!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLogInInsteadOfPaying() {
        PayActivity a = openLoaded(1004);
        a.findViewById(R.id.btn_chongzhi).performClick();
        // Instead of an order the guest's screen finishes, storing 1 under valueToPage and sending
        // no order.
        Server.await(a::isFinishing);
        assertEquals(1, SharePrefUtil.getInt(a, "valueToPage", 0));
        assertTrue(Server.get().orders(1004).isEmpty());
        // Cleared so the stored 1 can't leak into later tests that expect the defaults, such as
        // valueToPage's -1 in MainActivityTest.
        SharePrefUtil.clear(a);
    }

    @Test
    public void aChosenCouponLowersTheTotalByItsAmount() {
        PayActivity a = openLoaded(1001);
        a.findViewById(R.id.isSelectCoupon).performClick();
        // The sheet is found by its "dialog" tag; its pager only gets an adapter once the coupon
        // list has loaded.
        Server.await(() -> {
            CouponFragment shown = (CouponFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
            return shown != null && ((ViewPager) shown.getView().findViewById(R.id.viewpager)).getAdapter() != null;
        });
        CouponFragment sheet = (CouponFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        SlidingTabLayout tabs = sheet.getView().findViewById(R.id.tabs);
        // One usable and one unusable coupon, counted in the two tab titles.
        assertEquals("可用优惠券（1）", tabs.getTitleView(0).getText().toString());
        assertEquals("不可用优惠券（1）", tabs.getTitleView(1).getText().toString());

        // The first child fragment is the usable list; confirming before choosing a coupon only
        // shows a prompt toast.
        Fragment usable = sheet.getChildFragmentManager().getFragments().get(0);
        usable.getView().findViewById(R.id.button_paypl).performClick();
        assertEquals("请选择优惠券!", ShadowToast.getTextOfLatestToast());

        RecyclerView list = usable.getView().findViewById(R.id.conpou_listview);
        Server.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        usable.getView().findViewById(R.id.button_paypl).performClick();
        // The chosen coupon takes 5 off the 30 package, so the total becomes 25.00.
        Server.await(() -> text(a, R.id.coupon_zkpay).equals("-￥5"));
        assertEquals("合计：￥25.00元", text(a, R.id.hj_text));

        a.findViewById(R.id.btn_chongzhi).performClick();
        Server.await(() -> Server.get().orders(1001).size() == 1);
        assertEquals("1", Server.get().orders(1001).get(0).get("package_coupon_id"));
        // The coupon's id "1" is sent, and the amount is 25.00 expressed in cents, 2500.
        assertEquals("2500", Server.get().orders(1001).get(0).get("amount"));
    }

    @Test
    public void theCouponSheetComesBackAfterRotationAndSaysWhenItsListFails() {
        PayActivity a = openLoaded(1001);
        a.findViewById(R.id.isSelectCoupon).performClick();
        Server.await(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // recreate() makes a new instance, b, and the sheet must come back in b's fragment manager
        // with its tabs and list reloaded.
        PayActivity b = controller.recreate().get();
        Server.await(() -> {
            CouponFragment shown = (CouponFragment) b.getSupportFragmentManager().findFragmentByTag("dialog");
            return shown != null && shown.getView() != null && ((ViewPager) shown.getView().findViewById(R.id.viewpager)).getAdapter() != null;
        });
        CouponFragment sheet = (CouponFragment) b.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("可用优惠券（1）", ((SlidingTabLayout) sheet.getView().findViewById(R.id.tabs)).getTitleView(0).getText().toString());
        RecyclerView list = sheet.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.conpou_listview);
        Server.await(() -> list.getChildCount() == 1);
        sheet.dismiss();

        // The failure is set only after the restored sheet loaded, and the wait for b's four
        // packages comes before the tap that reopens the sheet.
        Server.get().fail("/user/coupon_select");
        Server.await(() -> ((RecyclerView) b.findViewById(R.id.wei_recyclerView)).getChildCount() == 4);
        b.findViewById(R.id.isSelectCoupon).performClick();
        Server.await(() -> "优惠券加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAgreementOpensInWebActivity() {
        PayActivity a = openLoaded(1001);
        a.findViewById(R.id.payzhifuxieyi).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The agreement button's intent is built into a WebActivity to check its title and the URL
        // it loaded.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("用户充值协议", ((Toolbar) web.findViewById(R.id.tool_bar)).getTitle().toString());
        assertEquals("https://api.novel-host.example/note/change",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void weChatsPayAnswerReachesTheScreen() {
        open(1001, Server.get().url());
        // Parallel arrays: the reply code at index i must bring the toast at shown[i].
        String[] shown = {"支付成功", "支付已取消", "支付失败"};
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int i = 0; i < codes.length; i++) {
            // WeChat answers the way its SDK sends: to the app's wxapi.WXPayEntryActivity.
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = "com.dravonia.booknovel";
            // Sent to WXPayEntryActivity, which must resolve to an activity-alias whose target is
            // WXEntryActivity.
            args.targetClassName = "com.dravonia.booknovel.wxapi.WXPayEntryActivity";
            args.bundle = bundle;
            args.content = "weixin://sendresp";
            MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(answer, 0).activityInfo.targetActivity);

            // Building the target activity shows the toast for the code and finishes it straight
            // away.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
            assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }
}
