/*
 * A bottom-anchored dialog that shows one recommended book: cover, name, description, author,
 * category, serial status and a cleaned chapter excerpt. onCreate binds the views and sizes the
 * window. It then shows the bean passed to the constructor, or fetches one from the base address
 * plus "/recom/getrecom". Each response's push_id and push_num are kept and sent with the next
 * "change" fetch, and canRequest stops a second fetch from starting while one is pending. The read
 * button passes the book id, name and next chapter number to OnTwoRecommendListener and dismisses
 * the dialog. Detaching disposes a pending fetch and drops the bean and the listener.
 */
package com.dravonia.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.regex.Pattern;

import rxhttp.RxHttp;

public class RecommendDialog extends AppCompatDialog {
    private static final String TAG = "RecommendDialog";
    @BindView(R.id.dialog_recommend_close_iv)
    ImageView dialog_recommend_close_iv;//关闭按钮
    @BindView(R.id.dialog_recommend_change_ll)
    LinearLayout dialog_recommend_change_ll;//换一本
    @BindView(R.id.dialog_recommend_sv)
    ScrollView scrollView;
    @BindView(R.id.dialog_recommend_iv)
    ImageView dialog_recommend_iv;//封面
    @BindView(R.id.dialog_recommend_name)
    TextView dialog_recommend_name;//书名
    @BindView(R.id.dialog_recommend_descri)
    TextView dialog_recommend_descri;//描述
    @BindView(R.id.dialog_recommend_author)
    TextView dialog_recommend_author;//作者
    @BindView(R.id.dialog_recommend_type)
    TextView dialog_recommend_type;//分类
    @BindView(R.id.dialog_recommend_status)
    TextView dialog_recommend_status;//状态
    @BindView(R.id.dialog_recommend_chapter_name)
    TextView dialog_recommend_chapter_name;//章节名

    @BindView(R.id.dialog_recommend_content)
    TextView dialog_recommend_content;//章节内容

    @BindView(R.id.dialog_recommend_change_read_tv)
    TextView dialog_recommend_change_read_tv;//开始阅读


    /**
     * Used as the Glide context for loading the cover.
     */
    private Activity mActivity;

    /**
     * Prefix of the cover address. setBookInfo joins it to the cover path with "/".
     */
    private String mImageUrl;
    /**
     * Prefix of the recommendation request path.
     */
    private String mBaseUrl;
    /**
     * False while a fetch is in flight and reset on success, error or dispose, so only one request
     * runs at a time.
     */
    private boolean canRequest = true;//是否可以请求接口
    /** The fetch in flight, disposed when the dialog leaves its window. */
    private Disposable mDisposable;

    /**
     * Starts empty and is sent with every fetch. It is replaced only by non-empty values from a
     * shown book, so an empty response value keeps the previous one.
     */
    private String push_id = "";
    private String push_num = "";

    /**
     * The book currently shown. It comes from the constructor or from the latest fetch, and each
     * response overwrites it before its code is checked.
     */
    private TwoRecommendBean mTwoRecommendBean;


    public RecommendDialog(Activity mActivity, String mBaseUrl, String mImageUrl, TwoRecommendBean bean) {
        super(mActivity, R.style.ReadSettingDialog);
        this.mActivity = mActivity;
        this.mBaseUrl = mBaseUrl;
        this.mImageUrl = mImageUrl;
        mTwoRecommendBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window feature has to be requested before
        // any content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recommend);
        // Back presses and outside touches do not dismiss the dialog. Only the read button
        // dismisses it here.
        setCancelable(false);
        // Binding comes after setContentView so the views exist, and before initData because
        // setBookInfo writes into them.
        ButterKnife.bind(this);
        setUpWindow();
        initData();
        initWidget();
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    /**
     * A supplied bean is shown without a request. Otherwise the first fetch goes out with push_id
     * and push_num still empty.
     */
    private void initData() {
        if (mTwoRecommendBean != null) {
            setBookInfo();
        } else {
            getBookData(push_id, push_num);
        }
    }

    /**
     * 监听
     */
    public interface OnTwoRecommendListener {
        void close();

        void toReadBook(String book_id, String name, int chapter_num);
    }

    private OnTwoRecommendListener mListener;

    /**
     * The listener is cleared when the dialog detaches, so it has to be set again for a new
     * showing.
     */
    public void setOnClickListener(OnTwoRecommendListener listener) {
        mListener = listener;
    }

    private void initClick() {
        dialog_recommend_change_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while a fetch is pending are ignored rather than queued.
                if (canRequest) {
                    if (scrollView != null) {
                        // Scrolls back to the top so the next book's excerpt starts at its
                        // beginning.
                        scrollView.scrollTo(0, 0);
                    }
                    getBookData(push_id, push_num);
                }
            }
        });
        dialog_recommend_change_read_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing, and leaves the dialog open, until a book with data is loaded and a
                // listener is set.
                if (mTwoRecommendBean != null && mTwoRecommendBean.getData() != null && mListener != null) {
                    mListener.toReadBook(mTwoRecommendBean.getData().getChapter().getBid(), mTwoRecommendBean.getData().getName(), mTwoRecommendBean.getData().getNext_num());
                    dismiss();
                }
            }
        });
        dialog_recommend_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener. Because the dialog is not cancelable, the listener
                // has to dismiss it.
                if (mListener != null) {
                    mListener.close();
                }
            }
        });
    }

    /**
     * Always sends type 1. Results are observed on the main thread so setBookInfo can update the
     * views.
     */
    private void getBookData(String push_id, String push_num) {
        canRequest = false;
        mDisposable = RxHttp.get(mBaseUrl + "/recom/getrecom")
                .add("type", 1)
                .add("push_id", push_id)
                .add("push_num", push_num)
                .asClass(TwoRecommendBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    mTwoRecommendBean = bean;
                    // Only code 10000 with data is displayed. Any other response leaves the
                    // previous book on screen.
                    if (mTwoRecommendBean != null && mTwoRecommendBean.getCode() == 10000 && mTwoRecommendBean.getData() != null) {
                        setBookInfo();
                    }
                    canRequest = true;
                }, throwable -> {
                    // Errors are swallowed. The flag is only reset so the user can press "change"
                    // again.
                    canRequest = true;
                });
    }

    /**
     * Besides filling the views, it records this book's push_id and push_num for the next fetch.
     */
    private void setBookInfo() {
        TwoRecommendBean.DataDTO dataDTO = mTwoRecommendBean.getData();
        if (!TextUtils.isEmpty(mTwoRecommendBean.getData().getPush_id())) {
            push_id = mTwoRecommendBean.getData().getPush_id();
        }
        if (!TextUtils.isEmpty(mTwoRecommendBean.getData().getPush_num())) {
            push_num = mTwoRecommendBean.getData().getPush_num();
        }
        Glide.with(mActivity).load(mImageUrl + "/" + dataDTO.getSpic()).placeholder(R.mipmap.img_default).into(dialog_recommend_iv);
        dialog_recommend_name.setText(dataDTO.getName());
        dialog_recommend_descri.setText(dataDTO.getDescp());
        dialog_recommend_author.setText(dataDTO.getAuthor());
        // The status text is 连载 only when is_end is "0"; any other value, including null, gives
        // 完结.
        if ("0".equals(dataDTO.getIs_end())) {
            dialog_recommend_status.setText("连载");
        } else {
            dialog_recommend_status.setText("完结");
        }
        // An empty category leaves the previous book's category text in place.
        if (!TextUtils.isEmpty(dataDTO.getCategory_name())) {
            dialog_recommend_type.setText(dataDTO.getCategory_name());
        }

        dialog_recommend_chapter_name.setText(dataDTO.getChapter().getName());
        // The raw chapter body holds HTML markup, which getBookChapterContent turns into indented
        // plain text.
        String body = getBookChapterContent(dataDTO.getChapter().getBody());

        dialog_recommend_content.setText(body);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the bean and listener once detached, and disposes a fetch still in flight. A
        // listener set earlier will not be called again.
        super.onDetachedFromWindow();
        if (mDisposable != null) {
            mDisposable.dispose();
            // Disposing stops both callbacks from running, so the flag that they would have reset
            // is reset here.
            canRequest = true;
        }
        mTwoRecommendBean = null;
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * 处理回车空行
     */
    private String getBookChapterContent(String body) {
        String noEmptyBody = Pattern.compile("(\r?\n(\\s*\r?\n)+)").matcher(body).replaceAll("\r\n");//去除空行
        noEmptyBody = noEmptyBody.replaceAll("&ldquo;", "");
        noEmptyBody = noEmptyBody.replaceAll("&mdash;", "");
        noEmptyBody = noEmptyBody.replaceAll("&hellip;", "");
        noEmptyBody = noEmptyBody.replaceAll("&rdquo;", "");
        noEmptyBody = noEmptyBody.replaceAll("&lsquo;", "");
        noEmptyBody = noEmptyBody.replaceAll("&rsquo;", "");
        noEmptyBody = noEmptyBody.replaceAll("&middot;", "");
        noEmptyBody = noEmptyBody.replaceAll("&nbsp;", "");

        // Removes these two exact paragraph-style tags before "<p>" is handled. Tags with any
        // other attributes are left in the text.
        if (noEmptyBody.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">"))
            noEmptyBody = noEmptyBody.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">", "");
        if (noEmptyBody.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">")) {
            noEmptyBody = noEmptyBody.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">", "");
        }
        noEmptyBody = noEmptyBody.replaceAll("<p>", "　　");
        // A single pass shortens indentation that the "<p>" replacement doubled from four
        // ideographic spaces back to two.
        noEmptyBody = noEmptyBody.replaceAll("　　　　", "　　");
        noEmptyBody = noEmptyBody.replaceAll("</p>", "\n");
        noEmptyBody = noEmptyBody.replaceAll("“", "\"");
        noEmptyBody = noEmptyBody.replaceAll("”", "\"");
        return noEmptyBody;

    }

    /**
     * Empty; onCreate calls it after initData.
     */
    private void initWidget() {
    }

}
