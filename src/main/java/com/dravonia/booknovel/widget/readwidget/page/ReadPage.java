package com.dravonia.booknovel.widget.readwidget.page;

/**
 * The page on show: its index in the chapter, and whether it carries the feed ad (the ad is drawn
 * below the text of a chapter's last page, so that page is the ad page).
 */
public class ReadPage {

    public int position;
    public boolean hasAd;

    public boolean isAdPage() {
        return hasAd;
    }
}
