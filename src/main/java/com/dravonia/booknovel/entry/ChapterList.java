package com.dravonia.booknovel.entry;

import java.util.List;

/**
 * Reply of the catalogue link: every chapter of the book in order.
 */
public class ChapterList {
    private List<ChapterItemBean> chapter_list;

    public List<ChapterItemBean> getChapter_list() {
        return chapter_list;
    }
}
