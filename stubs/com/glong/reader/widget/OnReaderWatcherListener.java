/*
 * Stand-in for the glong reader library's watcher (com.glong.reader.widget.OnReaderWatcherListener),
 * which no registry serves: written from this project's callers.
 */
package com.glong.reader.widget;

/** What the ReaderView's manager reports; all calls come on the main thread. */
public interface OnReaderWatcherListener {

    /** A chapter's download started (it was not in the cache). */
    void onChapterDownloadStart(int chapterIndex);

    /** A chapter's download ended with content, which is now in the cache. */
    void onChapterDownloadSuccess(int chapterIndex);

    /** A chapter's download ended without content. */
    void onChapterDownloadError(int chapterIndex);

    /** The reader shows a chapter (newly opened or newly downloaded) at this page. */
    void onChapterChanged(int chapterIndex, int pageIndex);

    /** The reader moved to another page of the same chapter. */
    void onPageChanged(int pageIndex);
}
