package com.dravonia.booknovel.mvp.model.entity;

/**
 * Data of /ad/reward_status: the coupons a watched reward video gave.
 */
public class ResponseAdrewardStatus {
    private String arch;

    public String getArch() {
        return arch;
    }
}
