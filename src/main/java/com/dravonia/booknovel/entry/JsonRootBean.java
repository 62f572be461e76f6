/*
 * Maps the /chapter/index reply: code and msg carry the outcome, and data nests the book together
 * with the link from which its chapter list is fetched.
 */
package com.dravonia.booknovel.entry;

import com.dravonia.booknovel.entry.nowbook.BookData;

/**
 * Reply of /chapter/index: the book and the link of its catalogue.
 */
public class JsonRootBean {
    /**
     * The server's result code, read by the caller to decide whether data holds a book.
     */
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String chapter_list_link;
        private BookData book;

        public String getChapter_list_link() {
            return chapter_list_link;
        }

        public BookData getBook() {
            return book;
        }
    }
}
