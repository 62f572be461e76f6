/*
 * Ties the book database together at schema version 1. It registers both DAO classes, creates or
 * drops both tables, and makes DaoSessions from the registered configs. OpenHelper creates the
 * tables when the database is first made. DevOpenHelper, on a version change, drops both tables
 * and creates them again, so stored books and chapter rows are lost.
 */
package com.dravonia.booknovel.dbUser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the book database (schema version 1): creates the tables and opens sessions, in the form
 * greenDAO's generator gives.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        BooKDbDao.createTable(db, ifNotExists);
        ChapterDbItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        BooKDbDao.dropTable(db, ifExists);
        ChapterDbItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database form.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering a class here is what puts its config into daoConfigMap, which DaoSession
        // reads for each DAO.
        registerDaoClass(BooKDbDao.class);
        registerDaoClass(ChapterDbItemDao.class);
    }

    @Override
    public DaoSession newSession() {
        // A Session identity scope makes one session return the same object for the same key while
        // the session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives a plain CREATE TABLE; that is enough here because onCreate only runs for
            // a newly made database file.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so a missing table doesn't fail, then onCreate rebuilds both
            // tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
