/*
 * Shows a book's chapter catalogue as a scrolling list, plus a collapsible three-column grid of
 * 100-chapter ranges. onCreate sets up the toolbar and views. initData then reads the book and
 * reader settings from the launching Intent and fetches the chapter list through two chained HTTP
 * calls. getInitChapterNum splits the fetched list into ranges stored in chapterlistNum; the grid
 * adapter shows these ranges, and picking one swaps the list adapter's rows to that range. Tapping
 * a chapter row starts ReadActivity with the chapter's parsed num and the settings received from
 * the Intent, passed on unchanged.
 */
package com.dravonia.booknovel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.adpater.ChapteNumListAdapter;
import com.dravonia.adpater.ItemCatalogueAdapter;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.entry.ChapterList;
import com.dravonia.booknovel.entry.JsonRootBean;
import com.dravonia.booknovel.entry.nowbook.ChapterSplitNum;
import com.dravonia.payweixin.adapter.CommonItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class ReadCatalogueActivity extends AppCompatActivity {
    String baseUrl;
    private String catalListUrl;
    /**
     * Both come from Intent extras and default to 0 when absent. lastReadNum is handed to
     * ItemCatalogueAdapter, while bid is sent both to the index request and to ReadActivity.
     */
    private int bid, lastReadNum;
    /**
     * initData replaces this list wholesale with the fetched one; nothing is appended to it.
     */
    private List<ChapterItemBean> chapterList = new ArrayList<>();
    String titleName, pageSlideType;
    int chapterFontSize;
    ItemCatalogueAdapter mCatalogueAdapter;
    RecyclerView gridChapterRecyclerView;
    private RecyclerView mRecyclerView;
    private LinearLayout chv_button;
    ChapteNumListAdapter chapteNumListAdapter;
    /**
     * Filled only by getInitChapterNum, which appends to it, so each entry is one range in chapter
     * order and index 0 is the first range.
     */
    List<ChapterSplitNum> chapterlistNum = new ArrayList<>();//存放划分章节列表
    /**
     * Holds one range's slice, the list most recently given to mCatalogueAdapter.
     */
    List<ChapterItemBean> chapterSplitlist = new ArrayList<>();//划分100的章节列表 默认显示0-100
    int curChannelId;
    /**
     * Static, so the value from the most recent Intent is shared by every instance of this screen;
     * it is forwarded to ReadActivity unchanged.
     */
    public static String imageUrl;//封面
    ImageView chv_img;
    TextView chv_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_catalogue);
        initToolbar();
        initView();
        // initView must run first, because initData sets layout managers on the RecyclerViews and
        // its callbacks write to chv_text and chv_img, all of which initView looks up.
        initData();
    }

    private void initView() {
        chv_text = findViewById(R.id.chv_text);
        chv_img = findViewById(R.id.chv_img);
        mRecyclerView = findViewById(R.id.recyclerView);
        gridChapterRecyclerView = findViewById(R.id.gridChapterRecyclerView);
        chv_button = findViewById(R.id.chv_button);
        // Toggles the range grid, showing the down icon while the grid is open and the up icon
        // while it is hidden, which matches the state set once the catalogue loads.
        chv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridChapterRecyclerView.getVisibility() == View.GONE) {
                    chv_img.setImageResource(R.mipmap.down);
                    gridChapterRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    chv_img.setImageResource(R.mipmap.up);
                    gridChapterRecyclerView.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initData() {
        baseUrl = getIntent().getStringExtra("baseUrl");
        bid = getIntent().getIntExtra("bid", 0);
        imageUrl= getIntent().getStringExtra("imageUrl");
        lastReadNum = getIntent().getIntExtra("lastReadNum", 0);
        titleName = getIntent().getStringExtra("titleName");
        pageSlideType = getIntent().getStringExtra("pageSlideType");
        // 56 is used when the caller passes no font size; this class only forwards the value to
        // ReadActivity.
        chapterFontSize = getIntent().getIntExtra("chapterFontSize", 56);
        curChannelId = getIntent().getIntExtra("curChannelId", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gridChapterRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        gridChapterRecyclerView.addItemDecoration(new CommonItemDecoration(0, 28, 60, 40));

        // Two requests run in sequence: the first returns only the link to the chapter list, and
        // the second fetches the list from that link. Both deliver on the main thread because
        // their callbacks touch views. An error in either one shows a toast, and the screen then
        // shows no catalogue.
        RxHttp.get(baseUrl + "/chapter/index")
                .add("bid", bid)
                .asClass(JsonRootBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonRootBean -> {
                    // The first response supplies only this link, and the second request uses it
                    // as is, without prefixing baseUrl.
                    catalListUrl = jsonRootBean.getData().getChapter_list_link();
                    RxHttp.get(catalListUrl)
                            .asClass(ChapterList.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(chapterListBean -> {
                                chapterList = chapterListBean.getChapter_list();
                                // A null or empty list leaves both RecyclerViews without adapters
                                // and shows no message.
                                if (chapterList != null && chapterList.size() > 0) {
                                    // Must run before the adapters are built, because the grid
                                    // adapter takes chapterlistNum and the code below reads its
                                    // first entry.
                                    getInitChapterNum(chapterList);
                                    mCatalogueAdapter = new ItemCatalogueAdapter(new ItemCatalogueAdapter.OnItemClickListener() {
                                        @Override
                                        public void onClicked(int position) {
                                            try {
                                                // position indexes the range shown now, not the
                                                // whole book, so the chapter number comes from the
                                                // row's own num field rather than from position.
                                                String sNum = mCatalogueAdapter.getsList().get(position).getNum();
                                                int bNum = Integer.parseInt(sNum);
                                                mCatalogueAdapter.mposition = bNum;
                                                Intent intent = new Intent(ReadCatalogueActivity.this, ReadActivity.class);
                                                // bid carries the book, last_num the chapter's parsed num.
                                                intent.putExtra("bid", bid);
                                                intent.putExtra("last_num", bNum);
                                                intent.putExtra("bookName", titleName);
                                                intent.putExtra("baseUrl", baseUrl);
                                                intent.putExtra("pageSlideType", pageSlideType);
                                                intent.putExtra("chapterFontSize", chapterFontSize);
                                                intent.putExtra("curChannelId", curChannelId);
                                                intent.putExtra("imageUrl",imageUrl);
                                                startActivity(intent);
                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, lastReadNum);
                                    mRecyclerView.setAdapter(mCatalogueAdapter);

                                    //章节划分列表
                                    chapteNumListAdapter = new ChapteNumListAdapter(this, chapterlistNum);
                                    gridChapterRecyclerView.setAdapter(chapteNumListAdapter);
                                    gridChapterRecyclerView.setVisibility(View.GONE);
                                    // A non-empty list always yields at least one range, so get(0)
                                    // cannot fail here; for example, 50 chapters give the single
                                    // range "1-50".
                                    chv_text.setText(chapterlistNum.get(0).getName());
                                    chv_img.setImageResource(R.mipmap.up);
                                    chapteNumListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                            gridChapterRecyclerView.setVisibility(View.GONE);
                                            chv_text.setText(chapterlistNum.get(position).getName());
                                            chv_img.setImageResource(R.mipmap.up);
                                            // Stores the chosen range index on the grid adapter,
                                            // and notifyDataSetChanged below rebinds its cells
                                            // with that value.
                                            chapteNumListAdapter.mposition=position;
                                            chapterSplitlist = chapterlistNum.get(position).getChapter_list();
                                            mCatalogueAdapter.setList(chapterSplitlist);
                                            adapter.notifyDataSetChanged();
                                        }

                                    });
                                    //默认显示 0-100
                                    chapterSplitlist = chapterlistNum.get(0).getChapter_list();
                                    mCatalogueAdapter.setList(chapterSplitlist);
                                }

                            }, throwable -> {
                                Toast.makeText(this, "目录加载失败", Toast.LENGTH_SHORT).show();
                            });
                }, throwable -> {
                    Toast.makeText(this, "目录加载失败", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * The navigation button only finishes this screen.
     */
    private void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 章节区间划分 每100章划分一个区间
     */
    private void getInitChapterNum(List<ChapterItemBean> chapterList) {
        // Builds ranges of 100 by stepping i through multiples of 100 up to the size and emitting
        // the range that ends at i. Trace for 250 chapters: i=0 is skipped, i=100 emits "1-100"
        // (indices 0-99), i=200 emits "101-200" (indices 100-199), the loop stops at 300, and the
        // remainder block emits "201-250" (indices 200-249). After each emitted range, start holds
        // the index after its last chapter.
        int start = 0;
        for (int i = 0; i <= chapterList.size(); i += 100) {
            // First full block: start is bumped to 1 only so the label reads "1-100", then set to
            // 100.
            if (i == 100) {
                List<ChapterItemBean> blockChapters = new ArrayList<>();
                ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
                start++;
                chapterSplitNum.setName(start + "-" + i);

                for (int j = 0; j < i; j++) {
                    blockChapters.add(chapterList.get(j));
                    chapterSplitNum.setChapter_list(blockChapters);
                }
                chapterlistNum.add(chapterSplitNum);
                start = i;
            } else {
                // True only at i=0, where no block ends yet; for any later i, start is already a
                // positive multiple of 100.
                if (start == 0) continue;
                List<ChapterItemBean> blockChapters = new ArrayList<>();
                ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
                chapterSplitNum.setName(start + 1 + "-" + i);
                for (int k = start; k < i; k++) {
                    blockChapters.add(chapterList.get(k));
                    chapterSplitNum.setChapter_list(blockChapters);
                }
                chapterlistNum.add(chapterSplitNum);
                start = i;
            }
        }
        // Adds the trailing partial range; when the size is an exact multiple of 100 the loop has
        // already covered everything. For fewer than 100 chapters the loop emits nothing and this
        // is the only range, for example "1-30" for 30 chapters.
        if (chapterList.size() % 100 != 0) {
            List<ChapterItemBean> blockChapters = new ArrayList<>();
            ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
            int last = chapterList.size() % 100;
            chapterSplitNum.setName(start + 1 + "-" + (last + start));
            for (int j = start; j < (last + start); j++) {
                blockChapters.add(chapterList.get(j));
                chapterSplitNum.setChapter_list(blockChapters);
            }
            chapterlistNum.add(chapterSplitNum);
        }
    }

}
