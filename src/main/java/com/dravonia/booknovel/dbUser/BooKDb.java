package com.dravonia.booknovel.dbUser;

/**
 * A book whose chapter rows are stored on the device, keyed by its bid.
 */
public class BooKDb {
    private Long bid;
    private String bookName;

    public Long getBid() {
        return bid;
    }

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public void setBid(int bid) {
        this.bid = (long) bid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
