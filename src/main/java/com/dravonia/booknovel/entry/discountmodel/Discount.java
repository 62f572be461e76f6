/*
 * Holds one price option: an original coin price, a discounted price, a discount factor and two
 * purchase counts.
 */
package com.dravonia.booknovel.entry.discountmodel;

public class Discount {
    private int coin;//原价
    private int buy_num;
    /**
     * Stored as given; nothing here derives it from coin and discount, so each of the three must
     * be set on its own.
     */
    private int discount_coin;//折扣价
    /**
     * A double, while both coin prices are ints.
     */
    private double discount;//折扣
    private int need_buy_num;//需要购买数量

    public int getNeed_buy_num() {
        return need_buy_num;
    }

    public void setNeed_buy_num(int need_buy_num) {
        this.need_buy_num = need_buy_num;
    }


    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public int getBuy_num() {
        return this.buy_num;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCoin() {
        return this.coin;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscount() {
        return this.discount;
    }

    public void setDiscount_coin(int discount_coin) {
        this.discount_coin = discount_coin;
    }

    public int getDiscount_coin() {
        return this.discount_coin;
    }
}
