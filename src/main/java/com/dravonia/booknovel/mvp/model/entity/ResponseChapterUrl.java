package com.dravonia.booknovel.mvp.model.entity;

/**
 * Data of /chapter/index for the later reader: the catalogue link and the book.
 */
public class ResponseChapterUrl {
    private String chapter_list_link;
    private BookInfo book_info;

    public String getChapter_list_link() {
        return chapter_list_link;
    }

    public BookInfo getBook_info() {
        return book_info;
    }

    public static class BookInfo {
        private String name;
        private String author;
        private String spic;
        private String chapter_num;
        private int open_ad;
        private String ad_remain;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getSpic() {
            return spic;
        }

        public String getChapter_num() {
            return chapter_num;
        }

        /** 1: the book shows ads. */
        public int getOpen_ad() {
            return open_ad;
        }

        /** Seconds a feed ad counts down before the page turns on. */
        public String getAd_remain() {
            return ad_remain;
        }
    }
}
