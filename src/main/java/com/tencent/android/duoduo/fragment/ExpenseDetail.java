/*
 * Shows and edits one expense entry: its amount, note, two-level category with a font-glyph icon,
 * and date. The Bundle constructor must run before the view is built, because it fills detailItem,
 * detailInfo, openType and the year, month and day that initViews copies into the views. initViews
 * wires each control to a listener class in this package and keeps the system keyboard off the
 * amount field, so the CalculatorPopUp from showCalculator is used for input instead. A category
 * pick comes back through onActivityResult with request code 1005, and setRefreshCallBack stores
 * the receiver of refresh, delete and update events.
 */
package com.tencent.android.duoduo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.ReviseInfo;
import com.tencent.android.duoduo.view.CalculatorPopUp;
import com.tencent.android.duoduo.view.CalendarPopup;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ExpenseDetail extends Fragment implements View.OnTouchListener
{
    /**
     * Application object, used here as a category cache through fetchCategory.
     */
    BKApplication app;
    private View rootView;
    /**
     * Amount text buffer. initViews seeds it with the loaded amount text, such as "12.4" for open
     * types 3 and 4, and it starts empty for a new entry.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Cleared in initViews when the shown amount already contains a decimal point, such as "12.4".
     * A whole amount like "12" or an empty field leaves it true.
     */
    boolean canInputDecimal = true;
    /**
     * Bound to the looper of the thread that creates the fragment. initViews posts the delayed
     * refresh through it.
     */
    private Handler handler = new Handler();
    private RelativeLayout categoryLayout;
    TextView typeText; // 第一分类text
    TextView secondTypeText; // 二级分类text
    private TextView typeIconText; // 图标text
    private ImageView deleteButton; // 删除按钮
    ImageView confirmButton; // “√”号确认按钮
    ImageView closeButton; // 关闭按钮
    private Button okButton; // 最下面的“确认”按钮
    EditText moneyEdit; // 输入金额
    EditText contentEdit; // 输入内容
    TextView dateText; // 日期text
    private CalculatorPopUp calculatorPopup;
    CalendarPopup calendarPopup;
    /**
     * Date parts are shown as year-month-day. The month is 1-based, so March is 3.
     */
    int year;
    int month;
    int day;
    boolean isSaved = false;
    String amountText;
    double amount = 0;
    double previousAmount;
    String operator = "+";
    boolean isFirstInput;
    boolean isAmountChanged;
    private FragmentManager fragmentManager; // fragment管理器
    private DateFormat dateFormat = DateFormat.getDateInstance();
    InputMethodManager inputMethodManager;
    /**
     * Record being edited. It starts empty and is replaced by the "billInfo" extra for open types
     * 3 and 4. When a "detail" item is given, the constructor fills it field by field from that
     * item.
     */
    DBDetailInfo detailInfo = new DBDetailInfo();

    /**
     * Set only from the "detail" extra. When it is null, initViews skips the block that fills the
     * form from it.
     */
    private DBDetailInfo.Info detailItem; // 详细信息

    /**
     * Record time copied from detailItem. It stays 0 when no item is passed.
     */
    long recordTime = 0;
    /**
     * How the panel was opened. Type 0 sets the title, and types 3 and 4 fill the form from
     * detailInfo. Type 3 takes the icon from the record itself, and type 4 takes it from the
     * parent category.
     */
    int openType = 0;
    /**
     * Chosen categories. loadCategories sets them, and onActivityResult replaces them after a
     * category pick.
     */
    CategoryInfo parentCategory;
    CategoryInfo secondCategory;
    /**
     * Stored by setRefreshCallBack, and null until that is called.
     */
    RefreshCallBack refreshCallBack;

    /**
     * Handles the category picker result. Only RESULT_OK with request code 1005 updates the
     * category texts and icon, and any other result leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK)
        {
            if (1005 == requestCode)
            {
                CategoryInfo categoryInfo = (CategoryInfo) data.getExtras().get("secondCategory");
                CategoryInfo parentInfo = (CategoryInfo) data.getExtras().get("parentInfo");
                // The fields are replaced before the null check below, so they hold whatever the
                // extras carried, null included.
                parentCategory = parentInfo;
                secondCategory = categoryInfo;
                if (categoryInfo != null && parentInfo != null)
                {
                    // When the returned parent has category id 0, the parent is fetched again by
                    // the second category's parent id, and the first row found replaces it. A null
                    // or empty list keeps the returned parentInfo.
                    if (parentInfo.getCategoryId() == 0)
                    {
                        ArrayList<CategoryInfo> parentCategoryList = CategoryDBHelp.fetchCategoryBycategoryID(
                                getActivity(), secondCategory.getParentId(), 0, 100);
                        if (parentCategoryList != null && parentCategoryList.size() > 0)
                        {
                            parentCategory = parentCategoryList.get(0);
                        }
                    }
                    typeText.setText(parentCategory.getCategoryName() + " -"); // 设置分类第一项
                    secondTypeText.setText(categoryInfo.getCategoryName()); // 设置分类第二项
                    String remarkIconStr = parentCategory.getIconColor();
                    // The icon string holds glyph HTML and a color, separated by "|". For
                    // "A|#ff0000", the bar is at index 1, substring(0, 1) gives "A", and the part
                    // after the bar gives "#ff0000". Without a bar the icon stays as it was.
                    String splitColor = "|";

                    if (remarkIconStr.indexOf(splitColor) != -1)
                    {
                        String remarkIcon = remarkIconStr.substring(0, remarkIconStr.indexOf(splitColor));
                        String remarkBgColor = remarkIconStr.substring(
                                remarkIconStr.indexOf(splitColor) + splitColor.length(), remarkIconStr.length());

                        // The glyph is drawn with the category.ttf asset font at 30sp, and
                        // Color.parseColor throws IllegalArgumentException if the color part is
                        // not a valid color.
                        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "category.ttf");
                        typeIconText.setText(Html.fromHtml(remarkIcon));
                        typeIconText.setTypeface(typeface);
                        typeIconText.setTextSize(30.0F);
                        typeIconText.setTextColor(Color.parseColor(remarkBgColor));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.expense_detail, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The touch listener returns true, so every touch on the root is consumed and taps on
        // empty parts of the panel do not reach views underneath it.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }

    public void setRefreshCallBack(RefreshCallBack callback)
    {
        this.refreshCallBack = callback;
    }

    /**
     * Events for the screen that opened this panel. RefreshCallbackHandler implements it by
     * writing the record to the database and reloading its list.
     */
    public interface RefreshCallBack
    {
        public void onRefresh(String dateString);

        public void onDelete(DBDetailInfo detailInfo);

        void Update(DBDetailInfo detailInfo, ReviseInfo reviseInfo);

    }

    /***
     * 展示计算器
     */
    final void showCalculator()
    {
        // Hides the soft keyboard through contentEdit's window token, which the whole panel
        // shares, so the keyboard does not cover the calculator.
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0); // 强制隐藏键盘
        // A new popup is built on each call, with a new CalculatorKeyListener bound to this
        // fragment.
        calculatorPopup = new CalculatorPopUp(getActivity());
        calculatorPopup.setCalculatorListener(new CalculatorKeyListener(this));

        if (calculatorPopup != null)
        {
            if (!calculatorPopup.isShowing())
            {
                // The popup is anchored to the activity's decor view and shown along its bottom
                // edge. setFocusable(true) followed by update() lets the popup take focus before
                // it appears.
                View parent = getActivity().getWindow().getDecorView();
                calculatorPopup.setFocusable(true);
                calculatorPopup.update();
                calculatorPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Used when the system re-creates the fragment. No Bundle is read, so openType stays 0,
     * detailItem stays null, and year, month and day stay 0.
     */
    public ExpenseDetail()
    {
    }

    /**
     * Takes the launch arguments directly. It sets the date to today and, when given a "detail"
     * item, copies that item's fields into detailInfo and uses its date instead.
     */
    public ExpenseDetail(Bundle bundle)
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 stores March as 3, matching the year-month-day
        // text.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        this.year = year;
        this.month = month;
        this.day = day;

        if (bundle != null)
        {
            detailItem = (DBDetailInfo.Info) bundle.getSerializable("detail");
            openType = bundle.getInt("open_type");
            // Only open types 3 and 4 carry a whole record under "billInfo", and it replaces the
            // empty detailInfo.
            if (openType == 3 || openType == 4)
            {
                detailInfo = (DBDetailInfo) bundle.getSerializable("billInfo");
            }
        }
        // A "detail" item overrides both the default date and the record fields. For open types 3
        // and 4, this copy writes into the record taken from "billInfo".
        if (detailItem != null)
        {
            detailInfo.setCategoryId(detailItem.getCategoryId());
            detailInfo.setMoney(detailItem.getMoney());

            detailInfo.setDetailId(detailItem.getDetailId());
            detailInfo.setUserId(detailItem.getUserId());
            detailInfo.setCategoryParentId(detailItem.getCategoryParentId());
            detailInfo.setRemarks(detailItem.getRemarks());
            detailInfo.setLastUpdateTime(detailItem.getLastUpdateTime());
            detailInfo.setLocalTime(detailItem.getLocalTime());
            detailInfo.setStatus(detailItem.getStatus());
            detailInfo.setCheckFlag(detailItem.getCheckFlag());

            detailInfo.setGuid(detailItem.getGuid());
            detailInfo.setRecordTime(detailItem.getRecordTime());
            detailInfo.setYear(detailItem.getYear());
            detailInfo.setMonthOfYear(detailItem.getMonthOfYear());
            detailInfo.setDayOfMonth(detailItem.getDayOfMonth());
            detailInfo.setIconColor(detailItem.getIconColor());
            this.year = detailItem.getYear();
            this.month = detailItem.getMonthOfYear();
            this.day = detailItem.getDayOfMonth();
            recordTime = detailItem.getRecordTime();
        }
    }

    /**
     * Builds the form from the state set in the constructor. It needs the attached activity to be
     * a NormalAcitivty, because it casts getActivity() to one to get the fragment manager.
     */
    private void initViews(View rootView)
    {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        app = (BKApplication) getActivity().getApplication();
        fragmentManager = ((NormalAcitivty) getActivity()).getSupportFragmentManager();
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        deleteButton = (ImageView) rootView.findViewById(R.id.delete);
        confirmButton = (ImageView) rootView.findViewById(R.id.ok);
        okButton = (Button) rootView.findViewById(R.id.bt_ok);
        moneyEdit = (EditText) rootView.findViewById(R.id.et);
        moneyEdit.setOnClickListener(new MoneyEditClickListener(this));
        contentEdit = (EditText) rootView.findViewById(R.id.content);
        typeText = (TextView) rootView.findViewById(R.id.type_txt);
        secondTypeText = (TextView) rootView.findViewById(R.id.type_second_txt);
        typeIconText = (TextView) rootView.findViewById(R.id.type_img);

        // Default icon before any record is loaded: a glyph from category.ttf in color #f39800.
        // Later blocks overwrite it when a record supplies its own icon.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "category.ttf");
        typeIconText.setText(Html.fromHtml("&#x3b;"));
        typeIconText.setTypeface(typeface);
        typeIconText.setTextSize(30.0F);
        String colorValue = "#f39800";
        int resultColor = Color.parseColor(colorValue);
        typeIconText.setTextColor(resultColor);

        dateText = (TextView) rootView.findViewById(R.id.date_txt);
        // Shows today's date unless the constructor replaced it. Blocks below overwrite it with
        // the record's own date text.
        dateText.setText(year + "-" + month + "-" + day);
        moneyEdit.setText("");
        moneyEdit.setSelection(0);

        categoryLayout = (RelativeLayout) rootView.findViewById(R.id.category_rl);
        TextView tv = (TextView) rootView.findViewById(R.id.title);
        // Fills the form from the "detail" item. The amount text also goes into sb, and the
        // categories are resolved from the app cache.
        if (detailItem != null)
        {
            String money = detailItem.getItemMoney();

            moneyEdit.setText(money);

            // The parent name gets a trailing " -", so with secondTypeText it reads like "Food -
            // Lunch". An unknown parent leaves the text empty.
            CategoryInfo parentCategoryInfo = app.fetchCategory(detailItem.getCategoryParentId());
            String parentInfoItem = "";
            if (parentCategoryInfo != null)
            {
                parentInfoItem = parentCategoryInfo.getCategoryName() + " -";
            }
            typeText.setText(parentInfoItem);
            secondTypeText.setText(detailItem.getItemClassify());
            contentEdit.setText(detailItem.getItemName());

            dateText.setText(detailItem.getItemDate());
            String detailItemIcon = detailItem.getDBIconColor();
            String splitColor = "|";

            if (detailItemIcon.indexOf(splitColor) != -1)
            {
                String remarkIcon = detailItemIcon.substring(0, detailItemIcon.indexOf(splitColor));
                String remarkBgColor = detailItemIcon.substring(
                        detailItemIcon.indexOf(splitColor) + splitColor.length(), detailItemIcon.length());
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "category.ttf");
                typeIconText.setText(Html.fromHtml(remarkIcon));
                typeIconText.setTypeface(tf);
                typeIconText.setTextSize(30.0F);
                typeIconText.setTextColor(Color.parseColor(remarkBgColor));
            }
            sb.append(detailItem.getItemMoney());
            loadCategories(detailItem);
        }

        // Open type 0 only changes the title. Other types keep the layout's own title text.
        if (openType == 0)
        {
            tv.setText("支出详情");
        }
        if (openType == 3 || openType == 4)
        {
            // The amount is shown without sign and rounded half-up to one decimal: -12.35 becomes
            // 12.35, then 12.4. Building the BigDecimal from String.valueOf keeps the printed
            // digits, so 12.35 rounds up instead of down as its binary value would. toPlainString
            // shows 1.0E7 as "10000000".
            double detailMoney = Math.abs(detailInfo.getMoney());
            // 保留一位小数，四舍五入
            double item = new BigDecimal(String.valueOf(detailMoney)).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            BigDecimal entryAmount = new BigDecimal(String.valueOf(item));
            moneyEdit.setText(entryAmount.toPlainString());
            CategoryInfo parentCategoryInfo = app.fetchCategory(detailInfo.getCategoryParentId());
            String parentInfoItem = "";
            if (parentCategoryInfo != null)
            {
                parentInfoItem = parentCategoryInfo.getCategoryName() + " -";
            }
            typeText.setText(parentInfoItem);

            String secondInfoItem = "";
            CategoryInfo categoryInfo = app.fetchCategory(detailInfo.getCategoryId());
            if (categoryInfo != null)
            {
                secondInfoItem = categoryInfo.getCategoryName();
            }
            secondTypeText.setText(secondInfoItem);
            contentEdit.setText(detailInfo.getRemarks());
            String date = detailInfo.getYear() + "-" + detailInfo.getMonthOfYear() + "-" + detailInfo.getDayOfMonth();
            dateText.setText(date);
            // Open type 3 takes the icon from the record's own iconColor. Open type 4 gets it in
            // loadCategories from the parent category.
            if (openType == 3)
            {
                String detailItemIcon = detailInfo.getIconColor();
                String splitColor = "|";

                if (detailItemIcon.indexOf(splitColor) != -1)
                {
                    String remarkIcon = detailItemIcon.substring(0, detailItemIcon.indexOf(splitColor));
                    String remarkBgColor = detailItemIcon.substring(
                            detailItemIcon.indexOf(splitColor) + splitColor.length(), detailItemIcon.length());

                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "category.ttf");
                    typeIconText.setText(Html.fromHtml(remarkIcon));
                    typeIconText.setTypeface(tf);
                    typeIconText.setTextSize(30.0F);
                    typeIconText.setTextColor(Color.parseColor(remarkBgColor));
                }
            }
            // sb receives the same text shown in moneyEdit, for example "12.4".
            sb.append(entryAmount.toPlainString());
            loadCategories(detailInfo);
        }
        // At API level 10 and below, TYPE_NULL keeps the keyboard from opening on the amount
        // field. Newer levels keep the cursor but turn off the keyboard on focus with
        // setShowSoftInputOnFocus, called by reflection. A failed lookup only prints the stack
        // trace.
        if (Build.VERSION.SDK_INT <= 10)
        {
            moneyEdit.setInputType(InputType.TYPE_NULL);
        } else
        {
            // Keeps the soft keyboard hidden whenever the window gets focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try
            {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(moneyEdit, false);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Each listener holds this fragment. ExpenseCloseListener, for example, calls
        // removeDetailFragment on it.
        categoryLayout.setOnClickListener(new CategoryPickerClickListener(this));
        dateText.setOnClickListener(new CalendarPopupClickListener(this));
        deleteButton.setOnClickListener(new ExpenseDetailDeleteClickListener(this));

        // 扩大“√”号区域
        confirmButton.post(new ExpenseDetailTouchAreaRunnable(this));
        confirmButton.setOnClickListener(new ExpenseDetailConfirmClickListener(this));

        // post defers the runnable to a later turn of the main thread, after the button has been
        // laid out and its bounds are known. The same applies to confirmButton above.
        closeButton.post(new ExpenseDetailHitAreaRunnable(this));
        closeButton.setOnClickListener(new ExpenseCloseListener(this));

        // Puts the cursor at the end of the trimmed amount text, for example position 4 for
        // "12.4".
        moneyEdit.setSelection(moneyEdit.getText().toString().trim().length());
        moneyEdit.requestFocus();
        // An amount that already holds a decimal point, such as "12.4", clears canInputDecimal. A
        // new, empty entry keeps it true.
        if (moneyEdit.getText().toString().trim().contains("."))
        {
            canInputDecimal = false;
        }
        // ExpenseRefreshRunnable runs 150 ms later on the handler's thread, after the views set up
        // here.
        handler.postDelayed(new ExpenseRefreshRunnable(this), 150);
    }

    /**
     * Hides the fragment tagged "fragment_voice" with the bottom animations but does not remove
     * it. commitAllowingStateLoss lets this run even after the activity saved its state. When no
     * such fragment exists, the transaction is never committed and nothing changes.
     */
    final void hideVoiceFragment()
    {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        Fragment drawerVoice = fragmentManager.findFragmentByTag("fragment_voice");
        if (drawerVoice != null)
        {
            fragmentTransaction.hide(drawerVoice).commitAllowingStateLoss();
        }
    }

    /**
     * After a save the panel is gone, so its calculator and calendar popups close too.
     */
    final void onSaveFinished() {
        // Either popup can still be null if it was never opened.
        if (calculatorPopup != null && calculatorPopup.isShowing()) {
            calculatorPopup.dismiss();
        }
        if (calendarPopup != null && calendarPopup.isShowing()) {
            calendarPopup.dismiss();
        }
    }

    /**
     * Removes this panel by its "fragment_detail" tag, using the same bottom animations. It does
     * nothing when no fragment holds that tag.
     */
    final void removeDetailFragment()
    {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        Fragment fragment = fragmentManager.findFragmentByTag("fragment_detail");
        if (fragment != null)
        {
            fragmentTransaction.remove(fragment).commitAllowingStateLoss();
        }

    }

    /**
     * Resolves both categories of a record from the app cache: the parent by getCategoryParentId
     * and the child by getCategoryId. For open type 4 it also draws the parent's icon, so
     * parentCategory must be found for that type.
     */
    private void loadCategories(DBDetailInfo bill)
    {
        parentCategory = app.fetchCategory(bill.getCategoryParentId());
        if (openType == 4)
        {
            String remarkIconStr = parentCategory.getIconColor();
            String splitColor = "|";
            if (remarkIconStr.indexOf(splitColor) != -1)
            {
                String remarkIcon = remarkIconStr.substring(0, remarkIconStr.indexOf(splitColor));
                String remarkBgColor = remarkIconStr.substring(
                        remarkIconStr.indexOf(splitColor) + splitColor.length(), remarkIconStr.length());

                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "category.ttf");
                typeIconText.setText(Html.fromHtml(remarkIcon));
                typeIconText.setTypeface(typeface);
                typeIconText.setTextSize(30.0F);
                typeIconText.setTextColor(Color.parseColor(remarkBgColor));
            }
        }
        secondCategory = app.fetchCategory(bill.getCategoryId());
    }
}
