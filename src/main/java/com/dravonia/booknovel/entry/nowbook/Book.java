package com.dravonia.booknovel.entry.nowbook;

/**
 * The book in a readable /chapter/show reply; is_end "1" means finished.
 */
public class Book {
    private String is_end;

    public String getIs_end() {
        return is_end;
    }
}
