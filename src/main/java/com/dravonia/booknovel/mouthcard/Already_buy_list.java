/*
 * Describes one purchased month card as held in mouthcard Data's already_buy_list, with its
 * identifiers, start and end strings, two totals and a nested list of Month_card_data entries. All
 * members are plain accessors with no logic.
 */
package com.dravonia.booknovel.mouthcard;

import java.util.List;

public class Already_buy_list {
    private String id;
    private String template_id;
    /**
     * month_card_id and template_id are separate strings; nothing here links them to a
     * Month_card_list entry.
     */
    private String month_card_id;
    /**
     * start_at and end_at are unparsed Strings, so any date comparison needs parsing by the
     * caller.
     */
    private String start_at;
    private String end_at;
    private String title;
    /**
     * total_arch is an int that reads 0 when unset, while total_value is a String that reads null,
     * so the two totals differ in type and in their empty value.
     */
    private int total_arch;
    private String total_value;
    /**
     * Holds the caller's list reference unchanged and is null until set, so iterating it needs a
     * null check.
     */
    private List<Month_card_data> month_card_data;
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

    public void setMonth_card_id(String month_card_id) {
        this.month_card_id = month_card_id;
    }
    public String getMonth_card_id() {
        return month_card_id;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }
    public String getStart_at() {
        return start_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }
    public String getEnd_at() {
        return end_at;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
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

    public void setMonth_card_data(List<Month_card_data> month_card_data) {
        this.month_card_data = month_card_data;
    }
    public List<Month_card_data> getMonth_card_data() {
        return month_card_data;
    }

}
