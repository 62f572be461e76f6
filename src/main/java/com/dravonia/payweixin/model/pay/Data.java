package com.dravonia.payweixin.model.pay;

/**
 * An order's payment parameters: wx_info for WeChat, ali_info (the signed order string) for Alipay.
 */
public class Data {
    private Wx_info wx_info;
    private String ali_info;

    public Wx_info getWx_info() {
        return wx_info;
    }

    public String getAli_info() {
        return ali_info;
    }
}
