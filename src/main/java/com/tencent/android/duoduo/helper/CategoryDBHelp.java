/*
 * Keeps category rows in a per-user SQLite file, with one file for each local user id, behind
 * static methods that share one helper and one connection. Each data-access method first calls
 * open, which reads the current local user id, switches to that user's file when the id has
 * changed, and opens a writable database on first use. Reads filter by the cached user id, page
 * through rows with a descending ORDER BY plus limit and offset, reverse the page, and map columns
 * by position into CategoryInfo. Writers look for an existing row before they update it, and the
 * insert path trims the user's rows once their count passes a fixed maximum.
 */
package com.tencent.android.duoduo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every member used here is static; the constructor ignores its context and stores nothing, so an
 * instance carries no state of its own.
 */
public class CategoryDBHelp {

    /**
     * These column names are shared by the CREATE statement, the ContentValues writers and the
     * selection strings. Renaming one only changes the schema of newly created files, because
     * existing files keep their columns until the helper version is raised and onUpgrade rebuilds
     * the table.
     */
    public static final String DBAdapter_KEY_USER_ID = "user_id";

    public static final String DBAdapter_KEY_CATEGORYID = "category_id";

    public static final String DBAdapter_KEY_CATEGORYLEVEL = "category_level";

    public static final String DBAdapter_KEY_CATEGORYNAME = "category_name";

    /**
     * parent_id ties a level-2 row to a level-1 row: fetchSecondByParent compares it with the
     * parent's category_id.
     */
    public static final String DBAdapter_KEY_PARENTID = "parent_id";

    /**
     * sort_id is the paging key for fetchAllParent, fetchCategoryBycategoryID, fetchSecondByParent
     * and fetchParentByName. It is sorted descending in SQL, so each returned page runs ascending
     * after the reversal.
     */
    public static final String DBAdapter_KEY_SORTID = "sort_id";

    public static final String DBAdapter_KEY_ICONNAME = "icon_name";

    /**
     * fetchMarked compares marked with 1 to select the rows of its list.
     */
    public static final String DBAdapter_KEY_MARKED = "marked";

    public static final String DBAdapter_KEY_DELETED = "deleted";// 0:未删除 1:已经删除

    public static final String DBAdapter_KEY_CATEGORYTYPE = "category_type";

    /**
     * fetchAllAsyn returns only rows whose check_flag is 0.
     */
    public static final String DBAdapter_KEY_CHECK_FLAG = "check_flag";// 审核标志

    /**
     * mark_sort_id pages fetchMarked, and UpdateMarkSortID replaces it from its argument while
     * copying every other column from the object.
     */
    public static final String DBAdapter_KEY_MARKEDSORTID = "mark_sort_id";// 排序序号

    /**
     * icon_color is declared after category_type in the table, so the positional reads find it at
     * index 10, ahead of check_flag at 11.
     */
    public static final String DBAdapter_KEY_ICONCOLOR = "icon_color";

    /**
     * The table has no primary key or unique constraint, so one row per user and category id holds
     * only because insertOrUpdateData checks before it inserts. The fetch methods read columns by
     * index 0 to 12, so the column order here must stay in step with them. Under SQLite's affinity
     * rules the LONG type gets NUMERIC affinity.
     */
    private static final String CREATE_HISTORY_CHRONICLE_CATEGORY_TABLE = "CREATE TABLE "
            + "history_chronicle_category_table ("
            + DBAdapter_KEY_USER_ID
            + " TEXT,"
            + DBAdapter_KEY_CATEGORYID
            + " LONG,"
            + DBAdapter_KEY_CATEGORYLEVEL
            + " INTEGER,"
            + DBAdapter_KEY_CATEGORYNAME
            + " TEXT,"
            + DBAdapter_KEY_PARENTID
            + " LONG,"
            + DBAdapter_KEY_SORTID
            + " INTEGER,"
            + DBAdapter_KEY_ICONNAME
            + " TEXT,"
            + DBAdapter_KEY_MARKED
            + " INTEGER, "
            + DBAdapter_KEY_DELETED
            + " INTEGER ,"
            + DBAdapter_KEY_CATEGORYTYPE
            + " INTEGER ,"
            + DBAdapter_KEY_ICONCOLOR
            + " TEXT , "
            + DBAdapter_KEY_CHECK_FLAG
            + " INTEGER , "
            + DBAdapter_KEY_MARKEDSORTID + " INTEGER )";

    /**
     * dbHelper and database are shared by every method. open fills them and close clears them, and
     * while set they belong to the file named by dbName.
     */
    private static DatabaseHelper dbHelper;

    private static SQLiteDatabase database;

    /**
     * dbName starts empty, so the name computed on the first open never matches it and the first
     * helper is always built for a real user file.
     */
    private static String dbName = "";
    /**
     * The user id cached by the last open. Most queries and every writer use it in place of any id
     * carried by the arguments or the CategoryInfo.
     */
    private static String userId = "";

    /**
     * The helper reads the static dbName in its constructor, so dbName must already hold the
     * user's file name when it is created; open assigns the name before it constructs the helper.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The schema version is 2. Raising it makes SQLite call onUpgrade on existing files.
            super(context, dbName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // A failure here is only logged. The file then has no table, and later queries
                // fail inside their own catch blocks, where fetch methods return null and writers
                // return false.
                db.execSQL(CREATE_HISTORY_CHRONICLE_CATEGORY_TABLE);// history_chronicle_category_table
            } catch (Exception e) {
                Log.i("CategoryDBHelp", "onCreate", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The upgrade drops the table and builds it again, so every stored row in that user's
            // file is lost on a version change.
            db.execSQL("DROP TABLE IF EXISTS history_chronicle_category_table");
            onCreate(db);
        }
    }

    public CategoryDBHelp(Context context) {
    }

    /**
     * open is the only synchronized method, and the others rely on it to set database and userId
     * before they query. It is cheap to call repeatedly, since it rebuilds nothing while the user
     * id stays the same.
     */
    public static synchronized void open(Context context) {

        if (context == null) {
            // With a null context it falls back to the application context, so callers may pass
            // null.
            context = BKApplication.getApplication().getApplicationContext();
        }

        userId = BKApplication.getLocalUseId(context);
        // For a local user id of "42", for example, the name becomes
        // com.tenect.duoduo.category.42.db, giving each id its own file.
        String _dbName = "com.tenect.duoduo.category." + userId + ".db";

        // each user has an own database file
        if (!dbName.equals(_dbName)) {
            // close must run before dbName changes. It nulls the helper and the connection, so the
            // null checks below rebuild both for the new file instead of reusing the old user's
            // file.
            close();
            dbName = _dbName;
        }

        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }

        if (database == null) {

            // getWritableDatabase creates the file and runs onCreate when the file does not exist
            // yet, or runs onUpgrade when its version is older.
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Each field is cleared only when its close call returns normally. If close throws, the field
     * keeps the old object, and the next open reuses it even after the user changed. close is not
     * synchronized itself; open calls it while holding the class lock.
     */
    public static void close() {
        if (database != null) {
            try {
                database.close();
                database = null;
            } catch (Exception e) {
                Log.i("CategoryDBHelp", "mSQLiteDatabase.close()", e);
            }
        }
        if (dbHelper != null) {
            try {
                dbHelper.close();
                dbHelper = null;
            } catch (Exception e) {
                Log.i("CategoryDBHelp", "mDatabaseHelper.close()", e);
            }
        }

    }

    /**
     * Removes the level-1 row of the cached user whose category_id equals data's id, but only when
     * that id is above 10000. For example, id 10001 can be removed, while id 500 matches nothing
     * and the method returns false. The user id is bound as an argument, while the numbers are
     * concatenated into the SQL.
     */
    public static boolean deleteParentData(Context con, CategoryInfo data) {

        open(con);

        boolean bReturn = false;
        if (database.delete(
                "history_chronicle_category_table",
                CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                        + ">"
                        + String.valueOf(10000)
                        + " and " + CategoryDBHelp.DBAdapter_KEY_USER_ID + " = ?"
                        + " and "

                        + CategoryDBHelp.DBAdapter_KEY_CATEGORYID + " = "
                        + data.getCategoryId() + " and "

                        + CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL + " = "
                        + 1

                , new String[] {
                    CategoryDBHelp.userId
                }) > 0) {
            // delete returns the number of rows removed, so true means at least one matched.
            bReturn = true;
        }

        return bReturn;

    }

    /**
     * Removes level-2 rows of the cached user that match parentdata's parentId against parent_id
     * and parentdata's categoryName against category_name. Its categoryId plays no part except
     * through the same above-10000 guard on category_id. The name is bound as an argument, so
     * quotes in it need no escaping.
     */
    public static boolean deleteSecondByParent(Context con,
            CategoryInfo parentdata) {

        open(con);

        boolean bReturn = false;
        if (database.delete(
                "history_chronicle_category_table",
                CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                        + ">"
                        + String.valueOf(10000)
                        + " and " + CategoryDBHelp.DBAdapter_KEY_USER_ID + " = ?"
                        + " and "

                        + CategoryDBHelp.DBAdapter_KEY_PARENTID + " = "
                        + parentdata.getParentId() + " and "

                        + CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL + " = "
                        + String.valueOf(2)
                        + " and "

                        + CategoryDBHelp.DBAdapter_KEY_CATEGORYNAME + " = ?"

                , new String[] {
                        CategoryDBHelp.userId, parentdata.getCategoryName()
                }) > 0) {
            bReturn = true;
        }

        return bReturn;

    }

    /**
     * Removes at most one row of the given user: the one with the largest category_id, selected by
     * rowid in the subquery. If several rows tie on that id, SQLite may pick any of them.
     * insertOrUpdateData calls this when the row count passes its limit.
     */
    public static void deleteFristHistoryMsg(Context con, String userid) {

        open(con);
        // The row is chosen by rowid through a subquery because this DELETE uses no ORDER BY or
        // LIMIT of its own.
        String sql = "DELETE FROM history_chronicle_category_table WHERE rowid IN ("
                + "SELECT rowid FROM  history_chronicle_category_table WHERE "
                + CategoryDBHelp.DBAdapter_KEY_USER_ID
                + "="
                + " ? "
                + " ORDER BY "
                + CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                + " DESC LIMIT " + 1 + ")";

        try {
            database.beginTransaction();
            // An error is logged, not thrown. In that case setTransactionSuccessful is skipped and
            // endTransaction in finally rolls the delete back.
            database.execSQL(sql, new String[] {
                userid
            });
            database.setTransactionSuccessful();
        } catch (Throwable t) {
            Log.i("CategoryDBHelp", "deleteFristHistoryMsg", t);
        } finally {
            try {
                database.endTransaction();
            } catch (Throwable t) {
                Log.i("CategoryDBHelp", "mSQLiteDatabase.endTransaction()", t);
            }
        }

    }

    /**
     * Deletes every row whose user_id equals the argument inside the file chosen by open, which
     * follows the current local user. Passing another id therefore clears only rows stored under
     * that id in the current user's file. Failures are logged and roll back.
     */
    public static void removeAllData(Context ctx, String UserId) {
        open(ctx);

        try {
            database.beginTransaction();
            database.execSQL(
                    "delete from history_chronicle_category_table where user_id = ? ",
                    new String[] {
                        UserId
                    });
            database.setTransactionSuccessful();
        } catch (Throwable t) {
            Log.i("CategoryDBHelp", "removeAllData", t);
        } finally {
            try {
                database.endTransaction();
            } catch (Throwable t) {
                Log.i("CategoryDBHelp", "mSQLiteDatabase.endTransaction()", t);
            }
        }
    }

    /**
     * Returns one page of all the cached user's rows, across every level and including rows
     * flagged deleted, chosen by descending category_id. It returns an empty list when no row
     * matches and null when the query fails.
     */
    public static ArrayList<CategoryInfo> fetchAllData(Context con, int start,
            int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {
            // A null column list selects all columns in table order, which the index-based reads
            // below depend on.
            cursor = database.query("history_chronicle_category_table", null,
                    "user_id = ? ", new String[] {
                        userId
                    }, null, null,
                    "category_id DESC" + " limit " + limit + " offset " + start);
            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));

                vactor.add(messageData);

            }
            // The SQL order is reversed here. Ids read as 30, 20, 10 come back as 10, 20, 30, so
            // callers get the page in ascending order.
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a page of the cached user's level-1 rows whose deleted flag is 0, chosen by
     * descending sort_id and returned ascending.
     */
    public static ArrayList<CategoryInfo> fetchAllParent(Context con,
            int start, int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "history_chronicle_category_table",
                    null,
                    "user_id = ?   and category_level = ? and deleted = ? ",
                    new String[] {
                            userId, String.valueOf(1), String.valueOf(0)
                    }, null, null,
                    "sort_id DESC" + " limit " + limit + " offset " + start);
            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));
                vactor.add(messageData);
            }
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a page of the cached user's rows whose check_flag is 0, at any level. Rows flagged
     * deleted are included because deleted is not filtered.
     */
    public static ArrayList<CategoryInfo> fetchAllAsyn(Context con, int start,
            int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "history_chronicle_category_table",
                    null,
                    "user_id = ?  and "
                            + DBAdapter_KEY_CHECK_FLAG + " = ? ",
                    new String[] {
                            userId, String.valueOf(0)
                    }, null, null,
                    "category_id DESC" + " limit " + limit + " offset " + start);
            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));
                vactor.add(messageData);
            }
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the same filter as fetchAllParent, which is level 1 and not deleted, but pages by
     * descending category_id. It takes no id argument, because category_id serves only as the
     * order key.
     */
    public static ArrayList<CategoryInfo> fetchAllParentBycategoryID(
            Context con, int start, int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "history_chronicle_category_table",
                    null,
                    "user_id = ?   and category_level = ? and deleted = ? ",
                    new String[] {
                            userId, String.valueOf(1), String.valueOf(0)
                    }, null, null,
                    "category_id DESC" + " limit " + limit + " offset " + start);
            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));
                vactor.add(messageData);
            }
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the current user's level-2 rows that have marked = 1 and deleted = 0, paged by
     * mark_sort_id, the common list's own order. The result is null on error.
     */
    public static ArrayList<CategoryInfo> fetchMarked(Context con, int start,
            int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "history_chronicle_category_table",
                    null,
                    "user_id = ?   and category_level = ? and marked = ? and deleted = ? ",
                    new String[] {
                            userId, String.valueOf(2), String.valueOf(1),
                            String.valueOf(0)
                    }, null, null,
                    "mark_sort_id DESC" + " limit " + limit + " offset " + start);

            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));
                vactor.add(messageData);
            }
            // After reversal the page runs by ascending mark_sort_id. Values read as 9, 7, 4 come
            // back as 4, 7, 9.
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the cached user's non-deleted rows with the given category_id at any level, paged by
     * sort_id. It returns a list because the schema has no unique constraint on category_id.
     */
    public static ArrayList<CategoryInfo> fetchCategoryBycategoryID(
            Context con, long category_Id, int start, int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "history_chronicle_category_table",
                    null,
                    "user_id = ?   and category_id = ?  and deleted = ? ",
                    new String[] {
                            userId, String.valueOf(category_Id),
                            String.valueOf(0)
                    }, null, null,
                    "sort_id DESC" + " limit " + limit + " offset " + start);
            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));
                vactor.add(messageData);
            }
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a page of the cached user's non-deleted level-2 rows whose parent_id equals
     * parentData's categoryId. This differs from deleteSecondByParent, which matches parent_id
     * against the argument's parentId.
     */
    public static ArrayList<CategoryInfo> fetchSecondByParent(Context con,
            CategoryInfo parentData, int start, int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "history_chronicle_category_table",
                    null,
                    "user_id = ?   and category_level = ? and parent_id = ? and deleted = ? ",
                    new String[] {
                            userId, String.valueOf(2),
                            String.valueOf(parentData.getCategoryId()),
                            String.valueOf(0)
                    }, null, null,
                    "sort_id DESC" + " limit " + limit + " offset " + start);
            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));
                vactor.add(messageData);
            }
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the cached user's non-deleted level-1 rows whose name equals category_name exactly.
     * SQLite's default binary collation makes the match case-sensitive.
     */
    public static ArrayList<CategoryInfo> fetchParentByName(Context con,
            String category_name, int start, int limit) {
        ArrayList<CategoryInfo> vactor = new ArrayList<CategoryInfo>();
        open(con);
        Cursor cursor = null;
        try {

            cursor = database
                    .query("history_chronicle_category_table",
                            null,
                            "user_id = ?   and category_level = ? and category_name = ? and deleted = ? ",
                            new String[] {
                                    userId, String.valueOf(1), category_name,
                                    String.valueOf(0)
                            }, null, null, "sort_id DESC" + " limit " + limit
                                    + " offset " + start);
            while (cursor.moveToNext()) {
                CategoryInfo messageData = new CategoryInfo();
                messageData.setUserId(cursor.getString(0));
                messageData.setCategoryId(cursor.getLong(1));
                messageData.setCategoryLevel(cursor.getInt(2));
                messageData.setCategoryName(cursor.getString(3));
                messageData.setParentId(cursor.getLong(4));
                messageData.setSortId(cursor.getInt(5));
                messageData.setIconName(cursor.getString(6));
                messageData.setMarkede(cursor.getInt(7));
                messageData.setDeleted(cursor.getInt(8));
                messageData.setCategoryType(cursor.getInt(9));
                messageData.setIconColor(cursor.getString(10));
                messageData.setCheckFlag(cursor.getInt(11));
                messageData.setMarked_sort_id(cursor.getInt(12));
                vactor.add(messageData);
            }
            Collections.reverse(vactor);
            return vactor;

        } catch (Exception e) {
            Log.i("CategoryDBHelp", "fetchAllData", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts every row stored under the given id in the current file, deleted-flagged rows
     * included. It returns -1 when the query fails, so callers comparing against a limit treat an
     * error as under the limit.
     */
    public static int getCountOfUser(Context context, String UserId) {
        open(context);
        Cursor cur = null;
        try {
            cur = database
                    .rawQuery(
                            "select count(*) from history_chronicle_category_table where user_id = ?  ",
                            new String[] {
                                UserId
                            });
            // count(*) always yields exactly one row, so moveToFirst succeeds even for a user with
            // no rows.
            cur.moveToFirst();

            return cur.getInt(0);
        } catch (Throwable t) {
            Log.i("CategoryDBHelp", "getCountOfUser", t);
            return -1;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Overwrites an existing row found by cached user, level and category id with msgData's
     * values, except sort_id, which is set to oldMaxSortId. For example, a row with sort_id 3 and
     * oldMaxSortId 12 ends with 12, so sort_id-ordered queries such as fetchAllParent place it
     * first in SQL and last in the reversed page. It returns false when no row matches or an error
     * occurs.
     */
    public static boolean UpdateParentAndSecond(Context con,
            CategoryInfo msgData, int oldMaxSortId) {

        open(con);

        Cursor cursor = null;

        try {
            // This distinct query on user_id serves only as an existence test; the value it reads
            // is never used.
            cursor = database
                    .query(true,
                            "history_chronicle_category_table",
                            new String[] {
                                CategoryDBHelp.DBAdapter_KEY_USER_ID
                            },
                            CategoryDBHelp.DBAdapter_KEY_USER_ID
                                    + "= ? "
                                    + " and  "
                                    + CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL
                                    + "= ? "
                                    + " and "
                                    + CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                                    + " = ? ",
                            new String[] {
                                    userId,
                                    String.valueOf(msgData
                                            .getCategory_level()),
                                    String.valueOf(msgData.getCategoryId())
                            }, null, null, null, null);

            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            } else {
                cursor.moveToFirst();
            }

            ContentValues values = new ContentValues();
            // The stored user id is the one cached by open, not any id the CategoryInfo may carry.
            values.put(CategoryDBHelp.DBAdapter_KEY_USER_ID, userId);
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYID,
                    msgData.getCategoryId());
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL,
                    msgData.getCategory_level());
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYNAME,
                    msgData.getCategoryName());
            values.put(CategoryDBHelp.DBAdapter_KEY_PARENTID,
                    msgData.getParentId());
            values.put(CategoryDBHelp.DBAdapter_KEY_SORTID, oldMaxSortId);
            values.put(CategoryDBHelp.DBAdapter_KEY_ICONNAME,
                    msgData.getIconName());
            values.put(CategoryDBHelp.DBAdapter_KEY_MARKED,
                    msgData.getMarked());
            values.put(CategoryDBHelp.DBAdapter_KEY_DELETED,
                    msgData.getDeleted());
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYTYPE,
                    msgData.getCategoryType());
            values.put(CategoryDBHelp.DBAdapter_KEY_ICONCOLOR,
                    msgData.getIconColor());
            values.put(CategoryDBHelp.DBAdapter_KEY_CHECK_FLAG,
                    msgData.getCheckFlag());
            values.put(CategoryDBHelp.DBAdapter_KEY_MARKEDSORTID,
                    msgData.getMarked_sort_id());

            // The row count from update is not checked; reaching this point returns true.
            database.update(
                    "history_chronicle_category_table",
                    values,
                    CategoryDBHelp.DBAdapter_KEY_USER_ID
                            + "= ? "
                            + " and  "
                            + CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL
                            + "= ? "
                            + " and "
                            + CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                            + " = ? ",
                    new String[] {
                            userId,
                            String.valueOf(msgData.getCategory_level()),
                            String.valueOf(msgData.getCategoryId())
                    });
        } catch (Exception e) {
            Log.i("CategoryDBHelp", "insertOrUpdateData", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * Overwrites an existing row found by cached user, level and category id with msgData's
     * values, but takes mark_sort_id from the argument instead of the object. It returns false
     * when no row matches or an error occurs.
     */
    public static boolean UpdateMarkSortID(Context con, CategoryInfo msgData,
            int mark_sort_id) {

        open(con);

        Cursor cursor = null;

        try {
            cursor = database
                    .query(true,
                            "history_chronicle_category_table",
                            new String[] {
                                CategoryDBHelp.DBAdapter_KEY_USER_ID
                            },
                            CategoryDBHelp.DBAdapter_KEY_USER_ID
                                    + "= ? "
                                    + " and  "
                                    + CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL
                                    + "= ? "
                                    + " and "
                                    + CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                                    + " = ? ",
                            new String[] {
                                    userId,
                                    String.valueOf(msgData
                                            .getCategory_level()),
                                    String.valueOf(msgData.getCategoryId())
                            }, null, null, null, null);

            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            } else {
                cursor.moveToFirst();
            }

            ContentValues values = new ContentValues();
            values.put(CategoryDBHelp.DBAdapter_KEY_USER_ID, userId);
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYID,
                    msgData.getCategoryId());
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL,
                    msgData.getCategory_level());
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYNAME,
                    msgData.getCategoryName());
            values.put(CategoryDBHelp.DBAdapter_KEY_PARENTID,
                    msgData.getParentId());
            values.put(CategoryDBHelp.DBAdapter_KEY_SORTID, msgData.getSortId());
            values.put(CategoryDBHelp.DBAdapter_KEY_ICONNAME,
                    msgData.getIconName());
            values.put(CategoryDBHelp.DBAdapter_KEY_MARKED,
                    msgData.getMarked());
            values.put(CategoryDBHelp.DBAdapter_KEY_DELETED,
                    msgData.getDeleted());
            values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYTYPE,
                    msgData.getCategoryType());
            values.put(CategoryDBHelp.DBAdapter_KEY_ICONCOLOR,
                    msgData.getIconColor());
            values.put(CategoryDBHelp.DBAdapter_KEY_CHECK_FLAG,
                    msgData.getCheckFlag());
            values.put(CategoryDBHelp.DBAdapter_KEY_MARKEDSORTID,
                    mark_sort_id);

            database.update(
                    "history_chronicle_category_table",
                    values,
                    CategoryDBHelp.DBAdapter_KEY_USER_ID
                            + "= ? "
                            + " and  "
                            + CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL
                            + "= ? "
                            + " and "
                            + CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                            + " = ? ",
                    new String[] {
                            userId,
                            String.valueOf(msgData.getCategory_level()),
                            String.valueOf(msgData.getCategoryId())
                    });
        } catch (Exception e) {
            Log.i("CategoryDBHelp", "insertOrUpdateData", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Upserts keyed on cached user and category id only, so a row with the same id but a different
     * level is updated instead of added, unlike the level-aware Update methods. It returns true
     * unless an exception was caught.
     */
    public static boolean insertOrUpdateData(Context con, CategoryInfo msgData) {
        open(con);

        Cursor cursor = null;
        try {
            cursor = database
                    .query(true,
                            "history_chronicle_category_table",
                            new String[] {
                                CategoryDBHelp.DBAdapter_KEY_USER_ID
                            },
                            CategoryDBHelp.DBAdapter_KEY_USER_ID
                                    + "= ? " + " and  "
                                    + CategoryDBHelp.DBAdapter_KEY_CATEGORYID
                                    + "= ?   ",
                            new String[] {
                                    userId, String.valueOf(msgData.getCategoryId())
                            }, null, null, null, null);

            // An existing row is overwritten column by column with msgData's values under the same
            // user and id.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                ContentValues values = new ContentValues();
                values.put(CategoryDBHelp.DBAdapter_KEY_USER_ID, userId);
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYID,
                        msgData.getCategoryId());
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL,
                        msgData.getCategory_level());
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYNAME,
                        msgData.getCategoryName());
                values.put(CategoryDBHelp.DBAdapter_KEY_PARENTID,
                        msgData.getParentId());
                values.put(CategoryDBHelp.DBAdapter_KEY_SORTID,
                        msgData.getSortId());
                values.put(CategoryDBHelp.DBAdapter_KEY_ICONNAME,
                        msgData.getIconName());
                values.put(CategoryDBHelp.DBAdapter_KEY_MARKED,
                        msgData.getMarked());
                values.put(CategoryDBHelp.DBAdapter_KEY_DELETED,
                        msgData.getDeleted());
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYTYPE,
                        msgData.getCategoryType());
                values.put(CategoryDBHelp.DBAdapter_KEY_ICONCOLOR,
                        msgData.getIconColor());
                values.put(CategoryDBHelp.DBAdapter_KEY_CHECK_FLAG,
                        msgData.getCheckFlag());
                values.put(CategoryDBHelp.DBAdapter_KEY_MARKEDSORTID,
                        msgData.getMarked_sort_id());

                // The WHERE clause repeats the existence test's keys in a different order, so it
                // updates the rows the query found.
                database.update("history_chronicle_category_table", values,
                        CategoryDBHelp.DBAdapter_KEY_CATEGORYID + " = ? and "
                        + DBAdapter_KEY_USER_ID + " =? ",
                        new String[] {
                                String.valueOf(msgData.getCategoryId()), userId
                        });

            }else{

                // New row: every column comes from msgData, except user_id, which comes from the
                // cached id.
                ContentValues values = new ContentValues();
                values.put(CategoryDBHelp.DBAdapter_KEY_USER_ID, userId);
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYID,
                        msgData.getCategoryId());
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYLEVEL,
                        msgData.getCategory_level());
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYNAME,
                        msgData.getCategoryName());
                values.put(CategoryDBHelp.DBAdapter_KEY_PARENTID,
                        msgData.getParentId());
                values.put(CategoryDBHelp.DBAdapter_KEY_SORTID,
                        msgData.getSortId());
                values.put(CategoryDBHelp.DBAdapter_KEY_ICONNAME,
                        msgData.getIconName());
                values.put(CategoryDBHelp.DBAdapter_KEY_MARKED,
                        msgData.getMarked());
                values.put(CategoryDBHelp.DBAdapter_KEY_DELETED,
                        msgData.getDeleted());
                values.put(CategoryDBHelp.DBAdapter_KEY_CATEGORYTYPE,
                        msgData.getCategoryType());
                values.put(CategoryDBHelp.DBAdapter_KEY_ICONCOLOR,
                        msgData.getIconColor());
                values.put(CategoryDBHelp.DBAdapter_KEY_CHECK_FLAG,
                        msgData.getCheckFlag());
                values.put(CategoryDBHelp.DBAdapter_KEY_MARKEDSORTID,
                        msgData.getMarked_sort_id());

                database.insert("history_chronicle_category_table", null, values);

                // keep the table of one user below a maximum row count
                if (getCountOfUser(con, userId) > 100000) {
                    // After an insert that takes the count to 100001, one row is removed, namely
                    // the row with the largest category_id as deleteFristHistoryMsg selects it. A
                    // count error of -1 skips the trim.
                    deleteFristHistoryMsg(con, userId);
                }
            }
        } catch (Exception e) {
            // Logged, and reported as false to the caller.
            Log.i("CategoryDBHelp", "insertOrUpdateData", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }
}
