/*
 * Checks the monthly bill report: its totals, category rows, pie and bar charts, and month
 * navigation. A @Before step writes four top-level categories and six records with initUser as the
 * local user. Each test then opens BillActivity with no extras and reads text, visibility and
 * chart data. Native graphics mode lets the last test draw the charts into bitmaps and sample
 * pixels. The expected figures follow from the seeded amounts: this month spends 50 + 25 + 25 =
 * 100 and earns 100, last December spends 40, and January of this year earns 60.
 */
package com.tencent.android.duoduo.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.AppCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.BillActivity;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/** The report as the main screen's report button opens it: BillActivity with no extras. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillReportTest extends AppCase {

    /**
     * year and month (1 to 12) are today's, set in records(). n numbers the generated guids so
     * that each record is distinct.
     */
    int year;
    int month;
    int n;

    void parent(long id, String name, String color) {
        CategoryInfo c = new CategoryInfo();
        c.setCategoryId(id);
        c.setCategoryLevel(1);
        c.setCategoryName(name);
        // The id doubles as the sort order.
        c.setSortId((int) id);
        // The report's slice colours match the colour given here; for example 交通 is checked as
        // #448aca.
        c.setIconColor("&#x3b;|" + color);
        CategoryDBHelp.insertOrUpdateData(app, c);
    }

    void record(int y, int m, double money, long parent) {
        DBDetailInfo d = new DBDetailInfo();
        // Gives guids g0, g1, … in insertion order.
        d.setGuid("g" + (n++));
        d.setMoney(money);
        d.setCategoryParentId(parent);
        d.setYear(y);
        d.setMonthOfYear(m);
        // Every record falls on day 1; only the year and month vary.
        d.setDayOfMonth(1);
        DetailDBHelper.insertOrUpdateData(app, d);
    }

    @Before
    public void records() {
        // Set before any insert, so the categories and records are written while initUser is the
        // local user.
        app.setLocalUseId(app, "initUser");
        parent(1, "购物", "#e4007f");
        parent(2, "餐饮", "#f39800");
        parent(3, "交通", "#448aca");
        parent(98, "收入", "#009944");
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        // This month: 100 spent over three categories (50, 25, 25) and 100 earned.
        record(year, month, -50, 3);
        record(year, month, -25, 2);
        record(year, month, -25, 1);
        record(year, month, 100, 98);
        // Last December, one step back from January.
        record(year - 1, 12, -40, 2);
        // January of this year: income, no spending
        record(year, 1, 60, 98);
    }

    BillActivity open() {
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        // Idling the main looper for three seconds lets the report's delayed loading finish before
        // the test reads views.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return bill;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(BillActivity bill, int id) {
        return text(bill.getWindow().getDecorView(), id);
    }

    /**
     * Reads a text view inside the i-th row of the category list.
     */
    static String row(LinearLayout rows, int i, int id) {
        return text(rows.getChildAt(i), id);
    }

    @Test
    public void reportShowsTheMonthsFiguresRowsAndCharts() {
        BillActivity bill = open();
        // Spending is 50 + 25 + 25 = 100 and income is 100, each written after two spaces.
        assertEquals("支出  100.0", text(bill, R.id.detail_out));
        assertEquals("收入  100.0", text(bill, R.id.detail_in));

        LinearLayout rows = (LinearLayout) bill.findViewById(R.id.ll_pro);
        // One row for each of the three spending categories. 交通 comes first with 50 of 100, which
        // is 50.0%.
        assertEquals(3, rows.getChildCount());
        assertEquals("交通", row(rows, 0, R.id.shopping_txt));
        assertEquals("50.0%", row(rows, 0, R.id.shopping_percent));
        assertEquals(" ¥ 50.0", row(rows, 0, R.id.shopping_money));
        assertEquals("25.0%", row(rows, 1, R.id.shopping_percent));
        assertEquals("25.0%", row(rows, 2, R.id.shopping_percent));

        PieChart pie = (PieChart) bill.findViewById(R.id.pie_chart);
        assertEquals("支出\n100.0", pie.centerText);
        PieDataSet slices = pie.getData().getDataSetByIndex(0);
        assertEquals(3, slices.entries.size());
        // Slice values are fractions of the total: 50 / 100 = 0.5. A 0.25 slice sweeps 0.25 × 360
        // = 90 degrees.
        assertEquals(0.5f, slices.entries.get(0).getVal(), 1e-6);
        assertEquals(90f, pie.sweep(slices.entries.get(1)), 1e-3);
        assertEquals(Color.parseColor("#448aca"), slices.getColor(0));

        BarChart bars = (BarChart) bill.findViewById(R.id.bar_chart);
        BarDataSet months = bars.getData().getDataSetByIndex(0);
        // One bar and one x label for each month of the year.
        assertEquals(12, months.entries.size());
        assertEquals(12, bars.getData().xVals.size());
        // the largest month reads 100; an empty month is a full pale bar
        assertEquals(100f, months.entries.get(month - 1).getVal(), 1e-6);
        // Index month - 1 is this month's bar.
        assertEquals(Color.parseColor("#f04132"), months.getColor(month - 1));
        // Skipped in January, when index 0 is this month's own bar.
        if (month != 1) {
            assertEquals(Color.parseColor("#50d3d3d3"), months.getColor(0));
        }
    }

    void goBackTo(BillActivity bill, int targetYear, int targetMonth) {
        View prev = bill.findViewById(R.id.subtract);
        // Months to step back. From May this year to January: 0 × 12 + 5 − 1 = 4 clicks. From
        // March to last December: 1 × 12 + 3 − 12 = 3.
        int steps = (year - targetYear) * 12 + month - targetMonth;
        for (int i = 0; i < steps; i++) {
            prev.performClick();
        }
    }

    @Test
    public void arrowsChangeTheMonthAndWrapTheYear() {
        BillActivity bill = open();
        goBackTo(bill, year, 1);
        assertEquals("1月", text(bill, R.id.month_txt));
        // January has income only: no spending, so the pie centre says 0, not the last month's
        assertEquals("支出  0", text(bill, R.id.detail_out));
        assertEquals("支出\n0", ((PieChart) bill.findViewById(R.id.pie_chart)).centerText);

        // One step back from January wraps to December of the previous year, whose only record
        // spends 40.
        bill.findViewById(R.id.subtract).performClick();
        assertEquals("12月", text(bill, R.id.month_txt));
        assertEquals(String.valueOf(year - 1), text(bill, R.id.date));
        assertEquals("支出  40.0", text(bill, R.id.detail_out));

        // Forward from December wraps back to January of this year.
        bill.findViewById(R.id.add).performClick();
        assertEquals("1月", text(bill, R.id.month_txt));
        assertEquals(String.valueOf(year), text(bill, R.id.date));

        // with the month grid open, the arrows step the year
        bill.findViewById(R.id.date_rl).performClick();
        // While the grid is open, the same arrow changes the year shown in date_y.
        bill.findViewById(R.id.subtract).performClick();
        assertEquals(String.valueOf(year - 1), text(bill, R.id.date_y));
    }

    @Test
    public void pickingAMonthInTheGridShowsItsFiguresOrTheEmptyState() {
        BillActivity bill = open();
        bill.findViewById(R.id.date_rl).performClick();
        // Opening the grid shows mon_num; picking a cell hides it again.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.mon_num).getVisibility());
        // A month with no records: February, or March when this month is February. Either way it
        // is never January, this month or December.
        int empty = month == 2 ? 3 : 2;
        // Only the first three cells are listed; cells[empty - 1] picks rl_2 or rl_3.
        int[] cells = {R.id.rl_1, R.id.rl_2, R.id.rl_3};
        bill.findViewById(cells[empty - 1]).performClick();

        assertEquals(View.GONE, bill.findViewById(R.id.mon_num).getVisibility());
        assertEquals(empty + "月", text(bill, R.id.month_txt));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.null_data).getVisibility());
        // The notice joins the year and the picked month with " - ", before the no-records text.
        assertEquals(year + " - " + empty + " 还没有收支记录", text(bill, R.id.tip_txt));
        assertTrue(bill.findViewById(R.id.tip_txt).isShown());

        // back to this month: its records, and no empty notice left above them
        bill.findViewById(R.id.date_rl).performClick();
        // Cells past rl_3 are not in the array, so this month's cell id is looked up by name, for
        // example rl_7 in July.
        bill.findViewById(bill.getResources().getIdentifier("rl_" + month, "id", bill.getPackageName())).performClick();
        assertEquals(View.GONE, bill.findViewById(R.id.null_data).getVisibility());
        // The empty notice must be hidden again once this month's records are back.
        assertTrue(!bill.findViewById(R.id.tip_txt).isShown());
    }

    @Test
    public void theChartsAreDrawn() throws Exception {
        BillActivity bill = open();
        PieChart pie = (PieChart) bill.findViewById(R.id.pie_chart);
        // Both charts are drawn into ARGB bitmaps. Sampled pixels are ORed with 0xff000000, which
        // forces full alpha so only the RGB channels are compared.
        Bitmap pieShot = Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(pieShot));
        // A point 90% of the radius to the right of centre, on the horizontal middle line, which
        // falls inside the ring.
        int ringX = pie.getWidth() / 2 + (int) (pie.circle().width() / 2 * 0.9f);
        // the first slice (交通, half the ring) starts at the top and runs clockwise over the right
        assertEquals(Color.parseColor("#448aca"), pieShot.getPixel(ringX, pie.getHeight() / 2) | 0xff000000);
        BarChart bars = (BarChart) bill.findViewById(R.id.bar_chart);
        Bitmap barShot = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(barShot));
        // barRect gives the bounds of this month's bar. A sample two pixels above its bottom lies
        // inside the bar.
        android.graphics.RectF bar = bars.barRect(bars.getData().getDataSetByIndex(0).entries.get(month - 1), 0);
        assertTrue(bar.height() > 0);
        assertEquals(Color.parseColor("#f04132"), barShot.getPixel((int) bar.centerX(), (int) bar.bottom - 2) | 0xff000000);
    }
}
