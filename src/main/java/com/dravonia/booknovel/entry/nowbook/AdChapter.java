/*
 * Holds one ad entry as thirteen String fields with plain accessors; nowbook Data carries it in
 * its ad_chapter field.
 */
package com.dravonia.booknovel.entry.nowbook;

/**
 * Every field, ids and status included, is a String, so numeric checks must parse it, and any
 * field that is never set reads as null.
 */
public class AdChapter {
    private String id;
    private String package_id;
    /**
     * ad_type, recharge_type and user_type are free text; nothing here limits them to a set of
     * values.
     */
    private String ad_type;
    private String type;
    private String sex;
    private String relate_id;
    private String spic;
    /**
     * Compared as text; no allowed values are checked here.
     */
    private String status;
    private String recharge_type;
    private String uid_preview;
    private String reg_interval;
    private String user_type;
    /**
     * A single String, not a nested object; any structure inside it is left to whoever reads it.
     */
    private String data;

    /**
     * Setters store values as passed, with no trimming or validation, so an empty string and null
     * stay distinct.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_id() {
        return this.package_id;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_type() {
        return this.ad_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return this.sex;
    }

    public void setRelate_id(String relate_id) {
        this.relate_id = relate_id;
    }

    public String getRelate_id() {
        return this.relate_id;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getSpic() {
        return this.spic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    public String getRecharge_type() {
        return this.recharge_type;
    }

    public void setUid_preview(String uid_preview) {
        this.uid_preview = uid_preview;
    }

    public String getUid_preview() {
        return this.uid_preview;
    }

    public void setReg_interval(String reg_interval) {
        this.reg_interval = reg_interval;
    }

    public String getReg_interval() {
        return this.reg_interval;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_type() {
        return this.user_type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return this.data;
    }
}
