/*
 * Stores bookkeeping history rows in a per-user SQLite file and offers insert-or-update, deletion,
 * paged reading, row counts and money sums over them. Every public operation first calls open,
 * which reads the local user id, switches to that user's database file when the id changed, and
 * leaves the shared static helper, database and userId ready for the query. Several queries filter
 * on that static userId, others take a userId argument, and deletion by guid matches rows of any
 * user. After each new insert, if the user's row count exceeds 100000, the oldest row by record
 * time is deleted.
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

/**
 * 记账历史记录个人数据模型操作
 * 
 */
public class BillChronicleDBHelper {
	/* Database Table */
	public static final String DBAdapter_KEY_USER_ID = "user_id";
	public static final String DBAdapter_KEY_MONEY = "money";
	public static final String DBAdapter_KEY_CATEGORYPARENTID = "category_parent_id";
	public static final String DBAdapter_KEY_CATEGORYID = "category_id";
	public static final String DBAdapter_KEY_YEAR = "year";
	public static final String DBAdapter_KEY_MONTH = "month";
	public static final String DBAdapter_KEY_DAY = "day";
	public static final String DBAdapter_KEY_RECORDTIME = "record_time";
	public static final String DBAdapter_KEY_GUID = "guid";

	/**
	 * Shared connection state for every static method: open fills these, close sets helper and
	 * database back to null so the next open rebuilds them, and userId is overwritten on each
	 * open. dbFileName starts empty, so the first open always counts as a file change.
	 */
	private static BillChronicleOpenHelper dbHelper;
	private static SQLiteDatabase database;
	private static String dbFileName = "";
	private static String userId = "";

	/**
	 * The constructor reads the static dbFileName, so it must only be built after open has stored
	 * the current user's file name; schema version is 2.
	 */
	private static class BillChronicleOpenHelper extends SQLiteOpenHelper {
		BillChronicleOpenHelper(Context context) {
			super(context, dbFileName, null, 2);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 记账历史表
			try {

				// Columns are declared in this order and fetchAllData reads them by position 0 to
				// 8, so reordering or inserting a column here shifts every index there. A failed
				// create is only logged, leaving no table for later queries.
				db.execSQL("CREATE TABLE " + "history_chronicle_detail_table"
						+ " (" + DBAdapter_KEY_USER_ID + " TEXT,"
						+ DBAdapter_KEY_MONEY + " double,"
						+ DBAdapter_KEY_CATEGORYPARENTID + " INTEGER,"
						+ DBAdapter_KEY_CATEGORYID + " INTEGER,"
						+ DBAdapter_KEY_YEAR + " INTEGER,"
						+ DBAdapter_KEY_MONTH + " INTEGER,"
						+ DBAdapter_KEY_DAY + " INTEGER, "
						+ DBAdapter_KEY_RECORDTIME + " LONG, "
						+ DBAdapter_KEY_GUID + " TEXT" + ") ");

			} catch (Exception e) {
				Log.i("BillChronicleDBHelper", "onCreate", e);
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any upgrade from an older version discards all stored rows and recreates an empty
			// table.
			db.execSQL("DROP TABLE IF EXISTS history_chronicle_detail_table");
			onCreate(db);
		}
	}

	/**
	 * Database and helper are closed in separate try blocks so a failure on one still attempts the
	 * other; a field is set to null only when its close succeeded.
	 */
	public static void close() {
		if (database != null) {
			try {
				database.close();
				database = null;
			} catch (Exception e) {
				Log.i("BillChronicleDBHelper", "mSQLiteDatabase.close()", e);
			}
		}
		if (dbHelper != null) {
			try {
				dbHelper.close();
				dbHelper = null;
			} catch (Exception e) {
				Log.i("BillChronicleDBHelper", "mDatabaseHelper.close()", e);
			}
		}
	}

	/**
	 * 根据日期删除本地数据插入的值
	 * 
	 * @param context
	 * @param info
	 * @return
	 */
	public static boolean deleteData(Context context, DBDetailInfo info) {
		open(context);

		// A row must match record time, guid and the user id loaded by open (not a user id from
		// info); true means at least one row was removed.
		return database.delete("history_chronicle_detail_table",
				DBAdapter_KEY_RECORDTIME + "=? and "
						+ DBAdapter_KEY_GUID + "=? and "
						+ DBAdapter_KEY_USER_ID + " = ?",
				new String[] { String.valueOf(info.getRecordTime()),
						info.getGuid(), userId }) > 0;
	}

	/**
	 * 删除根据userId的第一条数据
	 * 
	 * @param context
	 * @param userId
	 */
	public static void deleteFristHistoryMsg(Context context, String userId) {
		open(context);
		// The subquery picks the rowid of the user's one row with the smallest record_time, so at
		// most one row is deleted and none when the user has no rows.
		String sql = "DELETE FROM history_chronicle_detail_table WHERE rowid IN ("
				+ "SELECT rowid FROM  history_chronicle_detail_table WHERE user_id= ? "
				+ " ORDER BY " + DBAdapter_KEY_RECORDTIME + " ASC LIMIT 1" + ")";
		// Errors are logged, not thrown; endTransaction in finally always closes the transaction,
		// rolling it back when setTransactionSuccessful was not reached.
		try {
			database.beginTransaction();
			database.execSQL(sql, new String[] { userId });
			database.setTransactionSuccessful();
		} catch (Throwable e) {
			Log.i("BillChronicleDBHelper", "deleteFristHistoryMsg", e);
		} finally {
			try {
				database.endTransaction();
			} catch (Throwable t) {
				Log.i("BillChronicleDBHelper", "mSQLiteDatabase.endTransaction()", t);
			}
		}
	}

	/**
	 * 根据guid删除消息
	 * 
	 * @param context
	 * @param guid
	 * @return
	 */
	public static boolean deleteMsgBySeqId(Context context, String guid) {
		open(context);
		boolean result = false;
		try {
			Log.i("BillChronicleDBHelper", "deleteMsgByGuid =  " + guid);
			// Deletes every row carrying this guid whatever its user; returns false when nothing
			// matched or the delete threw.
			return database.delete("history_chronicle_detail_table",
					"guid=?", new String[] { guid }) > 0;
		} catch (Throwable e) {
			Log.i("BillChronicleDBHelper", "deleteMsgByGuid", e);
		}
		return result;
	}

	/**
	 * 获取全部的数据，分页
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<DBDetailInfo> fetchAllData(Context context,
			int start, int limit) {

		Cursor c = null;
		DBDetailInfo info;
		ArrayList<DBDetailInfo> list = new ArrayList<DBDetailInfo>();
		open(context);
		try {

			// Rows come newest first, skipping start rows and taking limit; with 50 rows, start 0
			// and limit 20 this returns the 20 newest, and start 20 the next 20 older ones.
			c = database.query("history_chronicle_detail_table", null,
					DBAdapter_KEY_USER_ID + " = ? ",
					new String[] { userId },
					null,
					null,
					DBAdapter_KEY_RECORDTIME + " DESC limit " + limit
							+ " offset " + start);
			while (c.moveToNext()) {
				info = new DBDetailInfo();
				info.setUserId(c.getString(0));
				info.setMoney(c.getDouble(1));
				info.setCategoryParentId(c.getInt(2));
				info.setCategoryId(c.getInt(3));
				info.setYear(c.getInt(4));
				info.setMonthOfYear(c.getInt(5));
				info.setDayOfMonth(c.getInt(6));
				info.setRecordTime(c.getLong(7));
				info.setGuid(c.getString(8));

				list.add(info);
			}
			// Reversing turns the page into ascending time order, so in the 50-row example the
			// first page lists the 31st to 50th oldest rows, oldest first.
			Collections.reverse(list);
		} catch (Exception e) {
			Log.i("BillChronicleDBHelper", "fetchAllData", e);
			// A query failure returns null, while a user with no rows gets an empty list.
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 获取用户的记录条数
	 * 
	 * @param context
	 * @param userId
	 * @return
	 */
	public static int getCountOfUser(Context context, String userId) {
		// -1 is returned only when the query throws; count(*) itself always yields exactly one
		// row, so moveToFirst succeeds on a working database.
		int result = -1;
		open(context);
		Cursor c = null;
		try {
			c = database
					.rawQuery(
							"select count(*) from history_chronicle_detail_table where user_id = ?  ",
							new String[] { userId });
			c.moveToFirst();
			result = c.getInt(0);
		} catch (Throwable e) {
			Log.i("BillChronicleDBHelper", "getCountOfUser", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * 每天用户记录的合计
	 * 
	 * @param context
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static int getSumOfDay(Context context, int year, int month, int day) {
		// Sums money over the current user's rows of one calendar day; -1 is returned only when
		// the query throws.
		int result = -1;
		open(context);
		Cursor c = null;
		try {
			c = database
					.rawQuery(
							"select sum(money) from history_chronicle_detail_table where user_id = ? and year = ?  and month = ? and day = ? ",
							new String[] { userId, String.valueOf(year),
									String.valueOf(month), String.valueOf(day) });
			c.moveToFirst();
			result = c.getInt(0);
		} catch (Throwable e) {
			Log.i("BillChronicleDBHelper", "getCountOfUser", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * 每月用户记录的合计
	 * 
	 * @param context
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getSumOfMonth(Context context, int year, int month) {
		// Same as the daily sum but matching only year and month.
		int result = -1;
		open(context);
		Cursor c = null;
		try {
			c = database
					.rawQuery(
							"select sum(money) from history_chronicle_detail_table where user_id = ? and year = ?  and month = ? ",
							new String[] { userId, String.valueOf(year),
									String.valueOf(month) });
			c.moveToFirst();
			result = c.getInt(0);
		} catch (Throwable e) {
			Log.i("BillChronicleDBHelper", "getCountOfUser", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * 插入或更新一条记录
	 * 
	 * @param context
	 * @param info
	 * @return
	 */
	public static boolean insertOrUpdateData(Context context, DBDetailInfo info) {
		Cursor c = null;

		open(context);

		try {

			// An existing row is found by user and guid, the same keys the update uses, so a
			// changed category still updates the row.
			c = database
					.query(true,
							"history_chronicle_detail_table",
							new String[] { DBAdapter_KEY_USER_ID,
									DBAdapter_KEY_MONEY,
									DBAdapter_KEY_CATEGORYPARENTID,
									DBAdapter_KEY_CATEGORYID, DBAdapter_KEY_YEAR,
									DBAdapter_KEY_MONTH, DBAdapter_KEY_DAY,
									DBAdapter_KEY_GUID },
							DBAdapter_KEY_USER_ID + "= ?  and  "
									+ DBAdapter_KEY_GUID + "=?",
							new String[] { userId,
									info.getGuid() }, null, null, null, null);

			// A match by user and guid means the row exists; the cursor is used only for its
			// count, and the update below rewrites every column, record time included.
			if (c != null && c.getCount() > 0) {
				// update
				c.moveToFirst();

				// Non null values should be specified
				ContentValues values = new ContentValues();
				values.put(DBAdapter_KEY_USER_ID,
						userId);
				values.put(DBAdapter_KEY_MONEY,
						info.getMoney());
				values.put(DBAdapter_KEY_CATEGORYPARENTID,
						info.getCategoryParentId());
				values.put(DBAdapter_KEY_CATEGORYID, info.getCategoryId());
				values.put(DBAdapter_KEY_YEAR, info.getYear());
				values.put(DBAdapter_KEY_MONTH, info.getMonthOfYear());
				values.put(DBAdapter_KEY_DAY, info.getDayOfMonth());
				values.put(DBAdapter_KEY_RECORDTIME, info.getRecordTime());
				values.put(DBAdapter_KEY_GUID, info.getGuid());
				database.update("history_chronicle_detail_table", values,
						DBAdapter_KEY_GUID + " = ? and "
								+ DBAdapter_KEY_USER_ID + " =? ",
						new String[] { info.getGuid(), userId });
			} else {

				// 插入新数据之后，若user_id对应的数据超过100000条，将最早的一条删除

				// insert
				ContentValues values = new ContentValues();
				values.put(DBAdapter_KEY_USER_ID,
						userId);
				values.put(DBAdapter_KEY_MONEY,
						info.getMoney());
				values.put(DBAdapter_KEY_CATEGORYPARENTID,
						info.getCategoryParentId());
				values.put(DBAdapter_KEY_CATEGORYID, info.getCategoryId());
				values.put(DBAdapter_KEY_YEAR, info.getYear());
				values.put(DBAdapter_KEY_MONTH, info.getMonthOfYear());
				values.put(DBAdapter_KEY_DAY, info.getDayOfMonth());
				values.put(DBAdapter_KEY_RECORDTIME, info.getRecordTime());
				values.put(DBAdapter_KEY_GUID, info.getGuid());
				database.insert("history_chronicle_detail_table", null, values);

				// With 100000 rows already stored, this insert makes 100001, the check passes and
				// the earliest row is removed, bringing the count back to 100000; a count of -1
				// from a failed query skips the trim.
				if (getCountOfUser(context,
						userId) > 100000) {
					deleteFristHistoryMsg(context, userId);
				}
			}
			// true means no exception was thrown; the row counts returned by update and insert are
			// not consulted.
			return true;
		} catch (Exception e) {
			Log.i("BillChronicleDBHelper", "insertOrUpdateData", e);
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}

	}

	/**
	 * Synchronized so two callers cannot swap the shared file name, helper and database at the
	 * same time.
	 */
	public synchronized static void open(Context context) {
		userId = BKApplication.getLocalUseId(context);
		// Each user id gets its own file, e.g. id 42 gives com.tenect.duoduo.chronicle42.db.
		String fileName = "com.tenect.duoduo.chronicle" + userId + ".db";
		// On a user change the old connection is closed before the new name is stored; otherwise
		// the cached helper and database would keep pointing at the previous user's file.
		if (!dbFileName.equals(fileName)) {
			// 不管不顾先关掉，不管原来打开的是什么东西
			close();

			dbFileName = fileName;
		}
		if (dbHelper == null) {
			dbHelper = new BillChronicleOpenHelper(context);
		}
		// getWritableDatabase creates the file and runs onCreate or onUpgrade when needed.
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
	}

	/**
	 * 根据用户Id删除全部的消息
	 * 
	 * @param userId
	 */
	public static void removeAllData(Context context, String userId) {
		// Uses the userId argument rather than the one open loads; failures are logged and roll
		// back through endTransaction.
		open(context);
		try {
			database.beginTransaction();
			database.execSQL("delete from "
					+ "history_chronicle_detail_table"
					+ " where "
					+ DBAdapter_KEY_USER_ID
					+ " = ? ",
					new String[] { userId });
			database.setTransactionSuccessful();
		} catch (Throwable e) {

			Log.i("BillChronicleDBHelper", "removeAllData", e);
		} finally {
			try {
				database.endTransaction();
			} catch (Throwable t) {
				Log.i("BillChronicleDBHelper", "mSQLiteDatabase.endTransaction()", t);
			}
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BillChronicleDBHelper(Context context) {

	}
}
