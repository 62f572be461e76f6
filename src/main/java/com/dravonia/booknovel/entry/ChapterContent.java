package com.dravonia.booknovel.entry;

/**
 * A chapter's text: the content reply's chapter_info, and what the reader caches for the page
 * loader under the chapter id + "userId".
 */
public class ChapterContent {
    private String bid;
    private String name;
    private String body;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
