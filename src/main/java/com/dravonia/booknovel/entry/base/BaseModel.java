package com.dravonia.booknovel.entry.base;

/**
 * The server's reply envelope when only its code, msg and the recharge-login flag are read.
 */
public class BaseModel {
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

    public static class Data {
        private int is_recharge_login;

        public int getIs_recharge_login() {
            return is_recharge_login;
        }
    }
}
