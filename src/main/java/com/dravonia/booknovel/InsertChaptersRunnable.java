/*
 * Task that copies every entry of the activity's chapterList into the local database as a
 * ChapterDbItem for the current book, each saved as not yet bought.
 */
package com.dravonia.booknovel;

import com.dravonia.booknovel.dbUser.ChapterDbItem;

class InsertChaptersRunnable implements Runnable {
    final ReadActivity readActivity;

    InsertChaptersRunnable(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void run() {
        for (int i = 0; i < readActivity.chapterList.size(); i++) {
            ChapterDbItem chapterDbItem = new ChapterDbItem();
            chapterDbItem.setBookId((long) readActivity.bid);
            chapterDbItem.setChapterId(readActivity.chapterList.get(i).getId());
            chapterDbItem.setName(readActivity.chapterList.get(i).getName());
            chapterDbItem.setCoin(readActivity.chapterList.get(i).getCoin());
            chapterDbItem.setNum(readActivity.chapterList.get(i).getNum());
            // 0：未买入  1：已买入
            chapterDbItem.setIs_buy(0);
            // One insert per chapter, in list order; an empty chapterList inserts nothing.
            readActivity.mGreenDaoManager.insertChildrenData(chapterDbItem);
        }
    }
}
