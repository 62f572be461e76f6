package com.dravonia.booknovel.entry.nowbook;

/**
 * The next chapter in a readable /chapter/show reply; the reader reads none of it.
 */
public class Next {
}
