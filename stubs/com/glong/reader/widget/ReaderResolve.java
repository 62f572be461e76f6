/*
 * Stand-in for the glong reader library's page resolver (com.glong.reader.widget.ReaderResolve),
 * which no registry serves: written from this project's callers. It holds the chapter on show,
 * splits its text into pages for the view's size and text size, and draws one page.
 */
package com.glong.reader.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ReaderResolve {

    private static final int MARGIN = 40;

    int chapterIndex;
    private String chapterName;
    private String content;
    private int pageIndex;
    private final List<List<String>> pages = new ArrayList<>();
    private int laidOutWidth = -1;
    private int laidOutHeight = -1;
    private float laidOutTextSize = -1;
    private int laidOutLineSpace = -1;

    /** The text of the chapter on show, or null while it is being downloaded. */
    public String getContent() {
        return content;
    }

    /** The page of the chapter on show, from 0. */
    public int getPageIndex() {
        return pageIndex;
    }

    /** The line at the top of each page; the chapter's name. */
    protected String header() {
        return chapterName;
    }

    void setChapter(int chapterIndex, String chapterName, String content) {
        this.chapterIndex = chapterIndex;
        this.chapterName = chapterName;
        this.content = content;
        laidOutWidth = -1;
    }

    String getChapterName() {
        return chapterName;
    }

    /** Moves to the page, kept within the chapter (Integer.MAX_VALUE: its last page). */
    void setPageIndex(int pageIndex, Paint paint, int width, int height, int lineSpace) {
        int count = pageCount(paint, width, height, lineSpace);
        this.pageIndex = Math.max(0, Math.min(pageIndex, count - 1));
    }

    int pageCount(Paint paint, int width, int height, int lineSpace) {
        if (width != laidOutWidth || height != laidOutHeight || paint.getTextSize() != laidOutTextSize
                || lineSpace != laidOutLineSpace) {
            layout(paint, width, height, lineSpace);
        }
        return pages.size();
    }

    /** Breaks the chapter's name and paragraphs into lines that fit the width, and the lines into pages. */
    private void layout(Paint paint, int width, int height, int lineSpace) {
        laidOutWidth = width;
        laidOutHeight = height;
        laidOutTextSize = paint.getTextSize();
        laidOutLineSpace = lineSpace;
        pages.clear();
        List<String> lines = new ArrayList<>();
        if (content != null) {
            String text = (chapterName == null ? "" : chapterName + "\n") + content;
            float lineWidth = Math.max(1, width - 2 * MARGIN);
            for (String paragraph : text.split("\r?\n")) {
                int start = 0;
                do {
                    int n = Math.max(1, paint.breakText(paragraph, start, paragraph.length(), true, lineWidth, null));
                    int end = Math.min(paragraph.length(), start + n);
                    lines.add(paragraph.substring(start, end));
                    start = end;
                } while (start < paragraph.length());
            }
        }
        int perPage = Math.max(1, (int) ((height - 3 * MARGIN) / (paint.getTextSize() + lineSpace)));
        for (int i = 0; i < lines.size(); i += perPage) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + perPage)));
        }
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        pageIndex = Math.min(pageIndex, pages.size() - 1);
    }

    /** Draws the header, the current page's lines and the page number in the paint's colour. */
    void draw(Canvas canvas, Paint paint, int width, int height, int lineSpace) {
        int count = pageCount(paint, width, height, lineSpace);
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize / 2);
        if (header() != null) {
            canvas.drawText(header(), MARGIN, MARGIN, paint);
        }
        if (content != null) {
            String number = (pageIndex + 1) + "/" + count;
            canvas.drawText(number, width - MARGIN - paint.measureText(number), height - MARGIN / 2f, paint);
        }
        paint.setTextSize(textSize);
        float y = 2 * MARGIN + textSize;
        for (String line : pages.get(pageIndex)) {
            canvas.drawText(line, MARGIN, y, paint);
            y += textSize + lineSpace;
        }
    }
}
