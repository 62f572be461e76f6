/*
 * Stand-in for the glong reader library's turn result (com.glong.reader.TurnStatus), which no
 * registry serves: written from this project's callers (booknovel/ReadActivity and its helpers).
 */
package com.glong.reader;

/** What a page or chapter turn of the ReaderView came to. */
public enum TurnStatus {
    /** The wanted page is shown (its chapter was in the cache). */
    LOAD_SUCCESS,
    /** The wanted chapter is not on show: its download gave no text, or another turn came first. */
    DOWNLOADING,
    NO_PREV_CHAPTER,
    NO_NEXT_CHAPTER
}
