/*
 * Describes one available month card from mouthcard Data's month_card_list, carrying identifiers,
 * titles, a price string, two totals and two int status fields, each behind a plain getter and
 * setter with no logic.
 */
package com.dravonia.booknovel.mouthcard;

public class Month_card_list {
    private String id;
    private String template_id;
    private String title;
    private String file_id;
    /**
     * price is a String, so any numeric use or formatting must parse it and handle null first.
     */
    private String price;
    /**
     * total_arch is an int while total_value is a String, the same pairing of types as in
     * Already_buy_list.
     */
    private int total_arch;
    private String total_value;
    /**
     * is_unlock and is_to_receive are ints that read 0 when never set, so an unset flag looks the
     * same as an explicit 0.
     */
    private int is_unlock;
    private int is_to_receive;
    /**
     * title2 is a second, independent title; nothing here derives it from title.
     */
    private String title2;
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }
    public String getTemplate_id() {
        return template_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
    public String getFile_id() {
        return file_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public String getPrice() {
        return price;
    }

    public void setTotal_arch(int total_arch) {
        this.total_arch = total_arch;
    }
    public int getTotal_arch() {
        return total_arch;
    }

    public void setTotal_value(String total_value) {
        this.total_value = total_value;
    }
    public String getTotal_value() {
        return total_value;
    }

    public void setIs_unlock(int is_unlock) {
        this.is_unlock = is_unlock;
    }
    public int getIs_unlock() {
        return is_unlock;
    }

    public void setIs_to_receive(int is_to_receive) {
        this.is_to_receive = is_to_receive;
    }
    public int getIs_to_receive() {
        return is_to_receive;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
    public String getTitle2() {
        return title2;
    }

}
