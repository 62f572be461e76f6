/*
 * Pairs a key with an object: a listener when registered, a payload when sent.
 */
package com.dravonia.booknovel.entry.coupon;

public class ListenerBean {
    public String key;
    public Object obj;
}
