/*
 * Holds a chapter's text with its Current, Book, Prev and Next parts, an AdChapter, the user's
 * coin text, month card fields and int flags for display, shelf, buying, VIP, paying and ads.
 */
package com.dravonia.booknovel.entry.nowbook;

public class Data {
    private String chapter_content;
    private Current current;
    private Book book;
    private Prev prev;
    private Next next;
    /**
     * is_show, shelf_status and super_vip are ints that read 0 until set, so a missing value looks
     * the same as a 0 that was sent.
     */
    private int is_show;
    private int shelf_status;
    private AdChapter ad_chapter;
    /**
     * A String here, as in NoLookData and discountmodel Data.
     */
    private String user_coin;
    /**
     * month_card_img and month_card_id are separate Strings; nothing here ties one to the other.
     */
    private String month_card_img;
    private String month_card_id;
    private int forced_buying; /// 等于0是不用显示，等于1就显示购买弹框
    private int super_vip;
    private String auto_pay;  //需要支付的章节
    private int can_pay;  //可以支付的 1 可以 0不可以
    /**
     * open_ad, ad_duration and ad_remain have getters but no setters, so code here cannot assign
     * them; they keep their defaults, 0 and null, unless filled by a tool that writes fields
     * directly.
     */
    private int open_ad;
    /**
     * ad_duration and ad_remain are Strings even though they hold minutes and seconds, so they
     * must be parsed before use as time.
     */
    private String ad_duration;
    private String ad_remain;

    public int getCan_pay() {
        return can_pay;
    }

    public void setCan_pay(int can_pay) {
        this.can_pay = can_pay;
    }

    public String getAuto_pay() {
        return auto_pay;
    }

    public void setAuto_pay(String auto_pay) {
        this.auto_pay = auto_pay;
    }

    public String getChapter_content() {
        return chapter_content;
    }

    public void setChapter_content(String chapter_content) {
        this.chapter_content = chapter_content;
    }

    public Current getCurrent() {
        return current;
    }

    public void setCurrent(Current current) {
        this.current = current;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public Prev getPrev() {
        return prev;
    }

    public void setPrev(Prev prev) {
        this.prev = prev;
    }

    public Next getNext() {
        return next;
    }

    public void setNext(Next next) {
        this.next = next;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getShelf_status() {
        return shelf_status;
    }

    public void setShelf_status(int shelf_status) {
        this.shelf_status = shelf_status;
    }

    public AdChapter getAd_chapter() {
        return ad_chapter;
    }

    public void setAd_chapter(AdChapter ad_chapter) {
        this.ad_chapter = ad_chapter;
    }

    public String getUser_coin() {
        return user_coin;
    }

    public void setUser_coin(String user_coin) {
        this.user_coin = user_coin;
    }

    public String getMonth_card_img() {
        return month_card_img;
    }

    public void setMonth_card_img(String month_card_img) {
        this.month_card_img = month_card_img;
    }

    public String getMonth_card_id() {
        return month_card_id;
    }

    public void setMonth_card_id(String month_card_id) {
        this.month_card_id = month_card_id;
    }

    public int getForced_buying() {
        return forced_buying;
    }

    public void setForced_buying(int forced_buying) {
        this.forced_buying = forced_buying;
    }

    public int getSuper_vip() {
        return super_vip;
    }

    public void setSuper_vip(int super_vip) {
        this.super_vip = super_vip;
    }

    /** 1: the book shows ads (the later reader). */
    public int getOpen_ad() {
        return open_ad;
    }

    /** Minutes without ads that the reward video gives. */
    public String getAd_duration() {
        return ad_duration;
    }

    /** Seconds a feed ad counts down before the page turns on. */
    public String getAd_remain() {
        return ad_remain;
    }
}
