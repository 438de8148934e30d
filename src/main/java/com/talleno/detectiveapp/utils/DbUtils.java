/*
 * Lazily opens one writable database through the DevOpenHelper and exposes its DaoMaster, from
 * which callers open sessions, as the upload presenter does to store upload records. The database
 * is opened on the thread that first calls getInstance.
 */
package com.talleno.detectiveapp.utils;

import com.talleno.detectiveapp.app.MyApplication;
import com.talleno.detectiveapp.bean.dao.DaoMaster;

public class DbUtils {
    private static volatile DbUtils INSTANCE;
    private DaoMaster mDaoMaster;

    private DbUtils() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getAppContext(),
                "talleno_db", null);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
    }

    public static DbUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (DbUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DbUtils();
                }
            }
        }
        return INSTANCE;
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }


}
