/*
 * Groups one BookData with a last chapter and a list of front chapters, both typed
 * FrontChapterList.
 */
package com.dravonia.booknovel.entry.nowbook;

import java.util.List;

public class BooKDelInfoModel {
    /**
     * These fields have package access, so code in nowbook can read or write them without the
     * accessors.
     */
    FrontChapterList last_chapter;
    BookData book_info;
    List<FrontChapterList> front_chapter_list;

    public FrontChapterList getLast_chapter() {
        return last_chapter;
    }

    public void setLast_chapter(FrontChapterList last_chapter) {
        this.last_chapter = last_chapter;
    }

    public BookData getBook_info() {
        return book_info;
    }

    public void setBook_info(BookData book_info) {
        this.book_info = book_info;
    }

    public List<FrontChapterList> getFront_chapter_list() {
        return front_chapter_list;
    }

    public void setFront_chapter_list(List<FrontChapterList> front_chapter_list) {
        this.front_chapter_list = front_chapter_list;
    }
}
