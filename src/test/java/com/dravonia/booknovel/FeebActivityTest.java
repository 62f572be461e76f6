/*
 * Reaches the feedback screen the way a user does, through MainActivity's openReader call, the
 * reader's more button and then the dialog entry, and checks the category chips, the phone rule,
 * what the Server keeps for UID, the failure toast and the back arrow. openFromMoreDialog stores
 * both the reader and the feedback controllers in fields so that close() can tear both down and
 * reset the Server after each test.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.Server;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeebActivityTest {
    /**
     * Used both as the uid passed to openReader and as the key under which Server.get().feedback
     * is read back.
     */
    private static final int UID = 1001;
    private ActivityController<ReadsActivity> reader;
    private ActivityController<FeebActivity> controller;

    /** Opens the feedback screen as the user does: the reader's "more" button, then its dialog. */
    private FeebActivity openFromMoreDialog() {
        MainActivity main = MainActivityTest.launch(new Intent(Intent.ACTION_MAIN));
        String url = Server.get().url();
        // Reuses MainActivityTest's call() to send openReader with the same key and value pairs
        // that side would send; the reply is not checked here.
        MainActivityTest.call(main, "openReader", "ver", "1.0.0", "token", "tk", "phone", "", "verCode", "100",
                "uid", UID, "bid", 101, "last_num", 0, "bookName", "青石巷", "baseUrl", url,
                "pageSlideType", "1", "chapterFontSize", 56, "curChannelId", 0, "imageUrl", url,
                "clientVer", "1.0.0", "isFlutterCa", 0);
        // The intent openReader started on main, built into the reader with its full lifecycle.
        reader = Robolectric.buildActivity(ReadsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        reader.get().findViewById(R.id.read_tv_setting_more_ll).performClick();
        // The latest dialog is the sheet the more button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottoms_ll).performClick();
        controller = Robolectric.buildActivity(FeebActivity.class, shadowOf(reader.get()).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * Returns the drawable resource the child's background was made from: bg_itemfeebyes marks the
     * chosen chip, bg_itemfeebno the others. Child indices stand for adapter positions here
     * because all seven chips are laid out as children.
     */
    private static int chip(RecyclerView grid, int position) {
        return shadowOf(grid.getChildAt(position).getBackground()).getCreatedFromResId();
    }

    @After
    public void close() {
        // The feedback screen is torn down first, then the reader it was opened from.
        controller.pause().stop().destroy();
        reader.pause().stop().destroy();
        Server.get().reset();
    }

    @Test
    public void theFirstCategoryIsChosenAndATapChoosesAnother() {
        FeebActivity a = openFromMoreDialog();
        RecyclerView grid = a.findViewById(R.id.feebRecyclerView);
        assertEquals(7, grid.getChildCount());
        assertEquals(R.drawable.bg_itemfeebyes, chip(grid, 0));

        // Choosing position 3 must be sent as type "4": the type is the position plus one, just as
        // the default position 0 is sent as "1" in the next test.
        grid.getChildAt(3).performClick();
        Server.await(() -> chip(grid, 3) == R.drawable.bg_itemfeebyes);
        assertEquals(R.drawable.bg_itemfeebno, chip(grid, 0));
        ((EditText) a.findViewById(R.id.feebphone)).setText("13800001001");
        a.findViewById(R.id.commitBtn).performClick();
        Server.await(() -> Server.get().feedback(UID).size() == 1);
        assertEquals("4", Server.get().feedback(UID).get(0).get("type"));
    }

    @Test
    public void sendingNeedsAPhoneThenTheServerKeepsTheFeedback() {
        FeebActivity a = openFromMoreDialog();
        ((EditText) a.findViewById(R.id.feebcontent)).setText("翻页太慢");
        // With content but no phone the tap only shows the prompt toast and nothing is sent.
        a.findViewById(R.id.commitBtn).performClick();
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.feebphone)).setText("13800001001");
        a.findViewById(R.id.commitBtn).performClick();
        // A successful send closes the screen, and the Server then holds exactly one entry with
        // type, content and phone as entered.
        Server.await(a::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> kept = Server.get().feedback(UID);
        assertEquals(1, kept.size());
        assertEquals("1", kept.get(0).get("type"));
        assertEquals("翻页太慢", kept.get(0).get("content"));
        assertEquals("13800001001", kept.get(0).get("phone"));
    }

    @Test
    public void aFailedSendIsToldAndKeepsTheScreenOpen() {
        FeebActivity a = openFromMoreDialog();
        Server.get().fail("/user/feedback");
        ((EditText) a.findViewById(R.id.feebphone)).setText("13800001001");
        a.findViewById(R.id.commitBtn).performClick();
        Server.await(() -> "反馈提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open so the user can try again.
        assertFalse(a.isFinishing());
    }

    @Test
    public void backCloses() {
        FeebActivity a = openFromMoreDialog();
        Toolbar toolbar = a.findViewById(R.id.tool_bar);
        // The navigation arrow is reached as an ImageButton child of the toolbar rather than by
        // id; each such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }
}
