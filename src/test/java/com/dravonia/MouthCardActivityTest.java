/*
 * Robolectric tests of MouthCardActivity against the shared BookServer, which is reset before each
 * test. intent() sets the uid header and builds the reader's extras; start() builds the activity
 * and runs the main looper until the second top card is bound. item() and day() find bound rows in
 * the top list, the bought list and the first bought card's nested day list, returning null while
 * a row is not laid out, so Server.await keeps polling. The tests cover the card list, ordering
 * through the pay sheet, a failed list, rebinding the nested day list, claiming a day and the back
 * button.
 */
package com.dravonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.booknovel.R;
import com.dravonia.booknovel.mouthcard.Already_buy_list;
import com.dravonia.booknovel.mouthcard.adapter.MouthCardBottomAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The month-card screen as the reader's month-card dialog starts it, against the book server. */
@RunWith(RobolectricTestRunner.class)
public class MouthCardActivityTest {

    @Before
    public void reset() {
        // The server lives for the whole JVM, so orders, given cards, claims and forced failures
        // would otherwise leak between tests.
        Server.get().reset();
    }

    /** The extras the reader puts, for this user. */
    static Intent intent(int uid) {
        // The header is installed before the activity is built, so every request the screen makes
        // carries this uid.
        Server.headers(uid);
        String url = Server.get().url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MouthCardActivity.class);
        return intent.putExtra("ver", "1").putExtra("token", "t").putExtra("uid", uid).putExtra("verCode", "1")
                .putExtra("bid", 102).putExtra("last_num", 6).putExtra("baseUrl", url)
                .putExtra("curChannelId", 4).putExtra("imageUrl", url).putExtra("clientVer", "1");
    }

    /** Starts the screen with the extras the reader puts, and waits until the cards are shown. */
    static MouthCardActivity start(int uid) {
        MouthCardActivity activity = Robolectric.buildActivity(MouthCardActivity.class, intent(uid)).setup().get();
        // Position 1 of the top list being bound means at least two cards have arrived and been
        // laid out.
        Server.await(() -> item(activity.findViewById(R.id.mouthcardtop_recyclerView), 1) != null);
        return activity;
    }

    static View item(View list, int position) {
        // findViewHolderForAdapterPosition is null until that position is laid out, which is what
        // lets the await conditions retry.
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The day of the first bought card. */
    static View day(MouthCardActivity activity, int day) {
        // The first row of the bought list, then position day of that card's own day list; for
        // example, day(a, 1) is the second day of the first bought card.
        View card = item(activity.findViewById(R.id.mouthcardbottom_recyclerView), 0);
        return card == null ? null : item(card.findViewById(R.id.mouthcarditembottomover_recyclerView), day);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheCardsAndABoughtCardsDays() throws Exception {
        // User 1001 owns card 2, which the top list shows at position 1, so that row's button text
        // differs from position 0's.
        Server.get().giveMonthCard(1001, 2);
        MouthCardActivity a = start(1001);
        View top = a.findViewById(R.id.mouthcardtop_recyclerView);
        assertEquals("7天书券卡", text(item(top, 0), R.id.mouthcard_name));
        assertEquals("350", text(item(top, 0), R.id.mouthcard_money));
        assertEquals("立即开通", text(item(top, 0), R.id.mouthcard_kt));
        assertEquals("已开通", text(item(top, 1), R.id.mouthcard_kt));
        // The bought card's days and the top background image load after the card list, so the
        // test waits again before reading them.
        Server.await(() -> day(a, 1) != null && ((ImageView) a.findViewById(R.id.mouthcardtop_bg)).getDrawable() != null);
        assertEquals("30天书券卡", text(item(a.findViewById(R.id.mouthcardbottom_recyclerView), 0), R.id.mouthcarditembottomover_title));
        assertEquals("+80", text(day(a, 0), R.id.mouthcarditem_text));
        assertEquals("可领取", text(day(a, 0), R.id.mouthcarditem_textbg));
        assertEquals("待领取", text(day(a, 1), R.id.mouthcarditem_textbg));
        assertTrue(text(a.getWindow().getDecorView(), R.id.mouthcardbottom_gztext).contains("书券有效期为7天"));
        // The bought list's layout manager must not scroll vertically by itself.
        assertFalse(((RecyclerView) a.findViewById(R.id.mouthcardbottom_recyclerView)).getLayoutManager().canScrollVertically());
        // The PNG is only for looking at; nothing compares it.
        Server.save(a.getWindow().getDecorView(), "target/mouthcard-1001.png");
    }

    @Test
    public void buyingACardOrdersItThroughThePaySheet() {
        MouthCardActivity a = start(1001);
        // Clicking the owned card at position 1 opens the pay sheet, read back as the latest
        // dialog.
        item(a.findViewById(R.id.mouthcardtop_recyclerView), 1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The first order uses the default pay method and ends in a toast. It still counts, so the
        // Alipay order below is index 1 of two orders.
        sheet.findViewById(R.id.button_dingyuebtn).performClick();
        Server.await(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        sheet.findViewById(R.id.vip_alipay_ll).performClick();
        sheet.findViewById(R.id.button_dingyuebtn).performClick();
        // Switching method while the order is on its way leaves this order with Alipay.
        sheet.findViewById(R.id.vip_wex_ll).performClick();
        Server.await(() -> Server.get().orders(1001).size() == 2);
        Map<String, String> order = Server.get().orders(1001).get(1);
        // The server recorded the month card type with file id 22 for card 2. pay_type 2 comes
        // from choosing Alipay before the click, and it stays 2 even though the method was
        // switched afterwards.
        assertEquals("6", order.get("type"));
        assertEquals("22", order.get("file_id"));
        assertEquals("2", order.get("month_card_id"));
        assertEquals("2", order.get("pay_type"));
        assertEquals("unpaid", order.get("status"));
        Server.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // With the order path forced to fail, the next click ends in the order-failure toast
        // instead of a recorded order.
        Server.get().fail("/pay/order");
        sheet.findViewById(R.id.button_dingyuebtn).performClick();
        Server.await(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedCardListIsTold() {
        // The list path fails before the activity is built, so only the toast is awaited and no
        // cards ever show.
        Server.get().fail("/month_card/list");
        Robolectric.buildActivity(MouthCardActivity.class, intent(1001)).setup();
        Server.await(() -> "月卡加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBoughtCardsDaysRebindWithoutPilingUpOrStaying() {
        Server.get().giveMonthCard(1001, 1);
        MouthCardActivity a = start(1001);
        Server.await(() -> day(a, 0) != null);
        RecyclerView bought = a.findViewById(R.id.mouthcardbottom_recyclerView);
        RecyclerView days = item(bought, 0).findViewById(R.id.mouthcarditembottomover_recyclerView);
        // The card is taken from the adapter's own data, so changing it changes what the next bind
        // sees.
        Already_buy_list card = ((MouthCardBottomAdapter) bought.getAdapter()).getData().get(0);
        bought.getAdapter().notifyDataSetChanged();
        Server.await(() -> day(a, 0) != null);
        // Rebinding the same card must not add another decoration to its day list each time.
        assertEquals(1, days.getItemDecorationCount());

        // A card without days, as an empty list or none.
        card.setMonth_card_data(new ArrayList<>());
        bought.getAdapter().notifyDataSetChanged();
        // Waiting until no layout is requested means the rebind has run. For an empty list and for
        // null alike, the day list is left with no adapter.
        Server.await(() -> !bought.isLayoutRequested());
        assertNull(days.getAdapter());
        card.setMonth_card_data(null);
        bought.getAdapter().notifyDataSetChanged();
        Server.await(() -> !bought.isLayoutRequested());
        assertNull(days.getAdapter());
    }

    @Test
    public void claimingTodayReloadsItClaimed() {
        Server.get().giveMonthCard(1001, 1);
        MouthCardActivity a = start(1001);
        Server.await(() -> day(a, 0) != null);
        // Claiming day 0 makes the screen reload the card and show that day as claimed. The server
        // then holds 50 for the user, matching the number in the success toast.
        day(a, 0).performClick();
        Server.await(() -> day(a, 0) != null && text(day(a, 0), R.id.mouthcarditem_textbg).equals("已领取"));
        assertEquals(50, Server.get().arch(1001));
        Server.await(() -> "领取成功，获得50书券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backClosesIt() {
        MouthCardActivity a = start(1001);
        // The back image finishes the activity straight away, without running the looper.
        a.findViewById(R.id.back_img).performClick();
        assertTrue(a.isFinishing());
    }
}
