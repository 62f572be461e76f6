/*
 * Top-level month card container holding the list of available cards, the list of already bought
 * cards, an int expiry value and a background image string, all behind plain accessors.
 */
package com.dravonia.booknovel.mouthcard;

import java.util.List;

public class Data {
    /**
     * Both list setters keep the passed reference, and both lists are null until set.
     */
    private List<Month_card_list> month_card_list;
    private List<Already_buy_list> already_buy_list;
    /**
     * arch_expire_date is an int that reads 0 when unset, while the start and end values inside
     * Already_buy_list are Strings.
     */
    private int arch_expire_date;
    private String month_card_background_image;
    public void setMonth_card_list(List<Month_card_list> month_card_list) {
        this.month_card_list = month_card_list;
    }
    public List<Month_card_list> getMonth_card_list() {
        return month_card_list;
    }

    public void setAlready_buy_list(List<Already_buy_list> already_buy_list) {
        this.already_buy_list = already_buy_list;
    }
    public List<Already_buy_list> getAlready_buy_list() {
        return already_buy_list;
    }

    public void setArch_expire_date(int arch_expire_date) {
        this.arch_expire_date = arch_expire_date;
    }
    public int getArch_expire_date() {
        return arch_expire_date;
    }

    public void setMonth_card_background_image(String month_card_background_image) {
        this.month_card_background_image = month_card_background_image;
    }
    public String getMonth_card_background_image() {
        return month_card_background_image;
    }

}
