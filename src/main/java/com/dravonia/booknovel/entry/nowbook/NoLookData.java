/*
 * Carries a book id, a chapter number, name and link, coin prices including a VIP price and a
 * discount with its description, the user's coin and user_arch, and VIP and auto-buy flags.
 */
package com.dravonia.booknovel.entry.nowbook;

public class NoLookData {
    private String bid;
    /**
     * num and coin are Strings, so comparing a price with user_coin needs both parsed first.
     */
    private String num;
    private String coin;
    private String chapter_name;
    private String user_coin;
    /**
     * An int beside a String user_coin, matching the pair in discountmodel Data.
     */
    private int user_arch;
    private String vip_coin;  //用户是vip要显示的折扣kecoin
    private int is_vip_user;//1:vip 0:普通用户

    private String chapter_link;  //一键购买跳转

    public int getIs_auto_buy() {
        return is_auto_buy;
    }

    public void setIs_auto_buy(int is_auto_buy) {
        this.is_auto_buy = is_auto_buy;
    }

    /**
     * Declared after its accessors, as are discount_desc and discount; a field's position does not
     * change how its accessors behave.
     */
    private int is_auto_buy;  //自动购买书籍  1是 ，0是 不可以

    public int getIs_vip_user() {
        return is_vip_user;
    }

    public void setIs_vip_user(int is_vip_user) {
        this.is_vip_user = is_vip_user;
    }

    public String getVip_coin() {
        return vip_coin;
    }

    public void setVip_coin(String vip_coin) {
        this.vip_coin = vip_coin;
    }

    public String getDiscount_desc() {
        return discount_desc;
    }

    public void setDiscount_desc(String discount_desc) {
        this.discount_desc = discount_desc;
    }

    private String discount_desc;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * A String here, while Discount keeps its discount as a double, so values moving between the
     * two need conversion.
     */
    private String discount;
    public String getChapter_link() {
        return chapter_link;
    }

    public void setChapter_link(String chapter_link) {
        this.chapter_link = chapter_link;
    }


    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBid() {
        return this.bid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return this.num;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return this.coin;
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
}
