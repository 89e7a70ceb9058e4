/*
 * Exercises the SQLite helpers directly: ledger rows, chronicle rows, categories and icons, each
 * written and read back under a chosen local user id. The record and category builders create
 * model objects with fixed fields so that sums can be worked out by hand. One test first writes an
 * old version-1 database file, so the helper must upgrade it before it can store a row.
 */
package com.tencent.android.duoduo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.android.duoduo.AppCase;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.IconNameInfo;

import org.junit.Test;

import java.util.ArrayList;

public class DatabaseTest extends AppCase {

    /**
     * Every record falls in year 2026, month 12; its record time is 1000 times the day, so day 17
     * gives 17000.
     */
    static DBDetailInfo record(String guid, double money, long parent, long child, int day) {
        DBDetailInfo info = new DBDetailInfo();
        info.setGuid(guid);
        info.setMoney(money);
        info.setCategoryParentId(parent);
        info.setCategoryId(child);
        info.setYear(2026);
        info.setMonthOfYear(12);
        info.setDayOfMonth(day);
        info.setRecordTime(1000L * day);
        return info;
    }

    @Test
    public void recordsAreSummedAndKeptPerUser() {
        app.setLocalUseId(app, "initUser");
        // Expected sums for day 17: a at -25 and b, updated to -6.5, give -31.5, and d is left out
        // because status 1 marks it deleted. Day 16 holds only income c at 100, so the month's
        // outgoing total is also -31.5, and for parent category 2 only a's -25 counts.
        DetailDBHelper.insertOrUpdateData(app, record("a", -25, 2, 201, 17));
        DetailDBHelper.insertOrUpdateData(app, record("b", -5.5, 3, 301, 17));
        DetailDBHelper.insertOrUpdateData(app, record("c", 100, 98, 9801, 16));
        DBDetailInfo deleted = record("d", -40, 2, 201, 17);
        deleted.setStatus(1);
        DetailDBHelper.insertOrUpdateData(app, deleted);
        // the same guid updates the row
        DetailDBHelper.insertOrUpdateData(app, record("b", -6.5, 3, 301, 17));

        assertEquals(-31.5, DetailDBHelper.getSumOfDayOut(app, 2026, 12, 17), 1e-9);
        assertEquals(-31.5, DetailDBHelper.getSumOfMonthOut(app, 2026, 12), 1e-9);
        assertEquals(100, DetailDBHelper.getSumOfMonthIn(app, 2026, 12), 1e-9);
        assertEquals(-25, DetailDBHelper.getSumOutByCategoryID(app, 2026, 12, 2), 1e-9);
        assertEquals(3, DetailDBHelper.fetchAllData(app, 0, 100).size());
        // fetchAllData returns the three live rows, while fetchAllAsyn also returns the deleted
        // one, giving 4.
        assertEquals(4, DetailDBHelper.fetchAllAsyn(app, 0, 100).size());

        // Another user id sees no rows and a zero total; switching back shows the same three rows
        // again.
        app.setLocalUseId(app, "someone");
        assertEquals(0, DetailDBHelper.fetchAllData(app, 0, 100).size());
        assertEquals(0, DetailDBHelper.getSumOfMonthOut(app, 2026, 12), 1e-9);

        app.setLocalUseId(app, "initUser");
        ArrayList<DBDetailInfo> back = DetailDBHelper.fetchAllData(app, 0, 100);
        assertEquals(3, back.size());
    }

    @Test
    public void chronicleSumsMoneyAndUpdatesARecordByGuid() {
        app.setLocalUseId(app, "initUser");
        BillChronicleDBHelper.insertOrUpdateData(app, record("a", 25, 2, 201, 17));
        BillChronicleDBHelper.insertOrUpdateData(app, record("b", 5, 3, 301, 16));
        // the same guid under another category replaces its row
        BillChronicleDBHelper.insertOrUpdateData(app, record("a", 30, 3, 302, 17));

        assertEquals(30, BillChronicleDBHelper.getSumOfDay(app, 2026, 12, 17));
        assertEquals(35, BillChronicleDBHelper.getSumOfMonth(app, 2026, 12));
    }

    @Test
    public void aVersionOneLedgerFileIsUpgradedToTheCurrentTable() {
        app.setLocalUseId(app, "initUser");
        // The old file is created at the path used for initUser, holding a version-1 table without
        // the icon color column; a successful insert followed by reading the color back shows the
        // helper upgraded that file.
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                app.getDatabasePath("com.tenect.duoduo.initUser.db"), null);
        old.execSQL("CREATE TABLE history_detail_table (user_id TEXT, money double, guid TEXT)");
        old.setVersion(1);
        old.close();

        DBDetailInfo info = record("a", -25, 2, 201, 17);
        info.setIconColor("&#x3b;|#f39800");
        assertTrue(DetailDBHelper.insertOrUpdateData(app, info));
        assertEquals("&#x3b;|#f39800", DetailDBHelper.fetchAllData(app, 0, 10).get(0).getIconColor());
    }

    @Test
    public void categoriesArePerUserAndBuiltInsCannotBeDeleted() {
        app.setLocalUseId(app, "initUser");
        CategoryDBHelp.insertOrUpdateData(app, category(2, 1, "餐饮", 0));
        CategoryDBHelp.insertOrUpdateData(app, category(201, 2, "午饭", 2));
        CategoryDBHelp.insertOrUpdateData(app, category(20001, 2, "夜宵", 2));

        CategoryInfo parent = CategoryDBHelp.fetchAllParent(app, 0, 100).get(0);
        assertEquals("餐饮", parent.getCategoryName());
        assertEquals(2, CategoryDBHelp.fetchSecondByParent(app, parent, 0, 100).size());

        // The category with id 20001 can be deleted, while the one with id 201 is refused and
        // stays, leaving a single child under the parent.
        assertTrue(CategoryDBHelp.deleteSecondByParent(app, category(20001, 2, "夜宵", 2)));
        assertFalse(CategoryDBHelp.deleteSecondByParent(app, category(201, 2, "午饭", 2)));
        ArrayList<CategoryInfo> left = CategoryDBHelp.fetchSecondByParent(app, parent, 0, 100);
        assertEquals(1, left.size());
        assertEquals("午饭", left.get(0).getCategoryName());

        // The default user sees no parent categories from initUser.
        app.setLocalUseId(app, "default");
        assertEquals(0, CategoryDBHelp.fetchAllParent(app, 0, 100).size());
    }

    @Test
    public void iconsAreSeenUnderEveryUser() {
        app.setLocalUseId(app, "initUser");
        IconNameInfo icon = new IconNameInfo();
        icon.setIconName("dining");
        icon.setCode("&#x3b;");
        icon.setColor("#f39800");
        IconNameDBHelper.insertOrUpdateData(app, icon);

        // The icon is written under initUser but must be found, with the same code and color,
        // under both other user ids.
        for (String user : new String[] {"default", "uid-42"}) {
            app.setLocalUseId(app, user);
            ArrayList<IconNameInfo> found = IconNameDBHelper.fetchDataByIconName(app, "dining", 0, 1000);
            assertEquals(1, found.size());
            assertEquals("&#x3b;|#f39800", found.get(0).getCode() + "|" + found.get(0).getColor());
        }
    }

    /**
     * Builds a category from its id, level, name and parent id; a parent id of 0 is used for the
     * top-level category.
     */
    static CategoryInfo category(long id, int level, String name, long parent) {
        CategoryInfo info = new CategoryInfo();
        info.setCategoryId(id);
        info.setCategoryLevel(level);
        info.setCategoryName(name);
        info.setParentId(parent);
        return info;
    }
}
