/*
 * Groups one UserInfo, three lists of vip entries, a Pay_type_status and an auto-renew string into
 * one container with a getter and setter per field. No method validates, copies or derives
 * anything, so each getter returns exactly the last value set, or null before any set.
 */
package com.dravonia.booknovel.entry.vip;

import java.util.List;

public class Data {
    private UserInfo userInfo;
    /**
     * The list setters store the caller's list reference itself, so later changes to that list
     * show through the getters here.
     */
    private List<Package_vip_files> package_vip_files;
    private List<Vip_gift> vip_gift;
    private List<Vip_rights_list> vip_rights_list;
    private Pay_type_status pay_type_status;
    /**
     * Kept as a String rather than a boolean, so callers must interpret its text themselves.
     */
    private String vip_auto_renew;
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setPackage_vip_files(List<Package_vip_files> package_vip_files) {
        this.package_vip_files = package_vip_files;
    }
    public List<Package_vip_files> getPackage_vip_files() {
        return package_vip_files;
    }

    public void setVip_gift(List<Vip_gift> vip_gift) {
        this.vip_gift = vip_gift;
    }
    public List<Vip_gift> getVip_gift() {
        return vip_gift;
    }

    public void setVip_rights_list(List<Vip_rights_list> vip_rights_list) {
        this.vip_rights_list = vip_rights_list;
    }
    public List<Vip_rights_list> getVip_rights_list() {
        return vip_rights_list;
    }

    public void setPay_type_status(Pay_type_status pay_type_status) {
        this.pay_type_status = pay_type_status;
    }
    public Pay_type_status getPay_type_status() {
        return pay_type_status;
    }

    public void setVip_auto_renew(String vip_auto_renew) {
        this.vip_auto_renew = vip_auto_renew;
    }
    public String getVip_auto_renew() {
        return vip_auto_renew;
    }

}
