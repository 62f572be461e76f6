package com.dravonia.booknovel.entry.config;

/**
 * One setting: its id (e.g. "kf_qq") and its content.
 */
public class Config {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
