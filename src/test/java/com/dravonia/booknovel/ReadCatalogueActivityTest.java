/*
 * Starts the older ReadCatalogueActivity for book 103 with the extras the older book detail
 * passes, and lays out its window so rows can be tapped. It checks the group labels, the row
 * counts and the intent that opens ReadActivity, and also the toast shown when either catalogue
 * request fails.
 */
package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravonia.Server;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older catalogue, started as the older book detail starts it. */
@RunWith(RobolectricTestRunner.class)
public class ReadCatalogueActivityTest {

    /**
     * An exact 1080 by 1920 layout creates the RecyclerView holders that the taps need.
     */
    private static void layout(ReadCatalogueActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @After
    public void reset() {
        Server.get().reset();
    }

    private static ReadCatalogueActivity open(int uid) {
        Server.headers(uid);
        String url = Server.get().url();
        Intent intent = new Intent().setClassName("com.dravonia.booknovel", ReadCatalogueActivity.class.getName())
                .putExtra("baseUrl", url).putExtra("bid", 103).putExtra("imageUrl", url).putExtra("lastReadNum", 0)
                .putExtra("titleName", "星海拾光").putExtra("pageSlideType", "1").putExtra("curChannelId", 0);
        return Robolectric.buildActivity(ReadCatalogueActivity.class, intent).setup().get();
    }

    @Test
    public void showsGroupsOfAHundredAndOpensTheReaderAtATappedChapterOfTheBook() {
        ReadCatalogueActivity activity = open(4001);
        TextView group = activity.findViewById(R.id.chv_text);
        // The label stays empty until the catalogue arrives.
        Server.await(() -> group.getText().length() > 0);
        assertEquals("1-100", group.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(100, list.getAdapter().getItemCount());

        activity.findViewById(R.id.chv_button).performClick();
        layout(activity);
        RecyclerView grid = activity.findViewById(R.id.gridChapterRecyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("101-120", group.getText().toString());
        assertEquals(20, list.getAdapter().getItemCount());

        layout(activity);
        // The third row of the 101-120 group is num 102, which is passed as last_num.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(103, reader.getIntExtra("bid", 0));
        assertEquals(102, reader.getIntExtra("last_num", -1));
        assertEquals("星海拾光", reader.getStringExtra("bookName"));
    }

    @Test
    public void failedCatalogueRequestsSaySo() {
        // Each path fails on its own, and reset after every round means the next open sees only
        // its own failure.
        for (String path : new String[] {"/chapter/index", "/catalogue"}) {
            ShadowToast.reset();
            Server.get().fail(path);
            open(4002);
            // Both failures lead to the same catalogue toast.
            Server.await(() -> "目录加载失败".equals(ShadowToast.getTextOfLatestToast()));
            Server.get().reset();
        }
    }
}
