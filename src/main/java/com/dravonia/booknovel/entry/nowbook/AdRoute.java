package com.dravonia.booknovel.entry.nowbook;

/**
 * Where a promotion channel leads (/channel/index): route, and for "chapter" the book and chapter.
 */
public class AdRoute {
    private String route;
    private String bid;
    private String num;
    private String name;

    public String getRoute() {
        return route;
    }

    public String getBid() {
        return bid;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
