/*
 * Maps ChapterDbItem objects to CHAPTER_DB_ITEM rows for greenDAO in seven columns: the
 * autoincrement key, the book id that links a chapter to its book, chapter id, name, coin and num
 * as text, and is_buy as a required integer. bindValues fills statement slots 1 to 7 in that
 * order, and readEntity reads columns offset to offset + 6 in the same order. The Properties
 * ordinals must match both, or fields land in the wrong columns.
 */
package com.dravonia.booknovel.dbUser;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the CHAPTER_DB_ITEM table, written in the form greenDAO's generator gives.
 */
public class ChapterDbItemDao extends AbstractDao<ChapterDbItem, Long> {

    public static final String TABLENAME = "CHAPTER_DB_ITEM";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Coin = new Property(4, String.class, "coin", false, "COIN");
        public final static Property Num = new Property(5, String.class, "num", false, "NUM");
        public final static Property Is_buy = new Property(6, int.class, "is_buy", false, "IS_BUY");
    }

    public ChapterDbItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * AUTOINCREMENT makes each new key larger than any used before, even after deletes, so sorting
     * by Id gives insert order.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_DB_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BOOK_ID\" INTEGER," +
                "\"CHAPTER_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"COIN\" TEXT," +
                "\"NUM\" TEXT," +
                "\"IS_BUY\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_DB_ITEM\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterDbItem entity) {
        // Wraps the platform statement so both overloads share the binding below.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterDbItem entity) {
        // Clears values left from the statement's last use, so an unbound slot really is NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, and SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
        bindString(stmt, 3, entity.getChapterId());
        bindString(stmt, 4, entity.getName());
        bindString(stmt, 5, entity.getCoin());
        bindString(stmt, 6, entity.getNum());
        // is_buy is a primitive int, so it is always bound (0 unless set), and the NOT NULL column
        // can't fail from this DAO.
        stmt.bindLong(7, entity.getIs_buy());
    }

    /**
     * A null string leaves its slot unbound, which stores NULL; a non-null one, even an empty one,
     * is stored as text.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChapterDbItem readEntity(Cursor cursor, int offset) {
        ChapterDbItem entity = new ChapterDbItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterDbItem entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read without a null check because the column is NOT NULL and the field is a primitive
        // int.
        entity.setIs_buy(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterDbItem entity, long rowId) {
        // Writes the new rowid back into the object; a chapter inserted with id null that gets
        // rowid 12 ends up with id 12, so a later update by key works.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterDbItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChapterDbItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
