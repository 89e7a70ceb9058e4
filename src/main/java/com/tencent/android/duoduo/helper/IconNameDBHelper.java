/*
 * Keeps icon rows in one SQLite table through a single writable database, opened lazily and shared
 * by the whole process. insertOrUpdateData writes a row keyed by icon_name, replacing any row with
 * the same name. Both fetch methods go through query, which reads each column by position into an
 * IconNameInfo, in rowid order.
 */
package com.tencent.android.duoduo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.android.duoduo.model.IconNameInfo;

import java.util.ArrayList;

/**
 * The category icons (glyph code and colour per icon name). Icons are the same for every user,
 * so they live in one file, whichever local user stored them.
 */
public class IconNameDBHelper {

    private static final String TABLE = "icon_name_table";

    /**
     * query reads all columns by index 0–7 in this order, so reordering or inserting a column
     * breaks the mapping.
     */
    private static final String CREATE_ICON_NAME_TABLE = "CREATE TABLE " + TABLE + " ("
            + "icon_name TEXT PRIMARY KEY, pic_name TEXT, color TEXT, code TEXT, user TEXT,"
            + " deleted INTEGER, check_flag INTEGER, name TEXT)";

    /**
     * Set once inside the synchronized open and never closed here; every call shares it.
     */
    private static SQLiteDatabase database;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so raising the version would run no migration.
            super(context, "com.tenect.duoduo.iconname.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_ICON_NAME_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Synchronized so concurrent first calls create only one helper; the application context keeps
     * the static field from holding an Activity.
     */
    private static synchronized SQLiteDatabase open(Context context) {
        if (database == null) {
            database = new DatabaseHelper(context.getApplicationContext()).getWritableDatabase();
        }
        return database;
    }

    public static boolean insertOrUpdateData(Context context, IconNameInfo info) {
        ContentValues values = new ContentValues();
        values.put("icon_name", info.getIconName());
        values.put("pic_name", info.getPicName());
        values.put("color", info.getColor());
        values.put("code", info.getCode());
        // user always comes from the current local user id, not from info, so each write stamps
        // the row with whoever is signed in locally.
        values.put("user", BKApplication.getLocalUseId(context));
        values.put("deleted", info.getDeleted());
        values.put("check_flag", info.getCheckFlag());
        values.put("name", info.getName());
        try {
            // REPLACE deletes the old row and inserts a new one with a new rowid, so a replaced
            // icon moves to the end of the fetchAllData order. insertWithOnConflict returns -1 on
            // failure, which becomes false.
            return open(context).insertWithOnConflict(TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.i("IconNameDBHelper", "insertOrUpdateData", e);
            return false;
        }
    }

    public static ArrayList<IconNameInfo> fetchDataByIconName(Context context, String iconName,
            int offset, int limit) {
        // String.valueOf(null) yields the text "null", so a null name matches only a row literally
        // named "null". Because icon_name is the primary key, at most one row comes back.
        return query(context, "icon_name = ?", new String[] {String.valueOf(iconName)},
                offset, limit);
    }

    /** Every icon, in the order they were stored. */
    public static ArrayList<IconNameInfo> fetchAllData(Context context) {
        return query(context, null, null, 0, Integer.MAX_VALUE);
    }

    private static ArrayList<IconNameInfo> query(Context context, String selection,
            String[] args, int offset, int limit) {
        ArrayList<IconNameInfo> list = new ArrayList<IconNameInfo>();
        Cursor cursor = null;
        try {
            // The limit clause "offset,limit" skips offset rows; for example 20,10 returns up to
            // 10 rows after the first 20.
            cursor = open(context).query(TABLE, null, selection, args, null, null, "rowid",
                    offset + "," + limit);
            while (cursor.moveToNext()) {
                IconNameInfo info = new IconNameInfo();
                info.setIconName(cursor.getString(0));
                info.setPicName(cursor.getString(1));
                info.setColor(cursor.getString(2));
                info.setCode(cursor.getString(3));
                info.setUser(cursor.getString(4));
                info.setDeleted(cursor.getInt(5));
                info.setCheckFlag(cursor.getInt(6));
                info.setName(cursor.getString(7));
                list.add(info);
            }
        } catch (Exception e) {
            Log.i("IconNameDBHelper", "query", e);
            // On error the result is null rather than an empty list, so callers must handle both;
            // finally still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
