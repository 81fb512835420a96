/*
 * Opens the greenDAO database and handles schema upgrades without dropping tables.
 */
package com.velvonex.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velvonex.cemhealthdb.daofile.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时保留已有数据：只补建新增的表，不删表
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true flag adds IF NOT EXISTS, so only missing tables are created and existing ones
        // keep their old columns; the version numbers are not consulted.
        DaoMaster.createAllTables(db, true);
    }
}
