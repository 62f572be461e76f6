/*
 * Maps BooKDb objects to rows of the BOO_KDB table for greenDAO. Properties ties each field to its
 * column and read position. bindValues writes an object's fields into an insert or update
 * statement, and readEntity turns cursor columns back into an object. bid is the primary key
 * column "_id", so the key methods all go through it.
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
 * DAO of the BOO_KDB table, written in the form greenDAO's generator gives.
 */
public class BooKDbDao extends AbstractDao<BooKDb, Long> {

    public static final String TABLENAME = "BOO_KDB";

    /**
     * Each Property's ordinal is its column's position after the read offset, so readEntity reads
     * bid at offset and bookName at offset + 1.
     */
    public static class Properties {
        public final static Property Bid = new Property(0, Long.class, "bid", true, "_id");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
    }

    public BooKDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOO_KDB\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"BOOK_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOO_KDB\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BooKDb entity) {
        // Clears values left from the statement's last use; a null field is then left unbound and
        // written as NULL. A null bid lets SQLite give the INTEGER PRIMARY KEY a new rowid on
        // insert.
        stmt.clearBindings();
        Long bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(1, bid);
        }
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BooKDb entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BooKDb readEntity(Cursor cursor, int offset) {
        BooKDb entity = new BooKDb();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BooKDb entity, int offset) {
        entity.setBid(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(BooKDb entity, long rowId) {
        // Writes the new rowid back into the object, so it can later be updated or deleted by key;
        // a book inserted with bid null that gets rowid 7 ends up with bid 7.
        entity.setBid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BooKDb entity) {
        return entity != null ? entity.getBid() : null;
    }

    @Override
    public boolean hasKey(BooKDb entity) {
        return entity.getBid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
