/*
 * Runs the main screen: records from the detail database are grouped by month and day into shared
 * maps and lists that an ExpandableAdapter shows as a pinned-header list, and a pull-down header
 * shows up to three of today's records plus the day and month out totals. onCreateView loads
 * animations, registers the receiver and loads data before binding views. reloadData clears the
 * shared collections in place and refills them after a bill broadcast or an accounting result.
 * Theme colours come from the application object, and scrolling blurs the wallpaper behind the
 * list. A press on the voice bar either opens the accounting screen or starts recording.
 */
package com.tencent.android.duoduo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.AccountingActivity;
import com.tencent.android.duoduo.adapter.ExpandableAdapter;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.helper.WorkTask;
import com.tencent.android.duoduo.listener.ITaskManager;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.DBDetailInfo.Info;
import com.tencent.android.duoduo.model.DBDetailInfo.MInfo;
import com.tencent.android.duoduo.utils.BlurImage;
import com.tencent.android.duoduo.utils.NumTranfer;
import com.tencent.android.duoduo.view.PinnedHeaderExpandableListView;
import com.tencent.android.duoduo.view.RippleLayout;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 类描述：整个应用的主碎片，负责衔接和管理其他界面和菜单的调用、转场等
 * 
 */
public class DrawerFragment extends Fragment implements ITaskManager,
		SwipeRefreshLayout.OnRefreshListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	public static final String ALPHA_KEY = "alpha";

	/** 应用对象 */
	BKApplication app;

	private Context context;

	/**
	 * Taken from the hosting NormalAcitivty in onCreateView; showVoiceFragment uses it to add or
	 * show the voice fragment.
	 */
	public FragmentManager fragmentManager;

	/**
	 * Custom wallpaper read from the application's bmp. BlurBackgroundTask blurs this bitmap when
	 * it is set and backgroundResId is 0, instead of decoding a resource.
	 */
	Bitmap wallpaperBitmap;

	/** 帮助界面的父布局 */
	RelativeLayout guideLayout;

	/** 上滑动提示的父布局 */
	RelativeLayout scrollUpGuideLayout;

	/**下拉刷新控件*/
	SwipeRefreshLayout refreshLayout;

	/**菜单控件*/
	DrawerLayout drawerLayout;
	
	/** 动画控制 */
	private Animation inAnimation;
	Animation outAnimation;
	private Animation topInAnimation;
	private Animation topOutAnimation;
	Animation bottomInAnimation;

	/** 帮助界面的涟漪控件 */
	private RippleLayout rippleLayout;

	/**报表按钮*/
	ImageView reportView;

	/**箭头图标*/
	ImageView arrowView;

	/**中间的手势引导图片*/
	private ImageView centerImageView;

	/**下滑的头部view*/
	RelativeLayout tipAsyLayout;

	/**下拉窗的内容*/
	View pullDoorView;

	/**下拉窗父布局*/
	FrameLayout pullDoorLayout;

	/**背景布局*/
	private FrameLayout backgroundLayout;

	/**
	 * Banner inside the pull-down header, shown while the application's networkType is empty;
	 * initViews and the net_change broadcast both toggle it.
	 */
	RelativeLayout netErrorLayout;

	private boolean isLoaded = false;

	/**
	 * Set true, with isDataPending cleared, once onCreateView has built the view tree.
	 */
	private boolean isViewCreated = false;

	private boolean isDataPending = false;

	private int pendingPosition = -1;

	/** 记账界面的碎片 */
	private AccoundFragment accountFragment;

	/**
	 * Blurred backgrounds keyed by blur radius as a string, for example "13". BlurBackgroundTask
	 * fills it and loadBlurBackground reads it. It is cleared on a wallpaper broadcast because
	 * every entry was blurred from the old wallpaper.
	 */
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * 动作同步广播
	 */
	private UpdateReceiver updateReceiver;

	/**
	 * 得到当前时间的年
	 */
	private int currentYear = 0;

	/**
	 * 得到当前时间的月
	 */
	private int currentMonth = 0;

	/**
	 * 得到当前时间的日
	 */
	private int currentDay = 0;

	/**
	 * 当天日期的标签
	 */
	private TextView firstDateView;

	private TextView outView;

	/**
	 * 当天的总支出
	 */
	private TextView firstTotalView;

	/**
	 * 本月总花费的标签
	 */
	private TextView moneyView;

	/**
	 * loadData sets it for a record dated today, and groupDetails sets it for any record in the
	 * current year and month. When true, reloadData and initViews expand group 0 of the list.
	 */
	private boolean hasTodayRecord = false;

	/**
	 * 当前字体的颜色
	 */
	private int fontColor = android.R.color.white;

	/**当前背景ID*/
	int backgroundResId = 0;

	/**UI Handler*/
	Handler uiHandler = new Handler();

	/**长按语音的延时任务*/
	private VoiceStartRunnable voiceRunnable = null;

	/**
	 * Set true on ACTION_UP. VoiceStartRunnable reads it 300 ms after ACTION_DOWN to tell a quick
	 * tap, where the finger is already up, from a hold.
	 */
	private boolean isVoiceLongPressed = false;

	/**
	 * 列表的背景布局
	 */
	RelativeLayout duoduoLayout;

	private ImageView voiceImageView;

	/**
	 * 当前屏幕的高度
	 */
	private int screenHeight;

	/**
	 * Static, so the flag is shared by every DrawerFragment instance. It is true while a hold has
	 * started recording, and it tells ACTION_UP whether there is a recording to finish.
	 */
	private static Boolean isVoiceRecording = false;

	/**
	 * Month header records, one per year-month, in the order groupDetails first meets them. The
	 * adapter gets this list as its groups, so it must be cleared and refilled in place, never
	 * replaced.
	 */
	private ArrayList<DBDetailInfo> details = new ArrayList<DBDetailInfo>();

	/** 每月按天分组的列表 */
	private ArrayList<ArrayList<MInfo>> dayGroups = new ArrayList<ArrayList<MInfo>>();

	/**
	 * Maps each month key to its "in" and "out" totals, rounded to one decimal. groupDetails also
	 * treats a key's presence as proof that the month already has a header.
	 */
	private HashMap<String, HashMap<String, Double>> monthTotals = new HashMap<String, HashMap<String, Double>>();

	/**
	 * Maps each day key to its rounded "in" and "out" totals. groupDetails checks it to decide
	 * whether a day row already exists in the month.
	 */
	private HashMap<String, HashMap<String, Double>> dayTotals = new HashMap<String, HashMap<String, Double>>();

	/**
	 * Month key to the DBDetailInfo that serves as that month's group header.
	 */
	private HashMap<String, DBDetailInfo> monthHeaders = new HashMap<String, DBDetailInfo>();

	/**
	 * Day key to the MInfo row that carries that day's items and out total.
	 */
	private HashMap<String, MInfo> dayHeaders = new HashMap<String, MInfo>();

	/**
	 * Day key to the first Info created for that day; later items of the same day do not replace
	 * it.
	 */
	private HashMap<String, Info> itemsByDate = new HashMap<String, Info>();

	/**
	 * Month key to the ordered list of day rows. The same list object is also in dayGroups and set
	 * as the header's day list.
	 */
	private HashMap<String, ArrayList<MInfo>> dayListsByMonth = new HashMap<String, ArrayList<MInfo>>();

	/**
	 * Day key to that day's list of Info items, which grows as more records of the day are
	 * grouped.
	 */
	private HashMap<String, ArrayList<Info>> itemListsByDate = new HashMap<String, ArrayList<Info>>();

	private TextView noDataTipView;

	private TextView noDataView;

	/**
	 * Container for today's summary; applyTheme assigns it and refreshTodaySummary makes it
	 * visible.
	 */
	private LinearLayout todayLayout;

	/**
	 * Carries the voice-press delay and updateVoice's delayed runnable, separate from uiHandler,
	 * which carries the blur and banner jobs.
	 */
	private Handler handler = new Handler();

	/**
	 * 总流水列表的headersView
	 */
	View headView;

	/**
	 * 当天的布局
	 */
	LinearLayout thirdLayout;

	private PinnedHeaderExpandableListView listView;

	/**
	 * Built once in initViews over the shared collections above; reloadData only calls
	 * notifyDataSetChanged on it.
	 */
	private ExpandableAdapter adapter;

	private LinearLayout noDataHeadLayout;

	private RelativeLayout nullDataLayout;

	private TextView noDataTextView;

	ImageView micView;

	/**
	 * System inflater that getPinnedHeader uses to inflate the pinned header layouts.
	 */
	private LayoutInflater inflater;

	private LinearLayout textInputLayout;

	/**
	 * Inflated drawer_layout; applyTheme and showFirstBillGuide look up their views from it.
	 */
	private View rootView;

	RelativeLayout textTypeLayout;

	private EditText textEditText;

	private LinearLayout voiceInputLayout;

	private ImageView voiceLineView;

	RelativeLayout editLayout;

	ImageView imageView;

	View maskView;

	private TextView sendMessageView;

	ArrayList<DBDetailInfo> detailBuffer = new ArrayList<DBDetailInfo>();

	/**
	 * Needs drawerLayout, so onCreateView must find it first. The receiver registered here pairs
	 * with the unregister in onDestroyView.
	 */
	private void initDrawerAndReceiver() {
		app = (BKApplication) getActivity().getApplication();

		/** 动作同步广播 */
		updateReceiver = new UpdateReceiver();
		// One receiver serves all four actions, and onReceive tells them apart by the action
		// string.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.android.duoduo.bill");
		filter.addAction("com.tencent.android.duoduo.refreshView");
		filter.addAction("com.tencent.android.duoduo.back");
		filter.addAction("com.tencent.android.duoduo.net_change");
		getActivity().registerReceiver(updateReceiver, filter);

		drawerLayout
				.setDrawerShadow(
						com.tencent.android.duoduo.R.color.fuxk_base_color_black,
						Gravity.LEFT);
		// A transparent scrim leaves the main content undimmed while a drawer is open.
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
	}

	/**
	 * Loads only three of the animation fields; the top slide pair is built in
	 * createSlideAnimations.
	 */
	private void loadAnimations() {
		inAnimation = AnimationUtils
				.loadAnimation(getActivity(), R.anim.in_left_to_right);
		outAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.out_right_to_left);
		bottomInAnimation = AnimationUtils
				.loadAnimation(getActivity(), R.anim.bottom_to_up);
	}

	private void initCurrentDate() {
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR); // 获取当前年份
		// Calendar.MONTH counts from 0, so February returns 1 and is stored as 2 to match the
		// 1-based months of the records and the date keys.
		currentMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		currentDay = c.get(Calendar.DAY_OF_MONTH);// 获得天数
	}

	/**
	 * Both translations move the view by its own height along Y over 500 ms. The in animation
	 * starts one full height above and ends in place, and the out animation does the reverse.
	 */
	private void createSlideAnimations() {
		topInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		topInAnimation.setDuration(500);

		topOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		topOutAnimation.setDuration(500);

	}

	/**
	 * 动作同步广播，接受和响应其他界面传递的消息
	 */
	public class UpdateReceiver extends BroadcastReceiver {
		final DrawerFragment fragment = DrawerFragment.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is checked in its own if, so one intent can trigger several blocks. A
			// refreshView hides whichever input bar is open, together with the arrow and the mask.
			if (intent != null
					&& intent.getAction().equals(
							"com.tencent.android.duoduo.refreshView")) {
				if (editLayout.getVisibility() == View.VISIBLE) {
					editLayout.setVisibility(View.GONE);
					arrowView.setVisibility(View.GONE);
					maskView.setVisibility(View.GONE);
					// The accounting click listener is reattached to the image only when the voice
					// bar was the one open.
					imageView.setOnClickListener(new AccountingClickListener(
							this));
				}
				if (textTypeLayout.getVisibility() == View.VISIBLE) {
					textTypeLayout.setVisibility(View.GONE);
					arrowView.setVisibility(View.GONE);
					maskView.setVisibility(View.GONE);
				}
			}
			// The wallpaper extra is honoured on any of the four actions, not tied to one.
			if (intent != null
					&& intent.getBooleanExtra("wallpaper", false) == true) {
				// The cached blurs came from the old wallpaper, so they are dropped before the new
				// background and font colour are read from the application object.
				bitmapCache.clear();
				backgroundResId = app.drawableID;
				wallpaperBitmap = app.bmp;
				fontColor = app.getFont(getActivity());
				uiHandler.post(new com.tencent.android.duoduo.fragment.BlurBackgroundTask(this));
				// Reapplies every theme-dependent colour and drawable with the new fontColor, then
				// reattaches this fragment as the header listener.
				applyTheme();
				listView.setOnHeaderUpdateListener(DrawerFragment.this);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
						Gravity.RIGHT);
			}
			if (intent != null
					&& intent.getAction().equals("com.tencent.android.duoduo.bill")) {
				// A bill broadcast rebuilds the whole list and the summary from the database.
				reloadData();
			}
			if (intent != null && intent.getAction().equals("com.tencent.android.duoduo.back")) {
				// Without a gravity argument, the lock applies to both drawers.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}

			if(  intent != null && intent.getAction().equals("com.tencent.android.duoduo.net_change")) {
				// An empty or null networkType counts as offline. The banner shows, and a runnable
				// is queued 3000 ms later on uiHandler.
				if(TextUtils.isEmpty(app.networkType)){
					netErrorLayout.setVisibility(View.VISIBLE);
					uiHandler.postDelayed( new FadeOutRunnable(this),3000);
				}else{
					netErrorLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**显示新手向导*/
	final void showFirstBillGuide() {
		// The first_bill preference defaults to true, so the scroll-up hint appears on the first
		// call only. The flag is written false straight after, and later calls just hide the
		// layout.
		if (DataHelper.getBoolean(getActivity(),
				"first_bill", true)) {
			scrollUpGuideLayout.setVisibility(View.VISIBLE);
			/** 上滑引导动画 */
			RippleLayout rippleLayout = (RippleLayout) rootView
					.findViewById(com.tencent.android.duoduo.R.id.ripple_layout_scroll_up);
			ImageView centerImageView = (ImageView) rootView
					.findViewById(com.tencent.android.duoduo.R.id.centerImage_scroll_up);
			// Toggles the ripple: a running animation is stopped, and an idle one is started.
			if (rippleLayout.isRippleAnimationRunning()) {
				rippleLayout.stopRippleAnimation();
			} else {
				rippleLayout.startRippleAnimation();
			}
			DataHelper.putBoolean(getActivity(),
					"first_bill", false);
		} else {
			if (scrollUpGuideLayout.getVisibility() == View.VISIBLE) {
				scrollUpGuideLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rereads today's date on every call, so a day change since the last refresh is picked up. The
	 * judgeIsHaveCurrent result only decides between the empty and filled states. The rows shown
	 * come from todayDetails, which loadData fills, so loadData must run first.
	 */
	final void refreshTodaySummary() {
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR); // 获取当前年份
		currentMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		currentDay = c.get(Calendar.DAY_OF_MONTH);// 获得天数
		ArrayList<DBDetailInfo> detail = DetailDBHelper.judgeIsHaveCurrent(
				getActivity(), currentYear, currentMonth, currentDay, 0, 10000);

		todayLayout.setVisibility(View.VISIBLE);
		// Shown as month-day without padding, for example 2-9.
		firstDateView.setText(String.valueOf(currentMonth) + "-"
				+ currentDay);
		// Empty case: the total reads 0, old rows are removed and both no-data labels show.
		if (detail == null || detail.size() <= 0) {
			firstTotalView.setText("0");
			thirdLayout.removeAllViews();
			noDataView.setVisibility(View.VISIBLE);
			noDataTipView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
			noDataTipView.setVisibility(View.GONE);
			// The out sum is made absolute, then rounded half up to one decimal through a
			// BigDecimal built from its string form, so 12.35 becomes 12.4. The result is passed
			// through NumTranfer.NumToChinese before display.
			double outcomeMoney = DetailDBHelper
					.getSumOfDayOut(getActivity(), currentYear, currentMonth,
							currentDay);
			outcomeMoney = Math.abs(outcomeMoney);
			double calcSum = new BigDecimal(String.valueOf(outcomeMoney))
					.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			BigDecimal outcomeBdOutcome = new BigDecimal(
					String.valueOf(calcSum));
			String amountText = outcomeBdOutcome.toPlainString();
			amountText = NumTranfer.NumToChinese(amountText);
			firstTotalView.setText(amountText);
			showTodayItems(todayDetails);
		}
		// The month total is refreshed on both paths.
		updateMonthTotal();
	}

	/**
	 * After the first time, the voice fragment is kept in accountFragment and just shown again.
	 * Otherwise it is created with type 2 and a callback, then added under the tag fragment_voice
	 * in voice_fragme. If that tag is already registered, nothing is added or shown.
	 * commitAllowingStateLoss lets the transaction run even after state has been saved.
	 */
	private void showVoiceFragment() {
		arrowView.setVisibility(View.GONE);
		FragmentTransaction trans = fragmentManager.beginTransaction();
		trans.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
		if (accountFragment != null) {
			trans.show(accountFragment);
			trans.commitAllowingStateLoss();
		} else {
			Fragment f = fragmentManager.findFragmentByTag("fragment_voice");
			if (f == null) {
				Bundle b = new Bundle();
				b.putInt("type", 2);
				accountFragment = new AccoundFragment(b, getActivity());
				accountFragment.setVoiceCallBack(new VoiceViewCallback(this));
				trans.add(R.id.voice_fragme, accountFragment, "fragment_voice")
						.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * 延时刷新主界面
	 */
	public void backMain() {
		// Delays the rebuild by 100 ms on a fresh Handler bound to the calling thread's looper; a
		// pull-to-refresh goes through here.
		new Handler().postDelayed( new InflateDrawerViewRunnable(this),100);

	}

	public void updateVoice() {
		// Queues the voice visibility runnable one second later on the shared handler.
		handler.postDelayed(new VoiceVisibilityRunnable(this), 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the result, the input bar chosen by the isVioce preference (default true, the
		// voice bar) is shown again with the account_show animation.
		boolean isVoice = DataHelper.getBoolean(getActivity(),
				"isVioce", true);
		if (isVoice == true) {
			textTypeLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			Animation show = AnimationUtils.loadAnimation(getActivity(),
					R.anim.account_show);
			editLayout.startAnimation(show);
		} else {
			editLayout.setVisibility(View.GONE);
			textTypeLayout.setVisibility(View.VISIBLE);
			Animation show = AnimationUtils.loadAnimation(getActivity(),
					R.anim.account_show);
			textTypeLayout.startAnimation(show);
		}
		// Only request 1001, which VoiceStartRunnable uses to open AccountingActivity, carries new
		// records under the "record" extra. Each record is written with insertOrUpdateData,
		// followed by a single reloadData.
		if (resultCode == Activity.RESULT_OK && 1001 == requestCode) {
			Bundle b = data.getExtras();
			ArrayList<DBDetailInfo> detail = (ArrayList<DBDetailInfo>) b
					.get("record");
			if (detail != null && detail.size() > 0) {
				final int size = detail.size();
				for (int i = 0; i < size; i++) {
					DBDetailInfo info = detail.get(i);
					DetailDBHelper.insertOrUpdateData(getActivity(), info);
				}
				reloadData();
			}
		}
	}

	/**
	 * The collections are cleared, not replaced, because the adapter holds these same objects.
	 * loadData must precede refreshTodaySummary, which reads todayDetails. Afterwards one group
	 * per month is collapsed, group 0 is reopened when hasTodayRecord is set, and the adapter
	 * redraws.
	 */
	final void reloadData() {
		monthTotals.clear();
		dayTotals.clear();
		monthHeaders.clear();
		dayHeaders.clear();
		itemsByDate.clear();
		dayListsByMonth.clear();
		itemListsByDate.clear();
		details.clear();
		dayGroups.clear();
		loadData();
		refreshTodaySummary();
		for (int i = 0; i < details.size(); i++) {
			listView.collapseGroup(i);
		}
		if (hasTodayRecord) {
			listView.expandGroup(0);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Records dated today, rebuilt on each loadData and read by refreshTodaySummary for the
	 * pull-down rows.
	 */
	private ArrayList<DBDetailInfo> todayDetails;

	/**
	 * Reads all records, copies those dated today into todayDetails, then passes the full list to
	 * groupDetails. During onCreateView it runs before initViews, so nullDataLayout and
	 * scrollUpGuideLayout are still null. The view updates are then skipped and only the
	 * collections are filled.
	 */
	private void loadData() {
		ArrayList<DBDetailInfo> finalDetails = new ArrayList<DBDetailInfo>();
		ArrayList<DBDetailInfo> allDetail = DetailDBHelper.fetchAllData(
				getActivity(), 0, 10000);
		todayDetails = new ArrayList<DBDetailInfo>();
		hasTodayRecord = false;
		// With no records, the empty-state layout shows only when there is also no month header.
		// The text is black on the black theme and white otherwise.
		if (allDetail == null || allDetail.size() <= 0) {
			if (this.details == null || nullDataLayout == null)
				return;

			if (details.size() == 0) {
				if (fontColor == android.R.color.black) {
					noDataTextView.setTextColor(getActivity().getResources()
							.getColor(fontColor));
				} else {
					noDataTextView.setTextColor(getActivity().getResources()
							.getColor(android.R.color.white));
				}
				nullDataLayout.setVisibility(View.VISIBLE);
			} else {
				nullDataLayout.setVisibility(View.GONE);
			}
			return;
		}
		int allSize = allDetail.size();
		for (int i = 0; i < allSize; i++) {
			DBDetailInfo detail = allDetail.get(i);
			int year = detail.getYear();
			int monthOfYear = detail.getMonthOfYear();
			int dayOfMonth = detail.getDayOfMonth();
			// Compares the date fields stored on the record, whereas groupDetails derives the date
			// from the record time.
			if (year == currentYear && monthOfYear == currentMonth
					&& dayOfMonth == currentDay) {
				todayDetails.add(detail);
				hasTodayRecord = true;
			}
		}
		if (todayDetails.size() > 0) {
			finalDetails.addAll(todayDetails);
		}

		groupDetails(allDetail);

		// Applies the same empty-state rule as above, now judged after grouping.
		if (this.details != null && nullDataLayout != null) {
			if (details.size() == 0) {
				if (fontColor == android.R.color.black) {
					noDataTextView.setTextColor(getActivity().getResources()
							.getColor(fontColor));
				} else {
					noDataTextView.setTextColor(getActivity().getResources()
							.getColor(android.R.color.white));
				}
				nullDataLayout.setVisibility(View.VISIBLE);
			} else {
				nullDataLayout.setVisibility(View.GONE);
			}
		}

		// The first-bill hint is considered only once the views exist and the pull-down header is
		// visible.
		if (scrollUpGuideLayout != null
				&& pullDoorView.getVisibility() == View.VISIBLE) {
			showFirstBillGuide();
		}
	}

	/**
	 * 设置字体色彩和背景色彩
	 */
	@SuppressWarnings("deprecation")
	final void applyTheme() {
		// A fontColor equal to android.R.color.black selects the dark-text assets (the _l and _b
		// variants); any other value selects the light ones.
		if (fontColor == android.R.color.black) {
			voiceImageView.setBackgroundResource(R.drawable.button_text_l);
			voiceLineView.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.duoduo_line));
			sendMessageView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
			editLayout
					.setBackgroundResource(R.drawable.corners_bg_l);
			textTypeLayout
					.setBackgroundResource(R.drawable.corners_bg_l);
			micView.setImageResource(R.drawable.button_voice_l);
		} else {
			voiceImageView.setBackgroundResource(R.drawable.button_text);
			voiceLineView.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.duoduo_line_l));
			sendMessageView.setTextColor(getActivity().getResources().getColor(
					android.R.color.black));
			editLayout.setBackgroundResource(R.drawable.corners_bg);
			textTypeLayout.setBackgroundResource(R.drawable.corners_bg);
			micView.setImageResource(R.drawable.button_voice);
		}
		if (fontColor == android.R.color.black) {
			backgroundLayout.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.duoduo_background_main_b));
		} else {
			backgroundLayout.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.duoduo_background_main_f));
		}

		// Several fields are first assigned here, not in initViews: thirdLayout, todayLayout,
		// firstDateView, firstTotalView, noDataView and moneyView. applyTheme must therefore run
		// before anything that uses them, such as refreshTodaySummary.
		arrowView = (ImageView) rootView.findViewById(R.id.arrow);
		if (fontColor == android.R.color.black) {
			arrowView.setImageResource(R.drawable.arrow_l);
		} else {
			arrowView.setImageResource(R.drawable.arrow);
		}
		thirdLayout = (LinearLayout) rootView.findViewById(R.id.third_ll);

		if (fontColor == android.R.color.black) {
			reportView.setImageResource(R.drawable.header_report_l);
		} else {
			reportView.setImageResource(R.drawable.header_report);
		}

		Button menuButton = (Button) rootView.findViewById(R.id.menu);
		if (fontColor == android.R.color.black) {
			menuButton.setBackgroundResource(R.drawable.header_menu_l);
		} else {
			menuButton.setBackgroundResource(R.drawable.header_menu);
		}

		TextView textView = (TextView) rootView
				.findViewById(R.id.title_duoduo);
		if (fontColor == android.R.color.black) {
			textView.setTextColor(getActivity().getResources().getColor(
					fontColor));
		} else {
			textView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
		}

		outView = (TextView) pullDoorView.findViewById(R.id.out);
		if (fontColor == android.R.color.black) {
			outView.setTextColor(getActivity().getResources().getColor(
					fontColor));
		} else {
			outView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
		}
		// The label fades in over 1.5 s only the first time it becomes visible; later theme
		// changes just recolour it.
		if (outView.getVisibility() == View.GONE) {
			outView.setVisibility(View.VISIBLE);
			final AlphaAnimation inAlphaAnimation = new AlphaAnimation(0, 1);
			inAlphaAnimation.setDuration(1500);
			outView.startAnimation(inAlphaAnimation);
		}

		todayLayout = (LinearLayout) pullDoorView.findViewById(R.id.today);

		ImageView myImageView = (ImageView) pullDoorView
				.findViewById(R.id.first_div);
		if (fontColor == android.R.color.black) {
			myImageView
					.setImageResource(R.drawable.duoduo_half_child_transparent_l);
		} else {
			myImageView
					.setImageResource(R.drawable.duoduo_half_child_transparent_w);
		}

		noDataTipView = (TextView) pullDoorView
				.findViewById(R.id.nodata_tip);
		if (fontColor == android.R.color.black) {
			noDataTipView.setTextColor(getActivity().getResources().getColor(
					fontColor));
		} else {
			noDataTipView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
		}

		noDataView = (TextView) pullDoorView.findViewById(R.id.nodata);
		if (fontColor == android.R.color.black) {
			noDataView.setTextColor(getActivity().getResources().getColor(
					fontColor));
			// Compound drawables need explicit bounds, so each face is set to a square of the 40px
			// dimension on the left of the text.
			Drawable drawable = getActivity().getResources().getDrawable(
					R.drawable.face_l);
			drawable.setBounds(
					0,
					0,
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_40px),
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_40px));
			noDataView.setCompoundDrawables(drawable, null, null, null);
		} else {
			noDataView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
			Drawable drawable = getActivity().getResources().getDrawable(
					R.drawable.face);
			drawable.setBounds(
					0,
					0,
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_40px),
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_40px));
			noDataView.setCompoundDrawables(drawable, null, null, null);
		}
		TextView todayTextView = (TextView) pullDoorView
				.findViewById(R.id.first_today);
		if (fontColor == android.R.color.black) {
			todayTextView.setTextColor(getActivity().getResources().getColor(
					fontColor));
		} else {
			todayTextView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
		}
		firstDateView = (TextView) pullDoorView.findViewById(R.id.first_date);
		if (fontColor == android.R.color.black) {
			firstDateView.setTextColor(getActivity().getResources().getColor(
					fontColor));
		} else {
			firstDateView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
		}
		firstTotalView = (TextView) pullDoorView.findViewById(R.id.first_total);
		if (fontColor == android.R.color.black) {
			firstTotalView.setTextColor(getActivity().getResources().getColor(
					fontColor));
		} else {
			firstTotalView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
		}
		moneyView = (TextView) pullDoorView.findViewById(R.id.money);
		if (fontColor == android.R.color.black) {
			moneyView.setTextColor(getActivity().getResources().getColor(
					fontColor));
		} else {
			moneyView.setTextColor(getActivity().getResources().getColor(
					android.R.color.white));
		}
		// The same one-time 1.5 s fade as the label above.
		if (moneyView.getVisibility() == View.GONE) {
			moneyView.setVisibility(View.VISIBLE);
			final AlphaAnimation inAlphaAnimation = new AlphaAnimation(0, 1);
			inAlphaAnimation.setDuration(1500);
			moneyView.startAnimation(inAlphaAnimation);
		}
	}

	/**
	 * 显示当天最多三条记账记录
	 * @param todayDetail
	 *            当天记账的子记录
	 */
	private void showTodayItems(ArrayList<DBDetailInfo> todayDetail) {
		// Old rows are removed first, then at most the first three records are added in list
		// order, so a day with five records shows records 0 to 2.
		thirdLayout.removeAllViews();
		final int size = todayDetail.size();
		if (todayDetail != null && size > 0) {
			if (size > 3) {
				for (int i = 0; i < 3; i++) {
					DBDetailInfo detail = todayDetail.get(i);
					addItemView(detail);
				}
			} else {
				for (int i = 0; i < size; i++) {
					DBDetailInfo detail = todayDetail.get(i);
					addItemView(detail);
				}
			}
		}
	}

	/**
	 * 显示本月的总支出
	 */
	private void updateMonthTotal() {
		// Uses currentYear and currentMonth as last set by refreshTodaySummary, and formats like
		// the day total: absolute value, half-up to one decimal, then NumToChinese.
		double outcomeMoney = DetailDBHelper.getSumOfMonthOut(getActivity(),
				currentYear, currentMonth);
		outcomeMoney = Math.abs(outcomeMoney);
		double udpatedSum = new BigDecimal(String.valueOf(outcomeMoney))
				.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal outcomeBdOutcome = new BigDecimal(String.valueOf(udpatedSum));
		String amountText = outcomeBdOutcome.toPlainString();
		amountText = NumTranfer.NumToChinese(amountText);
		moneyView.setText(amountText);
	}

	/**
	 * 添加一条当天记录的视图：分类图标、分类名、备注和金额
	 * 
	 * @param todayDetail
	 *            当天记录的明细
	 */
	private void addItemView(final DBDetailInfo todayDetail) {
		// No row can be built once the fragment is detached.
		if (getActivity() == null) {
			return;
		}
		int category_level = 2;
		int category_level2 = 1;
		CategoryInfo childCategory = null;
		CategoryInfo parentCategory = null;
		// A NullPointerException anywhere while building the row is caught and ignored, so the row
		// is left out when it happens before the final addView.
		try {
			long classify = todayDetail.getCategoryId();
			long classify2 = todayDetail.getCategoryParentId();

			// Only the first match of each lookup is used. A missing child or parent falls back to
			// a category named 其他, with ids 9999 and 99, so every row gets a name and an icon
			// string.
			ArrayList<CategoryInfo> childCategories = CategoryDBHelp
					.fetchCategoryBycategoryID(getActivity(), classify, 0, 1000);
			ArrayList<CategoryInfo> parentCategories = CategoryDBHelp
					.fetchCategoryBycategoryID(getActivity(), classify2, 0, 100);
			String firstCategoryIconURl;
			String classifytext = "";
			String time;
			int orders = 0;
			String numStr = "";
			if (childCategories != null && childCategories.size() > 0) {
				childCategory = childCategories.get(orders);
			} else {
				childCategory = new CategoryInfo();
				childCategory.setCategoryId(9999);
				childCategory.setCategoryName("其他");
				childCategory.setCategoryLevel(category_level);
				childCategory.setParentId(99);
			}
			if (parentCategories != null && parentCategories.size() > 0) {
				parentCategory = parentCategories.get(orders);
			} else {
				parentCategory = new CategoryInfo();
				parentCategory.setCategoryId(99);
				parentCategory.setCategoryLevel(category_level2);
				parentCategory.setCategoryName("其他");
				parentCategory.setIconColor("&#x3b;|#f39800");
				parentCategory.setParentId(0);
				parentCategory.setIconName("common");
			}

			// The parent's icon colour string carries an HTML entity before its first '|'; only
			// that part is used, as the glyph drawn in category.ttf.
			firstCategoryIconURl = parentCategory.getIconColor();
			classifytext = childCategory.getCategoryName();
			time = todayDetail.getRemarks();
			double outcomeMoney = Math.abs(todayDetail.getMoney());
			double updatedIncome = new BigDecimal(String.valueOf(outcomeMoney))
					.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			BigDecimal outcomeBdIncome = new BigDecimal(
					String.valueOf(updatedIncome));
			numStr = outcomeBdIncome.toPlainString();
			numStr = NumTranfer.NumToChinese(numStr);

			RelativeLayout.LayoutParams lp_RL = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_86px));
			RelativeLayout relative = new RelativeLayout(getActivity());
			relative.setLayoutParams(lp_RL);
			relative.setBackgroundColor(getActivity().getResources().getColor(
					android.R.color.transparent));
			RelativeLayout.LayoutParams lp_LL = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp_LL.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp_LL.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp_LL.leftMargin = getActivity().getResources()
					.getDimensionPixelSize(R.dimen.dd_dimen_50px);
			TextView leftCell = new TextView(getActivity());
			leftCell.setLayoutParams(lp_LL);
			// Fixed ids let the other children refer to the views in RelativeLayout rules; 233,
			// 235 and 335 are the three referenced.
			leftCell.setId(233);
			// Without a '|', the icon cell stays empty but is still added, so the name keeps its
			// anchor.
			if (firstCategoryIconURl.indexOf("|") != -1) {
				String str = firstCategoryIconURl.substring(0,
						firstCategoryIconURl.indexOf("|"));
				Typeface iconFont = Typeface.createFromAsset(getActivity()
						.getAssets(), "category.ttf");
				CharSequence charSequence = Html.fromHtml(str);
				leftCell.setText(charSequence);
				leftCell.setTypeface(iconFont);
				leftCell.setTextSize(21);
				if (fontColor == android.R.color.black) {
					leftCell.setTextColor(getActivity().getResources()
							.getColor(fontColor));
				} else {
					leftCell.setTextColor(Color.parseColor("#ffffff"));
				}
			}

			relative.addView(leftCell);
			RelativeLayout.LayoutParams lp_LL2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The category name sits right of the icon, aligned to its top, and is cut to one line
			// of at most 6 ems with an ellipsis.
			lp_LL2.addRule(RelativeLayout.RIGHT_OF, leftCell.getId());
			lp_LL2.addRule(RelativeLayout.ALIGN_TOP, leftCell.getId());
			lp_LL2.leftMargin = getActivity().getResources()
					.getDimensionPixelSize(R.dimen.dd_dimen_25px);
			TextView cellLeft2TextView = new TextView(getActivity());
			cellLeft2TextView.setLayoutParams(lp_LL2);
			cellLeft2TextView.setMaxEms(6);
			cellLeft2TextView.setMaxLines(1);
			cellLeft2TextView.setEllipsize(TextUtils.TruncateAt.END);
			cellLeft2TextView.setId(235);
			cellLeft2TextView.setGravity(Gravity.CENTER_VERTICAL);
			cellLeft2TextView.setText(classifytext);
			if (fontColor == android.R.color.black) {
				cellLeft2TextView.setTextColor(getActivity().getResources()
						.getColor(fontColor));
			} else {
				cellLeft2TextView.setTextColor(getActivity().getResources()
						.getColor(android.R.color.white));
			}
			cellLeft2TextView.setTextSize(16);
			relative.addView(cellLeft2TextView);

			TextView rightCell = new TextView(getActivity());
			rightCell.setId(335);
			// 添加布局参数
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The remark column is squeezed between the name and the amount cell, so a long remark
			// is ellipsized instead of overlapping the amount. rightCell gets its id before this
			// rule so that LEFT_OF can reference it.
			lp.addRule(RelativeLayout.RIGHT_OF, cellLeft2TextView.getId());
			lp.addRule(RelativeLayout.LEFT_OF, rightCell.getId());
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin = getActivity().getResources()
					.getDimensionPixelSize(R.dimen.dd_dimen_30px);
			TextView centerView = new TextView(getActivity());
			centerView.setLayoutParams(lp);
			centerView.setGravity(Gravity.CENTER_VERTICAL);
			centerView.setText(time);
			centerView.setMaxLines(1);
			centerView.setEllipsize(TextUtils.TruncateAt.END);
			if (fontColor == android.R.color.black) {
				centerView.setTextColor(getActivity().getResources().getColor(
						fontColor));
			} else {
				centerView.setTextColor(getActivity().getResources().getColor(
						android.R.color.white));
			}
			centerView.setTextSize(14);
			relative.addView(centerView);
			lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_90px));
			// The amount is pinned to the right edge, with right padding and a fixed height of the
			// 90px dimension.
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rightCell.setLayoutParams(lp);
			rightCell.setGravity(Gravity.CENTER_VERTICAL);
			rightCell.setPadding(
					0,
					0,
					getActivity().getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_30px), 0);
			rightCell.setText(numStr);
			if (fontColor == android.R.color.black) {
				rightCell.setTextColor(getActivity().getResources().getColor(
						fontColor));
			} else {
				rightCell.setTextColor(getActivity().getResources().getColor(
						android.R.color.white));
			}
			rightCell.setTextSize(14);
			relative.addView(rightCell);
			// The click and long-click handlers receive the record and the row view.
			relative.setOnClickListener(new ExpenseDetailClickListener(this,
					todayDetail, relative));
			relative.setOnLongClickListener(new DrawerItemLongClickListener(this,
					todayDetail, relative));
			// The press selector follows the theme.
			if (fontColor == android.R.color.black) {
				relative.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(R.drawable.bill_selector_b));
			} else {
				relative.setBackgroundDrawable(getActivity().getResources()
						.getDrawable(R.drawable.bill_selector));
			}

			thirdLayout.addView(relative);
			// The layout animation is reset on each added row. With a delay of 1, each child's 500
			// ms fade starts one full duration after the previous one, so three rows finish after
			// 1.5 s.
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(500);
			LayoutAnimationController controller = new LayoutAnimationController(
					animation, 1);
			controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
			thirdLayout.setLayoutAnimation(controller);
		} catch (NullPointerException e) {

		}

	}

	/**
	 * 按月、按天对流水分组并计算收支汇总
	 * @param detailList
	 *            流水列表
	 */
	private void groupDetails(ArrayList<DBDetailInfo> detailList) {
		// Walks the list once. A month's first record creates its header, a new day's first record
		// appends a day row to that month, and later records of a known day join that day's item
		// list. Groups therefore appear in the order fetchAllData returned the records.
		if (detailList == null)
			return;
		int total = detailList.size();
		if (total < 0 || total == 0)
			return;
		for (int i = 0; i < total; i++) {
			DBDetailInfo detail = detailList.get(i);
			double money = detail.getMoney();
			try {
				// Rounds each amount half up to one decimal through its string form, so 3.25
				// becomes 3.3; a failure keeps the raw value.
				money = new BigDecimal(String.valueOf(money)).setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue();
			} catch (Exception e) {
			}
			int detailId = detail.getDetailId();
			String userId = detail.getUserId();
			long categoryParentId = detail.getCategoryParentId();
			long categoryId = detail.getCategoryId();
			String remarks = detail.getRemarks();
			long lastUpateTime = detail.getLastUpdateTime();
			long localTime = detail.getLocalTime();
			int status = detail.getStatus();
			int checkflag = detail.getCheckFlag();
			String guid = detail.getGuid();
			long recordTimeMillis = detail.getRecordTime();
			// The record time is formatted and parsed straight back only to get a Calendar in the
			// default time zone. A parse failure returns, so no later record is grouped either.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date curDate2 = new Date(recordTimeMillis);
			String createTime = formatter.format(curDate2);

			Calendar calendar = parseDate(createTime);
			if (calendar == null) {
				return;
			}
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

			// Flags a record anywhere in the current month, not only today.
			if (year == currentYear && month == currentMonth) {
				hasTodayRecord = true;
			}
			String yearStr = String.valueOf(year) + "-" + String.valueOf(month);
			String dayStr = String.valueOf(year) + "-" + String.valueOf(month)
					+ "-" + String.valueOf(dayOfMonth);
			String day_month = String.valueOf(month) + "-"
					+ String.valueOf(dayOfMonth);

			// Category lookups and fallbacks work as in addItemView.
			ArrayList<CategoryInfo> childCategories = CategoryDBHelp
					.fetchCategoryBycategoryID(getActivity(), categoryId, 0,
							1000);
			ArrayList<CategoryInfo> parentCategories = CategoryDBHelp
					.fetchCategoryBycategoryID(getActivity(), categoryParentId,
							0, 100);
			CategoryInfo childCategory = null;
			CategoryInfo parentCategory = null;
			HashMap<String, Double> monthMap = null;
			HashMap<String, Double> dayMap = null;
			if (childCategories != null && childCategories.size() > 0) {
				childCategory = childCategories.get(0);
			} else {
				childCategory = new CategoryInfo();
				childCategory.setCategoryId(9999);
				childCategory.setCategoryName("其他");
				childCategory.setCategoryLevel(2);
				childCategory.setParentId(99);
			}
			if (parentCategories != null && parentCategories.size() > 0) {
				parentCategory = parentCategories.get(0);
			} else {
				parentCategory = new CategoryInfo();
				parentCategory.setCategoryId(99);
				parentCategory.setCategoryLevel(1);
				parentCategory.setCategoryName("其他");
				parentCategory.setIconColor("&#x3b;|#f39800");
				parentCategory.setParentId(0);
				parentCategory.setIconName("common");
			}
			String iconColor = parentCategory.getIconColor();
			Log.i("testing", "year = " + yearStr + ", dayOfMonth = " + dayStr
					+ " , " + "day_month = " + day_month);
			// First record of a month. The month and day totals come from DetailDBHelper queries,
			// not from summing this list, and are rounded to one decimal.
			if (monthTotals.get(yearStr) == null) {
				double tmpIncomeTotal = DetailDBHelper.getSumOfMonthIn(
						getActivity(), year, month);
				double tmpOutcomeTotal = DetailDBHelper.getSumOfMonthOut(
						getActivity(), year, month);
				double tmpDayIncomeTotal = DetailDBHelper.getSumOfDayIn(
						getActivity(), year, month, dayOfMonth);
				double tmpDayOutcomeTotal = DetailDBHelper.getSumOfDayOut(
						getActivity(), year, month, dayOfMonth);
				double updatedMonthIncome = new BigDecimal(
						String.valueOf(tmpIncomeTotal)).setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				double updatedMonthOutcome = new BigDecimal(
						String.valueOf(tmpOutcomeTotal)).setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				double updatedDayIncome = new BigDecimal(
						String.valueOf(tmpDayIncomeTotal)).setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				double updatedDayOutcome = new BigDecimal(
						String.valueOf(tmpDayOutcomeTotal)).setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				/**
				 * yearStr eg:2015-2 dayStr eg:2015-2-19 day_month eg:2-19
				 */
				monthMap = new HashMap<String, Double>();
				monthMap.put("in", updatedMonthIncome);
				monthMap.put("out", updatedMonthOutcome);
				monthTotals.put(yearStr, monthMap);
				dayMap = new HashMap<String, Double>();
				dayMap.put("in", updatedDayIncome);
				dayMap.put("out", updatedDayOutcome);
				dayTotals.put(dayStr, dayMap);
				// This record itself becomes the month header. It gets the month key plus the
				// absolute month out and in totals as plain strings, so -120.5 is stored as 120.5.
				detail.setMonth(yearStr);
				double outcomeMoney = Math.abs(updatedMonthOutcome);
				detail.setMOutgoing(new BigDecimal(String.valueOf(outcomeMoney))
						.toPlainString());

				double incomeMoney = Math.abs(updatedMonthIncome);
				detail.setMIncomimg(new BigDecimal(String.valueOf(incomeMoney))
						.toPlainString());
				// Every Info copies the record's fields and adds display values: the absolute
				// money as a plain string, the child category name, the parent icon name and
				// colour, and the day key.
				ArrayList<Info> infosByDay = new ArrayList<Info>();
				Info infoByDay = new Info();
				infoByDay.setItemName(detail.getRemarks());
				infoByDay.setItemClassify(childCategory.getCategoryName());
				infoByDay.setIconName(parentCategory.getIconName());
				infoByDay.setItemDate(dayStr);
				String updatedMoney = new BigDecimal(String.valueOf(Math.abs(money))).toPlainString();
				infoByDay.setItemMoney(updatedMoney);
				infoByDay.setCategoryId(categoryId);
				infoByDay.setMoney(money);
				infoByDay.setDetailId(detailId);
				infoByDay.setUserId(userId);
				infoByDay.setCategoryParentId(categoryParentId);
				infoByDay.setRemarks(remarks);
				infoByDay.setLastUpdateTime(lastUpateTime);
				infoByDay.setLocalTime(localTime);
				infoByDay.setStatus(status);
				infoByDay.setCheckFlag(checkflag);
				infoByDay.setGuid(guid);
				infoByDay.setRecordTime(recordTimeMillis);
				infoByDay.setYear(year);
				infoByDay.setMonthOfYear(month);
				infoByDay.setDayOfMonth(dayOfMonth);
				infoByDay.setDBIconColor(iconColor);
				infosByDay.add(infoByDay);

				itemsByDate.put(dayStr, infoByDay);
				itemListsByDate.put(dayStr, infosByDay);
				// The new day row starts this month's day list. The same list goes into
				// dayListsByMonth, onto the header and into dayGroups, so days appended later show
				// everywhere.
				ArrayList<MInfo> daysByMonth = new ArrayList<MInfo>();
				MInfo dayByMonth = new MInfo();
				dayByMonth.setDay(day_month);
				dayByMonth.setDayMoney(new BigDecimal(String.valueOf(Math
						.abs(updatedDayOutcome))).toPlainString());
				dayByMonth.setSecondary(infosByDay);
				daysByMonth.add(dayByMonth);
				dayHeaders.put(dayStr, dayByMonth);

				dayListsByMonth.put(yearStr, daysByMonth);

				detail.setDayList(daysByMonth);
				monthHeaders.put(yearStr, detail);

				dayGroups.add(daysByMonth);
				details.add(detail);
			} else {
				// New day in a known month: the day totals are queried and a new row is appended
				// to the month's existing day list.
				if (dayTotals.get(dayStr) == null) {// 该天在月里面不存在
					double tmpDayIncomeTotal = DetailDBHelper.getSumOfDayIn(
							getActivity(), year, month, dayOfMonth);
					double tmpDayOutcomeTotal = DetailDBHelper.getSumOfDayOut(
							getActivity(), year, month, dayOfMonth);
					double dayIncomeTotal = new BigDecimal(
							String.valueOf(tmpDayIncomeTotal)).setScale(1,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					double dayOutcomeTotal = new BigDecimal(
							String.valueOf(tmpDayOutcomeTotal)).setScale(1,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					dayMap = new HashMap<String, Double>();
					dayMap.put("in", dayIncomeTotal);
					dayMap.put("out", dayOutcomeTotal);
					dayTotals.put(dayStr, dayMap);
					ArrayList<Info> infosByDay = new ArrayList<Info>();
					Info infoByDay = new Info();
					infoByDay.setItemName(detail.getRemarks());
					infoByDay.setItemClassify(childCategory.getCategoryName());
					infoByDay.setIconName(parentCategory.getIconName());
					infoByDay.setItemDate(dayStr);
					String updatedMoney = new BigDecimal(String.valueOf(Math.abs(money))).toPlainString();
					infoByDay.setItemMoney(updatedMoney);
					infoByDay.setCategoryId(categoryId);
					infoByDay.setMoney(money);
					infoByDay.setDetailId(detailId);
					infoByDay.setUserId(userId);
					infoByDay.setCategoryParentId(categoryParentId);
					infoByDay.setRemarks(remarks);
					infoByDay.setLastUpdateTime(lastUpateTime);
					infoByDay.setLocalTime(localTime);
					infoByDay.setStatus(status);
					infoByDay.setCheckFlag(checkflag);
					infoByDay.setGuid(guid);
					infoByDay.setRecordTime(recordTimeMillis);
					infoByDay.setYear(year);
					infoByDay.setMonthOfYear(month);
					infoByDay.setDayOfMonth(dayOfMonth);
					infoByDay.setDBIconColor(iconColor);
					infosByDay.add(infoByDay);
					itemsByDate.put(dayStr, infoByDay);
					itemListsByDate.put(dayStr, infosByDay);
					ArrayList<MInfo> daysByMonth = dayListsByMonth.get(yearStr);
					if (daysByMonth == null) {
						return;
					}
					MInfo dayByMonth = new MInfo();
					dayByMonth.setDay(day_month);
					dayByMonth.setDayMoney(new BigDecimal(String.valueOf(Math
							.abs(dayOutcomeTotal))).toPlainString());
					dayByMonth.setSecondary(infosByDay);
					daysByMonth.add(dayByMonth);
					dayHeaders.put(dayStr, dayByMonth);
					DBDetailInfo monthDayDetailInfo = monthHeaders
							.get(yearStr);
					if (monthDayDetailInfo != null) {
						monthDayDetailInfo.setDayList(daysByMonth);
					}
				} else {// 天在月里面存在的
					// Known day: the record joins the existing item list, and the day row's amount
					// is reset from the stored day total, which was queried when the day was first
					// seen.
					ArrayList<Info> infosByDay = itemListsByDate.get(dayStr);
					if (infosByDay == null) {
						return;
					}
					Info infoByDay = new Info();
					infoByDay.setItemName(detail.getRemarks());
					infoByDay.setItemClassify(childCategory.getCategoryName());
					infoByDay.setIconName(parentCategory.getIconName());
					infoByDay.setItemDate(dayStr);
					String updatedMoney = new BigDecimal(String.valueOf(Math.abs(money))).toPlainString();
					infoByDay.setItemMoney(updatedMoney);
					infoByDay.setCategoryId(categoryId);
					infoByDay.setMoney(money);
					infoByDay.setDetailId(detailId);
					infoByDay.setUserId(userId);
					infoByDay.setCategoryParentId(categoryParentId);
					infoByDay.setRemarks(remarks);
					infoByDay.setLastUpdateTime(lastUpateTime);
					infoByDay.setLocalTime(localTime);
					infoByDay.setStatus(status);
					infoByDay.setCheckFlag(checkflag);
					infoByDay.setGuid(guid);
					infoByDay.setRecordTime(recordTimeMillis);
					infoByDay.setYear(year);
					infoByDay.setMonthOfYear(month);
					infoByDay.setDayOfMonth(dayOfMonth);
					infoByDay.setDBIconColor(iconColor);
					infosByDay.add(infoByDay);
					MInfo dayByMonth = dayHeaders.get(dayStr);
					if (dayByMonth == null) {
						return;
					}
					if (dayTotals.containsKey(dayStr)) {
						HashMap<String, Double> dayToalMap = dayTotals
								.get(dayStr);
						double dayOutoumtTotal = dayToalMap.get("out");
						String outTmpSum = new BigDecimal(
								String.valueOf(Math.abs(dayOutoumtTotal)))
								.toPlainString();
						dayByMonth.setDayMoney(outTmpSum);
					}
					dayByMonth.setSecondary(infosByDay);
				}
			}
		}
	}

	/**
	 * 将String转换成Calendar
	 * @param dateStr
	 * @return 出错时返回null
	 */
	private Calendar parseDate(String dateStr) {
		// Returns null on a parse error, and groupDetails stops when it gets null.
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(dateStr);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			return cal;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Must run after loadData, which fills the collections handed to the adapter here. Binds every
	 * view and listener, decides the first-launch guide and which input bar shows, and ends with
	 * the today summary.
	 */
	private void initViews(View view, Bundle savedInstanceState) {
		boolean isVoice = DataHelper.getBoolean(getActivity(),
				"isVioce", true);
		textTypeLayout = (RelativeLayout) view.findViewById(R.id.txt_type);
		voiceInputLayout = (LinearLayout) view
				.findViewById(R.id.voice_input);
		textEditText = (EditText) view.findViewById(R.id.et_txt);
		micView = (ImageView) view.findViewById(R.id.mic);
		Button menuButton = (Button) view.findViewById(R.id.menu);
		menuButton.setEnabled(true);
		menuButton.setOnClickListener(new OpenMenuClickListener(this));

		// View.post defers the runnable until the button is attached to a window.
		menuButton.post(new ButtonTouchDelegateRunnable(this, menuButton));
		backgroundLayout = (FrameLayout) view.findViewById(R.id.fl_b);
		nullDataLayout = (RelativeLayout) view.findViewById(R.id.null_data);
		noDataTextView = (TextView) view.findViewById(R.id.nodata_tx);
		guideLayout = (RelativeLayout) view.findViewById(R.id.guide);
		scrollUpGuideLayout = (RelativeLayout) view
				.findViewById(R.id.guide_scroll_up);
		// First launch only: the guide shows with a ripple and a blurred backdrop, and first_time
		// is cleared so later launches skip it.
		if (DataHelper.getBoolean(getActivity(), "first_time",
				true)) {
			guideLayout.setVisibility(View.VISIBLE);
			uiHandler.post(new GuideBlurBackgroundRunnable(this));
			rippleLayout = (RippleLayout) view.findViewById(R.id.ripple_layout);
			centerImageView = (ImageView) view.findViewById(R.id.centerImage);
			if (rippleLayout.isRippleAnimationRunning()) {
				rippleLayout.stopRippleAnimation();
			} else {
				rippleLayout.startRippleAnimation();
			}
			DataHelper.putBoolean(getActivity(), "first_time",
					false);
		} else {
			guideLayout.setVisibility(View.GONE);
		}
		guideLayout.setOnClickListener(new HideViewClickListener(this));
		scrollUpGuideLayout.setOnClickListener(new HideDrawerViewClickListener(this));

		reportView = (ImageView) view.findViewById(R.id.header_report);
		reportView.post(new DrawerTouchDelegateRunnable(this));
		reportView.setOnClickListener(new BillClickListener(this));
		pullDoorLayout = (FrameLayout) view.findViewById(R.id.pull_door_fl);
		// Clearing first leaves one copy of the pull-down content when the view is rebuilt. The
		// inflated view is also handed to the application object.
		pullDoorLayout.removeAllViews();
		pullDoorView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pull_door, null);
		app.view = pullDoorView;

		tipAsyLayout = (RelativeLayout) pullDoorView
				.findViewById(R.id.tip_asy);

		netErrorLayout = (RelativeLayout) pullDoorView.findViewById(R.id.net_error);
		// The same offline check as the net_change broadcast, applied at creation.
		if( TextUtils.isEmpty(app.networkType)){
			netErrorLayout.setVisibility(View.VISIBLE);
			uiHandler.postDelayed( new FadeOutTask(this) ,3000);
		}else{
			if( netErrorLayout.getVisibility() == View.VISIBLE )
				netErrorLayout.setVisibility(View.GONE);
		}

		pullDoorLayout.addView(pullDoorView);

		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		headView = LayoutInflater.from(getActivity()).inflate(R.layout.head,
				null);

		noDataHeadLayout = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.no_data_headview, null);

		editLayout = (RelativeLayout) view.findViewById(R.id.edit_rl);
		voiceImageView = (ImageView) editLayout.findViewById(R.id.voice_img);
		voiceLineView = (ImageView) editLayout.findViewById(R.id.voice_line);
		textInputLayout = (LinearLayout) editLayout
				.findViewById(R.id.txt_input);
		sendMessageView = (TextView) editLayout
				.findViewById(R.id.et_sendmessage);
		// isVioce decides which input bar starts visible; the other one is hidden.
		if (isVoice == true) {
			textTypeLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			Animation show = AnimationUtils.loadAnimation(getActivity(),
					R.anim.account_show);
			editLayout.startAnimation(show);
		} else {
			textTypeLayout.setVisibility(View.VISIBLE);
			Animation show = AnimationUtils.loadAnimation(getActivity(),
					R.anim.account_show);
			textTypeLayout.startAnimation(show);
			editLayout.setVisibility(View.GONE);
		}
		// Must come before refreshTodaySummary below because it assigns the summary views.
		applyTheme();
		imageView = (ImageView) view.findViewById(R.id.img);
		maskView = view.findViewById(R.id.mask_rl);
		textInputLayout.setOnClickListener(new DrawerVoiceOffAccountingListener(this));

		micView.post(new DrawerTouchAreaExpander(this));
		micView.setOnClickListener(new DrawerVoiceOnAccountingListener(this));
		textEditText.setOnClickListener(new DrawerVoiceOffSwitchListener(this));
		// All touches on the voice bar go to VoiceTouchListener, which consumes every one.
		editLayout.setOnTouchListener(new VoiceTouchListener());
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Full screen height in pixels; setScrollOffset scales the blur radius by it.
		screenHeight = outMetrics.heightPixels;

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
		refreshLayout.setOnRefreshListener(this);
		// All four progress colours are transparent.
		refreshLayout.setColorSchemeResources(android.R.color.transparent, android.R.color.transparent,
				android.R.color.transparent, android.R.color.transparent);
		listView = (PinnedHeaderExpandableListView) view
				.findViewById(R.id.drag_list);

		duoduoLayout = (RelativeLayout) view.findViewById(R.id.duoduo_rl);

		uiHandler.post(new BackgroundBlurRunnable(this));
		listView.setGroupIndicator(null);
		// The adapter receives the fragment's own collections, which is why reloadData clears and
		// refills them instead of creating new ones.
		adapter = new ExpandableAdapter(getActivity(), details,
				dayGroups, monthTotals, dayTotals, monthHeaders, dayHeaders,
				dayListsByMonth, itemListsByDate);
		adapter.setRefreshHeadCallBack(new RefreshHeadCallback(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		if (hasTodayRecord) {
			listView.expandGroup(0);
		}

		listView.setOnGroupExpandListener(new DrawerGroupExpandListener(this));

		listView.setOnGroupCollapseListener( new DrawerGroupCollapseListener(this));

		listView.setOnHeaderUpdateListener(this);
		refreshTodaySummary();
		// The same empty-state rule as loadData, applied now that the views exist.
		if (details.size() == 0) {
			if (fontColor == android.R.color.black) {
				noDataTextView.setTextColor(getActivity().getResources()
						.getColor(fontColor));
			} else {
				noDataTextView.setTextColor(getActivity().getResources()
						.getColor(android.R.color.white));
			}
			nullDataLayout.setVisibility(View.VISIBLE);
		} else {
			nullDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A radius of 0 keeps the current background. Otherwise a bitmap cached for that radius is
	 * reused. On a miss, a BlurBackgroundTask builds it, caches it and sets it when done, so fast
	 * scrolling can start several tasks for different radii.
	 */
	private void loadBlurBackground(int radius) {
		float progress = Math.min(-headView.getTop() * 1.5f / screenHeight, 1);
		if (radius == 0)
			return;

		String key = String.valueOf(radius);
		Bitmap resultBitmap = bitmapCache.get(key);
		if (resultBitmap != null) {
			BitmapDrawable newBD = new BitmapDrawable(resultBitmap);
			duoduoLayout.setBackgroundDrawable(newBD);
		} else {
			new BlurBackgroundTask(radius).execute();
		}
	}

	/**
	 * 打开左侧菜单
	 */
	public void OpenLeftMenu(View view) {
		// Opening the drawer also unlocks its edge, which a back broadcast may have locked closed.
		drawerLayout.openDrawer(Gravity.LEFT);
		drawerLayout
		.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.LEFT);
	}

	private void onVoicePress(MotionEvent ev) {
		// A single runnable is reused. It fires 300 ms after the press, and by then ACTION_UP may
		// have set isVoiceLongPressed, which decides between opening the accounting screen and
		// recording.
		if (voiceRunnable == null) {
			voiceRunnable = new VoiceStartRunnable();
		}
		handler.postDelayed(voiceRunnable, 300);
	}

	final void updateHeaderView() {
	}

	BitmapDrawable backgroundDrawable;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in initDrawerAndReceiver.
		getActivity().unregisterReceiver(updateReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		app = (BKApplication) ((NormalAcitivty) getActivity())
				.getApplication();
		fragmentManager = ((NormalAcitivty) getActivity()).fragmentManager;
		// Theme and wallpaper are read again from the application object each time the view is
		// created.
		fontColor = app.getFont(getActivity());
		backgroundResId = app.drawableID;
		wallpaperBitmap = app.bmp;
		rootView = inflater.inflate(R.layout.drawer_layout, container, false);
		drawerLayout = (DrawerLayout) rootView
				.findViewById(R.id.id_drawerLayout);

		// Order matters here. initDrawerAndReceiver needs drawerLayout and app. loadData fills the
		// collections before initViews passes them to the adapter.
		loadAnimations();
		createSlideAnimations();
		initCurrentDate();
		initDrawerAndReceiver();
		loadData();
		initViews(rootView, savedInstanceState);

		isViewCreated = true;
		isDataPending = false;
		return rootView;
	}

	@Override
	public void onRefresh() {
		backMain();
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// A negative position means no group is visible, so the header keeps its old text.
		if (firstVisibleGroupPos < 0) {
			return;
		}
		DBDetailInfo monthGroup = (DBDetailInfo) adapter
				.getGroup(firstVisibleGroupPos);
		TextView headerDateView = (TextView) headerView
				.findViewById(R.id.date);
		TextView headerIncomingsView = (TextView) headerView
				.findViewById(R.id.incomings);
		TextView headerOutgoingsView = (TextView) headerView
				.findViewById(R.id.outgoings);
		// groupDetails set the month key and both totals on the header record.
		headerDateView.setText(monthGroup.getMonth());
		headerOutgoingsView.setText("支出:" + monthGroup.getMOutgoing());
		headerIncomingsView.setText("收入: " + monthGroup.getMIncomimg());
	}

	Runnable scrollUpRunnable = new DrawerInitRunnable(this);

	Runnable headerRunnable = new StartRefreshRunnable(this);

	Runnable layoutRunnable = new StopRefreshRunnable(this);

	private AbsListView.OnScrollListener scrollListener = new DrawerScrollListener(this);

	int lastScrollX = 0;

	/**
	 * Last offset passed to setScrollOffset.
	 */
	int lastScrollY = 0;

	/** The list's item counts at the last scroll. */
	int lastGroupCount = 0;

	int pendingCount = 0;

	/**
	 * How far the list has scrolled past its header: the further, the more the wallpaper behind
	 * it blurs, up to radius 25 at two thirds of the screen.
	 */
	void setScrollOffset(int offset) {
		// Example with screenHeight 1920: an offset of 640 gives 640 × 1.5 / 1920 = 0.5, times 25
		// is 12.5, which rounds to 13. An offset of 1280 or more gives 25. Offsets below 26 round
		// to 0, which loadBlurBackground ignores.
		lastScrollY = offset;
		loadBlurBackground(Math.round(Math.min(offset * 1.5f / screenHeight, 1) * 25));
	}

	/** Puts the header at the top of the list, where the scroll listener looks for it. */
	void onViewReady() {
		// The count check keeps the header from being added twice when this is called again.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headView);
		}
	}

	/**
	 * Task management is a no-op in this fragment, and getTaskCount always reports 0.
	 */
	@Override
	public void addTask(WorkTask task) {
	}

	@Override
	public int getTaskCount(String taskName) {
		return 0;
	}

	@Override
	public void removeAllTask(boolean isEnd) {
	}

	@Override
	public void removeTask(String taskName, boolean isEnd) {
	}

	@Override
	public View getPinnedHeader() {
		View pinnedView;
		// The pinned header layout depends on the theme, and each call inflates a new view.
		if (fontColor == android.R.color.black) {
			pinnedView = (ViewGroup) inflater.inflate(
					com.tencent.android.duoduo.R.layout.pinned_expand,
					null);
		} else {
			pinnedView = (ViewGroup) inflater.inflate(
					com.tencent.android.duoduo.R.layout.is_expanded,
					null);
		}
		pinnedView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return pinnedView;

	}

	/**
	 * Blurs the wallpaper for one radius off the UI thread, then sets the result as the list
	 * background on the UI thread.
	 */
	class BlurBackgroundTask extends AsyncTask<Integer, Void, Bitmap> {

		int blurValue = 0;

		public BlurBackgroundTask(int blurValue) {
			this.blurValue = blurValue;
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			Bitmap newBitmap = null;
			try {
				// Handles two sources: the custom bitmap when no resource id is set, or a decoded
				// resource when no bitmap is set. With both or neither, the result is null and
				// nothing changes. A resource blur is also stored in the application's pinned
				// field.
				if (backgroundResId == 0 && wallpaperBitmap != null) {
					newBitmap = BlurImage.createBlurBitmap(wallpaperBitmap, blurValue);
				} else if (backgroundResId != 0 && wallpaperBitmap == null) {
					Bitmap bitmap = BitmapFactory.decodeStream(getActivity()
							.getResources().openRawResource(backgroundResId));
					Bitmap blurred = BlurImage.createBlurBitmap(bitmap, blurValue);
					app.pinned = blurred;
					newBitmap = blurred;
				}

			} catch (OutOfMemoryError e) {
				// Running out of memory yields null after a collection request, so the background
				// stays as it was.
				System.gc();
			}

			// Cached under the radius so loadBlurBackground can reuse it.
			if (newBitmap != null) {
				String key = String.valueOf(blurValue);
				bitmapCache.put(key, newBitmap);
			}
			return newBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				BitmapDrawable newBD = new BitmapDrawable(result);
				duoduoLayout.setBackgroundDrawable(newBD);
			}
		}
	}

	/**
	 * Runs 300 ms after ACTION_DOWN. If the finger is already up (isVoiceLongPressed true), the
	 * press was a tap, and AccountingActivity opens for result 1001 with type 2. Otherwise the
	 * finger is still down and recording starts in the voice fragment.
	 */
	class VoiceStartRunnable implements Runnable {

		@Override
		public void run() {
			// Either way, voice becomes the remembered input mode.
			DataHelper.putBoolean(getActivity(),
					"isVioce", true);
			if (isVoiceLongPressed) {
				Intent intent = new Intent(); /* 宣告Intent */
				// Any error while starting the activity is swallowed.
				try {
					if (getActivity() == null) {
						intent.setClass(getContext(), AccountingActivity.class);
					}
					intent.setClass(getActivity(), AccountingActivity.class);
					intent.putExtra("type", 2);
					DrawerFragment.this.startActivityForResult(intent, 1001);
					isVoiceLongPressed = false;
					isVoiceRecording = false;
				} catch (Throwable t) {

				}
			} else {
				isVoiceRecording = true;
				sendMessageView.setText("松开记账");
				showVoiceFragment();
				// Relies on showVoiceFragment having set accountFragment; ActionDown starts the
				// recording.
				accountFragment.ActionDown();
				isVoiceLongPressed = false;
			}
		}
	}

	class VoiceTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every event is consumed so the bar receives the whole gesture.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onVoicePress(event);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (accountFragment != null) {
					sendMessageView.setText("按住说话");
					// A negative y means the finger has moved above the top of the bar; only then
					// is ActionMove sent.
					if (event.getY() < 0) {
						accountFragment.ActionMove();
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				// Marking the release lets a still-pending VoiceStartRunnable treat the press as a
				// tap.
				isVoiceLongPressed = true;
				// If recording never started, the press was short, and the pending runnable
				// handles it.
				if (isVoiceRecording == false) {
					return true;
				}
				// Releasing above the bar, where y is below 0, skips ActionUp; either way both
				// flags are reset.
				if (!(event.getY() < 0)) {
					if (accountFragment != null) {
						sendMessageView.setText("按住说话");
						accountFragment.ActionUp();
					}
				}
				isVoiceRecording = false;
				isVoiceLongPressed = false;
				return true;
			}
			return true;
		}
	}

}
