package com.dravonia.booknovel.entry.nowbook;

/**
 * Reply of /book/show: the book's detail links, shelf state and recommendations in data.
 */
public class BaseBookDelModel {
    private BookDelModel data;

    public BookDelModel getData() {
        return data;
    }
}
