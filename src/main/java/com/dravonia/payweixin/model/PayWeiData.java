/*
 * Holds one recharge page response: the list of recharge options, an int status per payment
 * channel, a default type and a tips string. Plain getters and setters expose each field without
 * checks.
 */
package com.dravonia.payweixin.model;

import java.util.List;

public class PayWeiData {

    /**
     * The field is named recharge_list, but its accessors are getList and setList, so code that
     * maps data by field name uses recharge_list.
     */
    private List<PayWeiList> recharge_list;
    /**
     * Unset int statuses stay 0.
     */
    private int wx_pay_status ;
    private int ali_pay_status ;
    private String  default_type;
    private String  recharge_tips;

    public void setList(List<PayWeiList> list) {
        recharge_list = list;
    }

    public List<PayWeiList> getList() {
        return recharge_list;
    }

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

    public void setDefault_type(String default_type) {
        this.default_type = default_type;
    }

    public String getDefault_type() {
        return default_type;
    }

    public String getRecharge_tips() {
        return recharge_tips;
    }

    public void setRecharge_tips(String recharge_tips) {
        this.recharge_tips = recharge_tips;
    }
}
