/*
 * Holds three int status fields and a tips string, each with a plain getter and setter and no
 * checks.
 */
package com.dravonia.booknovel.entry.vip;

public class Pay_type_status {
    /**
     * The int fields read 0 until a setter runs, so an unset status cannot be told apart from an
     * explicit 0.
     */
    private int wx_pay_status;
    private int ali_pay_status;
    private int default_type;
    private String recharge_tips;
    public void setWx_pay_status(int wx_pay_status) {
        this.wx_pay_status = wx_pay_status;
    }
    public int getWx_pay_status() {
        return wx_pay_status;
    }

    public void setAli_pay_status(int ali_pay_status) {
        this.ali_pay_status = ali_pay_status;
    }
    public int getAli_pay_status() {
        return ali_pay_status;
    }

    public void setDefault_type(int default_type) {
        this.default_type = default_type;
    }
    public int getDefault_type() {
        return default_type;
    }

    public void setRecharge_tips(String recharge_tips) {
        this.recharge_tips = recharge_tips;
    }
    public String getRecharge_tips() {
        return recharge_tips;
    }

}
