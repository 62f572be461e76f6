/*
 * Builds one DAO per table for a session. For each, it clones the master's config, gives the clone
 * this session's identity scope, and registers the DAO under its entity class, so entity-based
 * session calls reach the right DAO.
 */
package com.dravonia.booknovel.dbUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the book database holding its DAOs, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {
    private final BooKDbDao booKDbDao;
    private final ChapterDbItemDao chapterDbItemDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives each session its own identity scope instead of sharing one cache through
        // the master's config; a class missing from the map gives null here and throws.
        DaoConfig booKDbDaoConfig = daoConfigMap.get(BooKDbDao.class).clone();
        booKDbDaoConfig.initIdentityScope(type);
        DaoConfig chapterDbItemDaoConfig = daoConfigMap.get(ChapterDbItemDao.class).clone();
        chapterDbItemDaoConfig.initIdentityScope(type);
        booKDbDao = new BooKDbDao(booKDbDaoConfig, this);
        chapterDbItemDao = new ChapterDbItemDao(chapterDbItemDaoConfig, this);
        registerDao(BooKDb.class, booKDbDao);
        registerDao(ChapterDbItem.class, chapterDbItemDao);
    }

    public BooKDbDao getBooKDbDao() {
        return booKDbDao;
    }

    public ChapterDbItemDao getChapterDbItemDao() {
        return chapterDbItemDao;
    }
}
