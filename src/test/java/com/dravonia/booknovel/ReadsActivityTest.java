package com.dravonia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dravonia.Server;
import com.dravonia.readwidget.page.PageLoader;
import com.dravonia.readwidget.page.PageView;
import com.glong.reader.cache.DiskCache;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/** The reader as Flutter opens it through MainActivity's openReader, against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadsActivityTest {
    private static final int UID = 1001;

    private ActivityController<ReadsActivity> controller;
    private ReadsActivity reader;

    @Before
    public void reset() {
        Server.get().reset();
    }

    private void open(int bid, int lastNum) {
        MainActivity main = MainActivityTest.launch(new android.content.Intent(android.content.Intent.ACTION_MAIN));
        String url = Server.get().url();
        MainActivityTest.call(main, "openReader", "ver", "1.0.0", "token", "tk", "phone", "", "verCode", "100",
                "uid", UID, "bid", bid, "last_num", lastNum, "bookName", "青石巷", "baseUrl", url,
                "pageSlideType", "1", "chapterFontSize", 56, "curChannelId", 0, "imageUrl", url,
                "clientVer", "1.0.0", "isFlutterCa", 0);
        controller = Robolectric.buildActivity(ReadsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        reader = controller.get();
        Server.await(() -> reader.findViewById(R.id.read_loading).getVisibility() == View.GONE);
    }

    private PageLoader loader() {
        return ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(0, 0);
    }

    private String cachedBody(String chapterId) {
        String json = new DiskCache(reader.getCacheDir()).get(chapterId + "userId");
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject().get("body").getAsString();
    }

    private String text(int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    @Test
    public void openReaderShowsTheChaptersTextAndStoresTheCatalogue() throws IOException {
        open(101, 1);
        Server.await(() -> loader().getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, loader().getChapterPos());
        assertTrue(cachedBody("1010002").contains("那座旧钟已经停了十年"));
        assertEquals("青石巷", text(R.id.read_abl_top_title));
        assertEquals(Integer.valueOf(1), Server.get().readRecord(UID, 101));
        MainActivity main = MainActivityTest.launch(new android.content.Intent(android.content.Intent.ACTION_MAIN));
        Server.await(() -> MainActivityTest.call(main, "getDbBookChapterList", "bid", 101).toString().contains("第12章"));
        save("target/reader-open.png");
    }

    private void save(String path) throws IOException {
        View decor = reader.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
