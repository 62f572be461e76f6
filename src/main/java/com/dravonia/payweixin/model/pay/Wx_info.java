package com.dravonia.payweixin.model.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The signed parameters of a WeChat APP payment, as the server returns them.
 */
public class Wx_info {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    // "package" is a Java keyword.
    @SerializedName(value = "package", alternate = "packageValue")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
