/*
 * Holds two lists of Useable entries, one named useable and one unuseable; each setter stores the
 * list it is given, so the caller and this holder share that same list.
 */
package com.dravonia.booknovel.entry.coupon;

import java.util.List;

public class CouponData {
    private List<Useable> useable;
    private List<Useable> unuseable;

    public void setUseable(List<Useable> useable) {
        this.useable = useable;
    }

    public List<Useable> getUseable() {
        return this.useable;
    }

    public void setUnuseable(List<Useable> unuseable) {
        this.unuseable = unuseable;
    }

    public List<Useable> getUnuseable() {
        return this.unuseable;
    }

}
