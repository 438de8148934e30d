package com.talleno.detectiveapp.bean.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the app's greenDAO database: holds the schema (one table, UPLOAD_INFO_BEAN) and makes
 * sessions on an open database.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes DevOpenHelper drop and recreate every table on the next open, losing
     * stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // A DAO must be registered here to be reachable from the sessions that newSession makes.
        registerDaoClass(UploadInfoBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        UploadInfoBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UploadInfoBeanDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        // The default session caches entities by key, so loading one id twice in a session gives
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables in a new database, and on a schema version change drops them and creates
     * them again, so stored rows are lost on upgrade.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps a missing table from failing the upgrade; onCreate then creates the
            // tables without IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
