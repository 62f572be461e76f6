package com.dravonia.booknovel.dbUser;

import com.dravonia.MyApplication;

import java.util.List;

/**
 * The app's access to the book database: books (parents) and their chapter rows (children).
 */
public class GreenDaoManager {
    private static GreenDaoManager instance;

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    private DaoSession session() {
        return MyApplication.getDaoInstant();
    }

    public void insertParentData(BooKDb book) {
        session().getBooKDbDao().insertOrReplace(book);
    }

    public void insertChildrenData(ChapterDbItem chapter) {
        session().getChapterDbItemDao().insert(chapter);
    }

    public void updateChildrenData(ChapterDbItem chapter) {
        session().getChapterDbItemDao().update(chapter);
    }

    /** The chapter rows of a book in the order they were stored, which is the catalogue's order. */
    public List<ChapterDbItem> queryChildrenDataAccordField(long bid) {
        return session().getChapterDbItemDao().queryBuilder()
                .where(ChapterDbItemDao.Properties.BookId.eq(bid))
                .orderAsc(ChapterDbItemDao.Properties.Id)
                .list();
    }

    public void deleteCache() {
        session().getChapterDbItemDao().deleteAll();
        session().getBooKDbDao().deleteAll();
    }
}
