/*
 * Gathers two links, a last update time, a last read number, shelf and VIP-book int flags, a
 * UserInfo and a list of BookRecommend, each with plain accessors.
 */
package com.dravonia.booknovel.entry.nowbook;

import com.dravonia.booknovel.entry.vip.UserInfo;

import java.util.List;

public class BookDelModel {
    private String book_info_link;
    /**
     * Kept as a long, while updated_at in BookData is a String.
     */
    private long last_updated_at;
    private int last_read_num;
    private String first_chapter_link;
    /**
     * shelf_status and is_vip_book are ints that read 0 until set, so an absent value cannot be
     * told apart from a 0 that was sent.
     */
    private int shelf_status;
    private int is_vip_book;
    private UserInfo user_info;
    /**
     * Null until set; the getter returns the stored list itself, so changes made to it show up
     * here.
     */
    private List<BookRecommend> book_recommend;

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public List<BookRecommend> getBook_recommend() {
        return book_recommend;
    }

    public void setBook_recommend(List<BookRecommend> book_recommend) {
        this.book_recommend = book_recommend;
    }

    public void setBook_info_link(String book_info_link) {
        this.book_info_link = book_info_link;
    }

    public String getBook_info_link() {
        return this.book_info_link;
    }

    public void setLast_read_num(int last_read_num) {
        this.last_read_num = last_read_num;
    }

    public int getLast_read_num() {
        return this.last_read_num;
    }

    public void setShelf_status(int shelf_status) {
        this.shelf_status = shelf_status;
    }

    public int getShelf_status() {
        return this.shelf_status;
    }

    public void setIs_vip_book(int is_vip_book) {
        this.is_vip_book = is_vip_book;
    }

    public int getIs_vip_book() {
        return this.is_vip_book;
    }

    public void setFirst_chapter_link(String first_chapter_link) {
        this.first_chapter_link = first_chapter_link;
    }

    public long getLast_updated_at() {
        return last_updated_at;
    }

    public void setLast_updated_at(int last_updated_at) {
        this.last_updated_at = last_updated_at;
    }

    public String getFirst_chapter_link() {
        return this.first_chapter_link;
    }
}
