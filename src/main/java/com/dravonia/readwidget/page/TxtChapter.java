package com.dravonia.readwidget.page;

/**
 * A chapter as the page engine knows it: its id (the cache key is id + "userId"), its num
 * (0-based index, sent to the server) and its title.
 */
public class TxtChapter {

    private final String id;
    private final String num;
    private final String title;

    public TxtChapter(String id, String num, String title) {
        this.id = id;
        this.num = num;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }
}
