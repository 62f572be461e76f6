/*
 * Called by EasyMessage with the payload of each message whose key matches.
 */
package com.dravonia.booknovel.entry.coupon;

public interface OnMessageListener {
    void onMessage(Object message);
}
