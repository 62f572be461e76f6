/*
 * Shows one recommended book with its cover, details and an opening-chapter excerpt, and lets the
 * user fetch another book, keep reading this one, or leave. Launch extras fill the session fields
 * in initData, then processLogic asks the presenter for the first book, and the presenter replies
 * through getBookDataSuccess, complete or showError. push_id and push_num carry values from each
 * response into the next request, and canRequest stops repeated "change" taps while a request is
 * pending. The continue and browse actions both return RESULT_OK with needFinish set to true.
 */
package com.dravonia.booknovel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dravonia.base.BaseMVPActivity;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.presenter.RecommendPresenter;
import com.dravonia.presenter.contract.RecommendContract;

import java.util.regex.Pattern;

/**
 * description ：看了想看的,换一个,继续看
 */
public class RecommendActivity extends BaseMVPActivity<RecommendContract.Presenter>
        implements RecommendContract.View , View.OnClickListener {


    @BindView(R.id.activity_recommend_back_iv)
    ImageView activity_recommend_back_iv;
    @BindView(R.id.activity_recommend_book_name)
    TextView activity_recommend_book_name;
    @BindView(R.id.activity_recommend_city_ll)
    LinearLayout activity_recommend_city_ll;
    @BindView(R.id.activity_recommend_sv)
    ScrollView scrollView;
    @BindView(R.id.activity_recommend_status_title)
    TextView activity_recommend_status_title;
    @BindView(R.id.activity_recommend_status_descri)
    TextView activity_recommend_status_descri;

    @BindView(R.id.activity_recommend_iv)
    ImageView activity_recommend_iv;
    @BindView(R.id.activity_recommend_name)
    TextView activity_recommend_name;
    @BindView(R.id.activity_recommend_descri)
    TextView activity_recommend_descri;
    @BindView(R.id.activity_recommend_author)
    TextView activity_recommend_author;
    @BindView(R.id.activity_recommend_status)
    TextView activity_recommend_status;
    @BindView(R.id.activity_recommend_type)
    TextView activity_recommend_type;

    @BindView(R.id.activity_recommend_chapter_name)
    TextView activity_recommend_chapter_name;
    @BindView(R.id.activity_recommend_chapter_content)
    TextView activity_recommend_chapter_content;

    @BindView(R.id.activity_recommend_change_ll)
    LinearLayout activity_recommend_change_ll;
    @BindView(R.id.activity_recommend_read)
    TextView activity_recommend_read;


    /**
     * Server base address, passed to every presenter request and forwarded to ReadsActivity.
     */
    private String baseUrl;
    private String imageUrl;
    private String clientVer;

    /**
     * Latest response; null until the first success and again after onDestroy, and the continue
     * action does nothing while it is null.
     */
    private TwoRecommendBean mTwoRecommendBean;

    private String ver;
    private String token;
    private int uid;
    private String verCode;

    /**
     * Replaced in initData by the "isEnd" extra, which may be absent; only the exact string "1"
     * selects the finished wording, so any other value shows the ongoing wording.
     */
    private String isEnd = "0";

    /**
     * Start empty for the first request and then hold the last non-empty values the server
     * returned, sent back with each later request.
     */
    private String push_id = "";
    private String push_num = "";
    private String pageSlideType;
    private int chapterFontSize;
    private int curChannelId;
    /**
     * Cleared only by the change action and set again by complete or getBookDataSuccess, so the
     * first request from processLogic never blocks a tap.
     */
    private boolean canRequest = true;//是否可以请求
    @Override
    protected int getContentId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected RecommendContract.Presenter bindPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ver = getIntent().getStringExtra("ver");
        token = getIntent().getStringExtra("token");
        uid = getIntent().getIntExtra("uid", 0);
        verCode = getIntent().getStringExtra("verCode");
        isEnd = getIntent().getStringExtra("isEnd");
        baseUrl = getIntent().getStringExtra("baseUrl");
        pageSlideType = getIntent().getStringExtra("pageSlideType");
        // Falls back to 56 when the caller supplies no font size.
        chapterFontSize = getIntent().getIntExtra("chapterFontSize",56);
        curChannelId = getIntent().getIntExtra("curChannelId",0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        clientVer = getIntent().getStringExtra("clientVer");

        // Example: isEnd "1" shows the finished title and the next-book line; "0" or null shows
        // the ongoing title and the still-updating line.
        activity_recommend_status_title.setText("1".equals(isEnd) ?"本书已完结" : "未完待续...");
        activity_recommend_status_descri.setText("1".equals(isEnd) ?"下本书 更精彩" : "作者努力更新中");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

    }

    @Override
    protected void initClick() {
        super.initClick();
        activity_recommend_back_iv.setOnClickListener(this);
        activity_recommend_city_ll.setOnClickListener(this);
        activity_recommend_change_ll.setOnClickListener(this);
        activity_recommend_read.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Initial load uses the empty push_id and push_num, so the server picks the first
        // recommendation without prior state.
        mPresenter.getBookData(baseUrl,push_id,push_num);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_recommend_back_iv:
                finish();
                break;
            case R.id.activity_recommend_change_ll:
                // A tap while a request is in flight is ignored until the presenter reports back.
                if (canRequest){
                    canRequest = false;
                    // Scroll back to the top so the next book's details start in view.
                    if (scrollView != null){
                        scrollView.scrollTo(0,0);
                    }
                    mPresenter.getBookData(baseUrl,push_id,push_num);
                }
                break;
            case R.id.activity_recommend_city_ll:// 去逛逛
                // Stores page index 5 under "valueToPage" in shared preferences before returning,
                // for code that reads that key.
                SharePrefUtil.saveInt(this, "valueToPage", 5);
                Intent intent = new Intent();
                intent.putExtra("needFinish", true);
                setResult(RESULT_OK, intent);
                // finish runs 200 ms later through the view's message queue, after the result has
                // been set.
                activity_recommend_city_ll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },200);
                break;
            case R.id.activity_recommend_read:// 继续看
                // Before any response arrives the button has no book to open, so it returns
                // without setting a result.
                if (null == mTwoRecommendBean || null == mTwoRecommendBean.getData()){
                    return;
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("needFinish", true);
                setResult(RESULT_OK, resultIntent);

                //开始续章节阅读
                Intent readIntent = new Intent(this, ReadsActivity.class);
                readIntent.putExtra("ver", ver);
                readIntent.putExtra("token", token);
                readIntent.putExtra("uid", uid);
                readIntent.putExtra("verCode", verCode);
                // bid comes back as a string and is parsed to int here; last_num takes the
                // response's next_num so reading resumes at that chapter.
                readIntent.putExtra("bid", Integer.parseInt(mTwoRecommendBean.getData().getChapter().getBid()));
                readIntent.putExtra("last_num", mTwoRecommendBean.getData().getNext_num());
                readIntent.putExtra("bookName", mTwoRecommendBean.getData().getName());
                readIntent.putExtra("baseUrl", baseUrl);
                readIntent.putExtra("pageSlideType", pageSlideType);
                readIntent.putExtra("chapterFontSize", chapterFontSize);
                readIntent.putExtra("curChannelId", curChannelId);
                readIntent.putExtra("imageUrl", imageUrl);
                readIntent.putExtra("clientVer", clientVer);
                startActivity(readIntent);
                // This screen closes once the reader starts, leaving ReadsActivity in its place.
                finish();
                break;
        }
    }

    @Override
    public void complete() {
        canRequest = true;
    }


    @Override
    public void getBookDataSuccess(TwoRecommendBean bean) {
        // Re-enables the change action on success as well as in complete.
        canRequest = true;
        this.mTwoRecommendBean = bean;

        TwoRecommendBean.DataDTO data = mTwoRecommendBean.getData();
        // An empty push_id or push_num in the response keeps the previous value rather than
        // clearing it.
        if (!TextUtils.isEmpty(mTwoRecommendBean.getData().getPush_id())) {
            push_id = mTwoRecommendBean.getData().getPush_id();
        }
        if (!TextUtils.isEmpty(mTwoRecommendBean.getData().getPush_num())) {
            push_num = mTwoRecommendBean.getData().getPush_num();
        }
        // Cover path is imageUrl, a slash, then spic; for example "base" and "c.jpg" give
        // "base/c.jpg", with the default image shown until it loads.
        Glide.with(RecommendActivity.this)
                .load(imageUrl + "/" + data.getSpic())
                .placeholder(R.mipmap.img_default).into(activity_recommend_iv);
        activity_recommend_book_name.setText(data.getName());
        activity_recommend_name.setText(data.getName());
        activity_recommend_descri.setText(data.getDescp());
        activity_recommend_author.setText(data.getAuthor());

        // The status label is shown only when is_end is non-empty, and the type label only when
        // category_name is non-empty.
        if (!TextUtils.isEmpty(data.getIs_end())) {
            activity_recommend_status.setVisibility(View.VISIBLE);
        } else {
            activity_recommend_status.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getCategory_name())) {
            activity_recommend_type.setVisibility(View.VISIBLE);
        } else {
            activity_recommend_type.setVisibility(View.GONE);
        }

        // Only "0" gives the serial label; any other non-empty value gives the finished label.
        if ("0".equals(data.getIs_end())) {
            activity_recommend_status.setText("连载");
        } else {
            activity_recommend_status.setText("完结");
        }
        if (!TextUtils.isEmpty(data.getCategory_name())) {
            activity_recommend_type.setText(data.getCategory_name());
        }
        activity_recommend_chapter_name.setText(data.getChapter().getName());
        activity_recommend_chapter_content.setText(getBookChapterContent(data.getChapter().getBody()));
    }


    /*
     * 标签替换
     * */
    private String getBookChapterContent(String content) {
        // First collapses each run of blank lines into one CRLF, e.g. "a\n\n  \nb" becomes
        // "a\r\nb", then deletes the listed HTML entities outright rather than turning them into
        // characters.
        content = Pattern.compile("(\r?\n(\\s*\r?\n)+)").matcher(content).replaceAll("\r\n")
                .replaceAll("&ldquo;", "").replaceAll("&mdash;", "").replaceAll("&hellip;", "").replaceAll("&rdquo;", "")
                .replaceAll("&lsquo;", "").replaceAll("&rsquo;", "").replaceAll("&middot;", "").replaceAll("&nbsp;", "");
        // Strips the two styled paragraph openings so only plain paragraph tags are left for the
        // next step.
        if (content.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">")) {
            content = content.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">", "");
        }
        if (content.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">")) {
            content = content.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">", "");
        }
        // Each "<p>" becomes a two-ideographic-space indent; where text already began with that
        // indent the four spaces collapse back to two. "</p>" becomes a newline and curly double
        // quotes become straight ones.
        content = content.replaceAll("<p>", "\u3000\u3000").replaceAll("\u3000\u3000\u3000\u3000", "\u3000\u3000").replaceAll("</p>", "\n").replaceAll("\u201c", "\"").replaceAll("\u201d", "\"");
        return content;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the response lets it be collected once the screen is gone.
        mTwoRecommendBean = null;
    }



    /**
     * Errors leave the current screen unchanged.
     */
    @Override
    public void showError() {

    }
}
