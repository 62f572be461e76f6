package com.dravonia.booknovel.entry.discountmodel;

/**
 * Reply of /chapter/discount: the bulk-purchase tiers and the user's balances.
 */
public class DiscountModel {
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
