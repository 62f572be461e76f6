/*
 * Sends the reader's book-server requests with RxHttp and turns each reply into a call on
 * ReaderView. Requests built by chapterShow are shared by the content, download, after-pay and
 * pay-info paths. Their raw JSON goes either to the view or to loadText, which checks the reply
 * code, picks the link to the text, fetches the text and formats it. Every subscription is kept in
 * one CompositeDisposable that onDestroy disposes; a request started after that is cancelled as
 * soon as it is added. Many failures are swallowed, and the view then hears nothing.
 */
package com.dravonia.booknovel.mvp.presenter;

import com.dravonia.booknovel.app.ApiConstants;
import com.dravonia.booknovel.entry.ChapterContent;
import com.dravonia.booknovel.entry.ChapterItemBean;
import com.dravonia.booknovel.entry.ChapterList;
import com.dravonia.booknovel.entry.ContentRootBean;
import com.dravonia.booknovel.entry.discountmodel.DiscountModel;
import com.dravonia.booknovel.entry.nowbook.MyBean;
import com.dravonia.booknovel.entry.nowbook.NoLookBean;
import com.dravonia.booknovel.entry.nowbook.TwoRecommendBean;
import com.dravonia.booknovel.mvp.model.entity.BaseResponse;
import com.dravonia.booknovel.mvp.model.entity.ResponseAdRewardGet;
import com.dravonia.booknovel.mvp.model.entity.ResponseAdrewardStatus;
import com.dravonia.booknovel.mvp.model.entity.ResponseChapterUrl;
import com.dravonia.booknovel.ui.contract.ReaderView;
import com.dravonia.readwidget.page.TxtChapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.mvp.IPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.List;

import rxhttp.RxHttp;

/**
 * The later reader's requests to the book server: the book, its catalogue, chapter access and
 * text, reading progress, purchases, shelf, recommendation and the ad reward. Replies reach the
 * view on the main thread.
 */
public class ReadsPresenter implements IPresenter {

    /**
     * Receives every result; each public method ends in one or more of its callbacks.
     */
    private final ReaderView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * One instance parses all text replies, both in response and in loadText.
     */
    private final Gson gson = new Gson();

    public ReadsPresenter(ReaderView view) {
        this.view = view;
    }

    private static String api(String path) {
        return ApiConstants.baseUrl + path;
    }

    /**
     * Reads the reply as text and parses it with the full generic Type, because a class literal
     * loses T through erasure and Gson would then build a map for data. Parsing happens before
     * observeOn, so only the finished object is moved to the main thread.
     */
    private <T> Observable<BaseResponse<T>> response(RxHttp request, Type type) {
        return request.asString().map(json -> gson.<BaseResponse<T>>fromJson(json, type))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void loadBookInfo(int bookId) {
        // A reply with any code is passed on unchanged, and a failure passes null to the same
        // callback, so onBookUrlLoaded must accept null.
        disposables.add(this.<ResponseChapterUrl>response(RxHttp.get(api("/chapter/index")).add("bid", bookId),
                new TypeToken<BaseResponse<ResponseChapterUrl>>() { }.getType())
                .subscribe(view::onBookUrlLoaded, throwable -> view.onBookUrlLoaded(null)));
    }

    /** The catalogue; afterPay tells the view it is a reload after a purchase. */
    public void loadChapterList(String link, boolean afterPay) {
        // The catalogue link comes from the /chapter/index reply and is a complete URL, so api is
        // not applied.
        disposables.add(RxHttp.get(link).asClass(ChapterList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A reload after a purchase and the first load go to different callbacks, so
                    // the view can refresh prices without starting reading again.
                    if (afterPay) {
                        view.onChapterListLoaded(list.getChapter_list());
                    } else {
                        view.onChaptersLoaded(list.getChapter_list());
                    }
                }, throwable -> {
                    // Only the first load reports a failure; a failed reload after payment is
                    // silent.
                    if (!afterPay) {
                        view.showLoadError("书籍加载失败");
                    }
                }));
    }

    /**
     * Builds the /chapter/show request without sending it: payMode goes out as force_read and
     * autoBuy as auto_buy_status. num is a string, so both int indexes and catalogue strings fit.
     */
    private RxHttp chapterShow(String baseUrl, int bookId, int payMode, int autoBuy, String num) {
        return RxHttp.get(baseUrl + "/chapter/show").add("bid", bookId).add("num", num)
                .add("force_read", payMode).add("auto_buy_status", autoBuy);
    }

    /** Access to the chapter on show (index position, number num). */
    public void requestChapterContent(String baseUrl, int bookId, int payMode, int autoBuy, int position, int num) {
        // The view gets the raw JSON together with position and num, and decodes it itself, since
        // a readable reply and a locked one have different shapes.
        disposables.add(chapterShow(baseUrl, bookId, payMode, autoBuy, String.valueOf(num)).asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> view.onBookInfoLoaded(json, position, num), throwable -> {
                }));
    }

    /** Fetches and hands on each chapter's text; a locked chapter gives its preview. */
    public void downloadChapters(String baseUrl, int bookId, int payMode, int autoBuy, List<TxtChapter> chapters) {
        // Each chapter gets its own request. A num that does not parse as an integer throws from
        // parseInt and ends the loop, after the earlier chapters' requests have already been sent.
        for (TxtChapter chapter : chapters) {
            // Parsed once, outside the reply handler, and passed to loadText as the index the view
            // reports on.
            int index = Integer.parseInt(chapter.getNum());
            disposables.add(chapterShow(baseUrl, bookId, payMode, autoBuy, chapter.getNum()).asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> loadText(json, chapter.getId(), chapter.getTitle(), bookId, index, false), throwable -> {
                    }));
        }
    }

    /** After a purchase: the chapter's access (for the pay sheet) and, when readable, its text. */
    public void loadChapterAfterPay(String baseUrl, int bookId, int payMode, int autoBuy, ChapterItemBean chapter) {
        int index = Integer.parseInt(chapter.getNum());
        disposables.add(chapterShow(baseUrl, bookId, payMode, autoBuy, chapter.getNum()).asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // The pay sheet sees every reply first, whatever its code. Text is then
                    // fetched only when the chapter is readable, so a chapter still locked after
                    // payment gets no preview on this path.
                    view.onPayInfoLoaded(json);
                    if (code(json) == 10000) {
                        loadText(json, chapter.getId(), chapter.getName(), bookId, index, true);
                    }
                }, throwable -> {
                }));
    }

    /** On coming back to the screen: the chapter's access again, for the pay sheet. */
    public void loadPayInfo(String baseUrl, int bookId, int payMode, int autoBuy, int index) {
        // The index is sent as the chapter num.
        disposables.add(chapterShow(baseUrl, bookId, payMode, autoBuy, String.valueOf(index)).asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onPayInfoLoaded, throwable -> {
                }));
    }

    /**
     * Both reply shapes carry a top-level numeric code, so it is read from the raw JSON before
     * choosing which bean to parse.
     */
    private static int code(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt();
    }

    /** Readable: the full text from current.link. Locked: the first 100 characters of chapter_link's. */
    private void loadText(String json, String chapterId, String name, int bookId, int index, boolean afterPay) {
        boolean readable = code(json) == 10000;
        String link;
        if (readable) {
            // The readable reply carries the text link under data.current.link.
            link = gson.fromJson(json, MyBean.class).getData().getCurrent().getLink();
        } else {
            NoLookBean bean = gson.fromJson(json, NoLookBean.class);
            // A refused reply without data ends here with no view call and no text request.
            if (bean.getData() == null) {
                return;
            }
            link = bean.getData().getChapter_link();
        }
        disposables.add(RxHttp.get(link).asClass(ContentRootBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(root -> {
                    // Unlike BookDetailPresenter's version, this format ends every paragraph with
                    // "\n", including the last.
                    String body = format(root.getChapter_info().getBody());
                    ChapterContent content = new ChapterContent();
                    content.setBid(String.valueOf(bookId));
                    content.setName(name);
                    // A locked chapter keeps at most its first 100 characters followed by "...". A
                    // 250-character body becomes its first 100 characters plus "...", and a
                    // 40-character body keeps all 40 characters and still gains "...".
                    content.setBody(readable ? body : body.substring(0, Math.min(100, body.length())) + "...");
                    // Only the normal path reports onChapterChanged; after a purchase the view
                    // gets the text through its own callback.
                    if (afterPay) {
                        view.onChapterLoadedAfterPay(chapterId, content);
                    } else {
                        view.onChapterContentLoaded(chapterId, content);
                        view.onChapterChanged(index);
                    }
                    // Fires for every readable chapter on both paths, including free ones, since
                    // readability is decided by code 10000 alone.
                    if (readable) {
                        view.onChapterBought(index);
                    }
                }, throwable -> {
                }));
    }

    /** The HTML body as plain text, one paragraph a line. */
    private static String format(String body) {
        // For example "<p>A</p>B<br/>" gives two lines, each starting with two U+3000 spaces and
        // each ending with "\n".
        StringBuilder text = new StringBuilder();
        for (String paragraph : body.split("</p>|<br\\s*/?>|\n")) {
            paragraph = paragraph.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
            if (!paragraph.isEmpty()) {
                text.append("\u3000\u3000").append(paragraph).append("\n");
            }
        }
        return text.toString();
    }

    public void saveReadProgress(int bookId, int num) {
        // The request is fire-and-forget: no result is read, so there is no switch to the main
        // thread, and failures are ignored.
        disposables.add(RxHttp.get(api("/chapter/read_record")).add("bid", bookId).add("num", num).asString()
                .subscribe(s -> {
                }, throwable -> {
                }));
    }

    /** Bulk purchase tiers from chapter num; isAuto opens the sheet at once. */
    public void loadBuyInfo(int bookId, int num, boolean isAuto) {
        disposables.add(RxHttp.get(api("/chapter/discount")).add("bid", bookId).add("num", num)
                .asClass(DiscountModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The sheet opens only for a successful reply with at least one discount tier.
                    if (model.getCode() == 10000 && model.getData() != null
                            && model.getData().getDiscount() != null && !model.getData().getDiscount().isEmpty()) {
                        view.showDiscountDialog(model.getData(), isAuto);
                    } else if (isAuto) {
                        // With no tiers the server's msg is shown only when isAuto is set;
                        // otherwise the call ends silently.
                        view.showToast(model.getMsg());
                    }
                }, throwable -> {
                }));
    }

    public void buyChapters(int bookId, int num, int buyNum) {
        // Buys buyNum chapters starting at num. The view receives only msg, whatever the code, and
        // failures are ignored.
        disposables.add(RxHttp.get(api("/chapter/batch_read")).add("bid", bookId).add("num", num).add("buy_num", buyNum)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onBulkBuyAnswered(result.getMsg()), throwable -> {
                }));
    }

    /** finish: the reader closes once the book is on the shelf (the exit dialog's choice). */
    public void addBookToShelf(int bookId, boolean finish) {
        disposables.add(RxHttp.get(api("/shelf/add")).add("bid", bookId)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The result is reported first, then onBookFinished carries the caller's
                    // finish flag. A failure passes false, so the reader does not close.
                    view.onAddShelfResult(result);
                    view.onBookFinished(finish);
                }, throwable -> view.onBookFinished(false)));
    }

    /** Back: a recommended book is offered first; without one the reader leaves. */
    public void onBackClicked() {
        // Type 1 requests the recommendation offered on exit. A non-10000 code, missing data or a
        // failure all give null, which lets the reader leave.
        disposables.add(RxHttp.get(api("/recom/getrecom")).add("type", 1)
                .asClass(TwoRecommendBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> view.showRecommend(bean.getCode() == 10000 && bean.getData() != null ? bean : null),
                        throwable -> view.showRecommend(null)));
    }

    public void loadAdRewardInfo() {
        disposables.add(this.<ResponseAdRewardGet>response(RxHttp.get(api("/ad/reward_get")),
                new TypeToken<BaseResponse<ResponseAdRewardGet>>() { }.getType())
                .subscribe(result -> {
                    // Any other code is ignored, so the reward entry stays as it was.
                    if (result.getCode() == 10000) {
                        view.onRewardInfo(result.getData());
                    }
                }, throwable -> {
                }));
    }

    /** The reward of a watched video (type 1: coupons from the reward dialog). */
    public void fetchRewardInfo() {
        rewardStatus(1);
    }

    /** The reward of a watched video (type 2: time without ads, from the feed ad's countdown). */
    public void onRewardWatched() {
        rewardStatus(2);
    }

    /**
     * Shared by both reward kinds. A server refusal passes its msg to onRewardError, while a
     * network failure passes null.
     */
    private void rewardStatus(int type) {
        disposables.add(this.<ResponseAdrewardStatus>response(RxHttp.get(api("/ad/reward_status")).add("type", type),
                new TypeToken<BaseResponse<ResponseAdrewardStatus>>() { }.getType())
                .subscribe(result -> {
                    if (result.getCode() == 10000) {
                        view.onRewardStatus(result.getData());
                    } else {
                        view.onRewardError(result.getMsg());
                    }
                }, throwable -> view.onRewardError(null)));
    }

    /** Reports an ad event (1 show, 2 click, 3 closed unwatched, 4 watched, 5 reward click). */
    public void reportAdEcpm(int status, int adType, String adUnitId, String ecpm, String network) {
        // The reported status is passed back to onRewardResult only when the server accepts the
        // report with 10000, so the view knows which event was recorded.
        disposables.add(RxHttp.get(api("/ad/report")).add("status", status).add("ad_type", adType)
                .add("ad_unit_id", adUnitId).add("ecpm", ecpm).add("network", network)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 10000) {
                        view.onRewardResult(status);
                    }
                }, throwable -> {
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing cancels every pending request and loadText's follow-up text fetches, so no
        // ReaderView callback runs afterwards.
        disposables.dispose();
    }
}
