/*
 * Robolectric tests of VipActivity against the shared BookServer, reset before each test. intent()
 * sets the uid header and builds the reader's extras. open() builds and sets up the activity, then
 * waits until the gift list's second row is bound, returning the controller so a test can drive
 * the lifecycle; start() returns only the activity. item(), text() and image() read bound rows,
 * texts and the resource a drawable came from. The tests cover the plain and VIP layouts, picking
 * a package and pay method, ordering, a guest, claiming gifts, a failed load, collapsing and
 * scrolling, and the agreement, banner and back controls.
 */
package com.dravonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.booknovel.R;
import com.dravonia.booknovel.WebActivity;
import com.dravonia.booknovel.util.SharePrefUtil;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The VIP screen as the reader's VIP entries start it, against the book server (1001 plain, 1002 VIP, 1004 guest). */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void reset() {
        // One server serves the whole JVM, so orders, gift claims and forced failures must be
        // cleared each time.
        Server.get().reset();
    }

    /** The extras the reader puts, for this user. */
    static Intent intent(int uid) {
        // Set before the activity is built, so its very first request already carries this uid.
        Server.headers(uid);
        String url = Server.get().url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class);
        return intent.putExtra("ver", "1").putExtra("token", "t").putExtra("uid", uid).putExtra("verCode", "1")
                .putExtra("bid", 101).putExtra("last_num", 3).putExtra("baseUrl", url)
                .putExtra("curChannelId", 4).putExtra("imageUrl", url).putExtra("clientVer", "1");
    }

    /** Starts the screen with the extras the reader puts, and waits until the page is shown. */
    static ActivityController<VipActivity> open(int uid) {
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class, intent(uid)).setup();
        // The gift list's second row being bound is taken as the page having loaded.
        Server.await(() -> item(controller.get(), R.id.viphuiyuan_recyclerView, 1) != null);
        return controller;
    }

    static VipActivity start(int uid) {
        return open(uid).get();
    }

    static View item(VipActivity activity, int list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int image(View root, int id) {
        // getCreatedFromResId gives the resource id the drawable was made from, so tests compare
        // mipmap ids instead of pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsThePlainUsersVipPage() throws Exception {
        VipActivity a = start(1001);
        View page = a.getWindow().getDecorView();
        assertEquals("书友甲", text(page, R.id.vipuser_name));
        assertEquals("ID：1001", text(page, R.id.vipuser_id));
        // For a plain user, the package list shows and viphg is hidden; the VIP test below expects
        // the opposite, with different texts and head image.
        assertEquals(R.mipmap.vip_topman, image(page, R.id.imagehead));
        assertEquals("现在开通VIP", text(page, R.id.user_opentext));
        assertEquals("收起", text(page, R.id.issz_text));
        assertEquals(View.GONE, a.findViewById(R.id.viphg).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vip_recyclerView).getVisibility());
        // The button text carries the price of the package selected when the page opens.
        assertEquals("立即以15元开通", text(page, R.id.button_dingyuebtn));
        assertEquals("开通会员", text(page, R.id.bottombtn_text));
        assertEquals("季卡", text(item(a, R.id.vip_recyclerView, 1), R.id.vip_pricemouth));
        assertEquals("VIP见面礼 100书券", text(item(a, R.id.viphuiyuan_recyclerView, 0), R.id.viplb_desc));
        // The bottom list holds exactly four rows for this user.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.vipbottom_recyclerView)).getAdapter().getItemCount());
        // WeChat is the pay method selected when the page opens.
        assertEquals(R.mipmap.vip_payselect, image(page, R.id.wx_image));
        assertTrue(text(page, R.id.vipshuooming).startsWith("会员到期前一天自动续费"));

        Server.save(page, "target/vip-1001.png");
    }

    @Test
    public void aVipUserSeesTheRenewalWording() {
        VipActivity a = start(1002);
        View page = a.getWindow().getDecorView();
        assertEquals("已为你开通VIP", text(page, R.id.user_opentext));
        assertEquals("续费会员", text(page, R.id.bottombtn_text));
        assertEquals("展开", text(page, R.id.issz_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viphg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.vip_recyclerView).getVisibility());
        assertEquals(R.mipmap.vip_topwoman, image(page, R.id.imagehead));
    }

    @Test
    public void pickingAPackageAndAPayMethod() {
        VipActivity a = start(1001);
        View page = a.getWindow().getDecorView();
        // Picking the third package updates the button text, the discount price and
        // vipbottom_price together, to 168 and 90 here.
        item(a, R.id.vip_recyclerView, 2).performClick();
        assertEquals("立即以168元开通", text(page, R.id.button_dingyuebtn));
        assertEquals("168", text(page, R.id.bottom_discountprice));
        assertEquals("90", text(page, R.id.vipbottom_price));
        // Choosing Alipay moves the selected image from the WeChat row to the Alipay row.
        a.findViewById(R.id.vip_alipay_ll).performClick();
        assertEquals(R.mipmap.isnot_select, image(page, R.id.wx_image));
        assertEquals(R.mipmap.vip_payselect, image(page, R.id.ali_image));
    }

    @Test
    public void buyingNeedsTheAgreementThenOrdersTheChosenPackage() {
        VipActivity a = start(1001);
        // The agreement starts accepted. This click unticks it, so the buy click only shows the
        // agreement toast and orders nothing.
        a.findViewById(R.id.vip_shuoming_linear).performClick();
        a.findViewById(R.id.button_dingyuebtn).performClick();
        assertEquals("请同意VIP会员协议!", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.vip_shuoming_linear).performClick();
        a.findViewById(R.id.button_dingyuebtn).performClick();
        // With the agreement ticked again and WeChat still chosen, the order ends in a toast but
        // is still recorded as the first of the two orders.
        Server.await(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        // The second package with Alipay is the order checked at index 1. Its type is 2, its file
        // id 12, its pay_type 2, and its cur_channel_id 4 comes from the intent's curChannelId.
        item(a, R.id.vip_recyclerView, 1).performClick();
        a.findViewById(R.id.vip_alipay_ll).performClick();
        a.findViewById(R.id.button_dingyuebtn).performClick();
        Server.await(() -> Server.get().orders(1001).size() == 2);
        Map<String, String> order = Server.get().orders(1001).get(1);
        assertEquals("2", order.get("type"));
        assertEquals("12", order.get("file_id"));
        assertEquals("2", order.get("pay_type"));
        assertEquals("4", order.get("cur_channel_id"));
        assertEquals("unpaid", order.get("status"));
        Server.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // With the order path forced to fail, the next click shows the order-failure toast.
        Server.get().fail("/pay/order");
        a.findViewById(R.id.button_dingyuebtn).performClick();
        Server.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestIsSentToLogInInsteadOfOrdering() {
        // Guest 1004 pressing the bottom button closes the screen and stores valueToPage 1, and
        // the server records no order for that user.
        VipActivity a = start(1004);
        a.findViewById(R.id.bottom_btn).performClick();
        Server.await(a::isFinishing);
        assertEquals(1, SharePrefUtil.getInt(a, "valueToPage", 0));
        assertTrue(Server.get().orders(1004).isEmpty());
    }

    @Test
    public void claimingAGiftReloadsItDrawnAndNeedsVip() {
        VipActivity plain = start(1001);
        // A plain user's claim is refused with a toast, and the server's count stays 0.
        item(plain, R.id.viphuiyuan_recyclerView, 0).performClick();
        Server.await(() -> "开通VIP后才能领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Server.get().arch(1001));

        VipActivity a = start(1002);
        // The VIP user's claim adds 100. The list then reloads and the claimed row's button
        // switches to the bg_item_vipflitemnocolor background.
        item(a, R.id.viphuiyuan_recyclerView, 0).performClick();
        Server.await(() -> "领取成功，获得100书券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, Server.get().arch(1002));
        Server.await(() -> item(a, R.id.viphuiyuan_recyclerView, 0) != null && shadowOf(
                item(a, R.id.viphuiyuan_recyclerView, 0).findViewById(R.id.viplb_btn).getBackground()).getCreatedFromResId()
                == R.drawable.bg_item_vipflitemnocolor);

        // With the gift path forced to fail, claiming the second gift shows the failure toast.
        Server.get().fail("/vip/get_gift");
        item(a, R.id.viphuiyuan_recyclerView, 1).performClick();
        Server.await(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadIsTold() {
        // The index path fails before the activity is built, so only the toast is awaited.
        Server.get().fail("/vip/index");
        Robolectric.buildActivity(VipActivity.class, intent(1001)).setup();
        Server.await(() -> "会员信息加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collapsingAndScrolling() {
        ActivityController<VipActivity> controller = open(1001);
        VipActivity a = controller.get();
        View page = a.getWindow().getDecorView();
        // issz_linear toggles: the first click collapses the page and hides the buy button, the
        // second shows the package list again.
        a.findViewById(R.id.issz_linear).performClick();
        assertEquals("展开", text(page, R.id.issz_text));
        assertEquals(View.GONE, a.findViewById(R.id.button_dingyuebtn).getVisibility());
        a.findViewById(R.id.issz_linear).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.vip_recyclerView).getVisibility());

        View scroll = a.findViewById(R.id.vip_scrollview);
        // At scroll 300 followed by a touch release, the toolbar turns white and bottom_bg shows
        // within 20 ms.
        scroll.scrollTo(0, 300);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) a.findViewById(R.id.tool_bar).getBackground()).getColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bg).getVisibility());
        // Scrolling back to 0 sends no touch, so only the screen's polling can turn the toolbar
        // black and hide bottom_bg again.
        scroll.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(0xFF000000, ((ColorDrawable) a.findViewById(R.id.tool_bar).getBackground()).getColor());
        assertEquals(View.GONE, a.findViewById(R.id.bottom_bg).getVisibility());

        // Leaving the screen ends the polling.
        controller.pause().stop().destroy();
        // After destroy, a bottom_bg made visible at scroll 0 stays visible, which shows the
        // polling no longer runs.
        a.findViewById(R.id.bottom_bg).setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bg).getVisibility());
    }

    @Test
    public void agreementPageBannerAndBack() {
        VipActivity a = start(1001);
        // The agreement row starts WebActivity with webUrl and title extras.
        a.findViewById(R.id.rel_vipxy).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.novel.example/note/vip", web.getStringExtra("webUrl"));
        assertEquals("VIP会员服务协议", web.getStringExtra("title"));
        // The banner closes the screen and stores valueToPage 6.
        a.findViewById(R.id.vip_huiyuanbg).performClick();
        assertTrue(a.isFinishing());
        assertEquals(6, SharePrefUtil.getInt(a, "valueToPage", 0));

        VipActivity b = start(1001);
        // The back image finishes the activity straight away.
        b.findViewById(R.id.back_img).performClick();
        assertTrue(b.isFinishing());
    }
}
