/*
 * Gives one session its own copy of each table's DaoConfig and a DAO built on that copy, reached
 * through the getters. The constructor works in three passes. First it clones every config from
 * the master's daoConfigMap and sets up an identity scope of the requested type on the copy. Then
 * it builds each DAO on its copy. Finally it registers each DAO under its entity class so the base
 * session's generic entity methods can find it. clear empties the entity caches of all the copies
 * at once. All configs and DAOs are final and set only in the constructor, so a session's scope
 * type is fixed for its lifetime.
 */
package com.evletix.yxtp.db.greendao;

import com.evletix.yxtp.entity.CardDownloadEntity;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.entity.EmailContactEntity;
import com.evletix.yxtp.entity.EmailFileTransformEntity;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.entity.EmailInfoPageEntity;
import com.evletix.yxtp.entity.EmailObtainStatusEntity;
import com.evletix.yxtp.entity.EmailReplyUpdateStatusEntity;
import com.evletix.yxtp.entity.EmailStatusEntity;
import com.evletix.yxtp.entity.FileCacheEntity;
import com.evletix.yxtp.entity.FileOnlinePreviewEntity;
import com.evletix.yxtp.entity.FileOriginalDownloadEntity;
import com.evletix.yxtp.entity.FileZipDownloadEntity;
import com.evletix.yxtp.entity.ImageLoadEntity;
import com.evletix.yxtp.entity.LightAppDownloadEntity;
import com.evletix.yxtp.entity.LightAppOpenRecordEntity;
import com.evletix.yxtp.entity.RongUserConfigEntity;
import com.evletix.yxtp.entity.SportStepsRecordEntity;
import com.evletix.yxtp.entity.TPAdEntity;
import com.evletix.yxtp.entity.VipEntity;
import com.evletix.yxtp.entity.YundocFileUploadEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO 会话：持有各实体的 DaoConfig 与 DAO 实例
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies made in the constructor. Each copy owns the identity scope for its table,
     * which clear() empties. This class never writes back to the master's daoConfigMap.
     */
    private final DaoConfig emailInfoEntityDaoConfig;
    private final DaoConfig imageLoadEntityDaoConfig;
    private final DaoConfig cardDownloadEntityDaoConfig;
    private final DaoConfig fileCacheEntityDaoConfig;
    private final DaoConfig emailStatusEntityDaoConfig;
    private final DaoConfig emailReplyUpdateStatusEntityDaoConfig;
    private final DaoConfig collectionEntityDaoConfig;
    private final DaoConfig fileOriginalDownloadEntityDaoConfig;
    private final DaoConfig emailObtainStatusEntityDaoConfig;
    private final DaoConfig vipEntityDaoConfig;
    private final DaoConfig fileZipDownloadEntityDaoConfig;
    private final DaoConfig lightAppDownloadEntityDaoConfig;
    private final DaoConfig yundocFileUploadEntityDaoConfig;
    private final DaoConfig fileOnlinePreviewEntityDaoConfig;
    private final DaoConfig emailFileTransformEntityDaoConfig;
    private final DaoConfig lightAppOpenRecordEntityDaoConfig;
    private final DaoConfig emailInfoPageEntityDaoConfig;
    private final DaoConfig tPAdEntityDaoConfig;
    private final DaoConfig rongUserConfigEntityDaoConfig;
    private final DaoConfig sportStepsRecordEntityDaoConfig;
    private final DaoConfig emailContactEntityDaoConfig;

    /**
     * One DAO per table, each bound to the matching config copy above and to this session. The
     * getters below hand out these same instances for the life of the session.
     */
    private final EmailInfoEntityDao emailInfoEntityDao; // 便于进行增删改查
    private final ImageLoadEntityDao imageLoadEntityDao;
    private final CardDownloadEntityDao cardDownloadEntityDao;
    private final FileCacheEntityDao fileCacheEntityDao;
    private final EmailStatusEntityDao emailStatusEntityDao;
    private final EmailReplyUpdateStatusEntityDao emailReplyUpdateStatusEntityDao;
    private final CollectionEntityDao collectionEntityDao;
    private final FileOriginalDownloadEntityDao fileOriginalDownloadEntityDao;
    private final EmailObtainStatusEntityDao emailObtainStatusEntityDao;
    private final VipEntityDao vipEntityDao;
    private final FileZipDownloadEntityDao fileZipDownloadEntityDao;
    private final LightAppDownloadEntityDao lightAppDownloadEntityDao;
    private final YundocFileUploadEntityDao yundocFileUploadEntityDao;
    private final FileOnlinePreviewEntityDao fileOnlinePreviewEntityDao;
    private final EmailFileTransformEntityDao emailFileTransformEntityDao;
    private final LightAppOpenRecordEntityDao lightAppOpenRecordEntityDao;
    private final EmailInfoPageEntityDao emailInfoPageEntityDao;
    private final TPAdEntityDao tPAdEntityDao;
    private final RongUserConfigEntityDao rongUserConfigEntityDao;
    private final SportStepsRecordEntityDao sportStepsRecordEntityDao;
    private final EmailContactEntityDao emailContactEntityDao;

    /**
     * daoConfigMap must hold an entry for every DAO class listed here, as DaoMaster's constructor
     * provides. A missing key makes get return null, the following clone throws
     * NullPointerException, and the session is never built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands db to the base session, which runs its generic entity methods and transaction
        // helpers against it.
        super(db);
        // 为每个 DAO 复制配置并初始化标识作用域
        emailInfoEntityDaoConfig = daoConfigMap.get(EmailInfoEntityDao.class).clone();
        // Because the scope is set up on the clone, entities cached here stay in this session and
        // never appear in another session from the same master. With IdentityScopeType.Session, a
        // second load of the same key returns the cached object; with None, no cache is kept.
        emailInfoEntityDaoConfig.initIdentityScope(type);
        // The remaining tables repeat the same clone-then-init pair, in the same order as
        // DaoMaster registers them.
        imageLoadEntityDaoConfig = daoConfigMap.get(ImageLoadEntityDao.class).clone();
        imageLoadEntityDaoConfig.initIdentityScope(type);
        cardDownloadEntityDaoConfig = daoConfigMap.get(CardDownloadEntityDao.class).clone();
        cardDownloadEntityDaoConfig.initIdentityScope(type);
        fileCacheEntityDaoConfig = daoConfigMap.get(FileCacheEntityDao.class).clone();
        fileCacheEntityDaoConfig.initIdentityScope(type);
        emailStatusEntityDaoConfig = daoConfigMap.get(EmailStatusEntityDao.class).clone();
        emailStatusEntityDaoConfig.initIdentityScope(type);
        emailReplyUpdateStatusEntityDaoConfig = daoConfigMap.get(EmailReplyUpdateStatusEntityDao.class).clone();
        emailReplyUpdateStatusEntityDaoConfig.initIdentityScope(type);
        collectionEntityDaoConfig = daoConfigMap.get(CollectionEntityDao.class).clone();
        collectionEntityDaoConfig.initIdentityScope(type);
        fileOriginalDownloadEntityDaoConfig = daoConfigMap.get(FileOriginalDownloadEntityDao.class).clone();
        fileOriginalDownloadEntityDaoConfig.initIdentityScope(type);
        emailObtainStatusEntityDaoConfig = daoConfigMap.get(EmailObtainStatusEntityDao.class).clone();
        emailObtainStatusEntityDaoConfig.initIdentityScope(type);
        vipEntityDaoConfig = daoConfigMap.get(VipEntityDao.class).clone();
        vipEntityDaoConfig.initIdentityScope(type);
        fileZipDownloadEntityDaoConfig = daoConfigMap.get(FileZipDownloadEntityDao.class).clone();
        fileZipDownloadEntityDaoConfig.initIdentityScope(type);
        lightAppDownloadEntityDaoConfig = daoConfigMap.get(LightAppDownloadEntityDao.class).clone();
        lightAppDownloadEntityDaoConfig.initIdentityScope(type);
        yundocFileUploadEntityDaoConfig = daoConfigMap.get(YundocFileUploadEntityDao.class).clone();
        yundocFileUploadEntityDaoConfig.initIdentityScope(type);
        fileOnlinePreviewEntityDaoConfig = daoConfigMap.get(FileOnlinePreviewEntityDao.class).clone();
        fileOnlinePreviewEntityDaoConfig.initIdentityScope(type);
        emailFileTransformEntityDaoConfig = daoConfigMap.get(EmailFileTransformEntityDao.class).clone();
        emailFileTransformEntityDaoConfig.initIdentityScope(type);
        lightAppOpenRecordEntityDaoConfig = daoConfigMap.get(LightAppOpenRecordEntityDao.class).clone();
        lightAppOpenRecordEntityDaoConfig.initIdentityScope(type);
        emailInfoPageEntityDaoConfig = daoConfigMap.get(EmailInfoPageEntityDao.class).clone();
        emailInfoPageEntityDaoConfig.initIdentityScope(type);
        tPAdEntityDaoConfig = daoConfigMap.get(TPAdEntityDao.class).clone();
        tPAdEntityDaoConfig.initIdentityScope(type);
        rongUserConfigEntityDaoConfig = daoConfigMap.get(RongUserConfigEntityDao.class).clone();
        rongUserConfigEntityDaoConfig.initIdentityScope(type);
        sportStepsRecordEntityDaoConfig = daoConfigMap.get(SportStepsRecordEntityDao.class).clone();
        sportStepsRecordEntityDaoConfig.initIdentityScope(type);
        emailContactEntityDaoConfig = daoConfigMap.get(EmailContactEntityDao.class).clone();
        emailContactEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because a DAO takes its identity
        // scope from the config at construction. A DAO built earlier would not see a scope added
        // afterwards. Passing this gives each DAO a link back to the session.
        emailInfoEntityDao = new EmailInfoEntityDao(emailInfoEntityDaoConfig, this);
        imageLoadEntityDao = new ImageLoadEntityDao(imageLoadEntityDaoConfig, this);
        cardDownloadEntityDao = new CardDownloadEntityDao(cardDownloadEntityDaoConfig, this);
        fileCacheEntityDao = new FileCacheEntityDao(fileCacheEntityDaoConfig, this);
        emailStatusEntityDao = new EmailStatusEntityDao(emailStatusEntityDaoConfig, this);
        emailReplyUpdateStatusEntityDao = new EmailReplyUpdateStatusEntityDao(emailReplyUpdateStatusEntityDaoConfig, this);
        collectionEntityDao = new CollectionEntityDao(collectionEntityDaoConfig, this);
        fileOriginalDownloadEntityDao = new FileOriginalDownloadEntityDao(fileOriginalDownloadEntityDaoConfig, this);
        emailObtainStatusEntityDao = new EmailObtainStatusEntityDao(emailObtainStatusEntityDaoConfig, this);
        vipEntityDao = new VipEntityDao(vipEntityDaoConfig, this);
        fileZipDownloadEntityDao = new FileZipDownloadEntityDao(fileZipDownloadEntityDaoConfig, this);
        lightAppDownloadEntityDao = new LightAppDownloadEntityDao(lightAppDownloadEntityDaoConfig, this);
        yundocFileUploadEntityDao = new YundocFileUploadEntityDao(yundocFileUploadEntityDaoConfig, this);
        fileOnlinePreviewEntityDao = new FileOnlinePreviewEntityDao(fileOnlinePreviewEntityDaoConfig, this);
        emailFileTransformEntityDao = new EmailFileTransformEntityDao(emailFileTransformEntityDaoConfig, this);
        lightAppOpenRecordEntityDao = new LightAppOpenRecordEntityDao(lightAppOpenRecordEntityDaoConfig, this);
        emailInfoPageEntityDao = new EmailInfoPageEntityDao(emailInfoPageEntityDaoConfig, this);
        tPAdEntityDao = new TPAdEntityDao(tPAdEntityDaoConfig, this);
        rongUserConfigEntityDao = new RongUserConfigEntityDao(rongUserConfigEntityDaoConfig, this);
        sportStepsRecordEntityDao = new SportStepsRecordEntityDao(sportStepsRecordEntityDaoConfig, this);
        emailContactEntityDao = new EmailContactEntityDao(emailContactEntityDaoConfig, this);

        // registerDao maps each entity class to its DAO. Session-wide calls such as insert(entity)
        // or load(EntityClass, key) pick their DAO by the entity's class, so an entity class left
        // out here has no DAO for those calls.
        registerDao(EmailInfoEntity.class, emailInfoEntityDao);
        registerDao(ImageLoadEntity.class, imageLoadEntityDao);
        registerDao(CardDownloadEntity.class, cardDownloadEntityDao);
        registerDao(FileCacheEntity.class, fileCacheEntityDao);
        registerDao(EmailStatusEntity.class, emailStatusEntityDao);
        registerDao(EmailReplyUpdateStatusEntity.class, emailReplyUpdateStatusEntityDao);
        registerDao(CollectionEntity.class, collectionEntityDao);
        registerDao(FileOriginalDownloadEntity.class, fileOriginalDownloadEntityDao);
        registerDao(EmailObtainStatusEntity.class, emailObtainStatusEntityDao);
        registerDao(VipEntity.class, vipEntityDao);
        registerDao(FileZipDownloadEntity.class, fileZipDownloadEntityDao);
        registerDao(LightAppDownloadEntity.class, lightAppDownloadEntityDao);
        registerDao(YundocFileUploadEntity.class, yundocFileUploadEntityDao);
        registerDao(FileOnlinePreviewEntity.class, fileOnlinePreviewEntityDao);
        registerDao(EmailFileTransformEntity.class, emailFileTransformEntityDao);
        registerDao(LightAppOpenRecordEntity.class, lightAppOpenRecordEntityDao);
        registerDao(EmailInfoPageEntity.class, emailInfoPageEntityDao);
        registerDao(TPAdEntity.class, tPAdEntityDao);
        registerDao(RongUserConfigEntity.class, rongUserConfigEntityDao);
        registerDao(SportStepsRecordEntity.class, sportStepsRecordEntityDao);
        registerDao(EmailContactEntity.class, emailContactEntityDao);
    }

    /**
     * Empties the identity scope of every config, so later loads build fresh objects from the
     * database rows. The rows themselves are untouched. Objects callers already hold keep their
     * current field values but are no longer the cached instances, so a later load of the same key
     * returns a different object.
     */
    public void clear() {
        emailInfoEntityDaoConfig.clearIdentityScope();
        imageLoadEntityDaoConfig.clearIdentityScope();
        cardDownloadEntityDaoConfig.clearIdentityScope();
        fileCacheEntityDaoConfig.clearIdentityScope();
        emailStatusEntityDaoConfig.clearIdentityScope();
        emailReplyUpdateStatusEntityDaoConfig.clearIdentityScope();
        collectionEntityDaoConfig.clearIdentityScope();
        fileOriginalDownloadEntityDaoConfig.clearIdentityScope();
        emailObtainStatusEntityDaoConfig.clearIdentityScope();
        vipEntityDaoConfig.clearIdentityScope();
        fileZipDownloadEntityDaoConfig.clearIdentityScope();
        lightAppDownloadEntityDaoConfig.clearIdentityScope();
        yundocFileUploadEntityDaoConfig.clearIdentityScope();
        fileOnlinePreviewEntityDaoConfig.clearIdentityScope();
        emailFileTransformEntityDaoConfig.clearIdentityScope();
        lightAppOpenRecordEntityDaoConfig.clearIdentityScope();
        emailInfoPageEntityDaoConfig.clearIdentityScope();
        tPAdEntityDaoConfig.clearIdentityScope();
        rongUserConfigEntityDaoConfig.clearIdentityScope();
        sportStepsRecordEntityDaoConfig.clearIdentityScope();
        emailContactEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor. Its loads and queries go
     * through this session's identity scope, so repeated loads of one key through it can return
     * the same object until clear() runs.
     */
    public EmailInfoEntityDao getEmailInfoEntityDao() {
        return emailInfoEntityDao;
    }

    public ImageLoadEntityDao getImageLoadEntityDao() {
        return imageLoadEntityDao;
    }

    public CardDownloadEntityDao getCardDownloadEntityDao() {
        return cardDownloadEntityDao;
    }

    public FileCacheEntityDao getFileCacheEntityDao() {
        return fileCacheEntityDao;
    }

    public EmailStatusEntityDao getEmailStatusEntityDao() {
        return emailStatusEntityDao;
    }

    public EmailReplyUpdateStatusEntityDao getEmailReplyUpdateStatusEntityDao() {
        return emailReplyUpdateStatusEntityDao;
    }

    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }

    public FileOriginalDownloadEntityDao getFileOriginalDownloadEntityDao() {
        return fileOriginalDownloadEntityDao;
    }

    public EmailObtainStatusEntityDao getEmailObtainStatusEntityDao() {
        return emailObtainStatusEntityDao;
    }

    public VipEntityDao getVipEntityDao() {
        return vipEntityDao;
    }

    public FileZipDownloadEntityDao getFileZipDownloadEntityDao() {
        return fileZipDownloadEntityDao;
    }

    public LightAppDownloadEntityDao getLightAppDownloadEntityDao() {
        return lightAppDownloadEntityDao;
    }

    public YundocFileUploadEntityDao getYundocFileUploadEntityDao() {
        return yundocFileUploadEntityDao;
    }

    public FileOnlinePreviewEntityDao getFileOnlinePreviewEntityDao() {
        return fileOnlinePreviewEntityDao;
    }

    public EmailFileTransformEntityDao getEmailFileTransformEntityDao() {
        return emailFileTransformEntityDao;
    }

    public LightAppOpenRecordEntityDao getLightAppOpenRecordEntityDao() {
        return lightAppOpenRecordEntityDao;
    }

    public EmailInfoPageEntityDao getEmailInfoPageEntityDao() {
        return emailInfoPageEntityDao;
    }

    public TPAdEntityDao getTPAdEntityDao() {
        return tPAdEntityDao;
    }

    public RongUserConfigEntityDao getRongUserConfigEntityDao() {
        return rongUserConfigEntityDao;
    }

    public SportStepsRecordEntityDao getSportStepsRecordEntityDao() {
        return sportStepsRecordEntityDao;
    }

    /**
     * A new entity table needs, in this class, a config field, a clone-then-init pair, a DAO field
     * and construction, a registerDao call and a getter. In DaoMaster it needs entries in
     * createAllTables, dropAllTables and the constructor's registrations.
     */
    public EmailContactEntityDao getEmailContactEntityDao() {
        return emailContactEntityDao;
    }

}
