/*
 * Lazily creates one process-wide SQLite helper for the ad database and, when the database file is
 * first created, builds its two tables. One table is keyed by campaign_id and holds campaign
 * records with unit, type, price, expiry and a serialized payload. The other is keyed by event_id
 * and holds tracking events with status, priority, storage time and payload. getInstance binds the
 * helper to the application context. The SQLite framework calls onCreate for a new file and
 * onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.maticoo.sdk.ad.video.ExceptionMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.log.DeveloperLog;

/**
 * 广告数据数据库帮助类
 * 继承SQLiteOpenHelper用于管理SQLite数据库版本和结构
 */
public final class AdDatabaseHelper extends SQLiteOpenHelper {public static volatile
    AdDatabaseHelper instance;/**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;/**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "vallania_ad.db";/**
     * 获取AdDatabaseHelper的单例实例
     * @param context 上下文
     * @return AdDatabaseHelper实例
     */
    public static AdDatabaseHelper getInstance(Context context) {
        // Double-checked locking: the unsynchronized read skips the lock once the instance exists,
        // and the volatile field makes the published instance visible to other threads.
        if (instance == null) {
            synchronized (AdDatabaseHelper.class) {
                // With a null context and no instance yet, nothing is created and null is
                // returned, so callers get null until some call passes a context.
                if (instance == null && context != null) {
                    // The application context is stored, so the long-lived singleton does not keep
                    // a caller's Activity alive.
                    instance = new AdDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }/**
     * 构造函数
     * @param context 上下文
     */
    public AdDatabaseHelper(Context context) {
        // A null cursor factory selects the platform's default cursors, and the version given here
        // is compared with the stored one to choose onCreate or onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are only created on an open, writable database; otherwise onCreate returns
        // without creating anything.
        try {if (db != null && db.isOpen()
                && !db.isReadOnly()) {
                // IF NOT EXISTS makes re-running this statement harmless when the table is already
                // present.
                String createCampaignTable = "CREATE TABLE IF NOT EXISTS zm_campaign (" +
                        "campaign_id TEXT PRIMARY KEY," +
                        "unit_id TEXT NOT NULL," +
                        "ad_type TEXT NOT NULL," +
                        "ad_group_id TEXT NOT NULL," +
                        "bundle TEXT NOT NULL," +
                        "campaign_status INTEGER DEFAULT 0," +
                        "extend_type INTEGER DEFAULT 0,"+
                        "create_time INTEGER," +
                        "expire INTEGER," +
                        "price REAL," +
                        "campaign_data TEXT," +
                        "is_hb INTEGER DEFAULT 0" +
                        ")";
                db.execSQL(createCampaignTable);
                String createTrackTable = "CREATE TABLE IF NOT EXISTS zm_track (" +
                        "event_id TEXT PRIMARY KEY," +
                        "track_event_type INTEGER DEFAULT 0," +
                        "event_name TEXT NOT NULL DEFAULT ''," +
                        "session_id TEXT NOT NULL DEFAULT ''," +
                        "event_status INTEGER ," +
                        "event_priority INTEGER," +
                        "event_storage_time INTEGER," +
                        "event_data TEXT NOT NULL," +
                        "is_hb INTEGER DEFAULT 0" +
                        ")";
                db.execSQL(createTrackTable);
            }
        } catch (Exception e) {
            // A failed CREATE is logged here and onCreate returns normally instead of propagating
            // the exception to the caller opening the database.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    ExceptionMessageBuilder.build("    >> [MATDBHelper] onCreate Failed: ", e));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 当数据库版本发生变化时，会调用此方法
        // 当前为第一个版本，暂无升级逻辑
        DeveloperLog.LogD("MATDBHelper", "Upgrading database from version " + oldVersion + " to " + newVersion);
    }
}
