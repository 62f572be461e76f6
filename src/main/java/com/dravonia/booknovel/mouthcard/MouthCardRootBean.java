package com.dravonia.booknovel.mouthcard;

/**
 * The /month_card/list reply envelope; the month-card screen reads only its data.
 */
public class MouthCardRootBean {
    private Data data;

    public Data getData() {
        return data;
    }
}
