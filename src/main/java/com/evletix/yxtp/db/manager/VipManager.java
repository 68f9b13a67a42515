/*
 * Stores VIP entries in a local database through one shared DAO, which the constructor opens and
 * assigns to a static field, so getInstance must be called before the other methods. Every method
 * passes straight through to that DAO: bulk or single insert-or-replace, delete by id or delete
 * all, list all rows, or map that list to emails.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evletix.yxtp.db.greendao.DaoMaster;
import com.evletix.yxtp.db.greendao.DaoSession;
import com.evletix.yxtp.db.greendao.VipEntityDao;
import com.evletix.yxtp.db.helper.VipOpenHelper;
import com.evletix.yxtp.entity.VipEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class VipManager {
    private static final String DB_NAME="vip.db";
    private static VipManager instance;
    /**
     * Static and overwritten by each constructor call.
     */
    private static VipEntityDao vipEntityDao;

    public VipManager(Context mContext) {
        VipOpenHelper vipOpenHelper=new VipOpenHelper(mContext, null);
        SQLiteDatabase db=vipOpenHelper.getWritableDatabase();
        DaoMaster master=new DaoMaster(db);
        DaoSession session=master.newSession();
        vipEntityDao=session.getVipEntityDao();

    }

    /**
     * 维护一套实例
     * @param mContext
     * @return
     */
    public static VipManager getInstance(Context mContext){
        // The first caller's context opens the database; later contexts are ignored.
        if (instance==null){
            synchronized (VipManager.class){
                if(instance==null){
                    instance=new VipManager(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * 删除所有vip
     */
    public void clearAll(){
        vipEntityDao.deleteAll();
    }

    /**
     * 存入vip
     */
    public void saveVipEntityList(List<VipEntity> vipstList){
      // All entries are written in one transaction; an entry whose key already exists replaces the
      // stored row.
      vipEntityDao.insertOrReplaceInTx(vipstList);
    }

    /**
     * 保存单个
     * @param vipEntity
     */
    public void saveVipEntity(VipEntity vipEntity){
        vipEntityDao.insertOrReplace(vipEntity);

    }

    /**
     * 删除指定的vip
     * @param vipId
     */
    public void deleteVipEntity(String vipId){
        // The String id is the primary key; an id with no row deletes nothing.
        vipEntityDao.deleteByKey(vipId);
    }

    /**
     * 拿到vip列表
     */
    public List<VipEntity> getVipEntityList(){
        QueryBuilder<VipEntity> qb=vipEntityDao.queryBuilder();
        return qb.list();
    }

    /**
     * Emails come out one per row, in the same order as the getVipEntityList rows; an empty table
     * gives an empty list.
     */
    public List<String> getVipEmailList(){
        List<VipEntity> entityList=getVipEntityList();
        List<String> strList=new ArrayList<>();
        for (int i=0;i<entityList.size();i++){
            strList.add(entityList.get(i).getEmail());
        }
        return strList;
    }

}
