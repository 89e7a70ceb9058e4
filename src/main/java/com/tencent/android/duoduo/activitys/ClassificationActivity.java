/*
 * Screen for browsing and editing two-level categories: parents in one list, the children of the
 * selected parent in a second list, plus a fixed "常用" (common) entry that is built in memory with
 * id 0 and shows the marked children. onCreate reads edit mode and an optional parent and child
 * from the intent. It then calls initData to load the parents and initViews to wire the lists,
 * with loadSecondLevel deciding which children appear first. Names typed into the head or child
 * edit box become new in-memory categories through saveNewCategory, which runs when mHandler gets
 * a message with what 1 and arg1 1. Helper classes in the same package, such as
 * HeadViewClickListener and CommonCategoryModifyCallback, read and change the package-visible
 * fields directly; callbacks record drags, deletes and mark changes in the id-keyed maps.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.DragListAdapter;
import com.tencent.android.duoduo.adapter.SecondDragListAdapter;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.IconNameInfo;
import com.tencent.android.duoduo.view.DragListView;
import com.tencent.android.duoduo.view.ResizeLayout;
import com.tencent.android.duoduo.view.SecondDragListView;
import com.tencent.android.duoduo.view.TipPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassificationActivity extends NormalAcitivty {

	Context context;
	private EditText headEdit, secondEdit;// 一级和二级分类编辑框
	RelativeLayout headView;// 常用分类的item布局
	TextView headIcon;
	private DragListView otherDragList;// 一级分类list
	SecondDragListView secondDragList;// 二级分类list
	ArrayList<CategoryInfo> parentCategories = new ArrayList<CategoryInfo>();// 所有的一级分类
	ArrayList<CategoryInfo> secondCategories;// 当前显示的二级分类
	private ArrayList<Integer> parentIcons;// 一级图标
	private ArrayList<Integer> secondIcons;// 二级图标
	DragListAdapter parentAdapter = null;
	SecondDragListAdapter secondAdapter = null;
	ImageView headDelete;
	private ImageView headDeleteButton;
	CategoryInfo selectedParent;// 当前选中的一级分类
	private CategoryInfo selectedChild;// 当前选中的二级分类
	private IconNameInfo selectedIcon;// 当前选中的图标
	/**
	 * Maps parent id to name; saveNewCategory rejects a new parent whose name is already among the
	 * values.
	 */
	private HashMap<Long, String> parentNames = new HashMap<Long, String>();
	/**
	 * Holds child names loaded for the starting parent plus every child added here, across all
	 * parents; the duplicate check in saveNewCategory runs against all of them whatever the
	 * parent.
	 */
	HashMap<Long, String> secondNames = new HashMap<Long, String>();
	/**
	 * Every parent and child created by saveNewCategory, in creation order.
	 */
	ArrayList<CategoryInfo> addedCategories = new ArrayList<CategoryInfo>();
	/**
	 * 存放一级分类下面的二级分类，是手动添加和从数据库获取
	 */
	HashMap<CategoryInfo, ArrayList<CategoryInfo>> childrenByParent = new HashMap<CategoryInfo, ArrayList<CategoryInfo>>();
	/**
	 * Values are the objects CommonCategoryModifyCallback stores after clearing their mark.
	 */
	HashMap<Long, CategoryInfo> markedById = new HashMap<Long, CategoryInfo>();// 常用标记改变的二级分类
	private RelativeLayout addClassifyItem;
	HashMap<Long, CategoryInfo> categoryById = new HashMap<Long, CategoryInfo>();
	HashMap<Long, ArrayList<CategoryInfo>> childListById = new HashMap<Long, ArrayList<CategoryInfo>>();
	ArrayList<CategoryInfo> cachedCategories = new ArrayList<CategoryInfo>();
	ArrayList<CategoryInfo> cachedSecondCategories = new ArrayList<CategoryInfo>();
	/**
	 * CommonCategoryModifyCallback stores the reordered common list here under key 0 after a drag.
	 */
	HashMap<Long, ArrayList<CategoryInfo>> recordListsById = new HashMap<Long, ArrayList<CategoryInfo>>();
	/**
	 * Categories deleted from the common list, keyed by id; a second delete of the same id
	 * replaces the stored object.
	 */
	HashMap<Long, CategoryInfo> removedById = new HashMap<Long, CategoryInfo>();
	private boolean isCommonSelected = false;// 当前选中的一级分类是否是常用分类
	ImageView imgBack;
	private TextView finishButton;// 标题右边的完成按钮
	CategoryInfo commonCategory = null;// 常用分类
	private ResizeLayout resizeLayout;// 键盘弹起重画layout
	RelativeLayout secondFootView;
	private RelativeLayout secondEditLayout;

	LinearLayout titleParent;
	TextView imgCategory;
	TextView titleCategory;
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread's
	 * looper.
	 */
	ClassificationHandler mHandler = new ClassificationHandler();
	private String pendingText = "";
	private TipPopupWindow deletePopup;
	/**
	 * Set from the "is_edit" extra; it decides whether the finish button and the two add-footer
	 * rows appear, and it is copied to app.isEditState.
	 */
	boolean isEdit = false;
	ArrayList<CategoryInfo> itemsA = new ArrayList<CategoryInfo>();// 拖动后一级分类的顺序
	ArrayList<CategoryInfo> itemsB = new ArrayList<CategoryInfo>();// 新标记为常用的二级分类
	private BKApplication app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		Intent intent = this.getIntent();
		// 判断是不是从编辑界面跳过来的
		isEdit = intent.getBooleanExtra("is_edit", false);
		if (intent!=null&&intent.getExtras()!=null) {
			// The "parent" and "child" extras are serializable CategoryInfo objects; either may be
			// absent and leave the field null.
			selectedParent = (CategoryInfo) getIntent().getExtras().get("parent");
			selectedChild = (CategoryInfo) getIntent().getExtras().get("child");
		}
		app=(BKApplication) getApplication();
		app.isEditState = isEdit;
		setContentView(R.layout.drag_list_main);
		// initData must come first: initViews builds adapters from parentCategories and
		// parentIcons, and loadSecondLevel keys the marked list by commonCategory, which initData
		// creates.
		initData();
		initViews();
	}

	/**
	 * 获取数据库中已有的一级分类，创建常用分类，初始化一级图标。
	 */
	public void initData() {
		ArrayList<CategoryInfo> categoryInfos = CategoryDBHelp.fetchAllParent(ClassificationActivity.this, 0, 100);
		// parentCategories is only replaced when rows come back. With an empty table it stays the
		// empty list, which the first added parent joins.
		if (categoryInfos.size() > 0) {
			parentCategories = categoryInfos;
		}
		for (int i = 0; i < categoryInfos.size(); i++) {
			CategoryInfo categoryInfo = parentCategories.get(i);
			parentNames.put(categoryInfo.getCategoryId(), categoryInfo.getCategoryName());
		}
		commonCategory = new CategoryInfo();
		// Id 0 matches the key CommonCategoryModifyCallback uses for the common list in recordListsById.
		commonCategory.setCategoryId(0);
		commonCategory.setCategoryName("常用");
		// Eight rounds of three drawables give 24 entries that repeat the same three in order.
		parentIcons = new ArrayList<Integer>();
		for (int i = 0; i < 8; i++) {
			parentIcons.add(R.drawable.date_icon);
			parentIcons.add(R.drawable.menu);
			parentIcons.add(R.drawable.toast_warning);
		}
	}

	/**
	 * For request code 303 with RESULT_OK, the picked IconNameInfo from extra "name" becomes
	 * selectedIcon, which saveNewCategory later uses for the next parent's code and color;
	 * headIcon previews it at once. Color.parseColor throws IllegalArgumentException if the color
	 * string can't be parsed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 303:
				selectedIcon = (IconNameInfo) data.getSerializableExtra("name");
				if (selectedIcon != null) {
					Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "category.ttf");
					headIcon.setText(Html.fromHtml(selectedIcon.getCode()));
					headIcon.setTypeface(iconfont);
					headIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
					headIcon.setTextColor(Color.parseColor(selectedIcon.getColor()));
				}
				break;
			}
		}
	}

	/**
	 * Does nothing on this screen; the back image and finish button handle the title actions.
	 */
	@Override
	public void setTitleOperate(TITLE_OPERATE titleOperate) {

	}

	/**
	 * 初始化布局: 1.初始化一级分类和二级分类布局，为其设置adapter 2.初始化添加一二级分类默认布局 3.初始化标题右侧完成按钮 4.初始化弹出键盘和隐藏键盘的回调方法。
	 */
	private void initViews() {
		imgBack = (ImageView) this.findViewById(R.id.img_back);
		// Posted so ClassificationTouchExpander runs after the back image has been laid out.
		imgBack.post(new ClassificationTouchExpander(this));
		imgBack.setOnClickListener(new ClassificationCloseClickListener(this));
		finishButton = (TextView) this.findViewById(R.id.finish);
		// 判断是不是从编辑界面跳过来的
		if (isEdit) {
			finishButton.setVisibility(View.VISIBLE);
		} else {
			finishButton.setVisibility(View.GONE);
		}
		finishButton.setOnClickListener(new FinishClickListener(this));
		headEdit = (EditText) this.findViewById(R.id.head_edit);
		headIcon = (TextView) this.findViewById(R.id.head_img);
		headIcon.setOnClickListener(new CategoryClickListener(this));
		headDeleteButton = (ImageView) this.findViewById(R.id.head_delete);
		secondHead = (RelativeLayout) this.findViewById(R.id.second_head);
		otherDragList = (DragListView) this.findViewById(R.id.other_drag_list);
		secondDragList = (SecondDragListView) this.findViewById(R.id.second_drag_list);
		titleParent = (LinearLayout) this.findViewById(R.id.title_parent);
		imgCategory = (TextView) this.findViewById(R.id.img_category);
		titleCategory = (TextView) this.findViewById(R.id.title_category);
		headDelete = (ImageView) this.findViewById(R.id.h_delete);
		// Both footer rows are inflated without a parent. They are attached to the lists only in
		// edit mode, but they are always stored as the lists' tags.
		addClassifyItem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.add_classify_item, null);
		secondFootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.add_second_foot_view, null);
		// 初始化常用选项布局
		TextView textView = (TextView) this.findViewById(R.id.img);
		Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "category.ttf");
		textView.setText(Html.fromHtml("&#x37;"));
		textView.setTypeface(iconfont);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_20px));
		textView.setTextColor(Color.parseColor("#f94b15"));
		TextView dragListItemText = (TextView) this.findViewById(R.id.drag_list_item_text);
		dragListItemText.setText("常用");
		headView = (RelativeLayout) this.findViewById(R.id.head_view);
		// 选中常用，二级分类刷新成常用
		headView.setOnClickListener(new HeadViewClickListener(this));
		secondEditLayout = (RelativeLayout) secondFootView.findViewById(R.id.edit_ll);
		secondEdit = (EditText) secondFootView.findViewById(R.id.second_edit);
		// Must precede the adapter setup below, since it sets secondCategories, secondIcons,
		// isCommonSelected and possibly selectedParent (to commonCategory when none came from the
		// intent).
		loadSecondLevel();
		getWindow().getAttributes();
		resizeLayout = (ResizeLayout) findViewById(R.id.drag_ll);
		resizeLayout.setOnResizeListener(new ClassificationResizeListener(this));
		parentAdapter = new DragListAdapter(this, parentCategories, parentIcons, selectedParent);
		// 如果是从编辑界面跳过来的
		if (isEdit) {
			// Footers are added before setAdapter, which older ListView versions require.
			otherDragList.addFooterView(addClassifyItem, null, false);
		}
		otherDragList.setTag(addClassifyItem);
		otherDragList.setAdapter(parentAdapter);
		secondAdapter = new SecondDragListAdapter(this, secondCategories, secondIcons, selectedParent, isCommonSelected, isEdit);
		// The add-child footer stays hidden until showSecondCategories shows a real parent.
		secondEditLayout.setVisibility(View.GONE);
		secondFootView.setVisibility(View.GONE);
		// 如果是从编辑界面跳过来的
		if (isEdit) {
			secondDragList.addFooterView(secondFootView, null, false);
		}
		secondDragList.setTag(secondFootView);
		// The common list keeps its edits through its own callback.
		secondAdapter.setModifyCallBack(isCommonSelected ? new CommonCategoryModifyCallback(new HeadViewClickListener(this))
				: new CategoryModifyCallback(this));
		secondDragList.setAdapter(secondAdapter);
		addClassifyItem.setOnClickListener(new ClassificationClickListener(this));
		secondFootView.setOnClickListener(new ClassificationRefreshClickListener(this));
		otherDragList.setOnItemClickListener(new ClassificationItemClickListener(this));
		parentAdapter.setSecondCallBack(new ClassificationSecondCallback(this));
	}

	RelativeLayout secondHead;

	/**
	 * Switches to entering a new parent: hides the title row, shows the head input with the
	 * default glyph in orange, clears the selected parent and its children, and shows an empty
	 * child list. selectedIcon is not cleared, so an icon picked earlier still applies to the next
	 * parent.
	 */
	final void resetInput() {
		titleParent.setVisibility(View.GONE);
		secondHead.setVisibility(View.VISIBLE);
		Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "category.ttf");
		headIcon.setText(Html.fromHtml("&#x3b;"));
		headIcon.setTypeface(iconfont);
		headIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
		headIcon.setTextColor(Color.parseColor("#f39800"));
		secondCategories = null;
		selectedParent = null;
		headEdit.requestFocus();
		showSecondCategories(secondCategories, selectedParent);
	}

	/**
	 * Builds a new child adapter on each call instead of swapping data, so the current parent, a
	 * false common flag and ClassificationModifyCallBack always go together; the add footer
	 * becomes visible and the input row stays hidden until showSecondInput.
	 */
	final void showSecondCategories(ArrayList<CategoryInfo> categories, final CategoryInfo current) {
		isCommonSelected = false;
		if (secondFootView.getVisibility() == View.GONE) {
			secondFootView.setVisibility(View.VISIBLE);
		}
		secondAdapter = new SecondDragListAdapter(context, categories, secondIcons, current, isCommonSelected, isEdit);
		secondAdapter.setModifyCallBack(new ClassificationModifyCallBack(this));
		secondEditLayout.setVisibility(View.GONE);
		secondDragList.setAdapter(secondAdapter);
		secondAdapter.notifyDataSetChanged();
	}

	/**
	 * Reveals the child name input row inside the footer and redraws the list.
	 */
	final void showSecondInput() {
		secondEditLayout.setVisibility(View.VISIBLE);
		secondAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示删除提示窗口:删除分类的提示窗口。
	 */
	final void showDeleteTip() {
		// A new popup is built on each call. ClassificationDeleteListener receives the confirm
		// action and ClassificationDismissListener the dismissal.
		deletePopup = new TipPopupWindow(context, "删除这个分类", "此分类下所有的收支记录将移到“其他”");
		deletePopup.setDeleteCallBackListener(new ClassificationDeleteListener(this));
		if (deletePopup != null && !deletePopup.isShowing()) {
			deletePopup.setOnDismissListener(new ClassificationDismissListener(this));
			View v = getWindow().getDecorView();
			// Focusable so the popup takes touches and key events; it is shown over the whole
			// decor view at offset 0,0 and animated after it appears.
			deletePopup.setFocusable(true);
			deletePopup.update();
			deletePopup.showAtLocation(v, 0, 0, 0);
			deletePopup.setAnim();
		}
	}

	private void loadSecondLevel() {
		// A null result is replaced by an empty list, so the common key always maps to a list.
		// CommonCategoryModifyCallback calls size() on every value.
		ArrayList<CategoryInfo> markedList = CategoryDBHelp.fetchMarked(context, 0, 10000);
		if (markedList == null) {
			markedList = new ArrayList<CategoryInfo>();
		}
		// Registers the marked list as the common entry's children, so HeadViewClickListener can
		// reuse it and mark changes made in place show there.
		childrenByParent.put(commonCategory, markedList);
		// 有一级分类的话，赋值给二级列表
		if (selectedParent != null) {
			ArrayList<CategoryInfo> array = CategoryDBHelp.fetchSecondByParent(ClassificationActivity.this, selectedParent, 0, 1000);
			// With no children in the database, secondCategories stays null and the parent gets no
			// childrenByParent entry until a child is added.
			if (array.size() > 0) {
				secondCategories = array;
				for (int i = 0; i < secondCategories.size(); i++) {
					CategoryInfo categoryInfo = secondCategories.get(i);
					secondNames.put(categoryInfo.getCategoryId(), categoryInfo.getCategoryName());
				}
				childrenByParent.put(selectedParent, array);
			}
			// 为titlebar赋值
			if (selectedParent.getCategoryName() != null) {
				titleCategory.setText(selectedParent.getCategoryName());
			}
			// Stored as "code|color", e.g. "&#x3b;|#f39800" as written by saveNewCategory. Without
			// a '|' the title icon is left unchanged.
			String color = selectedParent.getIconColor();
			// The string is split at the first '|': the icon code is everything before it and the
			// color everything after.
			if (color.indexOf("|") != -1) {
				String iconName = color.substring(0, color.indexOf("|"));
				String colorStr = color.substring(color.indexOf("|") + 1, color.length());
				Typeface iconfont = Typeface.createFromAsset(ClassificationActivity.this.context.getAssets(), "category.ttf");
				imgCategory.setText(Html.fromHtml(iconName));
				imgCategory.setTypeface(iconfont);
				imgCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClassificationActivity.this.context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
				imgCategory.setTextColor(Color.parseColor(colorStr));
			}
		} else {
			// No parent came from the intent, so common is selected; secondCategories stays null
			// when nothing is marked.
			if (markedList != null && markedList.size() > 0) {
				secondCategories = markedList;
			}
			Typeface iconfont = Typeface.createFromAsset(ClassificationActivity.this.context.getAssets(), "category.ttf");
			imgCategory.setText(Html.fromHtml("&#x37;"));
			imgCategory.setTypeface(iconfont);
			imgCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClassificationActivity.this.context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
			imgCategory.setTextColor(Color.parseColor("#f94b15"));
			titleCategory.setText("常用");
			isCommonSelected = true;
			selectedParent = commonCategory;
		}
		// 24 entries, the same three drawables repeated eight times.
		secondIcons = new ArrayList<Integer>();
		for (int i = 0; i < 8; i++) {
			secondIcons.add(R.drawable.default_ptr_flip);
			secondIcons.add(R.drawable.default_ptr_rotate);
			secondIcons.add(R.drawable.try_icon);
		}
	}

	/**
	 * 保存新添加的一级或二级分类信息,添加完毕后赋值给二级列表和哈希表
	 */
	final void saveNewCategory() {
		String textTwo = secondEdit.getText().toString().trim();
		String text = headEdit.getText().toString().trim();
		if (text != null && !TextUtils.isEmpty(text)) {
			if (!parentNames.containsValue(text)) {
				secondCategories = new ArrayList<CategoryInfo>();
				CategoryInfo folder = new CategoryInfo();
				folder.setCategoryName(text);
				folder.setCategoryType(1);
				folder.setCategoryId(System.currentTimeMillis());
				folder.setCategoryLevel(1);
				folder.setParentId(0);
				// The count before adding puts the new parent last: with 5 parents it gets sortId
				// 5.
				folder.setSortId(parentCategories.size());
				// Saved as "code|color", the same format loadSecondLevel splits when it draws the
				// title icon.
				if (selectedIcon != null) {
					String iconColor = selectedIcon.getCode() + "|" + selectedIcon.getColor();
					folder.setIconName(selectedIcon.getIconName());
					folder.setIconColor(iconColor);
				} else {
					String iconColor = "&#x3b;" + "|" + "#f39800";
					folder.setIconName("common");
					folder.setIconColor(iconColor);
				}
				// Selecting the new parent right away lets a child typed in the same call attach
				// to it.
				selectedParent = folder;
				parentCategories.add(folder);
				addedCategories.add(folder);
				// 添加一级分类后，赋值给二级列表
				childrenByParent.put(folder, secondCategories);
				parentNames.put(folder.getCategoryId(), text);
				parentAdapter.notifyDataSetChanged();// 更新一级列表
				headEdit.setText("");
				titleParent.setVisibility(View.VISIBLE);
				headDelete.setVisibility(View.VISIBLE);
				headDelete.setOnClickListener(new HeadDeleteClickListener(this));
				secondHead.setVisibility(View.GONE);
				titleCategory.setText(selectedParent.getCategoryName());
				String iconName = null;
				String colorStr = null;
				if (selectedIcon != null) {
					iconName = selectedIcon.getCode();
					colorStr = selectedIcon.getColor();
				} else {
					iconName = "&#x3b;";
					colorStr = "#f39800";
				}
				Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "category.ttf");
				imgCategory.setText(Html.fromHtml(iconName));
				imgCategory.setTypeface(iconfont);
				imgCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_25px));
				imgCategory.setTextColor(Color.parseColor(colorStr));
				showSecondCategories(secondCategories, selectedParent);
			} else {
				Toast.makeText(context, "请不要重复添加一级分类", Toast.LENGTH_LONG).show();
				headEdit.setText("");
				return;
			}
		}
		if (textTwo != null && !TextUtils.isEmpty(textTwo)) {
			// When common is selected, selectedParent is commonCategory, so a child added there
			// gets parent id 0; it is null only after resetInput.
			if (selectedParent == null) {
				Toast.makeText(context, "请先添加一级分类", Toast.LENGTH_LONG).show();
			} else {
				if (!secondNames.containsValue(textTwo)) {
					CategoryInfo icon = new CategoryInfo();
					icon.setCategoryName(textTwo);
					icon.setCategoryType(1);
					icon.setCategoryId(System.currentTimeMillis());
					icon.setCategoryLevel(2);
					icon.setParentId(selectedParent.getCategoryId());
					// A new child goes last: with 3 children it gets sortId 3, and with no list
					// yet it gets 0.
					icon.setSortId(secondCategories != null ? secondCategories.size() : 0);
					if (secondCategories == null) {
						secondCategories = new ArrayList<CategoryInfo>();
					}
					secondCategories.add(icon);
					addedCategories.add(icon);
					// 添加二级分类后，重新放入哈希表
					childrenByParent.remove(selectedParent);
					childrenByParent.put(selectedParent, secondCategories);
					secondNames.put(icon.getCategoryId(), textTwo);
					secondEdit.setText("");
					// The input row is hidden only after a successful add; on a duplicate it stays
					// open with the text cleared.
					secondEditLayout.setVisibility(View.GONE);
				} else {
					Toast.makeText(context, "请不要重复添加二级分类", Toast.LENGTH_LONG).show();
					secondEdit.setText("");
				}
			}
		}
	}

	class ClassificationHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Only this exact message triggers the save; other messages go straight to the default
			// handling.
			if (msg.what == 1 && msg.arg1 == 1) {
				saveNewCategory();
			}
			super.handleMessage(msg);
		}

	}

}
