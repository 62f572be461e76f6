package com.dravonia.booknovel.entry.coupon;

/**
 * The server's reply to /user/coupon_select around the usable and unusable coupons.
 */
public class Coupon {
    private CouponData data;

    public CouponData getData() {
        return data;
    }
}
