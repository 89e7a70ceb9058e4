/*
 * Reorders categories by dragging a row's grip with touch events sent to the list, then presses
 * Finish and reads the stored order back. screen opens the edit screen on parent 2 and lets layout
 * settle; handle and rowY turn a visible row into list-relative coordinates, which is what the
 * list's own touch handling uses. A drag is a down on the grip, moves in 8 px steps down to the
 * target row's centre, then an up or a cancel, so the list sees every row the finger passes.
 */
package com.tencent.android.duoduo.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.android.duoduo.MainCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Reordering categories by drag: DragListView (parents) and SecondDragListView (children). */
public class CategoryDragTest extends MainCase {

    /**
     * Both the down time and the event time are the current uptime, and x and y are both given.
     */
    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
    }

    /** The centre of the handle of the row at position, in the list's coordinates. */
    static float[] handle(ListView list, int position) {
        // The child index is the position minus the first visible one, so only rows on screen can
        // be used.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        View grip = row.findViewById(R.id.drag_list_item_image);
        int[] l = new int[2];
        int[] g = new int[2];
        list.getLocationInWindow(l);
        grip.getLocationInWindow(g);
        // x is the grip's centre made list-relative by subtracting the two window locations, and y
        // is the row's centre inside the list; a 40 px grip at window x 300 in a list at window x
        // 0 gives x 320.
        return new float[] {g[0] - l[0] + grip.getWidth() / 2f, row.getTop() + row.getHeight() / 2f};
    }

    static float rowY(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Centre of a visible row, by the same rule as handle; used as the drop point.
        return row.getTop() + row.getHeight() / 2f;
    }

    ClassificationActivity screen() throws Exception {
        startSplash();
        CategoryInfo dining = CategoryDBHelp.fetchCategoryBycategoryID(app, 2, 0, 1).get(0);
        Intent intent = new Intent(app, ClassificationActivity.class).putExtra("is_edit", true)
                .putExtra("parent", dining);
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        // Lets the list lay out its rows before any row coordinates are read.
        idle(300);
        return screen;
    }

    static ArrayList<String> names(ArrayList<CategoryInfo> list) {
        ArrayList<String> out = new ArrayList<String>();
        for (CategoryInfo c : list) {
            out.add(c.getCategoryName());
        }
        return out;
    }

    @Test
    public void draggingAChildDownStoresTheNewOrderOnFinish() throws Exception {
        ClassificationActivity screen = screen();
        ListView children = (ListView) screen.findViewById(R.id.second_drag_list);
        float[] from = handle(children, 0);
        touch(children, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Moves from row 0's centre to row 2's centre; rowY is read again on each step, so the end
        // point follows the layout during the drag.
        for (float y = from[1]; y <= rowY(children, 2); y += 8) {
            touch(children, MotionEvent.ACTION_MOVE, from[0], y);
        }
        touch(children, MotionEvent.ACTION_UP, from[0], rowY(children, 2));
        idle(300);
        screen.findViewById(R.id.finish).performClick();

        CategoryInfo dining = CategoryDBHelp.fetchCategoryBycategoryID(app, 2, 0, 1).get(0);
        // Row 0 dropped on row 2: starting from 早餐, 午饭, 晚饭, 零食, the first child moves to third and
        // the two after it move up.
        assertEquals("[午饭, 晚饭, 早餐, 零食]",
                names(CategoryDBHelp.fetchSecondByParent(app, dining, 0, 100)).toString());
    }

    @Test
    public void aCancelledDragShowsEveryRowAgain() throws Exception {
        ClassificationActivity screen = screen();
        ListView children = (ListView) screen.findViewById(R.id.second_drag_list);
        float[] from = handle(children, 0);
        touch(children, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // About 40 px of moves, then a cancel in place of a release.
        for (float y = from[1]; y <= from[1] + 40; y += 8) {
            touch(children, MotionEvent.ACTION_MOVE, from[0], y);
        }
        touch(children, MotionEvent.ACTION_CANCEL, from[0], from[1] + 40);
        idle(300);
        // Each of the four children of parent 2 must be visible again, so the dragged row is not
        // left hidden.
        for (int i = 0; i < 4; i++) {
            View row = CategoriesTest.row(children, i).findViewById(R.id.second_drag_list_item_text);
            assertEquals("row " + i, View.VISIBLE, row.getVisibility());
        }
    }

    @Test
    public void draggingTheCommonListStoresItsOrderAndLeavesTheParentsOwn() throws Exception {
        startSplash();
        // Marks 201 and 301 as common with marked_sort_id equal to their own ids, so 201, 早餐,
        // sorts before 301, 打车.
        for (long id : new long[] {201, 301}) {
            CategoryInfo c = CategoryDBHelp.fetchCategoryBycategoryID(app, id, 0, 1).get(0);
            c.setMarkede(1);
            c.setMarked_sort_id((int) id);
            CategoryDBHelp.insertOrUpdateData(app, c);
        }
        Intent intent = new Intent(app, ClassificationActivity.class).putExtra("is_edit", true);
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        idle(300);
        ListView common = (ListView) screen.findViewById(R.id.second_drag_list);
        assertEquals("[早餐, 打车]", names(CategoryDBHelp.fetchMarked(app, 0, 100)).toString());
        float[] from = handle(common, 0);
        touch(common, MotionEvent.ACTION_DOWN, from[0], from[1]);
        for (float y = from[1]; y <= rowY(common, 1); y += 8) {
            touch(common, MotionEvent.ACTION_MOVE, from[0], y);
        }
        touch(common, MotionEvent.ACTION_UP, from[0], rowY(common, 1));
        idle(300);
        screen.findViewById(R.id.finish).performClick();

        // Dragging the common list swaps only the marked order; parent 2's own child order stays
        // as seeded.
        assertEquals("[打车, 早餐]", names(CategoryDBHelp.fetchMarked(app, 0, 100)).toString());
        CategoryInfo dining = CategoryDBHelp.fetchCategoryBycategoryID(app, 2, 0, 1).get(0);
        assertEquals("[早餐, 午饭, 晚饭, 零食]",
                names(CategoryDBHelp.fetchSecondByParent(app, dining, 0, 100)).toString());
    }

    @Test
    public void longPressAndDragAParentStoresTheNewOrderOnFinish() throws Exception {
        ClassificationActivity screen = screen();
        ListView parents = (ListView) screen.findViewById(R.id.other_drag_list);
        float[] from = handle(parents, 0);
        // The down comes first and the long press second, as with a finger held on the row.
        touch(parents, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // held: the row's long press lifts it
        parents.getChildAt(0).findViewById(R.id.drag_item).performLongClick();
        for (float y = from[1]; y <= rowY(parents, 1); y += 8) {
            touch(parents, MotionEvent.ACTION_MOVE, from[0], y);
        }
        touch(parents, MotionEvent.ACTION_UP, from[0], rowY(parents, 1));
        idle(300);
        screen.findViewById(R.id.finish).performClick();

        // Parent row 0 dropped on row 1 swaps the first two parents, leaving 餐饮 first and 购物
        // second.
        ArrayList<String> order = names(CategoryDBHelp.fetchAllParent(app, 0, 100));
        assertEquals("餐饮", order.get(0));
        assertEquals("购物", order.get(1));
    }
}
