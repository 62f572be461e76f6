package com.dravonia.booknovel.entry.vip;

/**
 * The /vip/index reply envelope; the VIP screen reads only its data.
 */
public class JsonVipBean {
    private Data data;

    public Data getData() {
        return data;
    }
}
