/*
 * Opens the encrypted cemHealth database and keeps the greenDAO DaoMaster and DaoSession built on
 * it for subclasses and callers.
 */
package com.velvonex.cemhealthdb;

import android.content.Context;

import com.velvonex.cemhealthdb.daofile.DaoMaster;
import com.velvonex.cemhealthdb.daofile.DaoSession;
import com.velvonex.help.MyOpenHelper;
import com.velvonex.units.DbLogTools;

import org.greenrobot.greendao.database.Database;

public class HealthDBBase {


    private static final String dbName = "cemHealth";
    private static final String dbPSD = "<DB_PASSWORD>";

    protected DaoMaster daoMaster;
    protected DaoSession daoSession;
    protected DaoMaster.DevOpenHelper devOpenHelper;


    /**
     * Must run before getDaoSession, which returns null until then. Logging is set up first, then
     * MyOpenHelper opens the writable database with dbPSD, and the session comes from the new
     * DaoMaster.
     */
    public void InitDB(Context context) {
        DbLogTools.init(context);
        // 打开加密数据库
        MyOpenHelper helper = new MyOpenHelper(context, dbName, null);
        Database db = helper.getEncryptedWritableDb(dbPSD);
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }


}
