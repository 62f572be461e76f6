package com.dravonia.booknovel.entry;

/**
 * One chapter of a book's catalogue, as the chapter list link serves it (chapter_list[]).
 * num is the chapter's 0-based index as a string; coin is "0" for a free chapter.
 */
public class ChapterItemBean {

    private String id;
    private String name;
    private String coin;
    private String num;
    private String label;
    private String length;
    private String link;
    private int is_buy;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoin() {
        return coin;
    }

    public String getNum() {
        return num;
    }

    public String getLabel() {
        return label;
    }

    public String getLength() {
        return length;
    }

    public String getLink() {
        return link;
    }

    public int getIs_buy() {
        return is_buy;
    }
}
