package com.dravonia.booknovel.dbUser;

/**
 * A chapter row of a book stored on the device: is_buy 1 once the chapter has been readable, 0 while it is
 * locked. Flutter reads these rows as JSON (getDbBookChapterList), so the field names are its keys.
 */
public class ChapterDbItem {
    private Long id;
    private Long bookId;
    private String chapterId;
    private String name;
    private String coin;
    private String num;
    private int is_buy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
}
