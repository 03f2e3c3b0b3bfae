/*
 * Stand-in for ActiveAndroid (com.activeandroid, the ORM the IM framework stores its tables
 * with; the library is not published on a served repository). It opens the app's SQLite
 * database through android.database.sqlite, named by the manifest meta-data AA_DB_NAME and
 * AA_DB_VERSION like the library, creates each Model table the first time it is used, and
 * wraps the database transactions.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class ActiveAndroid {

    private static final String DEFAULT_DB_NAME = "Application.db";

    /** How long a database call waits for initialize(), which the app runs on its own thread. */
    private static final long INIT_WAIT_MILLIS = 15000;

    private static final Object LOCK = new Object();
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<Class<?>, TableInfo>();

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        synchronized (LOCK) {
            if (sHelper != null) {
                return;
            }
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            String name = DEFAULT_DB_NAME;
            int version = 1;
            try {
                ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(
                        appContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    if (metaData.getString("AA_DB_NAME") != null) {
                        name = metaData.getString("AA_DB_NAME");
                    }
                    version = metaData.getInt("AA_DB_VERSION", 1);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // keep the defaults
            }
            sHelper = new SQLiteOpenHelper(appContext, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            sHelper.getWritableDatabase();
            LOCK.notifyAll();
        }
    }

    public static void dispose() {
        synchronized (LOCK) {
            if (sHelper != null) {
                sHelper.close();
                sHelper = null;
            }
            sTables.clear();
        }
    }

    public static SQLiteDatabase getDatabase() {
        synchronized (LOCK) {
            long end = System.currentTimeMillis() + INIT_WAIT_MILLIS;
            while (sHelper == null) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
                }
                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("interrupted while waiting for ActiveAndroid.initialize", e);
                }
            }
            return sHelper.getWritableDatabase();
        }
    }

    /**
     * The table of a model class; the table is created in the database on first use.
     */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        SQLiteDatabase db = getDatabase();
        synchronized (LOCK) {
            TableInfo tableInfo = sTables.get(type);
            if (tableInfo == null) {
                tableInfo = new TableInfo(type);
                db.execSQL(tableInfo.getCreateSql());
                sTables.put(type, tableInfo);
            }
            return tableInfo;
        }
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static boolean inTransaction() {
        return getDatabase().inTransaction();
    }
}
