/*
 * A popup date picker sized from the application's width and height fields. A ViewPager pages
 * through three reusable CalendarCard views, starting at page 498. The arrow buttons step the
 * pager by one page. The cards call back into this class: changeDate retitles the month, and
 * clickDate forwards the chosen day to the CalendarListener and closes the window.
 * updateSlideDirection and slideCards share pageIndex and slideDirection. Calling them in that
 * order for a new page lets the card in that page's slot run a left or right slide effect.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.CalendarViewAdapter;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.model.CustomDate;

public class CalendarPopup extends PopupWindow implements View.OnClickListener, CalendarCard.OnCellClickListener {

    private ViewPager viewPager;
    private ImageButton preMonthButton;
    private ImageButton nextMonthButton;
    private ImageButton closeButton;
    private TextView monthText;
    private View markClose;
    private View contentView;

    private CalendarViewAdapter<CalendarCard> adapter;
    private CalendarCard[] cards;

    private Context context;

    private CalendarListener listener;

    /**
     * Field initializers run before this body, so the given year, month and day replace the
     * defaults. They must be stored before initViews, because the cards are built from them.
     */
    public CalendarPopup(Context context, int year, int month, int day) {
        super(context);
        this.context = context;
        this.year = year;
        this.month = month;
        this.day = day;
        initWindow();
        initViews();
    }

    private void initPager() {
        viewPager.setAdapter(adapter);
        // Starts at page 498, the same value pageIndex starts with, so the first page change is
        // compared against the real starting page and earlier pages exist for going back.
        viewPager.setCurrentItem(498);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void changeDate(CustomDate date) {
        // The title has no zero padding, so March 2015 shows as "2015-3".
        monthText.setText(date.year + "-" + date.month);
    }

    @Override
    public void clickDate(CustomDate date) {
        Log.i("devlog", "CustomDate y = " + date.getYear() + " m = " + date.getMonth() + " d = " + date.getDay());
        // A listener must be set through setCalendarListener before a date can be tapped, because
        // it is called without a check.
        listener.onRefresh(date.getYear(), date.getMonth(), date.getDay());
        if (context != null && isShowing()) {
            dismiss();
            setFocusable(false);
        }
    }

    enum SlideDirection {
        RIGHT, LEFT, NO_SILDE;
    }

    private int year = 2015;
    private int month = 11;
    private int day = 11;
    private int pageIndex = 498;
    private SlideDirection slideDirection = SlideDirection.NO_SILDE;

    /*
     * 切换左右滑动
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnPreMonth:
                // Stepping the pager by one page fires the same page-change listener that a swipe
                // does.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.btnNextMonth:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.btnClose:
                if (context != null && isShowing()) {
                    dismiss();
                    setFocusable(false);
                }
                break;
            case R.id.mark_close:
                if (context != null && isShowing()) {
                    dismiss();
                    setFocusable(false);
                }
                break;
        }
    }

    public interface CalendarListener {
        void onRefresh(int year, int month, int day);
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    private void initWindow() {
        this.setAnimationStyle(android.R.style.Animation_InputMethod);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        BKApplication application = (BKApplication) context.getApplicationContext();
        this.setWidth(application.width);
        this.setHeight(application.height);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.calendar_pop, null);
        markClose = contentView.findViewById(R.id.mark_close);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_calendar);
        preMonthButton = (ImageButton) contentView.findViewById(R.id.btnPreMonth);
        nextMonthButton = (ImageButton) contentView.findViewById(R.id.btnNextMonth);
        monthText = (TextView) contentView.findViewById(R.id.tvCurrentMonth);
        closeButton = (ImageButton) contentView.findViewById(R.id.btnClose);
        markClose.setOnClickListener(this);

        preMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // This local array shadows the cards field. The field is filled only later, in slideCards,
        // from adapter.getAllItems().
        CalendarCard[] cards = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            // All three cards start from the same date. The adapter reuses them across pages, so
            // page p is shown by card p mod 3.
            cards[i] = new CalendarCard(context, this, year, month, day);
        }
        adapter = new CalendarViewAdapter<CalendarCard>(cards);
        initPager();
        this.setContentView(contentView);
    }

    /**
     * 根据新的页码记录滑动方向
     * 
     * @param position
     */
    final void updateSlideDirection(int position) {
        // If the position equals pageIndex, the direction is left as it was. For example, with
        // pageIndex 498, position 499 gives RIGHT and pageIndex becomes 499.
        if (position > pageIndex)
            slideDirection = SlideDirection.RIGHT;
        else if (position < pageIndex)
            slideDirection = SlideDirection.LEFT;
        pageIndex = position;
    }

    /**
     * 在这里可以对日历格子的滑动时行添加特效和还原特效
     * 
     * 如想添加特效，则可在下面的方法中进行逻辑编写 1、leftSlide()添加向左滑动的特效 2、rightSlide()添加向右滑动的特效
     * */

    /**
     * 
     * 执行动画效果(此处可根据需要自己编写逻辑)
     * 
     * @param position
     */
    final void slideCards(int position) {
        cards = adapter.getAllItems();
        if (slideDirection == SlideDirection.RIGHT) {
            // The slot is the page position mod 3. For example, page 499 uses cards[1], because
            // 499 = 3 × 166 + 1.
            cards[position % cards.length].rightSlide();
        } else if (slideDirection == SlideDirection.LEFT) {
            cards[position % cards.length].leftSlide();
        }
        // Resetting the direction means a second call without a new updateSlideDirection triggers
        // no effect.
        slideDirection = SlideDirection.NO_SILDE;
    }

}
