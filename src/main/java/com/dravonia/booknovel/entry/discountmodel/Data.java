/*
 * Carries a chapter name, the user's coin and user_arch values, two description strings and a list
 * of Discount options, all set and read through plain accessors.
 */
package com.dravonia.booknovel.entry.discountmodel;

import java.util.List;

public class Data {
    /**
     * Kept as a String while user_arch is an int, so any arithmetic on the coin value needs a
     * parse first.
     */
    private String user_coin;
    private int user_arch;
    private String chapter_name;
    private String jump_desc;
    private String vip_desc;
    /**
     * Stays null until set, so callers iterating it must handle null.
     */
    private List<Discount> discount;

    public String getVip_desc() {
        return vip_desc;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public String getJump_desc() {
        return jump_desc;
    }

    public void setJump_desc(String jump_desc) {
        this.jump_desc = jump_desc;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setUser_coin(String user_coin) {
        this.user_coin = user_coin;
    }

    public String getUser_coin() {
        return this.user_coin;
    }

    public void setUser_arch(int user_arch) {
        this.user_arch = user_arch;
    }

    public int getUser_arch() {
        return this.user_arch;
    }

    public void setDiscount(List<Discount> discount) {
        this.discount = discount;
    }

    public List<Discount> getDiscount() {
        return this.discount;
    }
}
