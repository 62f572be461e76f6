/*
 * Holds one nested entry of an Already_buy_list: an arch string, an int is_to_receive flag and a
 * title, with plain accessors.
 */
package com.dravonia.booknovel.mouthcard;

public class Month_card_data {
    private String arch;
    /**
     * is_to_receive reads 0 when never set.
     */
    private int is_to_receive;
    private String title;
    public void setArch(String arch) {
        this.arch = arch;
    }
    public String getArch() {
        return arch;
    }

    public void setIs_to_receive(int is_to_receive) {
        this.is_to_receive = is_to_receive;
    }
    public int getIs_to_receive() {
        return is_to_receive;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

}
