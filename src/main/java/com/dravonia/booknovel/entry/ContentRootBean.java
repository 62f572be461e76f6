package com.dravonia.booknovel.entry;

/**
 * Reply of a chapter's content link.
 */
public class ContentRootBean {
    private ChapterContent chapter_info;

    public ChapterContent getChapter_info() {
        return chapter_info;
    }
}
