/*
 * Stores per-user category records in one SQLite table, history_chronicle_marked_table, inside a
 * database file whose name is built from the local user id. Every public method first calls open,
 * which reads the current user id into the shared static userId, switches to that user's file when
 * the id has changed, and keeps a single static SQLiteDatabase for later calls. Reads page through
 * rows with limit/offset appended to the order clause, map the twelve columns by position into
 * CategoryInfo objects, and reverse each page. Writes update, insert or delete rows matched on
 * user id plus category id, level, parent or name, and inserting a new row caps each user at
 * 100000 rows by deleting one row afterwards.
 */
package com.tencent.android.duoduo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * All state is static, so every caller shares one open database and one current user id; the
 * constructor stores nothing.
 */
public class MarkedDBHelper {
	/** 查询用字段 */
	public static final String DBAdapter_KEY_CHECK_FLAG = "check_flag";
	public static final String DBAdapter_KEY_DELETED = "deleted"; // 记录条目是否删除 0：
																	// 未删除
	// ；1：已删除
	public static final String DBAdapter_KEY_MARKED = "marked";
	/**
	 * category_id and parent_id are declared LONG in onCreate, which gives them NUMERIC affinity
	 * in SQLite, so the String.valueOf arguments bound below are converted to numbers before
	 * comparison and "10005" still matches 10005.
	 */
	public static final String DBAdapter_KEY_CATEGORYID = "category_id";
	/**
	 * Level 1 rows are selected as parent categories and level 2 rows as children linked through
	 * parent_id, as the fetch and delete filters below show.
	 */
	public static final String DBAdapter_KEY_CATEGORYLEVEL = "category_level";
	public static final String DBAdapter_KEY_CATEGORYNAME = "category_name";
	public static final String DBAdapter_KEY_ICONCOLOR = "icon_color";
	public static final String DBAdapter_KEY_CATEGORYTYPE = "category_type";
	public static final String DBAdapter_KEY_ICONNAME = "icon_name";
	public static final String DBAdapter_KEY_PARENTID = "parent_id";
	/**
	 * sort_id orders every paged fetch except fetchAllParentBycategoryID, and
	 * UpdateParentAndSecond overwrites it with its own argument.
	 */
	public static final String DBAdapter_KEY_SORTID = "sort_id";
	public static final String DBAdapter_KEY_USER_ID = "user_id";

	/**
	 * Name of the currently open database file; it starts empty, so the first open always differs,
	 * and DatabaseHelper's constructor reads it, so it must be set before the helper is built.
	 */
	private static String dbName = "";
	private static DatabaseHelper dbHelper;
	/**
	 * Shared writable handle, created lazily by open and set to null by close so the next open
	 * obtains a fresh one.
	 */
	private static SQLiteDatabase database;
	/**
	 * Overwritten on each open with the local user id; methods that take their own userId
	 * parameter shadow this field and use the parameter instead.
	 */
	private static String userId = "";

	public MarkedDBHelper(Context ctx) {

	}

	/**
	 * 修改父分类和二级分类的信息
	 * 
	 * @param context
	 * @param categoryInfo
	 * @param sortId
	 * @return
	 */
	public static boolean UpdateParentAndSecond(Context context, CategoryInfo categoryInfo, int sortId) {
		// Updates the rows keyed by user id, level and category id, writing every column from
		// categoryInfo except sort_id, which comes from the argument; e.g. level 2, id 10005,
		// sortId 7 leaves that row with sort_id 7 whatever categoryInfo holds. The query only
		// checks existence, so a missing row yields false and is never inserted here.
		open(context);
		Cursor cursor = null;
		try {
			// 修改
			cursor = database.query(true, "history_chronicle_marked_table", new String[] { DBAdapter_KEY_USER_ID },
					DBAdapter_KEY_USER_ID + "= ? " + " and  " + DBAdapter_KEY_CATEGORYLEVEL + "= ? " + " and "
							+ DBAdapter_KEY_CATEGORYID + " = ? ",
					new String[] { userId, String.valueOf(categoryInfo.getCategory_level()),
							String.valueOf(categoryInfo.getCategoryId()) }, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();

				ContentValues contentValues = new ContentValues();
				contentValues.put(DBAdapter_KEY_USER_ID, userId);
				contentValues.put(DBAdapter_KEY_CATEGORYID, categoryInfo.getCategoryId());
				contentValues.put(DBAdapter_KEY_CATEGORYLEVEL, categoryInfo.getCategory_level());
				contentValues.put(DBAdapter_KEY_CATEGORYNAME, categoryInfo.getCategoryName());
				contentValues.put(DBAdapter_KEY_PARENTID, categoryInfo.getParentId());
				contentValues.put(DBAdapter_KEY_SORTID, sortId);
				contentValues.put(DBAdapter_KEY_ICONNAME, categoryInfo.getIconName());
				contentValues.put(DBAdapter_KEY_MARKED, categoryInfo.getMarked());
				contentValues.put(DBAdapter_KEY_DELETED, categoryInfo.getDeleted());
				contentValues.put(DBAdapter_KEY_CATEGORYTYPE, categoryInfo.getCategoryType());
				contentValues.put(DBAdapter_KEY_ICONCOLOR, categoryInfo.getIconColor());
				contentValues.put(DBAdapter_KEY_CHECK_FLAG, categoryInfo.getCheckFlag());
				// The update repeats the lookup's three-part condition, so it changes exactly the
				// rows the query found, rewriting category_id and level to their own values.
				database.update("history_chronicle_marked_table", contentValues, DBAdapter_KEY_USER_ID + "= ? " + " and  "
						+ DBAdapter_KEY_CATEGORYLEVEL + "= ? " + " and " + DBAdapter_KEY_CATEGORYID + " = ? ",
						new String[] { userId, String.valueOf(categoryInfo.getCategory_level()),
								String.valueOf(categoryInfo.getCategoryId()) });

			} else {
				return false;
			}
		} catch (Exception e) {
			// Failures are logged at info level and reported only through the false return.
			Log.i("CategoryDBHelp", "insertOrUpdateData", e);
			return false;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * Closes the handle before its helper and nulls each so the next open recreates them; if a
	 * close throws, the error is logged and that field keeps its old value.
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
	 * Deletes one row of the given user: the one with the largest category_id, chosen by rowid in
	 * the subquery so ties on category_id still remove a single row. Uses the userId parameter,
	 * not the static field.
	 */
	public static void deleteFristHistoryMsg(Context context, String userId) {
		open(context);
		String sql = new StringBuilder()
				.append("DELETE FROM history_chronicle_marked_table WHERE rowid IN (")
				.append("SELECT rowid FROM  history_chronicle_marked_table WHERE ")
				.append(DBAdapter_KEY_USER_ID + "= ? " + " ORDER BY ")
				.append(DBAdapter_KEY_CATEGORYID + " DESC LIMIT 1").append(")").toString();
		try {
			// If an exception skips setTransactionSuccessful, endTransaction in finally rolls the
			// delete back; errors are logged and never thrown to the caller.
			database.beginTransaction();
			database.execSQL(sql, new String[] { userId });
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
	 * 删除数据信息根据分类的父分类
	 * 
	 * @param context
	 * @param categoryInfo
	 * @return
	 */
	public static boolean deleteParentData(Context context, CategoryInfo categoryInfo) {
		// Deletes level-1 rows of the current user whose category id equals the given one and is
		// above 10000, returning whether any row went; e.g. id 10003 is removed if present, id 42
		// fails the first condition and yields false. Values are inlined rather than bound, so the
		// user id goes through toSqlLiteral while the long id is concatenated as a number, and
		// level-2 rows pointing at it are left alone.
		open(context);
		int count = 0;
		count = database.delete("history_chronicle_marked_table", DBAdapter_KEY_CATEGORYID + ">"
				+ String.valueOf(10000)
				+ " and " + DBAdapter_KEY_USER_ID + " = " + toSqlLiteral(userId) + " and " + DBAdapter_KEY_CATEGORYID + " = "
				+ categoryInfo.getCategoryId() + " and " + DBAdapter_KEY_CATEGORYLEVEL + " = 1", null);
		return count > 0;
	}

	/**
	 * 删除数据信息根据分类的父分类
	 * 
	 * @param context
	 * @param categoryInfo
	 * @return
	 */
	public static boolean deleteSecondByParent(Context context, CategoryInfo categoryInfo) {
		// Deletes level-2 rows of the current user matching categoryInfo's parentId (not its
		// categoryId) and its name, with category id above 10000; returns true if at least one row
		// was removed.
		open(context);
		int count = 0;
		count = database.delete("history_chronicle_marked_table", DBAdapter_KEY_CATEGORYID + ">"
				+ String.valueOf(10000)
				+ " and " + DBAdapter_KEY_USER_ID + " = " + toSqlLiteral(userId) + " and " + DBAdapter_KEY_PARENTID + " = "
				+ categoryInfo.getParentId() + " and " + DBAdapter_KEY_CATEGORYLEVEL + " = "
				+ String.valueOf(2) + " and " + DBAdapter_KEY_CATEGORYNAME + " = "
				+ toSqlLiteral(categoryInfo.getCategoryName()), null);
		return count > 0;
	}

	// 转成带引号的SQL字符串，null保持为null
	private static String toSqlLiteral(String value) {
		// sqlEscapeString wraps the value in single quotes and doubles inner quotes, so it's
		// becomes 'it''s'; null becomes the bare keyword, and since column = null is never true in
		// SQL, a null value matches no row.
		return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * Returns one page of the user's undeleted rows: sorted by sort_id descending, sliced by
	 * limit/offset, then reversed to ascending order. Example: sort ids 1..10, start 0, count 3
	 * gives 10, 9, 8 from the query and 8, 9, 10 to the caller. Returns null, not an empty list,
	 * if anything throws.
	 */
	public static ArrayList<CategoryInfo> fetchAllData(Context context, int start, int count) {
		ArrayList<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
		open(context);
		Cursor cursor = null;
		try {
			cursor = database.query("history_chronicle_marked_table", null, DBAdapter_KEY_USER_ID + " = ? "
					+ "and " + DBAdapter_KEY_DELETED + " = ? ", new String[] { userId, String.valueOf(0) }, null,
					null, DBAdapter_KEY_SORTID + " DESC limit " + count + " offset " + start);
			while (cursor.moveToNext()) {
				CategoryInfo categoryInfo = new CategoryInfo();
				// Columns are read by position because a null projection returns all columns in
				// CREATE TABLE order; adding or reordering a column in onCreate shifts every index
				// here and in the other fetch methods.
				categoryInfo.setUserId(cursor.getString(0));
				categoryInfo.setCategoryId(cursor.getLong(1));
				categoryInfo.setCategoryLevel(cursor.getInt(2));
				categoryInfo.setCategoryName(cursor.getString(3));
				categoryInfo.setParentId(cursor.getLong(4));
				categoryInfo.setSortId(cursor.getInt(5));
				categoryInfo.setIconName(cursor.getString(6));
				categoryInfo.setMarkede(cursor.getInt(7));
				categoryInfo.setDeleted(cursor.getInt(8));
				categoryInfo.setCategoryType(cursor.getInt(9));
				categoryInfo.setIconColor(cursor.getString(10));
				categoryInfo.setCheckFlag(cursor.getInt(11));
				categoryInfos.add(categoryInfo);
			}

			// 翻转集合的数据
			Collections.reverse(categoryInfos);

		} catch (Exception e) {
			Log.i("CategoryDBHelp", "fetchAllData", e);
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return categoryInfos;
	}

	/**
	 * 查询用户所有的父分类
	 * 
	 * @param context
	 * @param start
	 * @param count
	 * @return
	 */
	public static ArrayList<CategoryInfo> fetchAllParent(Context context, int start, int count) {
		// Same paging and reversal as fetchAllData, limited to level-1 rows.
		ArrayList<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
		open(context);
		Cursor cursor = null;
		try {
			cursor = database.query("history_chronicle_marked_table", null, DBAdapter_KEY_USER_ID + " = ? "
					+ "  and " + DBAdapter_KEY_CATEGORYLEVEL + " = ?" + " and " + DBAdapter_KEY_DELETED + " = ? ",
					new String[] { userId, String.valueOf(1), String.valueOf(0) }, null, null, DBAdapter_KEY_SORTID
							+ " DESC limit " + count + " offset " + start);
			while (cursor.moveToNext()) {
				CategoryInfo categoryInfo = new CategoryInfo();
				categoryInfo.setUserId(cursor.getString(0));
				categoryInfo.setCategoryId(cursor.getLong(1));
				categoryInfo.setCategoryLevel(cursor.getInt(2));
				categoryInfo.setCategoryName(cursor.getString(3));
				categoryInfo.setParentId(cursor.getLong(4));
				categoryInfo.setSortId(cursor.getInt(5));
				categoryInfo.setIconName(cursor.getString(6));
				categoryInfo.setMarkede(cursor.getInt(7));
				categoryInfo.setDeleted(cursor.getInt(8));
				categoryInfo.setCategoryType(cursor.getInt(9));
				categoryInfo.setIconColor(cursor.getString(10));
				categoryInfo.setCheckFlag(cursor.getInt(11));
				categoryInfos.add(categoryInfo);
			}

			// 翻转集合的数据
			Collections.reverse(categoryInfos);

		} catch (Exception e) {
			Log.i("CategoryDBHelp", "fetchAllData", e);
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return categoryInfos;
	}

	/**
	 * 查询用户所有的父分类根据分类的categoryID排序
	 * 
	 * @param context
	 * @param start
	 * @param count
	 * @return
	 */
	public static ArrayList<CategoryInfo> fetchAllParentBycategoryID(Context context, int start, int count) {
		// Like fetchAllParent but pages by category_id descending, so the reversed page ascends by
		// category id and sort_id plays no part.
		ArrayList<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
		open(context);
		Cursor cursor = null;
		try {
			cursor = database.query("history_chronicle_marked_table", null, DBAdapter_KEY_USER_ID + " = ? "
					+ "  and " + DBAdapter_KEY_CATEGORYLEVEL + " = ?" + " and " + DBAdapter_KEY_DELETED + " = ? ",
					new String[] { userId, String.valueOf(1), String.valueOf(0) }, null, null, DBAdapter_KEY_CATEGORYID
							+ " DESC limit " + count + " offset " + start);
			while (cursor.moveToNext()) {
				CategoryInfo categoryInfo = new CategoryInfo();
				categoryInfo.setUserId(cursor.getString(0));
				categoryInfo.setCategoryId(cursor.getLong(1));
				categoryInfo.setCategoryLevel(cursor.getInt(2));
				categoryInfo.setCategoryName(cursor.getString(3));
				categoryInfo.setParentId(cursor.getLong(4));
				categoryInfo.setSortId(cursor.getInt(5));
				categoryInfo.setIconName(cursor.getString(6));
				categoryInfo.setMarkede(cursor.getInt(7));
				categoryInfo.setDeleted(cursor.getInt(8));
				categoryInfo.setCategoryType(cursor.getInt(9));
				categoryInfo.setIconColor(cursor.getString(10));
				categoryInfo.setCheckFlag(cursor.getInt(11));
				categoryInfos.add(categoryInfo);
			}

			// 翻转集合的数据
			Collections.reverse(categoryInfos);

		} catch (Exception e) {
			Log.i("CategoryDBHelp", "fetchAllData", e);
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return categoryInfos;
	}

	/**
	 * 查询用户对应categoryID的分类
	 * 
	 * @param context
	 * @param categoryId
	 * @param start
	 * @param count
	 * @return
	 */
	public static ArrayList<CategoryInfo> fetchCategoryBycategoryID(Context context, long categoryId, int start,
			int count) {
		// Paging, reversal and the deleted = 0 filter follow fetchAllData; only rows of the
		// current user with the given category id are returned.
		ArrayList<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
		open(context);
		Cursor cursor = null;
		try {
			cursor = database.query("history_chronicle_marked_table", null, DBAdapter_KEY_USER_ID + " = ? "
					+ "  and " + DBAdapter_KEY_CATEGORYID + " = ? " + " and " + DBAdapter_KEY_DELETED + " = ? ",
					new String[] { userId, String.valueOf(categoryId), String.valueOf(0) }, null, null,
					DBAdapter_KEY_SORTID + " DESC limit " + count + " offset " + start);
			while (cursor.moveToNext()) {
				CategoryInfo categoryInfo = new CategoryInfo();
				categoryInfo.setUserId(cursor.getString(0));
				categoryInfo.setCategoryId(cursor.getLong(1));
				categoryInfo.setCategoryLevel(cursor.getInt(2));
				categoryInfo.setCategoryName(cursor.getString(3));
				categoryInfo.setParentId(cursor.getLong(4));
				categoryInfo.setSortId(cursor.getInt(5));
				categoryInfo.setIconName(cursor.getString(6));
				categoryInfo.setMarkede(cursor.getInt(7));
				categoryInfo.setDeleted(cursor.getInt(8));
				categoryInfo.setCategoryType(cursor.getInt(9));
				categoryInfo.setIconColor(cursor.getString(10));
				categoryInfo.setCheckFlag(cursor.getInt(11));
				categoryInfos.add(categoryInfo);
			}

			// 翻转集合的数据
			Collections.reverse(categoryInfos);

		} catch (Exception e) {
			Log.i("CategoryDBHelp", "fetchAllData", e);
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return categoryInfos;
	}

	/**
	 * 根据name得到父分类的信息
	 * 
	 * @param context
	 * @param categoryName
	 * @param start
	 * @param count
	 * @return
	 */
	public static ArrayList<CategoryInfo> fetchParentByName(Context context, String categoryName, int start, int count) {
		// Matches level-1 rows whose name equals categoryName exactly; SQLite compares TEXT with
		// binary collation by default, so case must match.
		ArrayList<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
		open(context);
		Cursor cursor = null;
		try {
			cursor = database.query("history_chronicle_marked_table", null, DBAdapter_KEY_USER_ID + " = ? "
					+ "  and " + DBAdapter_KEY_CATEGORYLEVEL + " = ?" + " and " + DBAdapter_KEY_CATEGORYNAME
					+ " = ?" + " and " + DBAdapter_KEY_DELETED + " = ? ", new String[] { userId, String.valueOf(1),
					categoryName, String.valueOf(0) }, null, null, DBAdapter_KEY_SORTID + " DESC limit " + count
					+ " offset " + start);
			while (cursor.moveToNext()) {
				CategoryInfo categoryInfo = new CategoryInfo();
				categoryInfo.setUserId(cursor.getString(0));
				categoryInfo.setCategoryId(cursor.getLong(1));
				categoryInfo.setCategoryLevel(cursor.getInt(2));
				categoryInfo.setCategoryName(cursor.getString(3));
				categoryInfo.setParentId(cursor.getLong(4));
				categoryInfo.setSortId(cursor.getInt(5));
				categoryInfo.setIconName(cursor.getString(6));
				categoryInfo.setMarkede(cursor.getInt(7));
				categoryInfo.setDeleted(cursor.getInt(8));
				categoryInfo.setCategoryType(cursor.getInt(9));
				categoryInfo.setIconColor(cursor.getString(10));
				categoryInfo.setCheckFlag(cursor.getInt(11));
				categoryInfos.add(categoryInfo);
			}

			// 翻转集合的数据
			Collections.reverse(categoryInfos);

		} catch (Exception e) {
			Log.i("CategoryDBHelp", "fetchAllData", e);
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return categoryInfos;
	}

	/**
	 * 得到一级分类下的所有二级分类信息
	 * 
	 * @param context
	 * @param categoryInfos
	 * @param start
	 * @param count
	 * @return
	 */
	public static ArrayList<CategoryInfo> fetchSecondByParent(Context context, CategoryInfo categoryInfos, int start,
			int count) {
		// Children are level-2 rows whose parent_id equals the given category's id; the deleted
		// filter copies the parent's own deleted flag, so a parent with deleted 1 yields children
		// with deleted 1. Example: parent id 10002, deleted 0 returns live rows with parent_id
		// 10002.
		ArrayList<CategoryInfo> secondCategoryInfos = new ArrayList<CategoryInfo>();
		open(context);
		Cursor cursor = null;
		try {
			cursor = database.query("history_chronicle_marked_table", null, DBAdapter_KEY_USER_ID + " = ? "
					+ "  and " + DBAdapter_KEY_CATEGORYLEVEL + " = ?" + " and " + DBAdapter_KEY_PARENTID + " = ?"
					+ " and " + DBAdapter_KEY_DELETED + " = ? ", new String[] { userId, String.valueOf(2),
					String.valueOf(categoryInfos.getCategoryId()), String.valueOf(categoryInfos.getDeleted()) }, null,
					null, DBAdapter_KEY_SORTID + " DESC limit " + count + " offset " + start);
			while (cursor.moveToNext()) {
				CategoryInfo categoryInfo = new CategoryInfo();
				categoryInfo.setUserId(cursor.getString(0));
				categoryInfo.setCategoryId(cursor.getLong(1));
				categoryInfo.setCategoryLevel(cursor.getInt(2));
				categoryInfo.setCategoryName(cursor.getString(3));
				categoryInfo.setParentId(cursor.getLong(4));
				categoryInfo.setSortId(cursor.getInt(5));
				categoryInfo.setIconName(cursor.getString(6));
				categoryInfo.setMarkede(cursor.getInt(7));
				categoryInfo.setDeleted(cursor.getInt(8));
				categoryInfo.setCategoryType(cursor.getInt(9));
				categoryInfo.setIconColor(cursor.getString(10));
				categoryInfo.setCheckFlag(cursor.getInt(11));
				secondCategoryInfos.add(categoryInfo);
			}

			// 翻转集合的数据
			Collections.reverse(secondCategoryInfos);

		} catch (Exception e) {
			Log.i("CategoryDBHelp", "fetchAllData", e);
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return secondCategoryInfos;
	}

	/**
	 * Counts every row of the given user, deleted or not, returning -1 when the query throws;
	 * count(*) always yields one row, and finally still closes the cursor after the return in try.
	 */
	public static int getCountOfUser(Context context, String userId) {
		open(context);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select count(*) from history_chronicle_marked_table where " + DBAdapter_KEY_USER_ID
					+ " = ?  ", new String[] { userId });
			cursor.moveToFirst();
			return cursor.getInt(0);
		} catch (Throwable t) {
			Log.i("CategoryDBHelp", "getCountOfUser", t);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return -1;
	}

	/**
	 * Upserts by user id and category id: an existing match gets every column overwritten from
	 * categoryInfo, including its own sortId, otherwise a new row is inserted. Returns false only
	 * when an exception is thrown; the counts or ids returned by update and insert are not
	 * checked.
	 */
	public static boolean insertOrUpdateData(Context context, CategoryInfo categoryInfo) {
		open(context);
		Cursor cursor = null;
		try {
			// 查询有没有这个数据的id存在
			cursor = database.query(true, "history_chronicle_marked_table", new String[] { DBAdapter_KEY_USER_ID },
					DBAdapter_KEY_USER_ID + "= ? " + " and  " + DBAdapter_KEY_CATEGORYID + "= ? " + "  ",
					new String[] { userId, String.valueOf(categoryInfo.getCategoryId()) }, null, null, null, null);
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();

				ContentValues contentValues = new ContentValues();
				contentValues.put(DBAdapter_KEY_USER_ID, userId);
				contentValues.put(DBAdapter_KEY_CATEGORYID, categoryInfo.getCategoryId());
				contentValues.put(DBAdapter_KEY_CATEGORYLEVEL, categoryInfo.getCategory_level());
				contentValues.put(DBAdapter_KEY_CATEGORYNAME, categoryInfo.getCategoryName());
				contentValues.put(DBAdapter_KEY_PARENTID, categoryInfo.getParentId());
				contentValues.put(DBAdapter_KEY_SORTID, categoryInfo.getSortId());
				contentValues.put(DBAdapter_KEY_ICONNAME, categoryInfo.getIconName());
				contentValues.put(DBAdapter_KEY_MARKED, categoryInfo.getMarked());
				contentValues.put(DBAdapter_KEY_DELETED, categoryInfo.getDeleted());
				contentValues.put(DBAdapter_KEY_CATEGORYTYPE, categoryInfo.getCategoryType());
				contentValues.put(DBAdapter_KEY_ICONCOLOR, categoryInfo.getIconColor());
				contentValues.put(DBAdapter_KEY_CHECK_FLAG, categoryInfo.getCheckFlag());
				database.update("history_chronicle_marked_table", contentValues, DBAdapter_KEY_CATEGORYID + " = ? "
						+ "and " + DBAdapter_KEY_USER_ID + " =" + "? ",
						new String[] { String.valueOf(categoryInfo.getCategoryId()), userId });
			} else {
				ContentValues contentValues = new ContentValues();
				contentValues.put(DBAdapter_KEY_USER_ID, userId);
				contentValues.put(DBAdapter_KEY_CATEGORYID, categoryInfo.getCategoryId());
				contentValues.put(DBAdapter_KEY_CATEGORYLEVEL, categoryInfo.getCategory_level());
				contentValues.put(DBAdapter_KEY_CATEGORYNAME, categoryInfo.getCategoryName());
				contentValues.put(DBAdapter_KEY_PARENTID, categoryInfo.getParentId());
				contentValues.put(DBAdapter_KEY_SORTID, categoryInfo.getSortId());
				contentValues.put(DBAdapter_KEY_ICONNAME, categoryInfo.getIconName());
				contentValues.put(DBAdapter_KEY_MARKED, categoryInfo.getMarked());
				contentValues.put(DBAdapter_KEY_DELETED, categoryInfo.getDeleted());
				contentValues.put(DBAdapter_KEY_CATEGORYTYPE, categoryInfo.getCategoryType());
				contentValues.put(DBAdapter_KEY_ICONCOLOR, categoryInfo.getIconColor());
				contentValues.put(DBAdapter_KEY_CHECK_FLAG, categoryInfo.getCheckFlag());
				database.insert("history_chronicle_marked_table", null, contentValues);

				// 插入后，判断记录有没有超过10w，超过的话就删除一条
				int count = getCountOfUser(context, userId);
				if (count > 100 * 1000) {
					deleteFristHistoryMsg(context, userId);
				}
			}
		} catch (Exception e) {
			Log.i("CategoryDBHelp", "insertOrUpdateData", e);
			return false;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * 打开数据库
	 * 
	 * @param context
	 */
	public static synchronized void open(Context context) {
		// Re-reading the user id on every call redirects later calls to the new user's file; close
		// runs before dbName changes so the old handles are released. Example: after user a, an
		// open for user b builds a different name, closes a's handles and creates a helper for b's
		// file.
		userId = BKApplication.getLocalUseId(context);
		String name = "com.tenect.duoduo.marked" + userId + ".db";
		if (!dbName.equals(name)) {
			close();
			dbName = name;
		}
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		if (database == null) {
			// getWritableDatabase creates the file on first access and runs onCreate or onUpgrade
			// as its stored version requires.
			database = dbHelper.getWritableDatabase();
		}
	}

	/**
	 * 删除所有的数据信息
	 * 
	 * @param context
	 * @param userId
	 */
	public static void removeAllData(Context context, String userId) {
		// Deletes every row of the given user regardless of the deleted flag, inside a transaction
		// that rolls back on failure; the error is only logged.
		open(context);
		try {
			database.beginTransaction();
			String sql = new StringBuilder().append("delete from history_chronicle_marked_table where ")
					.append(DBAdapter_KEY_USER_ID + " " + "= ? ").toString();
			database.execSQL(sql, new String[] { userId });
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
	 * Opens the file named by the current dbName at schema version 2.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, dbName, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// This column order defines the positions 0..11 read by every fetch method. No
				// primary key or unique constraint exists, so one row per user and category id
				// rests on insertOrUpdateData's lookup; a failure here is only logged.
				db.execSQL("CREATE TABLE history_chronicle_marked_table " + "("
						+ DBAdapter_KEY_USER_ID + " TEXT," + DBAdapter_KEY_CATEGORYID + " LONG,"
						+ DBAdapter_KEY_CATEGORYLEVEL + " INTEGER," + DBAdapter_KEY_CATEGORYNAME + " TEXT,"
						+ DBAdapter_KEY_PARENTID + " LONG," + DBAdapter_KEY_SORTID + " INTEGER,"
						+ DBAdapter_KEY_ICONNAME + " TEXT," + DBAdapter_KEY_MARKED + " INTEGER, "
						+ DBAdapter_KEY_DELETED + " INTEGER ," + DBAdapter_KEY_CATEGORYTYPE + " INTEGER  ,"
						+ DBAdapter_KEY_ICONCOLOR + " TEXT , " + DBAdapter_KEY_CHECK_FLAG + " INTEGER " + ")");
			} catch (Exception e) {
				Log.i("CategoryDBHelp", "onCreate", e);
			}
		}

		/**
		 * Runs when the file's stored version is below 2; no rows are migrated, so an upgrade
		 * empties the user's table.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The old table is dropped, so onCreate builds it again with the current columns.
			db.execSQL("DROP TABLE IF EXISTS history_chronicle_marked_table");
			onCreate(db);
		}
	}
}
