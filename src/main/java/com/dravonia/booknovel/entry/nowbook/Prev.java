package com.dravonia.booknovel.entry.nowbook;

/**
 * The previous chapter in a readable /chapter/show reply; the reader reads none of it.
 */
public class Prev {
}
