package com.dravonia.booknovel.entry.vip;

/**
 * One VIP package on offer. All fields are Strings as the server sends them; id must parse as an
 * int when ordered, and is_default "1" marks the package chosen at start.
 */
public class Package_vip_files {
    private String id;
    private String name;
    private String amount;
    private String discount_amount;
    private String minus_amount;
    private String rights;
    private String tag;
    private String is_default;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getMinus_amount() {
        return minus_amount;
    }

    public String getRights() {
        return rights;
    }

    public String getTag() {
        return tag;
    }

    public String getIs_default() {
        return is_default;
    }
}
