package com.dravonia.booknovel.entry.vip;

/**
 * One VIP gift. type is sent back when it is claimed; is_draw 1 means it is already drawn.
 */
public class Vip_gift {
    private int type;
    private int is_draw;
    private String img;
    private String desc;
    private String button_text;

    public int getType() {
        return type;
    }

    public int getIs_draw() {
        return is_draw;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton_text() {
        return button_text;
    }
}
