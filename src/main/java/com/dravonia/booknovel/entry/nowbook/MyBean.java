package com.dravonia.booknovel.entry.nowbook;

/**
 * Reply of /chapter/show when the chapter may be read (code 10000).
 */
public class MyBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
