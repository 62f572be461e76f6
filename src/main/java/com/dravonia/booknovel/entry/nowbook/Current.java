package com.dravonia.booknovel.entry.nowbook;

/**
 * The chapter a readable /chapter/show reply is about: its price and the link of its text.
 */
public class Current {
    private String coin;
    private String link;

    public String getCoin() {
        return coin;
    }

    public String getLink() {
        return link;
    }
}
