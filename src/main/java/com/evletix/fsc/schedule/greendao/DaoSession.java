package com.evletix.fsc.schedule.greendao;

import com.evletix.fsc.schedule.DraftData;
import com.evletix.fsc.schedule.bean.ScheduleBean;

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

    private final DaoConfig scheduleBeanDaoConfig;
    private final DaoConfig draftDataDaoConfig;

    private final ScheduleBeanDao scheduleBeanDao;
    private final DraftDataDao draftDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each session clones the config so it gets its own identity scope; sharing one would let
        // cached entities leak between sessions.
        scheduleBeanDaoConfig = daoConfigMap.get(ScheduleBeanDao.class).clone();
        scheduleBeanDaoConfig.initIdentityScope(type);

        draftDataDaoConfig = daoConfigMap.get(DraftDataDao.class).clone();
        draftDataDaoConfig.initIdentityScope(type);

        scheduleBeanDao = new ScheduleBeanDao(scheduleBeanDaoConfig, this);
        draftDataDao = new DraftDataDao(draftDataDaoConfig, this);

        registerDao(ScheduleBean.class, scheduleBeanDao);
        registerDao(DraftData.class, draftDataDao);
    }

    /**
     * Empties the identity caches so later loads read the database again; entities already held by
     * callers are not refreshed.
     */
    public void clear() {
        scheduleBeanDaoConfig.clearIdentityScope();
        draftDataDaoConfig.clearIdentityScope();
    }

    public ScheduleBeanDao getScheduleBeanDao() {
        return scheduleBeanDao;
    }

    public DraftDataDao getDraftDataDao() {
        return draftDataDao;
    }
}
