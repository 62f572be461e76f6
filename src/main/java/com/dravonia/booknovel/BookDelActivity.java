/*
 * Shows a book's detail screen: blurred and rounded cover, title, author, category, description,
 * chapter count, last update, shelf state, a grid of recommended books and a preview of the first
 * chapter. initView binds the views and click listener, then initData reads the intent extras and
 * runs the chained network requests that fill them. The shelf state and last-read number from the
 * first response drive the shelf label and the catalogue screen, and the add-to-shelf request
 * updates the same state. Tapping a recommendation opens another instance of this screen with the
 * same extras apart from bid. Every request is held in one CompositeDisposable disposed in
 * onDestroy.
 */
package com.dravonia.booknovel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.adpater.BookDelListItemAdapter;
import com.dravonia.booknovel.entry.ContentRootBean;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.entry.nowbook.BaseBookDelModel;
import com.dravonia.booknovel.entry.nowbook.BooKDelInfoModel;
import com.dravonia.helper.TextHelper;
import com.dravonia.payweixin.adapter.CommonItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rxhttp.RxHttp;

public class BookDelActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it and each new instance's initData overwrites it.
     */
    public static String imageUrl;
    String baseUrl;
    private int bid;
    private RecyclerView bookDelRecyclerView;
    private BookDelListItemAdapter bookDelListItemAdapter;

    private ImageView imageViewBg;
    private ImageView bookDelImage;
    private TextView bookDelName;
    private TextView bookDelauthor;
    private TextView bookFenlei;
    private TextView bookDelDes;
    private TextView bookDellianzai;
    private TextView bookDelUpdate;


    private LinearLayout linearll;
    private LinearLayout bottom_text;
    private TextView chapterName;
    private TextView chapterContents;
    private RelativeLayout relativeCal;
    /**
     * Chapter number passed to the catalogue screen; stays 0 until the info request succeeds.
     */
    private int lastReadNum;
    /**
     * Book name passed to the catalogue screen; null until the info request succeeds.
     */
    private String titleName;
    private TextView shelfText;
    /**
     * 0 means off the shelf and 1 means on it; any other value leaves the label as the layout set
     * it. Because it starts at 0, a tap on the shelf label before book/show answers already sends
     * an add request.
     */
    private int shelfStatus = 0;
    private LinearLayout bookDelContinue;
    String pageSlideType;
    int curChannelId;
    /**
     * Holds every request this screen starts, including the nested ones, so one dispose call
     * cancels all of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the fullscreen and transparent status
        // bar settings are on the window before the layout is attached.
        setSystemBarTransparent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_del2);
        initView();
        initData();
    }

    protected void setSystemBarTransparent() {
        // Below API 21 nothing is changed, since setStatusBarColor only exists from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * Only finds views and registers this activity as the click listener of five views; onClick
     * tells them apart by id.
     */
    private void initView() {
        imageViewBg = findViewById(R.id.bookdelImageBg);
        bookDelImage = findViewById(R.id.bookDelImage);
        bookDelName = findViewById(R.id.bookDelName);
        bookDelauthor = findViewById(R.id.bookDelauthor);
        bookFenlei = findViewById(R.id.bookFenlei);
        bookDelDes = findViewById(R.id.bookDelDes);
        bookDellianzai = findViewById(R.id.bookDellianzai);
        bookDelUpdate = findViewById(R.id.bookDelUpdate);
        chapterName = findViewById(R.id.chapterName);
        chapterContents = findViewById(R.id.chapterContent);
        bookDelRecyclerView = findViewById(R.id.bookDel_recyclerView);
        linearll = findViewById(R.id.linearll);
        linearll.setOnClickListener(this);
        bottom_text = findViewById(R.id.bottom_text);
        bottom_text.setOnClickListener(this);
        shelfText = findViewById(R.id.shelfText);
        shelfText.setOnClickListener(this);
        relativeCal = findViewById(R.id.relativeCal);
        relativeCal.setOnClickListener(this);
        bookDelContinue = findViewById(R.id.bookDelContinue);
        bookDelContinue.setOnClickListener(this);
    }

    private void initData() {
         baseUrl = getIntent().getStringExtra("baseUrl");
         // A missing bid extra gives 0, and that 0 is still sent to book/show.
         bid = getIntent().getIntExtra("bid", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        pageSlideType = getIntent().getStringExtra("pageSlideType");
        curChannelId = getIntent().getIntExtra("curChannelId",0);
        bookDelRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            //禁止滚动
            @Override
            public boolean canScrollVertically() {
                // Returning false keeps the grid from scrolling by itself, so all recommended
                // books are laid out in rows of four.
                return false;
            }
        });
        bookDelRecyclerView.addItemDecoration(new CommonItemDecoration(36, 45, 0, 0));
        // Three chained requests. book/show supplies shelf state, recommendations and the links
        // used by the info and first-chapter requests. Each later request starts only after the
        // one before it succeeds. A failure ends the chain with a toast and leaves the later
        // views unset. All three are disposed at onDestroy.
        disposables.add(RxHttp.get(baseUrl + "/book/show")
                .add("bid", bid)
                .asClass(BaseBookDelModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The info link comes from the book/show response, so this request can only
                    // start inside that success callback.
                    disposables.add(RxHttp.get(model.getData().getBook_info_link())
                            .asClass(BooKDelInfoModel.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(infoModel -> {
                                // spic is a relative path joined to the static imageUrl with a
                                // slash; the same URL feeds both image loads below.
                                String url = infoModel.getBook_info().getSpic();
                                // Blur with radius 25 and sampling 8 turns the cover into the
                                // background image.
                                Glide.with(this).load(imageUrl + "/" + url)
                                        .apply(new RequestOptions().transform(new BlurTransformation(25, 8))).into(imageViewBg);
                                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
                                // The foreground cover gets rounded corners of 5 pixels.
                                Glide.with(this).load(imageUrl + "/" + url).apply(requestOptions).into(bookDelImage);
                                titleName = infoModel.getBook_info().getName();
                                bookDelName.setText(infoModel.getBook_info().getName());
                                bookDelauthor.setText(infoModel.getBook_info().getAuthor());
                                bookDelDes.setText(infoModel.getBook_info().getDescp());
                                bookDellianzai.setText("连载至" + infoModel.getBook_info().getChapter_num());
                                // The timestamp comes from the book/show response, not from the
                                // info response.
                                bookDelUpdate.setText("更新于" + getStandardDate(model.getData().getLast_updated_at()));
                                // Shelf state and last-read number come from book/show but are
                                // applied only here, so they keep their defaults of 0 if the info
                                // request fails.
                                shelfStatus = model.getData().getShelf_status();
                                lastReadNum = model.getData().getLast_read_num();
                                if (shelfStatus == 1) {
                                    shelfText.setText("已在书架");
                                    shelfText.setTextColor(getResources().getColor(R.color.s_999999));
                                } else if (shelfStatus == 0) {
                                    shelfText.setText("加入书架");
                                    shelfText.setTextColor(getResources().getColor(R.color.s_333333));
                                }

                                // The adapter is built from book/show's recommendation list and
                                // set only after the info request succeeds.
                                bookDelListItemAdapter = new BookDelListItemAdapter(this, model.getData().getBook_recommend());
                                bookDelRecyclerView.setAdapter(bookDelListItemAdapter);
                                bookDelListItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        Intent intent = new Intent(BookDelActivity.this, BookDelActivity.class);
                                        intent.putExtra("baseUrl", baseUrl);
                                        // Recommendation ids are strings and are parsed into the
                                        // int that the bid extra expects; a non-numeric id would
                                        // throw from this click handler.
                                        intent.putExtra("bid", Integer.parseInt(model.getData().getBook_recommend().get(position).getId()));
                                        intent.putExtra("imageUrl", imageUrl);
                                        intent.putExtra("pageSlideType",pageSlideType);
                                        intent.putExtra("curChannelId",curChannelId);
                                        // The new screen opens on top of this one, which stays on
                                        // the back stack.
                                        startActivity(intent);

                                    }
                                });
                                // The first chapter link also comes from book/show; this request
                                // starts here, and its result arrives after the category line
                                // below has been set.
                                disposables.add(RxHttp.get(model.getData().getFirst_chapter_link())
                                        .asClass(ContentRootBean.class)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(chapterModel -> {
                                            // The chapter body is cut to 600 characters before it
                                            // is parsed as HTML.
                                            chapterContents.setText(Html.fromHtml(getChapterInfoContent(chapterModel.getChapter_info().getBody())));
                                            chapterName.setText(chapterModel.getChapter_info().getName());
                                        }, throwable -> {
                                            TextHelper.showText("章节加载失败");
                                        }));
                                // is_end "0" shows the category followed by " | 连载中"; any other
                                // value shows " | 完结" instead.
                                bookFenlei.setText(infoModel.getBook_info().getIs_end().equals("0") ? infoModel.getBook_info().getCategory_name() + " | " + "连载中" : infoModel.getBook_info().getCategory_name() + " | " + "完结");
                            }, throwable -> {
                                // An info failure leaves the cover, text, shelf state,
                                // recommendations and chapter preview unset.
                                TextHelper.showText("书籍加载失败");
                            }));
                }, throwable -> {
                    // A book/show failure starts no further request, so nothing on the screen is
                    // filled.
                    TextHelper.showText("书籍加载失败");
                }));
    }

    /**
     * Cuts by character index: a 1,000-character body returns its first 600 characters, and one of
     * 600 or fewer is returned unchanged.
     */
    private String getChapterInfoContent(String content) {
        if (content.length() > 600) return content.substring(0, 600);
        else return content;
    }

    /**
     * Reached only while shelfStatus is 0. Code 10000 means success and switches the label and
     * shelfStatus; the server message is shown either way.
     */
    private void addShelf() {
        disposables.add(RxHttp.get(baseUrl + "/shelf/add")
                .add("bid", bid)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Any other code leaves shelfStatus at 0, so a later tap sends the request
                    // again.
                    if (model.getCode() == 10000) {
                        shelfStatus = 1;
                        shelfText.setText("已在书架");
                        shelfText.setTextColor(getResources().getColor(R.color.s_999999));
                        TextHelper.showText(model.getMsg());
                    } else TextHelper.showText(model.getMsg());
                }, throwable -> {
                    // On a network or parse failure shelfStatus also stays 0, so the next tap
                    // retries.
                    TextHelper.showText("加入书架失败");
                }));
    }

    /**
     * time is a Unix time in seconds, multiplied by 1000 to compare with the clock. Only the
     * largest non-zero unit is shown. For example, 7,200 s gives "2小时前", 90,000 s gives "1天前", and
     * 2,592,000 s (one 30-day month) gives "1月前".
     */
    public String getStandardDate(long time) {
        StringBuffer sb = new StringBuffer();
        try {
            // Math.abs makes a future time read the same as a past one at the same distance.
            long timeStampDiff = Math.abs(System.currentTimeMillis() - time * 1000) / 1000;
            // Months are fixed 30-day blocks, and day counts all whole days, so month is checked
            // first: 40 days gives month 1 and "1月前".
            long month = timeStampDiff / (30 * 24 * 60 * 60);
            long day = timeStampDiff / (24 * 60 * 60);
            // hour and minute are remainders after whole days and whole hours: 5,400 s gives day
            // 0, hour 1, minute 30, shown as "1小时前".
            long hour = (timeStampDiff - day * 24 * 60 * 60) / (60 * 60);
            long minute = (timeStampDiff - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
            if (month > 0) {
                sb.append(month + "月前");
            } else {
                if (day > 0) {
                    sb.append(day + "天前");
                } else if (hour > 0) {
                    sb.append(hour + "小时前");
                } else {
                    // Anything under 60 seconds shows as "0分钟前".
                    sb.append(minute + "分钟前");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeCal:
                // lastReadNum and titleName are sent as they are at tap time, which is 0 and null
                // before the info request succeeds.
                Intent intent = new Intent(this, ReadCatalogueActivity.class);
                intent.putExtra("baseUrl", baseUrl);
                intent.putExtra("bid", bid);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("lastReadNum", lastReadNum);
                intent.putExtra("titleName", titleName);
                intent.putExtra("pageSlideType",pageSlideType);
                intent.putExtra("curChannelId",curChannelId);
                startActivity(intent);
                break;
            case R.id.linearll:
            case R.id.bottom_text:
            case R.id.bookDelContinue:
                // The result intent names ReadActivity and carries calOpen 0; it reaches the
                // caller only if this screen was started for a result.
                Intent intent1 = new Intent(this, ReadActivity.class);
                intent1.putExtra("calOpen", 0);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.shelfText:
                // Taps are ignored once the book is shelved. shelfStatus is set from the
                // book/show response and by a successful add.
                if (shelfStatus == 0) addShelf();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks never touch views after destroy; anything
        // added to a disposed CompositeDisposable is disposed at once.
        disposables.dispose();
    }

}
