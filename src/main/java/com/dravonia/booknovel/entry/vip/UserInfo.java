/*
 * Carries a user's profile, account, sign-in and device fields as plain values with one getter and
 * setter each, and no method reads another field or changes a value on its way in or out. Every
 * field except is_vip is a String and stays null until set, while is_vip starts at 0.
 */
package com.dravonia.booknovel.entry.vip;

public class UserInfo {
    private String id;
    private String phone;
    private String nickname;
    private String sex;
    private String device_id;
    private String channel_id;
    /**
     * amount, coin and pay_count are Strings despite count-style names, so callers doing
     * arithmetic must parse them and handle null or non-numeric text themselves.
     */
    private String amount;
    private String coin;
    private String pay_count;
    private String is_report;
    private String token;
    /**
     * token_expire_time, like reg_time, last_sign_date and last_login_time, is raw text; nothing
     * here parses it or compares it with the current time.
     */
    private String token_expire_time;
    private String last_sign_date;
    /**
     * continue_sign_times is also a String, so incrementing it means parsing the value and writing
     * the result back through the setter.
     */
    private String continue_sign_times;
    /**
     * auto_buy_status and push_status are String flags rather than booleans or ints, so this class
     * places no limit on which values they hold.
     */
    private String auto_buy_status;
    private String pt;
    private String pt_adid;
    private String ip;
    private String reg_time;
    private String last_login_time;
    private String push_status;
    private String vip_desc;
    private String ad_desc;
    /**
     * is_vip is the only int field, so it reads 0 rather than null when never set, and a caller
     * cannot tell a missing value from an explicit 0.
     */
    private int is_vip;

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
    public String getDevice_id() {
        return device_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
    public String getChannel_id() {
        return channel_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getAmount() {
        return amount;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
    public String getCoin() {
        return coin;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getPay_count() {
        return pay_count;
    }

    public void setPay_count(String pay_count) {
        this.pay_count = pay_count;
    }

    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }
    public String getIs_report() {
        return is_report;
    }

    /**
     * setToken replaces the stored token outright and leaves token_expire_time untouched, so the
     * two must be updated separately to stay consistent.
     */
    public void setToken(String token) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }

    public void setToken_expire_time(String token_expire_time) {
        this.token_expire_time = token_expire_time;
    }
    public String getToken_expire_time() {
        return token_expire_time;
    }

    public void setLast_sign_date(String last_sign_date) {
        this.last_sign_date = last_sign_date;
    }
    public String getLast_sign_date() {
        return last_sign_date;
    }

    public void setContinue_sign_times(String continue_sign_times) {
        this.continue_sign_times = continue_sign_times;
    }
    public String getContinue_sign_times() {
        return continue_sign_times;
    }

    public void setAuto_buy_status(String auto_buy_status) {
        this.auto_buy_status = auto_buy_status;
    }
    public String getAuto_buy_status() {
        return auto_buy_status;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }
    public String getPt() {
        return pt;
    }

    public void setPt_adid(String pt_adid) {
        this.pt_adid = pt_adid;
    }
    public String getPt_adid() {
        return pt_adid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
    public String getIp() {
        return ip;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }
    public String getReg_time() {
        return reg_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }
    public String getLast_login_time() {
        return last_login_time;
    }

    public void setPush_status(String push_status) {
        this.push_status = push_status;
    }
    public String getPush_status() {
        return push_status;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }
    public String getVip_desc() {
        return vip_desc;
    }

    public void setAd_desc(String ad_desc) {
        this.ad_desc = ad_desc;
    }
    public String getAd_desc() {
        return ad_desc;
    }

    /**
     * Any int is accepted; no range is enforced on this flag.
     */
    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
    public int getIs_vip() {
        return is_vip;
    }

}
