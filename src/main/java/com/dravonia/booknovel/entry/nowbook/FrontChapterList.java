package com.dravonia.booknovel.entry.nowbook;

import com.dravonia.booknovel.entry.ChapterItemBean;

/**
 * A chapter of a book's detail (its last chapter and its first chapters): a chapter-list item.
 */
public class FrontChapterList extends ChapterItemBean {
}
