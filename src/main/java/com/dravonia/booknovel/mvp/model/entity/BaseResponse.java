package com.dravonia.booknovel.mvp.model.entity;

/**
 * A book server reply: code (10000 is success), msg, and the data of type T.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
