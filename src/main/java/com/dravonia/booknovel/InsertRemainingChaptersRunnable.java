/*
 * Task that adds to the local database only the chapters in chapterList beyond those already
 * stored. Each new row is tied to the current book and marked as not bought.
 */
package com.dravonia.booknovel;

import com.dravonia.booknovel.dbUser.ChapterDbItem;

class InsertRemainingChaptersRunnable implements Runnable {
    final ReadActivity readActivity;

    InsertRemainingChaptersRunnable(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void run() {
        // Starts at the stored count, so with 10 rows stored and 12 chapters listed only indices
        // 10 and 11 are inserted. This assumes the stored rows match the first list entries in
        // order.
        for (int i = readActivity.chapterDbItems.size(); i < readActivity.chapterList
                .size(); i++) {
            ChapterDbItem chapterDbItem = new ChapterDbItem();
            chapterDbItem.setBookId((long) readActivity.bid);
            chapterDbItem.setChapterId(readActivity.chapterList.get(i).getId());
            chapterDbItem.setName(readActivity.chapterList.get(i).getName());
            chapterDbItem.setCoin(readActivity.chapterList.get(i).getCoin());
            chapterDbItem.setNum(readActivity.chapterList.get(i).getNum());
            // 0：未买入  1：已买入
            chapterDbItem.setIs_buy(0);
            readActivity.mGreenDaoManager.insertChildrenData(chapterDbItem);
        }
    }
}
