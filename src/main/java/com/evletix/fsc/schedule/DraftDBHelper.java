/*
 * Stores drafts keyed by user id in a greenDAO database named schedule_draft, opened writable in
 * the constructor and queried by user id for lookup and delete.
 */
package com.evletix.fsc.schedule;

import android.content.Context;

import com.evletix.fsc.schedule.greendao.DaoMaster;
import com.evletix.fsc.schedule.greendao.DaoSession;
import com.evletix.fsc.schedule.greendao.DraftDataDao;

import org.greenrobot.greendao.database.Database;

public class DraftDBHelper {
    DraftDataDao draftDataDao;
    private DaoSession daoSession;
    public DraftDBHelper(Context context) {
        // A greenDAO DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored drafts do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "schedule_draft", null);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        draftDataDao = daoSession.getDraftDataDao();
    }

    public void insertDraft(DraftData draftData) {
         draftDataDao.insert(draftData);
        selectDraft();
    }

    public void deleteDraft(String userId) {
        // unique() returns null when no row matches, in which case nothing is deleted, and throws
        // when more than one row matches.
        DraftData draftData = draftDataDao.queryBuilder().where(DraftDataDao.Properties.UserId.eq(userId)).build().unique();
        if (draftData!=null) {
            draftDataDao.deleteByKey(draftData.getId());
        }
        selectDraft();
    }

    public void selectDraft() {
        daoSession.loadAll(DraftData.class);
    }

    public DraftData selectDraft(String userId) {
        // Returns null when the user has no draft.
        return draftDataDao.queryBuilder().where(DraftDataDao.Properties.UserId.eq(userId)).build().unique();
    }
}
