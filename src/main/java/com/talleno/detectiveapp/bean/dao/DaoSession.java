/*
 * Builds a greenDAO session that owns one DAO, for UploadInfoBean, created from this session's own
 * copy of the shared config. The constructor clones that config, gives it an identity scope of the
 * requested type, then creates and registers the DAO. clear empties only that identity cache.
 */
package com.talleno.detectiveapp.bean.dao;

import com.talleno.detectiveapp.bean.UploadInfoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig uploadInfoBeanDaoConfig;

    private final UploadInfoBeanDao uploadInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope stays apart from the config in the
        // shared map. A map without this DAO's entry makes get return null, and the clone call
        // then throws here.
        uploadInfoBeanDaoConfig = daoConfigMap.get(UploadInfoBeanDao.class).clone();
        uploadInfoBeanDaoConfig.initIdentityScope(type);

        uploadInfoBeanDao = new UploadInfoBeanDao(uploadInfoBeanDaoConfig, this);

        registerDao(UploadInfoBean.class, uploadInfoBeanDao);
    }
    
    public void clear() {
        uploadInfoBeanDaoConfig.clearIdentityScope();
    }

    public UploadInfoBeanDao getUploadInfoBeanDao() {
        return uploadInfoBeanDao;
    }

}
