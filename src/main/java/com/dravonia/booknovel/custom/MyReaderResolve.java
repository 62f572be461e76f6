package com.dravonia.booknovel.custom;

import com.glong.reader.widget.ReaderResolve;

/**
 * The reader's page layout with the book's name, not the chapter's, at the top of each page.
 */
public class MyReaderResolve extends ReaderResolve {

    private final String bookName;

    public MyReaderResolve(String bookName) {
        this.bookName = bookName;
    }

    @Override
    protected String header() {
        return bookName;
    }
}
