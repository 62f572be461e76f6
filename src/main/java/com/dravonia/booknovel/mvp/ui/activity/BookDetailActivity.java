/*
 * Shows one book's detail page: the book id arrives as the "bid" intent extra, and initData asks
 * the presenter for the book's detail. The results come back through the BookDetailView callbacks.
 * showBookRecommend stores the shelf and reading state, asks for the book info and first chapter
 * from the links it carries, and fills the recommendation grid. showBookInfo and showChapterInfo
 * fill the header and the preview. The read, catalogue and shelf actions do nothing until both
 * bookDetail and bookDetailInfo are set. The scroll offset switches the title bar between a
 * transparent style and a white style.
 */
package com.dravonia.booknovel.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.ReadCatalogueActivity;
import com.dravonia.booknovel.app.ApiConstants;
import com.dravonia.booknovel.app.AppConstants;
import com.dravonia.booknovel.app.BaseActivity;
import com.dravonia.booknovel.di.component.ActivityComponent;
import com.dravonia.booknovel.di.module.ActivityModule;
import com.dravonia.booknovel.feature.contract.BookDetailView;
import com.dravonia.booknovel.feature.ui.adapter.BookListAdapter;
import com.dravonia.booknovel.util.DateUtils;
import com.dravonia.booknovel.util.NumberUtils;
import com.dravonia.booknovel.util.TimeUtils;
import com.dravonia.booknovel.mvp.model.entity.BaseResponse;
import com.dravonia.booknovel.entry.nowbook.BookRecommend;
import com.dravonia.booknovel.entry.nowbook.BookDelModel;
import com.dravonia.booknovel.entry.nowbook.BooKDelInfoModel;
import com.dravonia.booknovel.entry.ContentRootBean;
import com.dravonia.booknovel.mvp.presenter.BookDetailPresenter;
import com.dravonia.booknovel.widget.GridSpacingItemDecoration;
import com.dravonia.helper.TextHelper;
import com.dravonia.booknovel.widget.dialog.AlertDialog;
import com.dravonia.booknovel.widget.dialog.ConfirmDialog;
import com.dravonia.booknovel.widget.dialog.DialogClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.BlurTransformation;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书本详情页
 */
public class BookDetailActivity extends BaseActivity<BookDetailPresenter>  implements BookDetailView{
    /**
     * Cover image, loaded from the book's spic path with a default drawable for loading and
     * failure.
     */
    @BindView(R.id.activity_book_detail_iv)
    ImageView activity_book_detail_iv;
    /**
     * Background behind the header, showing a blurred copy of the same cover.
     */
    @BindView(R.id.activity_book_detail_bg_iv)
    ImageView activity_book_detail_bg_iv;
    @BindView(R.id.activity_book_detail_back)
    ImageView activity_book_detail_back;
    @BindView(R.id.activity_book_detail_title)
    TextView activity_book_detail_title;
    @BindView(R.id.activity_book_detail_name)
    TextView activity_book_detail_name;
    @BindView(R.id.activity_book_detail_actor)
    TextView activity_book_detail_actor;
    @BindView(R.id.activity_book_detail_author)
    TextView activity_book_detail_author;
    @BindView(R.id.activity_book_detail_status)
    TextView activity_book_detail_status;
    @BindView(R.id.activity_book_detail_type)
    TextView activity_book_detail_type;
    @BindView(R.id.activity_book_detail_word)
    TextView activity_book_detail_word;
    @BindView(R.id.activity_book_detail_descp)
    TextView activity_book_detail_descp;
    @BindView(R.id.activity_book_detail_show_iv)
    ImageView activity_book_detail_show_iv;
    @BindView(R.id.activity_book_detail_show_tv)
    TextView activity_book_detail_show_tv;
    @BindView(R.id.activity_book_detail_show_ll)
    LinearLayout activity_book_detail_show_ll;
    @BindView(R.id.activity_book_detail_all_chapter_num)
    TextView activity_book_detail_all_chapter_num;
    @BindView(R.id.activity_book_detail_update_time)
    TextView activity_book_detail_update_time;
    /**
     * Loading overlay, hidden 300 ms after showBookInfo is called.
     */
    @BindView(R.id.layout_loading_fl)
    FrameLayout layout_loading_fl;

    /**
     * Scroll container whose vertical offset decides the title bar style in updateTitleBar.
     */
    @BindView(R.id.activity_book_detail_scv)
    NestedScrollView activity_book_detail_scv;
    @BindView(R.id.activity_book_detail_title_rl)
    RelativeLayout activity_book_detail_title_rl;
    @BindView(R.id.activity_book_detail_chapter_content)
    TextView activity_book_detail_chapter_content;
    @BindView(R.id.activity_book_detail_chapter_name)
    TextView activity_book_detail_chapter_name;
    @BindView(R.id.activity_book_detail_preview_txt)
    TextView activity_book_detail_preview_txt;
    @BindView(R.id.activity_book_detail_preview_ll)
    LinearLayout activity_book_detail_preview_ll;
    @BindView(R.id.activity_book_detail_chapter_ll)
    LinearLayout activity_book_detail_chapter_ll;
    /**
     * Progress indicator for the chapter preview, hidden when showChapterInfo shows the chapter.
     */
    @BindView(R.id.activity_book_detail_chapter_pb)
    ProgressBar activity_book_detail_chapter_pb;

    @BindView(R.id.activity_book_detail_add_tv)
    TextView activity_book_detail_add_tv;
    @BindView(R.id.activity_book_detail_read_tv)
    TextView activity_book_detail_read_tv;

    @BindView(R.id.activity_book_detail_rv)
    RecyclerView recyclerView;

    /**
     * Replaced in initData by the "bid" string extra, so it becomes null if the intent lacks that
     * extra.
     */
    private String bookId = "";

    private BookListAdapter adapter;
    /**
     * Backs the recommendation grid; the item click handler indexes this list, so it must hold the
     * same items the adapter was given.
     */
    private List<BookRecommend> bookList;
    /**
     * Set only by showBookInfo, and only when the model has a book_info, so it keeps its previous
     * value on incomplete data.
     */
    private BooKDelInfoModel bookDetailInfo;

    /**
     * Set by showShelfStatus or showBookRecommend; while it is null, loadBookDetail does nothing
     * and the action buttons are ignored.
     */
    private BookDelModel bookDetail;
    private int scrollFlag = 0; // 0 表示在顶部附近  1 表示已向下滚动超过 20

    /**
     * Title bar state last applied; updateTitleBar compares it with scrollFlag so the bar is
     * restyled only when the state crosses the threshold.
     */
    private int lastScrollFlag = 0;
    private boolean  descExpanded = false; // 默认是折叠的

    /**
     * Once set to true it is never reset, so after the first tap every tap on the preview opens
     * the reader.
     */
    private boolean  previewExpanded = false; // 默认是折叠的
/**
     * 移除书架提示
     */
    private void showRemoveShelfDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog(this)
                .setTitle("提醒")
                .setMessage("是否移出书架?")
                .setPositiveButton(getString(R.string.later_confirm))
                .setNegativeButton(getString(R.string.later_cancel))
                .setListener(new DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // The caller has already checked that bookDetailInfo and its book_info are
                        // non-null before showing this dialog.
                        presenter.removeFromShelf(bookDetailInfo.getBook_info().getId()); // 移出书架
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {

                    }
                });
        confirmDialog.create().show();
    }

    @OnClick({R.id.activity_book_detail_back, R.id.activity_book_detail_descp,
            R.id.activity_book_detail_show_ll, R.id.activity_book_detail_catalogue,
            R.id.activity_book_detail_preview_ll,R.id.activity_book_detail_add,
            R.id.activity_book_detail_read})
    void clickEvent(View view) {
        switch (view.getId()){
            case R.id.activity_book_detail_back:
                finish();
                break;
            case R.id.activity_book_detail_preview_ll: // 展开试读，已展开时跳转阅读
                if(previewExpanded){ // 已展开跳转阅读页面
                    Intent intentPreview = new Intent(this,ReadsActivity.class);
                    if(bookDetail != null && bookDetailInfo!= null && bookDetailInfo.getBook_info() != null){
                        // The book id is kept as a string and must be a decimal integer here, or
                        // Integer.valueOf throws NumberFormatException.
                        intentPreview.putExtra("bid",Integer.valueOf(bookDetailInfo.getBook_info().getId()));
                        intentPreview.putExtra("last_num",bookDetail.getLast_read_num());
                        intentPreview.putExtra("bookName",bookDetailInfo.getBook_info().getName());
                        intentPreview.putExtra("curChannelId",0);
                        intentPreview.putExtra("isFlutterCa",0);
                        ArmsUtils.startActivity(intentPreview);
                    }
                }
                // This check must come after the open-reader check: if it came first, the flag
                // would turn true and the same tap would also open the reader.
                if(!previewExpanded){ // 未展开去展开
                    // Expands the preview to 24 lines and relabels the button "继续阅读", so the next
                    // tap reads on.
                    activity_book_detail_chapter_content.setMaxLines(24);
                    activity_book_detail_preview_txt.setText("继续阅读");
                    previewExpanded = true;
                }
                break;
            case R.id.activity_book_detail_descp:
            case R.id.activity_book_detail_show_ll: // 展开/收起
                // The description text and the show row share one toggle. Example: collapsed, tap
                // → descExpanded true → unlimited lines, "收起", up arrow; tap again → 3 lines,
                // "展开", down arrow.
                descExpanded = !descExpanded;
                if(descExpanded){
                    activity_book_detail_descp.setMaxLines(Integer.MAX_VALUE);
                    activity_book_detail_show_tv.setText("收起");
                    activity_book_detail_show_iv.setImageDrawable(getResources().getDrawable(R.drawable.detail_arrow_up));

                } else {
                    activity_book_detail_descp.setMaxLines(3);
                    activity_book_detail_show_tv.setText("展开");
                    activity_book_detail_show_iv.setImageDrawable(getResources().getDrawable(R.drawable.detail_arrow_down));

                }
                break;
            case R.id.activity_book_detail_catalogue: // 跳转目录
                Intent intent = new Intent(this,ReadCatalogueActivity.class);
                // Passes the last read chapter and the parsed chapter_num as the total; baseUrl
                // and imageUrl both receive ApiConstants.baseUrl.
                if(bookDetail != null && bookDetailInfo!= null && bookDetailInfo.getBook_info() != null){
                    intent.putExtra("bid",Integer.valueOf(bookDetailInfo.getBook_info().getId()));
                    intent.putExtra("lastReadNum",bookDetail.getLast_read_num());
                    intent.putExtra("all_num",Integer.valueOf(bookDetailInfo.getBook_info().getChapter_num()));
                    intent.putExtra("titleName",bookDetailInfo.getBook_info().getName());
                    intent.putExtra("baseUrl",ApiConstants.baseUrl);
                    intent.putExtra("imageUrl",ApiConstants.baseUrl);
                    ArmsUtils.startActivity(intent);
                }
                break;
                case R.id.activity_book_detail_read: // 阅读页面
                     Intent intentRead = new Intent(this,ReadsActivity.class);
                if(bookDetail != null && bookDetailInfo!= null && bookDetailInfo.getBook_info() != null){
                    intentRead.putExtra("bid",Integer.valueOf(bookDetailInfo.getBook_info().getId()));
                    intentRead.putExtra("last_num",bookDetail.getLast_read_num());
                    intentRead.putExtra("bookName",bookDetailInfo.getBook_info().getName());
                    intentRead.putExtra("curChannelId",0);
                    intentRead.putExtra("isFlutterCa",0);
                    ArmsUtils.startActivity(intentRead);
                }
                break;
                case R.id.activity_book_detail_add: // 加入书架
                     if(bookDetail != null && bookDetailInfo!= null && bookDetailInfo.getBook_info() != null){
                         // shelf_status 0 means the book is not on the shelf; any other value
                         // offers removal. onComplete hides the loading dialog.
                         if(bookDetail.getShelf_status() == 0){ // 去加入书架
                             showLoading("加入书架中...").show();
                             presenter.addToShelf(Integer.valueOf(bookDetailInfo.getBook_info().getId()));
                         } else {
                             showRemoveShelfDialog(); // 移除书架
                         }

                     }
                break;
        }
    }

    /**
     * Refreshes shelf and reading state only after a first detail result exists. onResume and both
     * shelf callbacks use it, so the button labels follow the server.
     */
    private void loadBookDetail(){
        if(bookDetail != null){
            presenter.refreshBookDetail(bookId);
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ActivityComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource for the base class to inflate.
        return R.layout.activity_book_detail;
    }

    /**
     * Three-column grid with spacing 96 and no edge spacing. Tapping a recommendation opens a new
     * detail page for that book and finishes this one, so detail pages do not stack.
     */
    private void initRecyclerView() {
        bookList = new ArrayList<>();
        adapter = new BookListAdapter(bookList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 96, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                intent.putExtra("bid", bookList.get(position).getId());
                ArmsUtils.startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("bid");
        // The scroll listener and the adapter are set up before the request, because
        // showBookRecommend calls adapter.setList and would fail on a null adapter.
        initScrollListener();
        initRecyclerView();
        presenter.requestBookDetail(bookId);
    }

    @Override
    public void showChapterInfo(ContentRootBean chapterInfo) {
        activity_book_detail_chapter_ll.setVisibility(View.VISIBLE);
        activity_book_detail_chapter_pb.setVisibility(View.GONE);
        activity_book_detail_chapter_name.setText(chapterInfo.getChapter_info().getName());
        activity_book_detail_chapter_content.setText(presenter.formatChapterContent(chapterInfo.getChapter_info().getBody()));
    }

    @Override
    public void showBookInfo(BooKDelInfoModel bookDetailInfo) {

        // The overlay is hidden even when the data below is rejected; the null check covers the
        // field being cleared before the delayed runnable runs.
        layout_loading_fl.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(layout_loading_fl != null){
                    layout_loading_fl.setVisibility(View.GONE);
                }
            }
        },300);
        // Data without a book_info is ignored entirely, leaving the header as it was.
        if(bookDetailInfo != null && bookDetailInfo.getBook_info() != null){
            this.bookDetailInfo = bookDetailInfo;
            Glide.with(this)
                    .load(AppConstants.IMAGE_BASE_URL + this.bookDetailInfo.getBook_info().getSpic())
                    .placeholder(R.drawable.detail_cover_default)
                    .error(R.drawable.detail_cover_default)
                    .into(activity_book_detail_iv);
            // The same cover, blurred with radius 90, for the backdrop.
            Glide.with(this)
                    .load(AppConstants.IMAGE_BASE_URL + this.bookDetailInfo.getBook_info().getSpic())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(90)))
                    .into(activity_book_detail_bg_iv);
            activity_book_detail_title.setText(bookDetailInfo.getBook_info().getName());
            activity_book_detail_name.setText(bookDetailInfo.getBook_info().getName());
            activity_book_detail_type.setText(bookDetailInfo.getBook_info().getCategory_name());
            activity_book_detail_type.setVisibility(View.VISIBLE);
            activity_book_detail_actor.setText("主角：" + bookDetailInfo.getBook_info().getActor());
            activity_book_detail_author.setText("作者：" + bookDetailInfo.getBook_info().getAuthor());
            // Only an is_end of exactly "0" shows as serializing; any other value, null included,
            // shows as finished.
            if("0".equals(bookDetailInfo.getBook_info().getIs_end())){
                activity_book_detail_status.setText("连载中");
            } else {
                activity_book_detail_status.setText("完结");
            }
            try {
                // If NumberUtils throws IllegalAccessException, the word count shows "--" instead.
                activity_book_detail_word.setText(NumberUtils.formatNumber(bookDetailInfo.getBook_info().getWord(),"10000",1));
            } catch (IllegalAccessException e) {
                activity_book_detail_word.setText("--");
                e.printStackTrace();
            }
            activity_book_detail_descp.setText(bookDetailInfo.getBook_info().getDescp());
            // More than three lines collapses the text to 3 and shows the toggle row; otherwise
            // the full text shows and the toggle is hidden.
            if(activity_book_detail_descp.getLineCount() > 3){
                activity_book_detail_descp.setMaxLines(3);
                activity_book_detail_show_ll.setVisibility(View.VISIBLE);
            }else {
                activity_book_detail_descp.setMaxLines(Integer.MAX_VALUE);
                activity_book_detail_show_ll.setVisibility(View.GONE);
            }
            activity_book_detail_all_chapter_num.setText("连载至" + bookDetailInfo.getBook_info().getChapter_num() + "章");
            // updated_at is parsed by DateUtils and then formatted by TimeUtils for display.
            activity_book_detail_update_time.setText("更新于" + TimeUtils.format(DateUtils.parse(bookDetailInfo.getBook_info().getUpdated_at())));
        }
    }

    @Override
    public void showShelfStatus(BookDelModel bookDetail) {
        if(bookDetail != null){
            this.bookDetail = bookDetail;
            if(this.bookDetail.getShelf_status() == 0){
                activity_book_detail_add_tv.setText("加入书架");
            } else {
                activity_book_detail_add_tv.setText("已加入");
            }

            // A last_read_num above 0 means reading has started, so the button says "继续阅读"; 0 or
            // below says "开始阅读".
            if(this.bookDetail.getLast_read_num() > 0){
                activity_book_detail_read_tv.setText("继续阅读");
            } else {
                activity_book_detail_read_tv.setText("开始阅读");
            }
        }
    }

    @Override
    public void showBookRecommend(BookDelModel bookDetail) {
        if(bookDetail != null){
            this.bookDetail = bookDetail;
            if(bookDetail.getShelf_status() == 0){
                activity_book_detail_add_tv.setText("加入书架");
            } else {
                activity_book_detail_add_tv.setText("已加入");
            }

            if(bookDetail.getLast_read_num() > 0){
                activity_book_detail_read_tv.setText("继续阅读");
            } else {
                activity_book_detail_read_tv.setText("开始阅读");
            }

           if(!TextUtils.isEmpty(bookDetail.getBook_info_link())){ // 请求 bookInfo
               presenter.requestBookInfo(bookDetail.getBook_info_link());
           }

            if(!TextUtils.isEmpty(bookDetail.getFirst_chapter_link())){ // 请求 第一章
                presenter.requestFirstChapter(bookDetail.getFirst_chapter_link());
            }

            // A null or empty recommendation list keeps the items already shown.
            if(bookDetail.getBook_recommend() != null && bookDetail.getBook_recommend().size() > 0){
                bookList.clear();
                // The field is pointed at the new list so the click handler indexes the same items
                // the adapter now shows.
                bookList = bookDetail.getBook_recommend();
                adapter.setList(bookList);
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this)
                .setTitle("提醒")
                .setMessage(errorMsg)
                .setPositiveButton(getString(R.string.later_confirm))
                .setNegativeButton(null)
                .setCancelable(false)
                .setListener(new DialogClickListener() {
                  @Override
                  public void onConfirm(AlertDialog dialog) {
                      finish();
                  }

                  @Override
                  public void onCancel(AlertDialog dialog) {

                  }
              });
        confirmDialog.show();
    }

    @Override
    public void onComplete() {
        // Hides the loading state shown while adding to the shelf.
        hideLoading();
    }

    @Override
    public void onAddShelfResult(BaseResponse result) {
        if(result != null){
            if(result.getCode() == 10000){
                TextHelper.showText(result.getMsg());
                activity_book_detail_add_tv.setText("已加入");
                loadBookDetail();
            }else {
                TextHelper.showText(result.getMsg());
            }
        }
    }

    @Override
    public void onRemoveShelfSuccess() { // 移出书架操作
        // Reloads so the shelf label and status reflect the removal.
        loadBookDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties and drops the recommendation list when the page is destroyed.
        if(bookList != null){
            bookList.clear();
            bookList = null;
        }
    }

    /**
     * Sets up the immersive status bar; ImmersionBar errors are printed and swallowed so the page
     * still opens. titleBar lets the title layout sit under the status bar.
     */
    private void initScrollListener(){
        try {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.detail_title_bg);
            immersionBar.fitsSystemWindows(false);
            immersionBar.statusBarDarkFont(true);
            immersionBar.titleBar(activity_book_detail_title_rl);
            immersionBar.init();
        } catch (Exception e){
            e.printStackTrace();
        }

        activity_book_detail_scv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Threshold in pixels: scrollY 21 gives state 1 and scrollY 20 gives state 0.
                // Every scroll event sets the flag, but updateTitleBar acts only on a change.
                if(scrollY > 20) {
                    scrollFlag = 1;
                    updateTitleBar();
                } else {
                    scrollFlag = 0;
                    updateTitleBar();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Also runs right after the first creation, when bookDetail is still null, so it adds no
        // duplicate request next to initData.
        super.onResume();
        loadBookDetail();
    }

    private void updateTitleBar(){
        // Example: scrolling from 0 to 30 flips scrollFlag to 1 while lastScrollFlag is 0, so the
        // bar turns white once; later events at 40 or 50 skip this block.
        if(lastScrollFlag != scrollFlag){ // 状态改变 执行更新
           // 重新沉浸式
            if(scrollFlag == 1){
                try {
                    ImmersionBar immersionBar = ImmersionBar.with(this);
                    immersionBar.statusBarColor(R.color.white);
                    immersionBar.init();
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Scrolled state: white bar, visible title and the dark back icon, so the icon
                // stays visible on white.
                activity_book_detail_title_rl.setBackgroundColor(getResources().getColor(R.color.white));
                activity_book_detail_title.setVisibility(View.VISIBLE);
                activity_book_detail_back.setImageDrawable(getResources().getDrawable(R.drawable.detail_back_dark));
            } else {
                try {
                    ImmersionBar immersionBar = ImmersionBar.with(this);
                    immersionBar.statusBarColor(R.color.detail_title_bg);
                    immersionBar.init();
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Top state: restores the detail_title_bg color, hides the title and uses the
                // light back icon.
                activity_book_detail_title_rl.setBackgroundColor(getResources().getColor(R.color.detail_title_bg));
                activity_book_detail_title.setVisibility(View.GONE);
                activity_book_detail_back.setImageDrawable(getResources().getDrawable(R.drawable.detail_back_light));
            }
           lastScrollFlag = scrollFlag; // 更新对比flag
        }
    }
}
