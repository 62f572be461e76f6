/*
 * Wraps a response as an int code and an AdRoute body; code reads 0 and data reads null until set.
 */
package com.dravonia.booknovel.entry.nowbook;

public class AdPageBean {
    private int code;
    private AdRoute data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public AdRoute getData() {
        return this.data;
    }

    public void setData(AdRoute data) {
        this.data = data;
    }
}
