package com.dravonia.payweixin.model.pay;

/**
 * The server's reply to /pay/order: code 10000 means the order was made and data holds what the
 * WeChat or Alipay SDK needs to pay it.
 */
public class PayModel {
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
