package com.dravonia.booknovel.entry.nowbook;

/**
 * Reply of /chapter/show when the chapter is locked (10006, 10007) or refused.
 */
public class NoLookBean {
    private int code;
    private String msg;
    private NoLookData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public NoLookData getData() {
        return data;
    }
}
