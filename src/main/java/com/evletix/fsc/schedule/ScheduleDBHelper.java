/*
 * Wraps a greenDAO table of ScheduleBean rows in a database named schedule_db, offering batch
 * insert, delete by id or by user and time window, replace-by-key update and a window query. The
 * range delete reuses selectSchedule, so both apply the same filter.
 */
package com.evletix.fsc.schedule;

import android.content.Context;

import com.evletix.fsc.schedule.bean.ScheduleBean;
import com.evletix.fsc.schedule.greendao.DaoMaster;
import com.evletix.fsc.schedule.greendao.DaoSession;
import com.evletix.fsc.schedule.greendao.ScheduleBeanDao;

import org.greenrobot.greendao.database.Database;

import java.util.List;

public class ScheduleDBHelper {

    private ScheduleBeanDao scheduleDataDao;
    public ScheduleDBHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "schedule_db", null);
        Database db = helper.getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        scheduleDataDao = session.getScheduleBeanDao();
    }

    public void insertScheduleDatas(List<ScheduleBean> scheduleBeanList) {
        // insertInTx writes the whole list in one transaction.
        scheduleDataDao.insertInTx(scheduleBeanList);
    }

    /**
     * 根据时间范围删除数据
     * @param loginName 登录人
     * @param minTime   开始时间
     * @param maxTime   结束时间
     */
    public void deleteSchedule(String loginName, long minTime,long maxTime) {
        // Only rows lying wholly inside the window match: with minTime 100 and maxTime 200, a row
        // running from 150 to 250 is kept.
        List<ScheduleBean> scheduleBeans = selectSchedule(loginName, minTime, maxTime);
        scheduleDataDao.deleteInTx(scheduleBeans);
    }

    public void deleteSchedule(Long id) {
        scheduleDataDao.deleteByKey(id);
    }

    public void updateSchedule(ScheduleBean scheduleBean) {
        // insertOrReplace overwrites the row with the same key or adds it when none exists.
        scheduleDataDao.insertOrReplace(scheduleBean);
    }
    public List<ScheduleBean> selectSchedule(String loginName, long minTime,long maxTime) {
        List<ScheduleBean> list = scheduleDataDao.queryBuilder().
                where(ScheduleBeanDao.Properties.Loginname.eq(loginName),ScheduleBeanDao.Properties.StartTime.ge(minTime),
                        ScheduleBeanDao.Properties.EndTime.le(maxTime)).list();
        return  list;
    }

    public void aaa() {
    }

}
