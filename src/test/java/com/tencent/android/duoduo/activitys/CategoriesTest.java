/*
 * Drives ClassificationActivity in both of its roles: category management when opened with
 * is_edit, from Settings or directly, and a picker that finishes with the tapped child and its
 * parent. Each test acts on the screen and then reads the category table through CategoryDBHelp,
 * because additions, deletions, order and marks are only stored when Finish is pressed, and Back
 * drops them. byName searches the table by name, and row renders list rows through the adapter so
 * their views can be clicked. userMade seeds a user-made two-level category directly in the table
 * for the delete test.
 */
package com.tencent.android.duoduo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.duoduo.MainCase;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.IconNameInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Category management (Settings, is_edit) and the category picker of the record panel. */
public class CategoriesTest extends MainCase {

    /** Category management, opened from the menu's Settings. */
    ClassificationActivity edit() throws Exception {
        // Follows the user's route: Settings, then its category row, then the screen built from
        // the intent that click started.
        SettingActivity settings = settings();
        settings.findViewById(R.id.category_rl).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
    }

    /**
     * Linear search over the first 1000 categories for an exact name, returning the first match or
     * null; rows flagged deleted are still returned, which the delete test relies on.
     */
    static CategoryInfo byName(String name) {
        for (CategoryInfo c : CategoryDBHelp.fetchAllData(com.tencent.android.duoduo.helper.BKApplication.getApplication(), 0, 1000)) {
            if (name.equals(c.getCategoryName())) {
                return c;
            }
        }
        return null;
    }

    /** The row of the list at position, as its adapter shows it. */
    static View row(ListView list, int position) {
        // A fresh view from the adapter rather than the list's own child, so it exists for any
        // position and carries the listeners the tests click.
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    @Test
    public void addAParentWithAPickedIconAndAChild() throws Exception {
        ClassificationActivity screen = edit();
        ((View) screen.findViewById(R.id.other_drag_list).getTag()).performClick();
        assertTrue(screen.findViewById(R.id.head_edit).isShown());
        screen.findViewById(R.id.head_img).performClick();
        // The icon picker is started for a result, and the test plays the round trip: it builds
        // CategoryPopUp from that intent and hands the popup's result back to the screen.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(CategoryPopUp.class.getName(), picker.getComponent().getClassName());

        CategoryPopUp popup = Robolectric.buildActivity(CategoryPopUp.class, picker).setup().get();
        idle(500);
        ViewPager pages = (ViewPager) popup.findViewById(R.id.icon_pager);
        // All icons fit on a single page, so page 0's grid is searched by icon name instead of at
        // a fixed position.
        assertEquals(1, pages.getAdapter().getCount());
        GridView grid = (GridView) pages.getChildAt(0).findViewById(R.id.icon_grid);
        // Walks the grid until the item named pet; if no item had that name the loop would run
        // past the adapter and throw.
        int pet = 0;
        while (!"pet".equals(((IconNameInfo) grid.getAdapter().getItem(pet)).getIconName())) {
            pet++;
        }
        View petIcon = grid.getAdapter().getView(pet, null, grid).findViewById(R.id.img);
        petIcon.performClick();
        idle(1000);
        IconNameInfo chosen = (IconNameInfo) shadowOf(popup).getResultIntent().getSerializableExtra("name");
        assertEquals("pet", chosen.getIconName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, shadowOf(popup).getResultIntent());

        ((EditText) screen.findViewById(R.id.head_edit)).setText("宠物");
        ((View) screen.findViewById(R.id.second_drag_list).getTag()).performClick();
        ((EditText) screen.findViewById(R.id.second_edit)).setText("猫粮");
        screen.findViewById(R.id.finish).performClick();

        CategoryInfo pets = byName("宠物");
        assertNotNull(pets);
        // The stored iconColor is compared as an exact string; userMade below writes the same
        // value for its pre-made category.
        assertEquals("&#x39;|#a0522d", pets.getIconColor());
        CategoryInfo food = byName("猫粮");
        // The child points at the new parent's id and is stored at level 2.
        assertEquals(pets.getCategoryId(), food.getParentId());
        assertEquals(2, food.getCategory_level());
        // numbered after the seeded parents
        ArrayList<CategoryInfo> parents = CategoryDBHelp.fetchAllParent(app, 0, 100);
        assertEquals("宠物", parents.get(parents.size() - 1).getCategoryName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void theFirstParentOfAnEmptyListIsAddedWithItsIconAtItsPixelSize() throws Exception {
        // The splash runs first, then the user id is switched to one with no categories, so the
        // first parent added is the first parent stored.
        startSplash();
        app.setLocalUseId(app, "no-categories");
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class,
                new Intent(app, ClassificationActivity.class).putExtra("is_edit", true)).setup().get();
        ((View) screen.findViewById(R.id.other_drag_list).getTag()).performClick();
        ((EditText) screen.findViewById(R.id.head_edit)).setText("宠物");
        screen.findViewById(R.id.finish).performClick();
        assertEquals("宠物", CategoryDBHelp.fetchAllParent(app, 0, 100).get(0).getCategoryName());
        // Under the xhdpi qualifier the category icon's text size must come out at 25 px, within
        // 0.5.
        assertEquals(25f, screen.imgCategory.getTextSize(), 0.5f);
    }

    @Test
    public void aRepeatedParentNameIsRefused() throws Exception {
        // Adding a parent under an already seeded name is refused with a toast, and the table
        // still holds exactly one parent of that name.
        ClassificationActivity screen = edit();
        ((View) screen.findViewById(R.id.other_drag_list).getTag()).performClick();
        ((EditText) screen.findViewById(R.id.head_edit)).setText("餐饮");
        screen.findViewById(R.id.finish).performClick();
        assertEquals("请不要重复添加一级分类", ShadowToast.getTextOfLatestToast());
        int dining = 0;
        for (CategoryInfo c : CategoryDBHelp.fetchAllParent(app, 0, 100)) {
            if ("餐饮".equals(c.getCategoryName())) dining++;
        }
        assertEquals(1, dining);
    }

    @Test
    public void aBuiltInChildCannotBeDeleted() throws Exception {
        ClassificationActivity screen = edit();
        ListView parents = (ListView) screen.findViewById(R.id.other_drag_list);
        // Selecting parent row 1 fills the child list with its children; a long press on its first
        // child, a built-in one, only shows a toast.
        row(parents, 1).findViewById(R.id.drag_item).performClick();
        ListView children = (ListView) screen.findViewById(R.id.second_drag_list);
        row(children, 0).findViewById(R.id.second_drag_list_item_text).performLongClick();
        assertEquals("公共类目不能删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecordPanelsPickerReturnsTheTappedChildWithItsParent() throws Exception {
        // Without is_edit the screen acts as a picker: given a parent, a tap on a child finishes
        // it with the child under secondCategory and the parent under parentInfo.
        startSplash();
        // Fetching id 2 with the range 0 to 1 yields that single parent, passed as the parent
        // extra.
        CategoryInfo dining = CategoryDBHelp.fetchCategoryBycategoryID(app, 2, 0, 1).get(0);
        Intent intent = new Intent(app, ClassificationActivity.class).putExtra("parent", dining);
        ClassificationActivity picker = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        ListView children = (ListView) picker.findViewById(R.id.second_drag_list);
        row(children, 1).findViewById(R.id.second_drag_list_item_text).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("午饭", ((CategoryInfo) result.getSerializableExtra("secondCategory")).getCategoryName());
        assertEquals(2, ((CategoryInfo) result.getSerializableExtra("parentInfo")).getCategoryId());
    }

    /** A category the user made before: 宠物 with the child 猫粮. */
    CategoryInfo userMade() {
        // Writes a parent and one child straight into the table, with ids above the seeded ones
        // and the child linked by parentId; sortId 99 is the order the delete test relies on to
        // find the parent second to last.
        CategoryInfo pets = new CategoryInfo();
        pets.setCategoryId(20000000001L);
        pets.setCategoryLevel(1);
        pets.setCategoryName("宠物");
        pets.setCategoryType(1);
        pets.setSortId(99);
        pets.setIconColor("&#x39;|#a0522d");
        CategoryDBHelp.insertOrUpdateData(app, pets);
        CategoryInfo food = new CategoryInfo();
        food.setCategoryId(20000000002L);
        food.setCategoryLevel(2);
        food.setCategoryName("猫粮");
        food.setCategoryType(1);
        food.setParentId(pets.getCategoryId());
        food.setIconColor("&#x39;|#a0522d");
        CategoryDBHelp.insertOrUpdateData(app, food);
        return pets;
    }

    @Test
    public void aUserMadeCategoryIsDeletedWithItsChildren() throws Exception {
        startSplash();
        userMade();
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class,
                new Intent(app, ClassificationActivity.class).putExtra("is_edit", true)).setup().get();
        ListView parents = (ListView) screen.findViewById(R.id.other_drag_list);
        // The user-made parent is expected at the adapter's second-to-last position.
        int last = parents.getAdapter().getCount() - 2;
        row(parents, last).findViewById(R.id.drag_item).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.h_delete).getVisibility());
        screen.findViewById(R.id.h_delete).performClick();
        // The delete confirmation popup is kept in a private field, so reflection reaches it to
        // press its delete button.
        java.lang.reflect.Field tip = ClassificationActivity.class.getDeclaredField("deletePopup");
        tip.setAccessible(true);
        ((com.tencent.android.duoduo.view.TipPopupWindow) tip.get(screen)).getContentView()
                .findViewById(R.id.delete).performClick();
        // Deletion is soft and cascades: after Finish both the parent and its child are still
        // found by name, each flagged deleted = 1.
        screen.findViewById(R.id.finish).performClick();
        assertEquals(1, byName("宠物").getDeleted());
        assertEquals(1, byName("猫粮").getDeleted());
    }

    @Test
    public void markingAChildAsCommonIsStoredOnFinishAndBackDiscards() throws Exception {
        startSplash();
        CategoryInfo dining = CategoryDBHelp.fetchCategoryBycategoryID(app, 2, 0, 1).get(0);
        Intent intent = new Intent(app, ClassificationActivity.class).putExtra("is_edit", true).putExtra("parent", dining);
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        ListView children = (ListView) screen.findViewById(R.id.second_drag_list);
        ((android.widget.CheckBox) row(children, 2).findViewById(R.id.check_good)).setChecked(true);
        // Back leaves without storing, so no category is marked afterwards.
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(CategoryDBHelp.fetchMarked(app, 0, 100).isEmpty());

        // A new screen is built from the same intent because the first one closed on back.
        screen = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        children = (ListView) screen.findViewById(R.id.second_drag_list);
        ((android.widget.CheckBox) row(children, 2).findViewById(R.id.check_good)).setChecked(true);
        screen.findViewById(R.id.finish).performClick();
        assertEquals("晚饭", CategoryDBHelp.fetchMarked(app, 0, 100).get(0).getCategoryName());

        // the common list shows it, and unmarking takes it off
        screen = Robolectric.buildActivity(ClassificationActivity.class,
                new Intent(app, ClassificationActivity.class).putExtra("is_edit", true)).setup().get();
        children = (ListView) screen.findViewById(R.id.second_drag_list);
        // Without a parent extra the edit screen's child list shows the common list, with the
        // just-marked child first.
        assertEquals("晚饭", ((CategoryInfo) children.getAdapter().getItem(0)).getCategoryName());
        screen = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        children = (ListView) screen.findViewById(R.id.second_drag_list);
        ((android.widget.CheckBox) row(children, 2).findViewById(R.id.check_good)).setChecked(false);
        screen.findViewById(R.id.finish).performClick();
        assertTrue(CategoryDBHelp.fetchMarked(app, 0, 100).isEmpty());
    }
}
