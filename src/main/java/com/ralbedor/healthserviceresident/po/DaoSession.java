/*
 * greenDAO session that owns the single MyNotificationDao and gives it a per-session copy of its
 * config with its own identity scope.
 */
package com.ralbedor.healthserviceresident.po;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myNotificationDaoConfig;

    private final MyNotificationDao myNotificationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions built from the same
        // config map; the map must contain an entry for MyNotificationDao.
        myNotificationDaoConfig = daoConfigMap.get(MyNotificationDao.class).clone();
        myNotificationDaoConfig.initIdentityScope(type);

        myNotificationDao = new MyNotificationDao(myNotificationDaoConfig, this);

        registerDao(MyNotification.class, myNotificationDao);
    }

    public void clear() {
        // Drops cached entities so later loads read fresh rows from the database.
        myNotificationDaoConfig.clearIdentityScope();
    }

    public MyNotificationDao getMyNotificationDao() {
        return myNotificationDao;
    }

}
