package com.dravonia.payweixin.model;

/**
 * The server's reply to /pay/index around the recharge screen's data.
 */
public class PayWeiBean {
    private PayWeiData data;

    public PayWeiData getData() {
        return data;
    }
}
