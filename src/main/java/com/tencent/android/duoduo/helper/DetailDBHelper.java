/*
 * Stores one user's income and expense records in a SQLite table and offers static sums, paged
 * fetches, insert-or-update and deletes over it. Each public operation first calls open, which
 * builds a database file name from the locally stored user id, closes the old connection when that
 * id changes, and lazily creates the shared helper and writable database. The sums add up the
 * money column filtered by date fields, status 0 and the sign of money. Paged fetches read rows by
 * record_time ascending and then reverse each page. Inserts trim the oldest row once a user passes
 * 10000 rows.
 */
package com.tencent.android.duoduo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.android.duoduo.model.DBDetailInfo;

import java.util.ArrayList;
import java.util.Collections;

//收入支出详情数据库
public class DetailDBHelper {

    /**
     * These column names are the ContentValues keys in insertOrUpdateData, so each must match a
     * column created in onCreate.
     */
    public static final String DBAdapter_KEY_DETAILID = "detail_id";//收入支出详情数据库唯一主键
    public static final String DBAdapter_KEY_USER_ID = "user_id";//用户id
    public static final String DBAdapter_KEY_MONEY = "money";//钱数
    public static final String DBAdapter_KEY_CATEGORYPARENTID = "category_parent_id";//	父分类ID
    public static final String DBAdapter_KEY_CATEGORYID = "category_id";//分类ID （如旅游，娱乐，服饰等）
    public static final String DBAdapter_KEY_RECORDTIME = "record_time";// 记录时间
    public static final String DBAdapter_KEY_REMARKS = "remarks";//	用户备注信息
    public static final String DBAdapter_KEY_LOCAL_TIME = "local_time";//本地存储  时间
    public static final String DBAdapter_KEY_LASTUPDATETIME = "last_update_time";//	最后修改时间
    public static final String DBAdapter_KEY_STATUS = "status";//	状态（收入/支出）
    public static final String DBAdapter_KEY_CHECKFLAG = "check_flag";	//   标志 （普通/待更改状态）
    public static final String DBAdapter_KEY_GUID = "guid";	//	相当于seqID
    public static final String DBAdapter_KEY_YEAR = "year";	//  年
    public static final String DBAdapter_KEY_MONTH = "month";	//    月
    public static final String DBAdapter_KEY_DAY = "day";	//  日
    public static final String DBAdapter_KEY_ICONCOLOR = "icon_color";	//  icon颜色

    /**
     * Null until open creates it, and set back to null by close. Its name is fixed when it is
     * built, so a new helper is needed whenever databaseName changes.
     */
    private static DbOpenHelper dbOpenHelper;
    /**
     * The writable connection that every query uses directly. It is non-null only between a
     * successful open and close.
     */
    private static SQLiteDatabase database;

    /**
     * Set by open from the locally stored id. Most queries filter on this field rather than on a
     * caller-supplied id.
     */
    private static String userId = "";
    /**
     * Starts empty, so the first open always sees a different name. It then calls close, which
     * does nothing yet, and records the new name.
     */
    private static String databaseName = "";

    /**
     * Synchronized on the class, so two threads cannot both build a helper. The query methods that
     * call it are not synchronized.
     */
    public static synchronized void open(Context context) {
        DetailDBHelper.userId = BKApplication.getLocalUseId(context);
        // For example, a stored id of 42 gives the file name com.tenect.duoduo.42.db, so each user
        // gets a separate file.
        String databaseNewName = "com.tenect.duoduo." + DetailDBHelper.userId + ".db";
        if (!DetailDBHelper.databaseName.equals(databaseNewName)) {
            // Closing here sets both fields to null, so the two null checks below rebuild the
            // helper with the new name instead of reusing the previous user's file.
            DetailDBHelper.close();
            DetailDBHelper.databaseName = databaseNewName;
        }

        if (dbOpenHelper == null) {
            dbOpenHelper = new DbOpenHelper(context);
        }
        if (database == null) {
            database = dbOpenHelper.getWritableDatabase();
        }
    }

    /**
     * Each field is set to null only if its close call did not throw. After a failed close the old
     * object stays in place and the next open reuses it.
     */
    public static void close() {
        if (DetailDBHelper.database != null) {
            try {
                DetailDBHelper.database.close();
                DetailDBHelper.database = null;
            } catch (Exception ex) {
                Log.i("DetailDBHelper", "mSQLiteDatabase.close()", ex);
            }
        }
        if (DetailDBHelper.dbOpenHelper != null) {
            try {
                DetailDBHelper.dbOpenHelper.close();
                DetailDBHelper.dbOpenHelper = null;
            } catch (Exception ex) {
                Log.i("DetailDBHelper", "mDatabaseHelper.close()", ex);
            }
        }
    }

    /**
     * Create the table.
     */
    private static class DbOpenHelper extends SQLiteOpenHelper {

        /**
         * The database version is 2. When an existing file has a lower version, SQLiteOpenHelper
         * calls onUpgrade.
         */
        DbOpenHelper(Context context) {
            super(context, DetailDBHelper.databaseName, null, 2);
        }

        /**
         * Called once per new database file. The column order here gives the positions 0 to 15
         * that the fetch methods read, so inserting a column in the middle would shift every
         * index. A failure is only logged, which leaves the file without the table.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL("CREATE TABLE history_detail_table " +
                        "(detail_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "user_id TEXT," +
                        "money double," +
                        "category_parent_id INTEGER," +
                        "category_id INTEGER," +
                        "record_time LONG," +
                        "remarks TEXT," +
                        "last_update_time LONG, " +
                        "local_time LONG, " +
                        "status INTEGER, " +
                        "check_flag INTEGER, " +
                        "guid TEXT," +
                        "year INTEGER," +
                        "month INTEGER,"+
                        "day INTEGER,"+
                        "icon_color TEXT"+ ") ");
            } catch (Exception e) {
                Log.i("DetailDBHelper", "onCreate", e);
            }
        }

        /**
         * Any version increase drops the table, with all stored records, and recreates it empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS history_detail_table");
            onCreate(db);
        }

    }

    /**
     *获取数目
     */
    public static int getCountOfUser(Context context, String userId){
        // Counts by the userId argument, not the stored field, although open still picks the file
        // from the stored id. count(*) always yields exactly one row, so -1 comes back only when
        // the query throws.
        DetailDBHelper.open(context);
        int tCount = -1;
        Cursor c = null;
        try{
            c = DetailDBHelper.database.rawQuery("select count(*) from history_detail_table where user_id = ?  ", new String [] {userId});
            c.moveToFirst();
            tCount = c.getInt(0);
         } catch (Throwable ex) {
            Log.i("DetailDBHelper", "getCountOfUser", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return tCount;
    }

    /**
     * 获取一天的总支出
     */
    public static double getSumOfDayOut(Context context, int year, int month, int day){
        // Returns -1 only when the query throws; otherwise it returns whatever the cursor reports
        // for the SQL sum. For example, status-0 rows on that day with money -20, -5.5 and 100
        // give -25.5 here, because only negative amounts pass money < 0.
        DetailDBHelper.open(context);
        double out = -1;
        Cursor c = null;
        try{
            int status = 0;
            double money = 0.0;
            // Every argument is bound as text. The year, month, day, status and money columns have
            // numeric affinity, so SQLite converts the text to a number before comparing, and
            // "0.0" and "0" behave the same.
            c = DetailDBHelper.database.rawQuery("select sum(money) from history_detail_table where user_id = ? and year = ?  and month = ? and day = ?  and status = ?  and money <?", new String [] {DetailDBHelper.userId, String.valueOf(year), String.valueOf(month), String.valueOf(day), String.valueOf(status), String.valueOf(money)});
            c.moveToFirst();
            out = c.getDouble(0);
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "getCountOfUser", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return out;
    }

    /**
     * 获取一天的总收入
     */
    public static double getSumOfDayIn(Context context, int year, int month, int day){
        // Mirrors getSumOfDayOut but keeps only positive amounts. With the same example rows of
        // -20, -5.5 and 100 it returns 100.
        DetailDBHelper.open(context);
        double in = -1;
        Cursor c = null;
        try{
            int status = 0;
            int money = 0;
            c = DetailDBHelper.database.rawQuery("select sum(money) from history_detail_table where user_id = ? and year = ?  and month = ? and day = ?  and status = ?  and money > ?", new String [] {DetailDBHelper.userId, String.valueOf(year), String.valueOf(month), String.valueOf(day), String.valueOf(status), String.valueOf(money)});
            c.moveToFirst();
            in = c.getDouble(0);
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "getCountOfUser", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return in;
    }
    /**
     * Same sum as getSumOfDayOut without the day filter, so it adds every negative status-0 amount
     * in the given month.
     */
    public static double getSumOfMonthOut(Context context, int year, int month) {
        DetailDBHelper.open(context);
        double out = -1;
        Cursor c = null;
        try {
            int status = 0;
            int money = 0;
            c = DetailDBHelper.database.rawQuery("select sum(money) from history_detail_table where user_id = ? and year = ?  and month = ?  and status = ?  and money < ? ", new String[]{DetailDBHelper.userId, String.valueOf(year), String.valueOf(month), String.valueOf(status), String.valueOf(money)});
            c.moveToFirst();
            out = c.getDouble(0);
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "getCountOfUser", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return out;
    }
    /**
     * Adds every positive status-0 amount in the given month. It returns -1 only if the query
     * throws.
     */
    public static double getSumOfMonthIn(Context context, int year, int month) {
        DetailDBHelper.open(context);
        double in = -1;
        Cursor c = null;
        try {
            int status = 0;
            int money = 0;
            c = DetailDBHelper.database.rawQuery("select sum(money) from history_detail_table where user_id = ? and year = ?  and month = ?  and status = ?  and money > ? ", new String[]{DetailDBHelper.userId, String.valueOf(year), String.valueOf(month), String.valueOf(status), String.valueOf(money)});
            c.moveToFirst();
            in = c.getDouble(0);
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "getCountOfUser", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return in;
    }
    /**
     * Adds the negative status-0 amounts for the whole year, across all months and days.
     */
    public static double getSumOfYearOut(Context context, int year) {
        DetailDBHelper.open(context);
        double out = -1;
        Cursor c = null;
        try {
            int status = 0;
            int money = 0;
            c = DetailDBHelper.database.rawQuery("select sum(money) from history_detail_table where user_id = ? and year = ?  and status = ?  and money < ? ", new String[]{DetailDBHelper.userId, String.valueOf(year), String.valueOf(status), String.valueOf(money)});
            c.moveToFirst();
            out = c.getDouble(0);
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "getCountOfUser", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return out;

    }
    /**
     * 获取某个分类的总支出
     */
    public static double getSumOutByCategoryID(Context context, int year, int month, long categoryParentID){
        // Filters on category_parent_id, not category_id, so all child categories under that
        // parent are summed together for the month.
        DetailDBHelper.open(context);
        double out = -1;
        Cursor c = null;
        try{
            int status = 0;
            double money = 0.0;
            c = DetailDBHelper.database.rawQuery("select sum(money) from history_detail_table where user_id = ? and year = ?  and month = ? and category_parent_id = ?  and status = ?  and money < ?", new String [] {DetailDBHelper.userId, String.valueOf(year), String.valueOf(month), String.valueOf(categoryParentID), String.valueOf(status), String.valueOf(money)});
            c.moveToFirst();
            out = c.getDouble(0);
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "getCountOfUser", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return out;
    }
    /**
     * 数据总条数
     */
    public static ArrayList<DBDetailInfo> fetchData(Context context, int currentoffset, int currentlimit) {
        // Returns an empty list when nothing matches and null when the query throws, so callers
        // must handle both.
        ArrayList<DBDetailInfo> dinjinMsgArrayList = new ArrayList<DBDetailInfo>();
        DetailDBHelper.open(context);
        Cursor c = null;
        try {
            // SQLiteDatabase.query appends the orderBy text after ORDER BY, so the limit and
            // offset written into it become part of the SQL. With offset 20 and limit 10, rows 21
            // to 30 in ascending record_time are read, meaning page zero holds the oldest records.
            c = DetailDBHelper.database.query("history_detail_table", null, "user_id = ? ", new String[]{DetailDBHelper.userId},
                    null,null, "record_time ASC limit "+currentlimit+" offset "+currentoffset);
            while (c.moveToNext()) {
                DBDetailInfo details = new DBDetailInfo();
                // A null projection returns every column in table order, so these positions follow
                // the CREATE TABLE statement in onCreate.
                details.setDetailId(c.getInt(0));
                details.setUserId(c.getString(1));
                details.setMoney(c.getDouble(2));
                details.setCategoryParentId(c.getLong(3));
                details.setCategoryId(c.getLong(4));
                details.setRecordTime(c.getLong(5));
                details.setRemarks(c.getString(6));
                details.setLastUpdateTime(c.getLong(7));
                details.setLocalTime(c.getLong(8));
                details.setStatus(c.getInt(9));
                details.setCheckFlag(c.getInt(10));
                details.setGuid(c.getString(11));
                details.setYear(c.getInt(12));
                details.setMonthOfYear(c.getInt(13));
                details.setDayOfMonth(c.getInt(14));
                details.setIconColor(c.getString(15));
                dinjinMsgArrayList.add(details);
            }
        } catch (Exception ex) {
            Log.i("DetailDBHelper", "fetchAllData", ex);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reversal happens only within the page, so each page lists its newest record first while
        // pages still advance from oldest to newest.
        Collections.reverse(dinjinMsgArrayList);
        return dinjinMsgArrayList;
    }
    /**
     * 数据总条数(只查待计算的)
     */
    public static ArrayList<DBDetailInfo> fetchAllData(Context context, int currentoffset, int currentlimit) {
        // Same paging and mapping as fetchData, with rows limited to status 0.
        ArrayList<DBDetailInfo> dinjinMsgArrayList = new ArrayList<DBDetailInfo>();
        DetailDBHelper.open(context);
        Cursor c = null;
        try {
            c = DetailDBHelper.database.query("history_detail_table", null, "user_id = ? and status = ? ", new String[]{DetailDBHelper.userId,String.valueOf(0)},
                    null,null, "record_time ASC limit "+currentlimit+" offset "+currentoffset);
            while (c.moveToNext()) {
                DBDetailInfo details = new DBDetailInfo();
                details.setDetailId(c.getInt(0));
                details.setUserId(c.getString(1));
                details.setMoney(c.getDouble(2));
                details.setCategoryParentId(c.getLong(3));
                details.setCategoryId(c.getLong(4));
                details.setRecordTime(c.getLong(5));
                details.setRemarks(c.getString(6));
                details.setLastUpdateTime(c.getLong(7));
                details.setLocalTime(c.getLong(8));
                details.setStatus(c.getInt(9));
                details.setCheckFlag(c.getInt(10));
                details.setGuid(c.getString(11));
                details.setYear(c.getInt(12));
                details.setMonthOfYear(c.getInt(13));
                details.setDayOfMonth(c.getInt(14));
                details.setIconColor(c.getString(15));
                dinjinMsgArrayList.add(details);
            }
        } catch (Exception ex) {
            Log.i("DetailDBHelper", "fetchAllData", ex);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        Collections.reverse(dinjinMsgArrayList);
        return dinjinMsgArrayList;
    }
    /**
     * 数据总条数(只查待计算的)
     */
    public static ArrayList<DBDetailInfo> fetchAllAsyn(Context context, int currentoffset, int currentlimit) {
        // Same paging and mapping as fetchData, with rows limited to check_flag 0 instead of
        // status.
        ArrayList<DBDetailInfo> dinjinMsgArrayList = new ArrayList<DBDetailInfo>();
        DetailDBHelper.open(context);
        Cursor c = null;
        try {
            c = DetailDBHelper.database.query("history_detail_table", null, "user_id = ? and check_flag = ? ", new String[]{DetailDBHelper.userId,String.valueOf(0)},
                    null,null, "record_time ASC limit "+currentlimit+" offset "+currentoffset);
            while (c.moveToNext()) {
                DBDetailInfo details = new DBDetailInfo();
                details.setDetailId(c.getInt(0));
                details.setUserId(c.getString(1));
                details.setMoney(c.getDouble(2));
                details.setCategoryParentId(c.getLong(3));
                details.setCategoryId(c.getLong(4));
                details.setRecordTime(c.getLong(5));
                details.setRemarks(c.getString(6));
                details.setLastUpdateTime(c.getLong(7));
                details.setLocalTime(c.getLong(8));
                details.setStatus(c.getInt(9));
                details.setCheckFlag(c.getInt(10));
                details.setGuid(c.getString(11));
                details.setYear(c.getInt(12));
                details.setMonthOfYear(c.getInt(13));
                details.setDayOfMonth(c.getInt(14));
                details.setIconColor(c.getString(15));
                dinjinMsgArrayList.add(details);
            }
        } catch (Exception ex) {
            Log.i("DetailDBHelper", "fetchAllData", ex);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        Collections.reverse(dinjinMsgArrayList);
        return dinjinMsgArrayList;
    }
    /**
     * 数据总条数(根据时间只查待计算的)
     */
    public static ArrayList<DBDetailInfo> judgeIsHaveCurrent(Context context, int year,int month, int day, int currentoffset, int currentlimit) {
        // Same paging and mapping as fetchData, limited to status-0 rows on one calendar day. It
        // returns an empty list, not null, when that day has none.
        ArrayList<DBDetailInfo> dinjinMsgArrayList = new ArrayList<DBDetailInfo>();
        DetailDBHelper.open(context);
        Cursor c = null;
        try {
            c = DetailDBHelper.database.query("history_detail_table", null, "user_id = ? and year =  ? and month =  ? and day = ?  and status = ?", new String[]{DetailDBHelper.userId,String.valueOf(year),String.valueOf(month),String.valueOf(day),String.valueOf(0)},
                    null,null, "record_time ASC limit "+currentlimit+" offset "+currentoffset);
            while (c.moveToNext()) {
                DBDetailInfo details = new DBDetailInfo();
                details.setDetailId(c.getInt(0));
                details.setUserId(c.getString(1));
                details.setMoney(c.getDouble(2));
                details.setCategoryParentId(c.getLong(3));
                details.setCategoryId(c.getLong(4));
                details.setRecordTime(c.getLong(5));
                details.setRemarks(c.getString(6));
                details.setLastUpdateTime(c.getLong(7));
                details.setLocalTime(c.getLong(8));
                details.setStatus(c.getInt(9));
                details.setCheckFlag(c.getInt(10));
                details.setGuid(c.getString(11));
                details.setYear(c.getInt(12));
                details.setMonthOfYear(c.getInt(13));
                details.setDayOfMonth(c.getInt(14));
                details.setIconColor(c.getString(15));
                dinjinMsgArrayList.add(details);
            }
        } catch (Exception ex) {
            Log.i("DetailDBHelper", "fetchAllData", ex);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        Collections.reverse(dinjinMsgArrayList);
        return dinjinMsgArrayList;
    }
    /**
     * Removes exactly one row: the subquery takes the single rowid with the smallest record_time
     * for the given user. When several rows share that time, SQLite chooses which one goes.
     */
    public static void deleteFristHistoryMsg(Context context,String userId) {
        DetailDBHelper.open(context);
        String sql = "DELETE FROM history_detail_table WHERE rowid IN (" +
                "SELECT rowid FROM  history_detail_table WHERE user_id= ?  ORDER BY record_time ASC LIMIT 1" +
                ")";
        try {
            // setTransactionSuccessful is reached only if the delete did not throw. Otherwise
            // endTransaction in finally rolls the work back.
            DetailDBHelper.database.beginTransaction();

            DetailDBHelper.database.execSQL(sql,new String[]{userId});

            DetailDBHelper.database.setTransactionSuccessful();
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "deleteFristHistoryMsg", ex);
        } finally {
            try {
                DetailDBHelper.database.endTransaction();
            } catch (Throwable ex) {
                Log.i("DetailDBHelper", "mSQLiteDatabase.endTransaction()", ex);
            }
        }
    }
    /**
     * 删除某用户的所有数据
     */
    public static void removeAllData(Context context,String userId) {
        // Deletes every row for the given user id inside a transaction. A failure is logged and
        // rolled back, and nothing is reported to the caller.
        DetailDBHelper.open(context);
        try {
            DetailDBHelper.database.beginTransaction();
            String sql = "delete from history_detail_table where user_id = ? ";
            DetailDBHelper.database.execSQL(sql, new String[]{userId});
            DetailDBHelper.database.setTransactionSuccessful();
        } catch (Throwable ex) {
            Log.i("DetailDBHelper", "removeAllData", ex);
        } finally {
            try {
                DetailDBHelper.database.endTransaction();
            } catch (Throwable ex) {
                Log.i("DetailDBHelper", "mSQLiteDatabase.endTransaction()", ex);
            }
        }
    }
    /*insert or update msg
    * 对消息的操作都是通过seqID来定位
    * */
    public static boolean insertOrUpdateData(Context context, DBDetailInfo info) {
        // The guid together with the stored user id identifies a record. A match rewrites all
        // columns except detail_id, and no match inserts a new row. The result is true when no
        // exception reaches the catch, false otherwise. It does not reflect how many rows changed.
        DetailDBHelper.open(context);
        Cursor c = null;
        try {
            // Reads only detail_id with distinct set, since the only question is whether any row
            // for this user and guid exists.
            c = DetailDBHelper.database.query(true, "history_detail_table", new String[] { "detail_id" }, "user_id= ?  and  guid=?", new String[] { DetailDBHelper.userId, info.getGuid() }, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                   c.moveToFirst();
                   ContentValues update = new ContentValues();
                   update.put(DBAdapter_KEY_USER_ID, DetailDBHelper.userId);
                   update.put(DBAdapter_KEY_MONEY, info.getMoney());
                   update.put(DBAdapter_KEY_CATEGORYPARENTID, info.getCategoryParentId());
                   update.put(DBAdapter_KEY_CATEGORYID, info.getCategoryId());
                   update.put(DBAdapter_KEY_RECORDTIME, info.getRecordTime());
                   update.put(DBAdapter_KEY_REMARKS, info.getRemarks());
                   update.put(DBAdapter_KEY_LASTUPDATETIME, info.getLastUpdateTime());
                   update.put(DBAdapter_KEY_LOCAL_TIME, info.getLocalTime());
                   update.put(DBAdapter_KEY_STATUS, info.getStatus());
                   update.put(DBAdapter_KEY_CHECKFLAG, info.getCheckFlag());
                   update.put(DBAdapter_KEY_GUID, info.getGuid());
                   update.put(DBAdapter_KEY_YEAR, info.getYear());
                   update.put(DBAdapter_KEY_MONTH, info.getMonthOfYear());
                   update.put(DBAdapter_KEY_DAY, info.getDayOfMonth());
                   update.put(DBAdapter_KEY_ICONCOLOR, info.getIconColor());
                   // The where clause repeats the lookup's guid and user id, so every row sharing
                   // that pair gets the same values.
                   DetailDBHelper.database.update("history_detail_table", update, "guid = ? and user_id =? ", new String[] { info.getGuid(),DetailDBHelper.userId });
                return true;
            } else {
                ContentValues update = new ContentValues();
                update.put(DBAdapter_KEY_USER_ID, DetailDBHelper.userId);
                update.put(DBAdapter_KEY_MONEY, info.getMoney());
                update.put(DBAdapter_KEY_CATEGORYPARENTID, info.getCategoryParentId());
                update.put(DBAdapter_KEY_CATEGORYID, info.getCategoryId());
                update.put(DBAdapter_KEY_RECORDTIME, info.getRecordTime());
                update.put(DBAdapter_KEY_REMARKS, info.getRemarks());
                update.put(DBAdapter_KEY_LASTUPDATETIME, info.getLastUpdateTime());
                update.put(DBAdapter_KEY_LOCAL_TIME, info.getLocalTime());
                update.put(DBAdapter_KEY_STATUS, info.getStatus());
                update.put(DBAdapter_KEY_CHECKFLAG, info.getCheckFlag());
                update.put(DBAdapter_KEY_GUID, info.getGuid());
                update.put(DBAdapter_KEY_YEAR, info.getYear());
                update.put(DBAdapter_KEY_MONTH, info.getMonthOfYear());
                update.put(DBAdapter_KEY_DAY, info.getDayOfMonth());
                update.put(DBAdapter_KEY_ICONCOLOR, info.getIconColor());
                DetailDBHelper.database.insert("history_detail_table", null, update);
                // userId here is the static field. Because each insert adds one row and this
                // removes one, the count settles back to 10000: the insert that reaches 10001
                // triggers a single deletion. If the count query fails it returns -1 and no trim
                // happens. The removed row is the oldest by record_time, which can be the one just
                // inserted.
                if (getCountOfUser(context,userId)>10000) {
                    deleteFristHistoryMsg(context,userId);
                }
                return true;
            }
        } catch (Exception ex) {
            Log.i("DetailDBHelper", "insertOrUpdateData", ex);
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
    /**
     * delete the data by seqID
     */
    public static boolean deleteMsgBySeqId(Context context,String guid) {
        // Matches on guid alone, with no user_id filter, so matching rows for any user in this
        // file are removed. It returns true when at least one row was deleted and false on no
        // match or on an exception.
        DetailDBHelper.open(context);
        try {
            Log.i("DetailDBHelper","deleteMsgByGuid =  "+guid);
            return DetailDBHelper.database.delete("history_detail_table", "guid=?", new String[]{guid}) > 0;
        } catch (Throwable ex) {

            Log.i("DetailDBHelper", "deleteMsgByGuid", ex);
        }
        return false;
    }

    /**
     * delete data by record time and guid
     */
    public static boolean deleteData(Context context,DBDetailInfo info) {
        DetailDBHelper.open(context);
        String where = "record_time=? and guid=? and user_id = ?";
        // The record time is bound as text. The record_time column, declared LONG, gets numeric
        // affinity, so the comparison is numeric. Nothing here catches an exception, so a failing
        // delete propagates to the caller.
        String[] whereArgs = new String[]{String.valueOf(info.getRecordTime()), info.getGuid(), DetailDBHelper.userId};
        return DetailDBHelper.database.delete("history_detail_table", where, whereArgs) > 0 ? true : false;
    }


    /**
     * All state lives in static fields, so an instance carries nothing and every operation goes
     * through the static methods.
     */
    public DetailDBHelper(Context context) {
    }
}
