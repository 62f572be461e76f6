package com.dravonia.booknovel.mvp.model.entity;

/**
 * Data of /ad/reward_get: whether the reward video is offered ("0" off), the coupons it gives and
 * how many rewards are left today.
 */
public class ResponseAdRewardGet {
    private String sj_ad_off_on;
    private String sj_ad_reward;
    private String remain;

    public String getSj_ad_off_on() {
        return sj_ad_off_on;
    }

    public String getSj_ad_reward() {
        return sj_ad_reward;
    }

    public String getRemain() {
        return remain;
    }
}
