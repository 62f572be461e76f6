/*
 * Holds one coupon as the server sends it, with every value kept as the received string. It has no
 * setters or constructor, so its fields are filled reflectively, as Gson does. It implements
 * Serializable, so it can be written through Java serialization.
 */
package com.dravonia.booknovel.entry.coupon;

import java.io.Serializable;

/**
 * One coupon. amount is whole yuan; type "1" is a VIP coupon.
 */
public class Useable implements Serializable {
    private String id;
    private String amount;
    private String name;
    private String min_limit_desc;
    private String expire_desc;
    private String type;
    private String type_name;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getMin_limit_desc() {
        return min_limit_desc;
    }

    public String getExpire_desc() {
        return expire_desc;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }
}
