/*
 * Groups a slice of the catalogue under a label. Unlike the reply beans it has setters, so a group
 * is assembled in code from chapters already loaded.
 */
package com.dravonia.booknovel.entry.nowbook;

import com.dravonia.booknovel.entry.ChapterItemBean;

import java.util.List;

/**
 * One group of the catalogue: its label ("1-100") and its chapters.
 */
public class ChapterSplitNum {
    private String name;
    /**
     * The chapters of this group, in the same item type the catalogue reply uses.
     */
    private List<ChapterItemBean> chapter_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChapterItemBean> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<ChapterItemBean> chapter_list) {
        this.chapter_list = chapter_list;
    }
}
