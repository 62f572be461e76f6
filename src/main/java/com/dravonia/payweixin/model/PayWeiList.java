package com.dravonia.payweixin.model;

/**
 * One recharge option. amount is in cents; type is the order type (7 and 8 are cards that show
 * title_2); is_default "1" marks the option chosen at start.
 */
public class PayWeiList {
    private String id;
    private String type;
    private String amount;
    private String coin_real;
    private String arch;
    private String title_1;
    private String title_2;
    private String title_3;
    private String is_default;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCoin_real() {
        return coin_real;
    }

    public String getArch() {
        return arch;
    }

    public String getTitle_1() {
        return title_1;
    }

    public String getTitle_2() {
        return title_2;
    }

    public String getTitle_3() {
        return title_3;
    }

    public String getIs_default() {
        return is_default;
    }
}
