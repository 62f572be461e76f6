/*
 * Fetches book, chapter, discount, shelf and recommendation data over HTTP with RxHttp and reports
 * each result to the attached ReadContract view on the Android main thread. Every request is
 * registered through addDisposable. Every error handler except the one in getRecommendBookData is
 * empty, so a failed request leaves the view without any callback. Chapter text comes in two
 * steps: /chapter/show returns a status code and a link, a second request to that link fetches the
 * body, and getBookChapterContent strips HTML and entities from it before it reaches the view.
 */
package com.dravonia.presenter;

import android.util.Log;

import com.dravonia.base.RxPresenter;
import com.dravonia.booknovel.entry.ChapterContent;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.entry.ChapterList;
import com.dravonia.booknovel.entry.ContentRootBean;
import com.dravonia.booknovel.entry.JsonRootBean;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.booknovel.entry.discountmodel.DiscountModel;
import com.dravonia.booknovel.entry.nowbook.AdPageBean;
import com.dravonia.booknovel.entry.nowbook.MyBean;
import com.dravonia.booknovel.entry.nowbook.NoLookBean;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.presenter.contract.ReadContract;
import com.dravonia.readwidget.page.TxtChapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.regex.Pattern;

import org.reactivestreams.Subscription;

import rxhttp.RxHttp;

/**
 * mView is inherited from RxPresenter, and every success callback below calls it on the main
 * thread.
 */
public class ReadPresenter extends RxPresenter<ReadContract.View> implements ReadContract.Presenter {

    @Override
    public void firstGetBookInfo(String baseUrl, int bookId) {
        // The parsed JsonRootBean goes to the view unchanged, with only bid as a query parameter.
        addDisposable(RxHttp.get(baseUrl+"/chapter/index")
                .add("bid", bookId)
                .asClass(JsonRootBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.firstGetBookInfoSuccess(bean);
                }, throwable -> {}));

    }

    @Override
    public void getChapterList(String link) {
        // link is used as the whole URL rather than being joined to a base URL like the other
        // requests, and only the chapter_list part of the reply reaches the view.
        addDisposable(RxHttp.get(link)
                .asClass(ChapterList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getChapterListSuccess(bean.getChapter_list());
                }, throwable -> {}));
    }

    public void requestChapterContent(int num, String cpLink) {

    }



    /**
     * Starts one /chapter/show request per chapter, all at once, so replies and view callbacks can
     * arrive in any order and the view has to match results by chapter id or num. An empty list
     * sends nothing and produces no callback.
     */
    @Override
    public void requestChapters(String baseUrl, int bookId, int force_read, int auto_buy_status, List<TxtChapter> chapters) {

        Gson gson = new Gson();
        for (int i = 0, size = chapters.size(); i < size; i++) {
            TxtChapter chapter = chapters.get(i);

            // New objects are made on each iteration, so each chapter's callbacks fill their own
            // ChapterContent and concurrent replies cannot overwrite one another. The first is
            // used for code 10000, the second for any other code.
            ChapterContent chapterContent = new ChapterContent();
            ChapterContent chapterContentNot = new ChapterContent();

            // All four query values are sent for each chapter, and subscribeOnSingle runs the
            // request on RxJava's single scheduler before observeOn hands the reply back to the
            // main thread.
            addDisposable(RxHttp.get(baseUrl + "/chapter/show")
                    .add("bid", bookId)
                    .add("num", chapter.getNum())
                    .add("force_read", force_read)
                    .add("auto_buy_status", auto_buy_status)
                    .subscribeOnSingle()
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reply ->
                    {
                        // The reply is parsed twice: first loosely to read code, then into MyBean
                        // or NoLookBean depending on that code.
                        JsonObject jsonObject = new JsonParser().parse(reply).getAsJsonObject();
                        //判断那个点进来，当前章节的查看链接
                        int code = jsonObject.get("code").getAsInt();
                        Log.e("chapter/show==> num---", chapter.getNum());
                        // On the 10000 path the reply's current link serves the full chapter, and
                        // the view gets requestChapterSuccess, then finishChapter, then
                        // updateChapterDbItems.
                        if (code==10000){
                            MyBean myBean = gson.fromJson(reply, MyBean.class);
                            // The nested request is also passed to addDisposable, so it is tracked
                            // like the outer one.
                            addDisposable(RxHttp.get(myBean.getData().getCurrent().getLink())
                                    .subscribeOnSingle()
                                    .asClass(ContentRootBean.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(cpInfo ->
                                    {
                                        String body = getBookChapterContent(cpInfo.getChapter_info().getBody());
                                        // bid is stored as a string, so bookId 42 becomes "42".
                                        chapterContent.setBid(bookId + "");
                                        chapterContent.setName(chapter.getTitle());
                                        chapterContent.setBody(body);
                                        mView.requestChapterSuccess(chapter.getId(),chapterContent);
                                        // getNum is a String here, so "12" becomes 12. A
                                        // non-numeric value throws after requestChapterSuccess has
                                        // already run.
                                        mView.finishChapter(Integer.parseInt(chapter.getNum()));
                                        mView.updateChapterDbItems(Integer.parseInt(chapter.getNum()));

                                    }, throwable -> {
                                    }));
                        }else {
                            // For any other code the bid and name come from the reply's data
                            // instead of the local chapter, and the body is fetched from
                            // chapter_link.
                            NoLookBean noLookBean = gson.fromJson(reply, NoLookBean.class);
                            chapterContentNot.setBid(noLookBean.getData().getBid());
                            chapterContentNot.setName(noLookBean.getData().getChapter_name());
                            addDisposable(RxHttp.get(noLookBean.getData().getChapter_link())
                                    .subscribeOnSingle()
                                    .asClass(ContentRootBean.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(cpInfo ->
                                    {
                                        // Only the first 100 characters of the cleaned body are
                                        // kept, followed by "...". A 250-character body gives 103
                                        // characters, a 40-character body gives 43, and an empty
                                        // body gives just "...".
                                        String body = getBookChapterContent(cpInfo.getChapter_info().getBody());
                                        //取部分的
                                        String preview = body.substring(0, Math.min(100, body.length())) + "...";
                                        // For codes 10006 and 10007 the preview is delivered. For
                                        // any other non-10000 code no content reaches the view,
                                        // yet finishChapter below still runs, and
                                        // updateChapterDbItems is not called anywhere on this
                                        // path.
                                        if (code==10007||code==10006){
                                            //收费章节，没权限
                                            chapterContentNot.setBody(preview);
                                            mView.requestChapterSuccess(chapter.getId(),chapterContentNot);
                                        }

                                        mView.finishChapter(Integer.parseInt(chapter.getNum()));

                                    }, throwable -> {
                                    }));

                        }

                    }, throwable -> {
                    }));
        }
    }


    /**
     * Follows the same two-step flow as requestChapters for one ChapterItemBean, with these
     * differences: results go to requestSingleChapterSuccess, the name comes from getName, and the
     * 10000 path calls updateChapterDbItems but not finishChapter.
     */
    @Override
    public void requestSingleChapters(String baseUrl, int bookId, int force_read, int auto_buy_status, ChapterItemBean chapter) {

        Gson gson = new Gson();
        // Each object is created once because only one request is made, and only one of the two
        // branches fills it.
        ChapterContent chapterContent = new ChapterContent();
        ChapterContent chapterContentNot = new ChapterContent();

            addDisposable(RxHttp.get(baseUrl + "/chapter/show")
                    .add("bid", bookId)
                    .add("num", chapter.getNum())
                    .add("force_read", force_read)
                    .add("auto_buy_status", auto_buy_status)
                    .subscribeOnSingle()
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reply ->
                    {
                        JsonObject jsonObject = new JsonParser().parse(reply).getAsJsonObject();
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 10000) {
                            MyBean myBean = gson.fromJson(reply, MyBean.class);
                            addDisposable(RxHttp.get(myBean.getData().getCurrent().getLink())
                                    .subscribeOnSingle()
                                    .asClass(ContentRootBean.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(cpInfo ->
                                    {
                                        String body = getBookChapterContent(cpInfo.getChapter_info().getBody());
                                        chapterContent.setBid(bookId + "");
                                        chapterContent.setName(chapter.getName());
                                        chapterContent.setBody(body);
                                        mView.requestSingleChapterSuccess(chapter.getId(), chapterContent);
                                        mView.updateChapterDbItems(Integer.parseInt(chapter.getNum()));
                                    }, throwable -> {
                                    }));

                        } else {
                            NoLookBean noLookBean = gson.fromJson(reply, NoLookBean.class);
                            chapterContentNot.setBid(noLookBean.getData().getBid());
                            chapterContentNot.setName(noLookBean.getData().getChapter_name());
                            addDisposable(RxHttp.get(noLookBean.getData().getChapter_link())
                                    .subscribeOnSingle()
                                    .asClass(ContentRootBean.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(cpInfo ->
                                    {
                                        String body = getBookChapterContent(cpInfo.getChapter_info().getBody());
                                        //取部分的
                                        String preview = body.substring(0, Math.min(100, body.length())) + "...";
                                        if (code == 10007 || code == 10006) {
                                            //收费章节，没权限
                                            chapterContentNot.setBody(preview);
                                            mView.requestSingleChapterSuccess(chapter.getId(), chapterContentNot);
                                        }

                                        mView.finishChapter(Integer.parseInt(chapter.getNum()));

                                        // This check runs inside the second request's callback, so
                                        // msg is logged only after chapter_link has loaded.
                                        // jsonObject is the outer reply captured by the lambda.
                                        if (code == 10001) {
                                            String msg = jsonObject.get("msg").getAsString();
                                            Log.e("msg===>", msg);
                                        }

                                    }, throwable -> {
                                    }));
                        }
                    }, throwable -> {
                    }));

    }



    //请求当前章节信息
    @Override
    public void requestCurChapterInfo(String baseUrl, int bid, int force_read, int auto_buy_status, int chapterPos, int num) {
        // Hands the raw JSON string to the view together with chapterPos and num, so the view can
        // match the response to the chapter that asked for it.
        addDisposable(RxHttp.get(baseUrl+"/chapter/show")
                .add("bid", bid)
                .add("num", num)
                .add("force_read", force_read)
                .add("auto_buy_status", auto_buy_status)
                .subscribeOnSingle()
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply ->
                {
                    mView.getCurChapterInfoSuccess(reply,chapterPos,num);
                }, throwable -> {}));

    }

    @Override
    public void updateReadRecord(String baseUrl, int bid, int num) {
        // The call is fire-and-forget: there is no observeOn and both callbacks are empty, so the
        // server's reply and any failure are ignored and the view is never called.
        addDisposable(RxHttp.get(baseUrl+"/chapter/read_record")
                .add("bid", bid)
                .add("num", num)
                .asString()
                .subscribe(s -> {}, throwable -> {}));

    }

    @Override
    public void requestNeiTuiToPage(String baseUrl, int channelId) {
        // channelId is sent as cur_channel_id, and the AdPageBean goes to the view unchanged.
        addDisposable(RxHttp.get(baseUrl+"/channel/index")
                .add("cur_channel_id", channelId)
                .asClass(AdPageBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getNeiTuiToPageSuccess(bean);
                }, throwable -> {}));


    }


    @Override
    public void requestDisCountData(String baseUrl, int bookId, int num) {
        // bid and num select the chapter, and the parsed DiscountModel is handed to
        // getDisCountDataSuccess.
        addDisposable(RxHttp.get(baseUrl+"/chapter/discount")
                .add("bid", bookId)
                .add("num", num)
                .asClass(DiscountModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getDisCountDataSuccess(bean);
                }, throwable -> {}));
    }

    @Override
    public void requestDisCountOpints(String baseUrl, int bookId, int num) {
        // Same endpoint as requestDisCountData.
        addDisposable(RxHttp.get(baseUrl+"/chapter/discount")
                .add("bid", bookId)
                .add("num", num)
                .asClass(DiscountModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getDisCountOpintsSuccess(bean);
                }, throwable -> {}));
    }

    @Override
    public void requestDisCountAllPay(String baseUrl, int bookId, int num, int buyNumber) {
        // Same parameters as requestDisCountOpints, plus buyNumber sent as buy_num.
        addDisposable(RxHttp.get(baseUrl+"/chapter/batch_read")
                .add("bid", bookId)
                .add("num", num)
                .add("buy_num", buyNumber)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getDisCountAllPaySuccess(bean);
                }, throwable -> {}));
    }

    @Override
    public void requestAddShlfe(String baseUrl, int bookId) {
        // Only bid is sent, and the view receives the BaseModel reply to interpret.
        addDisposable(RxHttp.get(baseUrl+"/shelf/add")
                .add("bid", bookId)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getAddShlfeSuccess(bean);
                }, throwable -> {}));
    }

    @Override
    public void requestBookInfoResumes(String baseUrl, int bookId, int force_read, int auto_buy_status, int num) {
        // The raw JSON string is passed to the view unparsed.
        addDisposable(RxHttp.get(baseUrl+"/chapter/show")
                .add("bid", bookId)
                .add("num", num)
                .add("force_read", force_read)
                .add("auto_buy_status", auto_buy_status)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply ->
                {
                    mView.getBookInfoResumesSuccess(reply);
                }, throwable -> {}));

    }

    @Override
    public void getRecommendBookData(String baseUrl) {
        // type 1 separates this call from RecommendPresenter's type 2 on the same endpoint. This
        // is the only request here whose failure is logged and reported to the view, through
        // getRecommendFailed.
        addDisposable(RxHttp.get(baseUrl+"/recom/getrecom")
                .add("type", 1)
                .asClass(TwoRecommendBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->
                {
                    mView.getRecommendSuccess(bean);
                }, throwable -> {
                    Log.e("getRecommend==>", "获取二推书失败");
                    mView.getRecommendFailed();
                }));
    }


    /**
     * Turns an HTML chapter body into reader text in a fixed order. It collapses runs of blank
     * lines, deletes the listed entities, removes two styled <p> openers, then turns bare <p> into
     * a two ideographic-space indent, </p> into a newline, and curly double quotes into straight
     * ones. For example, "<p>Hi</p>" followed by three newlines and "<p>Bye</p>" becomes the
     * indented Hi, a newline, \r\n, the indented Bye, and a trailing newline.
     */
    private String getBookChapterContent(String body) {
        // A line break followed by one or more blank or whitespace-only lines becomes a single
        // \r\n, so three consecutive \n turn into one \r\n. The entities are deleted rather than
        // converted, so quotes and dashes written as entities disappear from the text.
        body = Pattern.compile("(\r?\n(\\s*\r?\n)+)")
                .matcher(body)
                .replaceAll("\r\n")
                .replaceAll("&ldquo;", "")
                .replaceAll("&mdash;", "")
                .replaceAll("&hellip;", "")
                .replaceAll("&rdquo;", "")
                .replaceAll("&lsquo;", "")
                .replaceAll("&rsquo;", "")
                .replaceAll("&middot;", "")
                .replaceAll("&nbsp;", "");

        // The styled openers have to go before the bare <p> step, because that step matches only
        // the plain tag. Their closing </p> is still turned into a newline later.
        if (body.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">")) {
            body = body.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">", "");
        }
        if (body.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">")) {
            body = body.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">", "");
        }
        // Four ideographic spaces shrink to two, so a paragraph whose text already began with a
        // two-space indent does not end up doubly indented.
        body = body.replaceAll("<p>", "　　").replaceAll("　　　　", "　　")
                .replaceAll("</p>", "\n")
                .replaceAll("“", "\"")
                .replaceAll("”", "\"");

        return body;
    }



    /**
     * It is cancelled in detachView when set, while the requests above are tracked through
     * addDisposable instead.
     */
    private Subscription mChapterSub;

    @Override
    public void detachView() {
        // super.detachView runs first, and the null check lets detach finish when no chapter
        // subscription is held.
        super.detachView();
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }
}
