/*
 * Shows one month's income and spending for a chosen year and month, pulling sums from
 * DetailDBHelper and category records from CategoryDBHelp. onCreate sets year and month to today,
 * initViews binds views, listeners and theme colors, and refreshData then rebuilds every figure;
 * picking a month row sets month and calls refreshData again. Inside refreshData the shared fields
 * are filled in a fixed order: computeMonthSums fills monthSums and barColors for setupBarChart,
 * the category loop fills percents and colors for setupPieChart, and totalOut feeds the pie's
 * centre text. The horizontal bar chart is filled with random values on each refresh, not with
 * stored data.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.charting.BarChart;
import com.tencent.android.duoduo.charting.BarData;
import com.tencent.android.duoduo.charting.BarDataSet;
import com.tencent.android.duoduo.charting.BarEntry;
import com.tencent.android.duoduo.charting.ChartData;
import com.tencent.android.duoduo.charting.Entry;
import com.tencent.android.duoduo.charting.Highlight;
import com.tencent.android.duoduo.charting.HorizontalBarChart;
import com.tencent.android.duoduo.charting.Legend;
import com.tencent.android.duoduo.charting.LineChart;
import com.tencent.android.duoduo.charting.OnChartValueSelectedListener;
import com.tencent.android.duoduo.charting.PercentFormatter;
import com.tencent.android.duoduo.charting.PieChart;
import com.tencent.android.duoduo.charting.PieData;
import com.tencent.android.duoduo.charting.PieDataSet;
import com.tencent.android.duoduo.charting.XAxis;
import com.tencent.android.duoduo.charting.YAxis;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.ConstData;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.utils.NumTranfer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 账单明细
 */
public class BillActivity extends NormalAcitivty implements OnChartValueSelectedListener {
	/**
	 * Set to the activity itself in onCreate; used for string resources, assets and the category
	 * queries in refreshData.
	 */
	Context context;
	/**
	 * Replaced in onCreate by the current date before any view reads them. month is 1-based:
	 * Calendar.MONTH gives 0 for January, which is stored here as 1.
	 */
	int year = 2015;
	int month = 10;

	/**
	 * Bound to the twelve month buttons by updateMonthButtons; applyMonthColors dereferences all
	 * twelve, so it may run only after that binding.
	 */
	private Button monthButton1;
	private Button monthButton2;
	private Button monthButton3;
	private Button monthButton4;
	private Button monthButton5;
	private Button monthButton6;
	private Button monthButton7;
	private Button monthButton8;
	private Button monthButton9;
	private Button monthButton10;
	private Button monthButton11;
	private Button monthButton12;
	/*顶部：首页和更多*/
	private ImageView moreImage;
	private ImageView homeImage;
	/**
	 * Filled by loadDaySums: index 0 is a placeholder 0 so that day n sits at index n, covering
	 * days 1 to 30.
	 */
	private ArrayList<Double> dayOutSums = new ArrayList<Double>();
	/**
	 * Each spending category's share of the month's spending as a fraction (0.25 for a quarter),
	 * in ascending amount order; createPieData turns each into a pie entry.
	 */
	private ArrayList<Double> percents = new ArrayList<Double>();
	/**
	 * Twelve values, January at index 0, scaled by computeMonthSums so the biggest spending month
	 * reads 100.
	 */
	private ArrayList<Double> monthSums = new ArrayList<Double>();
	/**
	 * Slice colors parsed from category icon colors during refreshData; only categories whose icon
	 * color contains a bar add one, so it can hold fewer entries than percents.
	 */
	private ArrayList<Integer> colors = new ArrayList<Integer>();
	/**
	 * One color per month in the same order as monthSums: red for months with spending,
	 * translucent grey otherwise.
	 */
	private ArrayList<Integer> barColors = new ArrayList<Integer>();
	/**
	 * Last color text taken from a category's icon color. As a field it outlives each row and each
	 * refresh, so a row whose category gives no color uses the one left from an earlier row; the
	 * grey default applies only while it is still empty.
	 */
	private String colorHex = "";
	TextView dateText;
	TextView yearText;
	TextView monthText;
	ImageView subtractImage;
	ImageView addImage;
	/**
	 * Income and spending summary lines; refreshData enlarges the amount part with a size span.
	 */
	private TextView inDetailText;
	private TextView outDetailText;
	TextView monthEnglishText;
	ImageView divider;
	/**
	 * Loaded in initViews with an AnimationEndListener attached.
	 */
	Animation upToBottomAnim;
	private Animation scrollAnim;

	private BarChart barChart;
	private LineChart lineChart;
	/**
	 * Holds the BarData from createBarData; setupBarChart casts it back to BarData.
	 */
	private ChartData<?> barData;
	/**
	 * Month spending rounded to one decimal and made positive, or zero; setupPieChart prints it in
	 * the centre of the pie.
	 */
	private BigDecimal totalOut;
	private HorizontalBarChart horizontalBarChart;

	private PieChart pieChart;
	private ChartData<?> pieData;

	/**
	 * Text colors for the number and the 月 unit on unselected month buttons; initViews switches
	 * them to opaque black and translucent black for a black font theme.
	 */
	private int firstColor = Color.WHITE;
	/**
	 * White with alpha 0x70.
	 */
	private int secondColor = 0x70FFFFFF;
	/**
	 * Background drawable of the highlighted month button.
	 */
	private int activeBackground = R.drawable.calendar_active_deep;
	/**
	 * Message shown in the empty layout when the month has neither income nor spending.
	 */
	private TextView tipText;
	private TextView expenseText;

	/**分类进度条*/
	private LinearLayout proLayout;
	/**
	 * System inflater used to build one bill_item_pro row per spending category.
	 */
	private LayoutInflater inflater;
	private RelativeLayout itemLayout;
	/**
	 * Typeface loaded from assets in initViews and used by every chart, so it must exist before
	 * refreshData draws them.
	 */
	private Typeface typeface;
	/*无数据的布局*/
	private RelativeLayout emptyLayout;
	private LinearLayout contentLayout;

	/*获得主题应用的壁纸资源id*/
	int wallpaperId = 0;
	/*主题字体颜色类型*/
	private int backgroundColor = android.R.color.white;
	/**
	 * Application object that supplies the theme: wallpaper id, wallpaper bitmap and font color.
	 */
	private BKApplication app;
	Bitmap wallpaper;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI thread
	 * after the current work returns.
	 */
	private Handler handler = new Handler();
	private int index = 0;
	private int shadowColor = 0x50000000;
	LinearLayout monthNumLayout;
	/**
	 * Receives a BillToggleListener in initViews.
	 */
	private RelativeLayout dateLayout;

	/**
	 * Forwards pause and resume to ConstData.mtaStat alongside the normal lifecycle calls.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ConstData.mtaStat.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ConstData.mtaStat.onResume(this);
	}

	/**
	 * Short labels for the horizontal chart's x axis, picked by index modulo 12.
	 */
	private String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov",
			"Dec" };
	/**
	 * Order matters here: the window feature must be requested before setContentView, the theme
	 * fields must be read before initViews uses them, year and month must be set before initViews
	 * writes the month labels, and refreshData needs the views initViews binds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_layout);
		context = this;
		// getFont returns a color resource id; initViews compares it with android.R.color.black to
		// pick the dark variant.
		app = (BKApplication)getApplication();
		wallpaperId = app.drawableID;
		wallpaper = app.bmp;
		backgroundColor = app.getFont(this);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		initViews();
		refreshData();
		scheduleInit();
	}

	/**
	 * Handles a tap on the horizontal chart, for which initViews registers this activity. A null
	 * entry means nothing was hit, so it returns. The cast to BarEntry holds because that chart
	 * only receives BarData from fillRandomChart; the data set index picks the set whose axis side
	 * is passed to getPosition.
	 */
	@Override
	public void onValueSelected(Entry entry, int dataSetIndex, Highlight h) {
		if (entry == null) {
			return;
		}
		horizontalBarChart.getBarBounds((BarEntry) entry);
		horizontalBarChart.getPosition(entry, ((BarData)horizontalBarChart.getData()).getDataSetByIndex(dataSetIndex).getAxisDependency());
	}

	/**
	 * No action when a selection is cleared.
	 */
	@Override
	public void onNothingSelected() {
	}

	/**
	 * 分类
	 * @return
	 */
	private ArrayList<String> getCategoryNames() {

		// Five fixed category labels used as the pie data's x values in createPieData, whichever
		// categories actually had spending.
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("购物");
		xVals.add("餐饮");
		xVals.add("交通");
		xVals.add("教育");
		xVals.add("娱乐");
		return xVals;
	}

	/**
	 * Styles the horizontal bar chart with axis lines, grid lines, left axis and legend hidden,
	 * fills it through fillRandomChart and animates the bars in over 2500 ms. refreshData calls it
	 * on every non-empty refresh, so new random bars are drawn each time.
	 */
	private void setupHorizontalChart() {
		horizontalBarChart.setDrawBarShadow(false);
		horizontalBarChart.setDrawValueAboveBar(true);
		horizontalBarChart.setDescription("");
		horizontalBarChart.setMaxVisibleValueCount(60);
		horizontalBarChart.setPinchZoom(false);
		horizontalBarChart.setDrawGridBackground(false);
		//x轴在底部
		XAxis xAxis = horizontalBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTypeface(typeface);
		//横坐标信息所在的轴线
		xAxis.setDrawAxisLine(false);
		//横坐标分割线
		xAxis.setDrawGridLines(false);
		xAxis.setGridLineWidth(0.3f);

		YAxis axisLeft = horizontalBarChart.getAxisLeft();
		axisLeft.setTypeface(typeface);
		//纵坐标所在的轴线
		axisLeft.setDrawAxisLine(false);
		//纵坐标分割线
		axisLeft.setDrawGridLines(false);
		axisLeft.setGridLineWidth(0.3f);
		axisLeft.setEnabled(false);

		YAxis axisRight = horizontalBarChart.getAxisRight();
		axisRight.setTypeface(typeface);
		//纵坐标所在的轴线
		axisRight.setDrawAxisLine(false);
		//纵坐标分割线
		axisRight.setDrawGridLines(false);
		axisLeft.setEnabled(false);

		// Twelve bars with random heights from 0 up to 50, labelled with monthNames.
		fillRandomChart(12, 50f);
		horizontalBarChart.animateY(2500);
		Legend legend = horizontalBarChart.getLegend();
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		legend.setFormSize(8f);
		legend.setXEntrySpace(4f);
		legend.setEnabled(false);
	}

	/**
	 * 按月统计总支出
	 */
	private void computeMonthSums() {

		// Both lists are cleared first so the loop below leaves exactly twelve entries in each,
		// January first; createBarData reads indexes 0 to 11.
		monthSums.clear();
		barColors.clear();
		for (int index = 1; index < 13; index++) {
			//每个月的总支出
			double monthOut = DetailDBHelper.getSumOfMonthOut(this, year, index);
			// A result of -1 or 0 counts as no spending. Spending is stored as its absolute value
			// so the bars grow upward whatever sign the sum has.
			if (monthOut != -1 && monthOut != 0) {
				barColors.add(Color.parseColor("#f04132"));
				//存入取绝对值之后的正值
				monthSums.add(Math.abs(monthOut));
			}
			else {
				// Empty months get a grey bar; after scaling below their value becomes 100 so the
				// grey bar runs the full height.
				monthSums.add(0d);
				barColors.add(Color.parseColor("#50d3d3d3"));
			}
		}
		// Always true after the loop, which adds twelve entries.
		if (monthSums.size() > 0) {
			// Scales so the largest month becomes 100. Example: sums 200, 0 and 50 give scale 0.5,
			// so the bars read 100, 100 (grey) and 25. If every month is 0, the double division
			// gives Infinity without an exception, and no entry is multiplied by it because each
			// zero becomes 100.
			double scale = 100 / findMax(monthSums);
			ArrayList<Double> newMonthSums = new ArrayList<Double>();
			for (int i = 0; i < monthSums.size(); i++) {
				double s = monthSums.get(i);
				if (s == 0) {
					newMonthSums.add(100d);
				}
				else {
					//标准化
					newMonthSums.add(s * scale);
				}
			}
			monthSums = newMonthSums;
		}
	}

	/**
	 * 每天支出
	 */
	private void loadDaySums() {
		dayOutSums.clear();
		// Placeholder so the day number equals the list index.
		dayOutSums.add(0d);
		for (int index = 1; index < 31; index++) {
			double sum = DetailDBHelper.getSumOfDayOut(this, year, month, index);
			// -1 counts as no spending for that day and stores 0.
			if (sum == -1) {
				dayOutSums.add(0d);
			}
			else {
				// Going through String.valueOf uses the double's short decimal form, so 12.345
				// rounds half up to 12.35 instead of being rounded from its longer binary
				// expansion to 12.34.
				BigDecimal daySum = new BigDecimal(String.valueOf(sum));
				//保留2位小数，四舍五入
				sum = daySum.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				//存入取绝对值之后的正值
				dayOutSums.add(Math.abs(sum));
			}
		}
	}

	/**
	 * Recomputes everything on screen for the current year and month. It writes the spending and
	 * income lines, rebuilds the twelve-month bar chart, and then either shows the empty layout or
	 * builds one row per spending category before refilling the daily sums, horizontal chart and
	 * pie. Within the non-empty branch the pie must be set up after the category loop, because it
	 * reads the percents and colors that the loop fills.
	 */
	final void refreshData() {

		// Clearing the shared list and the row container keeps rows and pie slices from piling up
		// over repeated refreshes.
		percents.clear();
		proLayout.removeAllViews();
		//月支出
		double monthOut = DetailDBHelper.getSumOfMonthOut(this, year, month);
		if (monthOut == 0) {
			// The string is five characters: the label at 0 and 1, two spaces, then the 0, so the
			// span from 2 to 5 enlarges the spaces and the digit.
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder("支出  0");
			AbsoluteSizeSpan amountSizeSpan = new AbsoluteSizeSpan(
					getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px));
			stringBuilder.setSpan(amountSizeSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			outDetailText.setText(stringBuilder);
			totalOut = BigDecimal.ZERO;
		}
		else {
			// Rounded half up to one decimal, then made positive: -123.45 becomes -123.5 and then
			// 123.5. The value goes through String again so the next BigDecimal holds 123.5
			// exactly.
			BigDecimal monthOutTotal = new BigDecimal(String.valueOf(monthOut));
			double absMonthOut = monthOutTotal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			absMonthOut = Math.abs(absMonthOut);
			monthOutTotal = new BigDecimal(String.valueOf(absMonthOut));
			// totalOut is the pie's centre figure; a month with no spending sets it to 0 above.
			totalOut = monthOutTotal;
			String detail_out = "支出  " + NumTranfer.NumToChinese(monthOutTotal.toPlainString());
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(detail_out);
			AbsoluteSizeSpan amountSizeSpan = new AbsoluteSizeSpan(
					getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px));
			// The span runs from index 2 to the end, enlarging the spaces and the whole amount.
			stringBuilder.setSpan(amountSizeSpan, 2, detail_out.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			outDetailText.setText(stringBuilder);
		}

		double monthInDetail = DetailDBHelper.getSumOfMonthIn(this, year, month);
		if (monthInDetail == 0) {
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder("收入  0");
			AbsoluteSizeSpan amountSizeSpan = new AbsoluteSizeSpan(
					getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px));
			stringBuilder.setSpan(amountSizeSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			inDetailText.setText(stringBuilder);
		}
		else {
			BigDecimal totalInDetail = new BigDecimal(String.valueOf(monthInDetail));
			// monthInDetail itself is replaced by the rounded absolute value, so a small income
			// such as 0.04 becomes 0.0 and counts as zero in the empty check below, while the
			// spending side of that check uses the unrounded monthOut.
			monthInDetail = totalInDetail.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			monthInDetail = Math.abs(monthInDetail);
			totalInDetail = new BigDecimal(String.valueOf(monthInDetail));
			String detailIn = "收入  " + NumTranfer.NumToChinese(totalInDetail.toPlainString());
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(detailIn);
			AbsoluteSizeSpan amountSizeSpan = new AbsoluteSizeSpan(
					getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px));
			stringBuilder.setSpan(amountSizeSpan, 2, detailIn.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			inDetailText.setText(stringBuilder);
		}
		/**
		 * 按月统计每月总支出
		 */
		computeMonthSums();
		/*
		 * 柱状图
		 */
		setupBarChart();

		/**
		 * 账单详情按分类汇总
		 */

		if (monthOut == 0 && monthInDetail == 0) {
			// Reached when both the month spending and the rounded month income are zero.
			// computeMonthSums and setupBarChart ran above in either case, so the year bar chart
			// is always redrawn; here only the pie and the category rows are hidden, and the
			// horizontal chart and pie keep their previous data.
			pieChart.setVisibility(View.GONE);
			proLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			tipText.setText(String.valueOf(year) + " - " + String.valueOf(month) + " 还没有收支记录");
		}
		else {

			// Non-empty month: show the pie and category rows and rebuild them.
			emptyLayout.setVisibility(View.GONE);
			pieChart.setVisibility(View.VISIBLE);
			proLayout.setVisibility(View.VISIBLE);
			/**
			 * 进度条
			 */
			ArrayList<CategoryInfo> categoryList = CategoryDBHelp.fetchAllParent(context, 0, 10000);
			// Cleared here, in the non-empty branch only, before the loop adds this month's slice
			// colors.
			colors.clear();
			HashMap<Double, CategoryInfo> map = new HashMap<Double, CategoryInfo>();
			for (int i = 0; i < categoryList.size(); i++) {
				CategoryInfo info = categoryList.get(i);
				// Only categories with nonzero spending this month enter the map, so the others
				// get neither a row nor a slice.
				long categoryID = info.getCategoryId();
				//分类支出总额
				double sumMoneybyCategoryID = DetailDBHelper.getSumOutByCategoryID(this, year, month, categoryID);
				if (sumMoneybyCategoryID != 0) {
					// The map is keyed by amount, so a category whose total equals an earlier one's
					// is keyed a hair lower (no figure shown to 0.1 changes) to keep its own row.
					while (map.containsKey(sumMoneybyCategoryID)) {
						sumMoneybyCategoryID -= 1e-9;
					}
					map.put(sumMoneybyCategoryID, info);
				}
			}
			// An empty map leaves proLayout with no rows, but the daily sums, horizontal chart and
			// pie below are still refreshed.
			if (map.size() > 0) {
				// Returns the same entries in ascending key order, so rows are added smallest
				// amount first.
				HashMap<Double, CategoryInfo> categoryMap = sortByValue(map);
				if (categoryMap != null && categoryMap.size() > 0) {
					Set<Double> set = categoryMap.keySet();
					Iterator<Double> iterator = set.iterator();
					while (iterator.hasNext()) {
						double moneySum = iterator.next();
						// Inflated without a parent and added to proLayout at the end of this
						// pass; one row per map entry.
						itemLayout = (RelativeLayout)inflater.inflate(R.layout.bill_item_pro, null);
						TextView shop = (TextView)itemLayout.findViewById(R.id.shopping);
						TextView shopTxt = (TextView)itemLayout.findViewById(R.id.shopping_txt);
						TextView shopPercent = (TextView)itemLayout.findViewById(R.id.shopping_percent);
						ProgressBar shopPro = (ProgressBar)itemLayout.findViewById(R.id.shopping_pro);
						TextView money = (TextView)itemLayout.findViewById(R.id.shopping_money);
						ImageView img = (ImageView)itemLayout.findViewById(R.id.img);
						// Looks the category up again by id and uses the first match for its icon
						// text and color; if none is found, the row keeps the layout's icon and
						// colorHex keeps its previous value.
						ArrayList<CategoryInfo> infos = CategoryDBHelp
								.fetchCategoryBycategoryID(context, categoryMap.get(moneySum).getCategoryId(), 0, 1000);
						if (infos != null && infos.size() > 0) {
							CategoryInfo info = infos.get(0);
							String dd_shop = info.getIconColor();
							// The icon color text is split at the first bar: the part before it is
							// HTML-decoded and drawn with the category.ttf font as the icon, and
							// the part after it must be a color Color.parseColor accepts, or it
							// throws IllegalArgumentException.
							if (dd_shop.indexOf("|") != -1) {
								String shopName = dd_shop.substring(0, dd_shop.indexOf("|"));
								colorHex = dd_shop.substring(dd_shop.indexOf("|") + 1, dd_shop.length());
								Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "category.ttf");
								shop.setText(Html.fromHtml(shopName).toString());
								shop.setTypeface(fontFace);
								shop.setTextSize(16);
								shop.setTextColor(getResources().getColor(android.R.color.white));
								img.setBackgroundColor(Color.parseColor(colorHex));
								//颜色
								colors.add(Color.parseColor(colorHex));
							}
						}
						//百分比
						double percent = moneySum / monthOut;
						// Fraction of month spending, e.g. 30 of 120 gives 0.25, shown as 25.0%
						// and stored for the pie. moneySum may sit a hair below the real total
						// from the key adjustment above, which changes nothing shown.
						percents.add(percent);
						DecimalFormat df = new DecimalFormat("0.0%");
						shopPercent.setText(df.format(percent));
						//进度条
						percent *= 100;
						int percentInt = (int)percent;
						// Any share above 0 and under 1 percent gets progress 1 so it still shows
						// a sliver; 0.4% truncates to 0 and is raised to 1. Larger shares are
						// truncated, so 25.9 becomes 25.
						if (percent < 1 && percent > 0) {
							percentInt = 1;
						}
						shopPro.setProgress(percentInt);
						//支出
						BigDecimal totalOut = new BigDecimal(String.valueOf(moneySum));
						double absMoney = totalOut.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
						absMoney = Math.abs(absMoney);
						totalOut = new BigDecimal(String.valueOf(absMoney));
						// The name comes from the parent category stored in the map, while the
						// icon came from the record fetched by id above.
						shopTxt.setText(categoryMap.get(moneySum).getCategoryName());
						money.setText(" ¥ " + NumTranfer.NumToChinese(totalOut.toPlainString()));

						FrameLayout.LayoutParams proParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						int w = getResources().getDimensionPixelSize(R.dimen.dd_dimen_600px);

						// Integer division happens first: with w of 650 px, 650 / 100 is 6, so a
						// 25 percent row is 150 px wide. At exactly 100 percent the new params are
						// not applied and the layout's own width stays.
						proParams.width = w / 100 * percentInt;
						if (percentInt != 100) {
							shopPro.setLayoutParams(proParams);
						}
						// Falls back to light grey only when no color has been parsed yet in this
						// activity's life.
						if (TextUtils.isEmpty(colorHex)) {
							colorHex = "#f6f6f6";
						}
						// The progress bar takes the row's color as a flat drawable.
						shopPro.setProgressDrawable(new ColorDrawable(Color.parseColor(colorHex)));
						proLayout.addView(itemLayout);

					}
				}
			}

			/**
			 * 每日支出汇总
			 */
			loadDaySums();
			/**
			 * HorizontalBarChart
			 */
			setupHorizontalChart();
			/*
			 * 饼图
			 */
			setupPieChart();
		}
	}

	/**
	 * Binds views and listeners, loads the animations and the chart typeface, applies the
	 * wallpaper and, for a black font theme, dark icons and black text. The click listeners are
	 * small classes constructed with this activity. It reads month, year, wallpaperId, wallpaper
	 * and backgroundColor, so onCreate sets them first.
	 */
	private void initViews() {
		ImageView backView = (ImageView)findViewById(R.id.img_back);
		TextView titleMainView = (TextView)findViewById(R.id.title_main);
		TextView titleView = (TextView)findViewById(R.id.title);
		ScrollView dataScroll = (ScrollView)findViewById(R.id.data_scroll);
		upToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.up_to_bottom);
		upToBottomAnim.setAnimationListener(new AnimationEndListener(this));
		scrollAnim = AnimationUtils.loadAnimation(this, R.anim.scroll_up_to_bottom);
		//设置背景，data和title部分为界面结构
		FrameLayout wallpaperLayout = (FrameLayout)findViewById(R.id.fl_resource);
		//日历
		yearText = (TextView)findViewById(R.id.date_y);
		dateLayout = (RelativeLayout)findViewById(R.id.date_rl);
		monthText = (TextView)findViewById(R.id.month_txt);
		monthEnglishText = (TextView)findViewById(R.id.month_e);
		divider = (ImageView)findViewById(R.id.div);
		// Uses the month onCreate has just set from the calendar.
		monthText.setText(String.valueOf(month) + "月");
		monthEnglishText.setText(getMonthName(month));
		monthNumLayout = (LinearLayout)findViewById(R.id.mon_num);
		monthNumLayout.setOnClickListener(new BillNoOpClickListener(this));
		LinearLayout backLayout = (LinearLayout)findViewById(R.id.ll_back);
		backLayout.setOnClickListener(new BillDismissListener(this));
		tipText = (TextView)findViewById(R.id.tip_txt);
		expenseText = (TextView)findViewById(R.id.expense_txt);
		proLayout = (LinearLayout)findViewById(R.id.ll_pro);
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		/*无数据时布局*/
		emptyLayout = (RelativeLayout)findViewById(R.id.null_data);
		/*日历*/
		subtractImage = (ImageView)findViewById(R.id.subtract);
		// post queues each task on the UI thread instead of running it during this method.
		subtractImage.post(new BillTouchAreaTask(this));
		subtractImage.setOnClickListener(new BillDecrementClickListener(this));
		addImage = (ImageView)findViewById(R.id.add);
		addImage.post(new BillTouchAreaExpander(this));
		addImage.setOnClickListener(new BillIncrementClickListener(this));
		dateText = (TextView)findViewById(R.id.date);
		dateText.setText(String.valueOf(year));
		/*柱状图*/
		barChart = (BarChart)findViewById(R.id.bar_chart);
		/*饼图*/
		pieChart = (PieChart)findViewById(R.id.pie_chart);
		/*折线图*/
		lineChart = (LineChart)findViewById(R.id.line_chart);
		/*横向柱状图*/
		horizontalBarChart = (HorizontalBarChart)findViewById(R.id.horizontal_chart);
		// Sends taps on the horizontal chart to onValueSelected.
		horizontalBarChart.setOnChartValueSelectedListener(this);
		// Loaded here, before refreshData, because every chart setup reads it.
		typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		/*顶部图标：首页，更多*/
		moreImage = (ImageView)findViewById(R.id.img_more);
		moreImage.setOnClickListener(new BillMoreNoOpClickListener(this));
		homeImage = (ImageView)findViewById(R.id.img_home);
		homeImage.setOnClickListener(new BillCloseListener(this));
		/*汇总*/
		inDetailText = (TextView)findViewById(R.id.detail_in);
		outDetailText = (TextView)findViewById(R.id.detail_out);
		dateLayout.setOnClickListener(new BillToggleListener(this));
		contentLayout = (LinearLayout)findViewById(R.id.ll);
		// With no theme wallpaper id and no bitmap, the default drawable is used; if decoding it
		// runs out of memory, the error is swallowed after a gc request and the layout keeps no
		// background.
		if (wallpaperId == 0 && wallpaper == null) {
			try {
				wallpaperLayout.setBackgroundResource(R.drawable.wallpaper_7);
			} catch (OutOfMemoryError error) {
				System.gc();
			}
		}
		else {
			// Otherwise the theme background is applied from a task posted to the handler.
			handler.post(new BillBackgroundTask(this, wallpaperLayout));
		}
		// Black font theme: switch icons to their light-background variants and text to black. The
		// new firstColor, secondColor and activeBackground take effect the next time
		// updateMonthButtons or a month click repaints the buttons.
		if (backgroundColor == android.R.color.black) {
			backView.setImageResource(R.drawable.header_back_light);
			titleMainView.setTextColor(getResources().getColor(android.R.color.black));
			titleView.setTextColor(getResources().getColor(android.R.color.black));
			subtractImage.setImageResource(R.drawable.calendar_prev_light);
			addImage.setImageResource(R.drawable.calendar_next_light);
			monthText.setTextColor(getResources().getColor(android.R.color.black));
			divider.setBackgroundColor(getResources().getColor(R.color.wehealth_color_transparent));
			dateText.setTextColor(getResources().getColor(android.R.color.black));
			monthEnglishText.setTextColor(getResources().getColor(android.R.color.black));
			yearText.setTextColor(getResources().getColor(android.R.color.black));
			inDetailText.setTextColor(getResources().getColor(android.R.color.black));
			outDetailText.setTextColor(getResources().getColor(android.R.color.black));
			// Opaque black for month numbers, black with alpha 0x50 for the 月 unit.
			firstColor = 0xff000000;
			secondColor = 0x50000000;
			activeBackground = R.drawable.calendar_active_deep;
		}
	}

	/**
	 * 饼图
	 */
	private void setupPieChart() {

		// Builds entries from percents and colors, which refreshData's category loop filled just
		// before this call.
		pieData = createPieData(2);
		//不显示描述
		pieChart.setDescription("");
		//设置中间空心部分的半径，占整个饼图的比例
		pieChart.setHoleRadius(80f);
		//设置透明圆环的半径
		pieChart.setTransparentCircleRadius(75f);
		//设置中间饼图的文字
		if (totalOut != null) {
			// totalOut is assigned in both branches of refreshData before this method runs.
			pieChart.setCenterText("支出\n" + NumTranfer.NumToChinese(totalOut.toPlainString()));
		}
		pieChart.setCenterTextTypeface(typeface);
		pieChart.setCenterTextSize(18f);
		//设置pieChart图表展示的是否为比例结构图
		pieChart.setUsePercentValues(true);
		pieChart.setCenterTextColor(0xff38454f);
		//设置pieChart是否可以手动旋转
		pieChart.setRotationEnabled(false);
		//设置饼形图上文字的格式
		pieData.setValueFormatter(new PercentFormatter());
		//设置饼形图上文字的字体属性、大小和颜色
		pieData.setValueTypeface(typeface);
		// A value text size of 0 keeps the percent labels off the slices; the percentages appear
		// in the category rows instead.
		pieData.setValueTextSize(0f);
		pieData.setValueTextColor(Color.WHITE);
		pieChart.setData((PieData)pieData);
		pieChart.setClickable(false);
		Legend mLegend = pieChart.getLegend();  //设置比例图
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART );  //最右边显示
		mLegend.setYEntrySpace(0f);
		mLegend.setYOffset(0f);
		mLegend.setEnabled(false);
		// Animates both axes over 900 ms on each refresh.
		pieChart.animateXY(900, 900);
	}

	/**
	 * Posted so BillLevelTask runs on the UI thread after onCreate has returned.
	 */
	private void scheduleInit() {
		handler.post(new BillLevelTask(this));

	}

	/**
	 * 柱状图
	 */
	private void setupBarChart() {
		// Uses monthSums and barColors, so computeMonthSums must run first; refreshData calls the
		// two in that order.
		barData = createBarData(1);
		barChart.setDescription("");
		//设置不显示网格背景
		barChart.setDrawGridBackground(false);
		barChart.setDrawBarShadow(false);
		//禁止缩放
		barChart.setScaleEnabled(false);
		//禁止选中
		barChart.setSelected(false);
		//禁止触摸
		barChart.setTouchEnabled(false);
		//x轴在底部
		XAxis xAxis = barChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTypeface(typeface);
		// 0 skips no labels, so all twelve month labels are drawn.
		xAxis.setLabelsToSkip(0);
		//横坐标分割线
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(getResources().getColor(R.color.duoduo_gray_6));

		xAxis.setDrawAxisLine(false);//横坐标信息所在的轴线

		YAxis axisLeft = barChart.getAxisLeft();
		axisLeft.setTypeface(typeface);
		axisLeft.setEnabled(false);
		YAxis axisRight = barChart.getAxisRight();
		axisRight.setTypeface(typeface);
		axisRight.setEnabled(false);
		barData.setValueTypeface(typeface);
		// Touch, scaling and selection are off above, so the chart only displays.
		barChart.setData((BarData)barData);
		//禁用图例
		barChart.getLegend().setEnabled(false);
		// 0 ms, so the bars appear at once.
		barChart.animateY(0);
	}

	private PieData createPieData(int count) {

		ArrayList<Entry> yValues = new ArrayList<Entry>();
		// One entry per share, with x index i matching its position in percents; the float cast
		// only drops precision.
		for (int i = 0; i < percents.size(); i++) {
			double percent = (double)percents.get(i);
			yValues.add(new Entry((float)(percent), i));
		}

		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(2f);
		//拼装数据显示颜色的集合
		ArrayList<Integer> colorList = colors;
		// With no parsed colors the data set keeps the chart library's default colors.
		if (colorList.size() > 0) {
			pieDataSet.setColors(colors);
		}
		// The x labels are the five fixed names from getCategoryNames.
		PieData pieData = new PieData(getCategoryNames(), pieDataSet);
		return pieData;
	}

	/**
	 * 求最大值
	 * @param list
	 * @return
	 */
	private double findMax(ArrayList<Double> list) {

		// Starts from the first element, so the list must be non-empty; get(0) throws
		// IndexOutOfBoundsException otherwise. computeMonthSums always passes twelve values.
		// Example: 200, 0, 50 returns 200.
		double max = list.get(0);
		for (int i = 1; i < list.size(); i++) {
			if (list.get(i) > max) {
				max = list.get(i);
			}
		}
		return max;
	}

	/**
	 * 更新月份显示
	 * @param month
	 */
	final void updateMonthButtons(int month) {
		// Binds the twelve month buttons and sets a new MonthClickListener on each of the twelve
		// rows every time it runs, then repaints all buttons in the normal colors and highlights
		// the one for month. Only 1 to 12 highlights anything; any other value falls to default
		// and leaves every button plain.
		RelativeLayout rl1 = (RelativeLayout)findViewById(R.id.rl_1);
		monthButton1 = (Button)findViewById(R.id.bt_1);
		rl1.setOnClickListener(new MonthClickListener());
		RelativeLayout rl2 = (RelativeLayout)findViewById(R.id.rl_2);
		monthButton2 = (Button)findViewById(R.id.bt_2);
		rl2.setOnClickListener(new MonthClickListener());
		RelativeLayout rl3 = (RelativeLayout)findViewById(R.id.rl_3);
		monthButton3 = (Button)findViewById(R.id.bt_3);
		rl3.setOnClickListener(new MonthClickListener());
		RelativeLayout rl4 = (RelativeLayout)findViewById(R.id.rl_4);
		monthButton4 = (Button)findViewById(R.id.bt_4);
		rl4.setOnClickListener(new MonthClickListener());
		RelativeLayout rl5 = (RelativeLayout)findViewById(R.id.rl_5);
		monthButton5 = (Button)findViewById(R.id.bt_5);
		rl5.setOnClickListener(new MonthClickListener());
		RelativeLayout rl6 = (RelativeLayout)findViewById(R.id.rl_6);
		monthButton6 = (Button)findViewById(R.id.bt_6);
		rl6.setOnClickListener(new MonthClickListener());
		RelativeLayout rl7 = (RelativeLayout)findViewById(R.id.rl_7);
		monthButton7 = (Button)findViewById(R.id.bt_7);
		rl7.setOnClickListener(new MonthClickListener());
		RelativeLayout rl8 = (RelativeLayout)findViewById(R.id.rl_8);
		monthButton8 = (Button)findViewById(R.id.bt_8);
		rl8.setOnClickListener(new MonthClickListener());
		RelativeLayout rl9 = (RelativeLayout)findViewById(R.id.rl_9);
		monthButton9 = (Button)findViewById(R.id.bt_9);
		rl9.setOnClickListener(new MonthClickListener());
		RelativeLayout rl10 = (RelativeLayout)findViewById(R.id.rl_10);
		monthButton10 = (Button)findViewById(R.id.bt_10);
		rl10.setOnClickListener(new MonthClickListener());
		RelativeLayout rl11 = (RelativeLayout)findViewById(R.id.rl_11);
		monthButton11 = (Button)findViewById(R.id.bt_11);
		rl11.setOnClickListener(new MonthClickListener());
		RelativeLayout rl12 = (RelativeLayout)findViewById(R.id.rl_12);
		monthButton12 = (Button)findViewById(R.id.bt_12);
		rl12.setOnClickListener(new MonthClickListener());
		// Must follow the twelve bindings above, since it dereferences every button field.
		applyMonthColors(firstColor, secondColor);
		switch (month) {
		default:
			break;
		case 1:
			monthButton1.setBackgroundResource(activeBackground);
			// The string resource is a format pattern filled with 月; buildMonthSpan needs that
			// character in the result. The selected button uses the same fixed color for number
			// and unit.
			String jan = String.format(context.getString(R.string.jan), "月");
			monthButton1.setText(buildMonthSpan(jan, -1031886, -1031886));
			break;
		case 2:
			monthButton2.setBackgroundResource(activeBackground);
			String feb = String.format(context.getString(R.string.feb), "月");
			monthButton2.setText(buildMonthSpan(feb, -1031886, -1031886));
			break;
		case 3:
			monthButton3.setBackgroundResource(activeBackground);
			String mar = String.format(context.getString(R.string.mar), "月");
			monthButton3.setText(buildMonthSpan(mar, -1031886, -1031886));
			break;
		case 4:
			monthButton4.setBackgroundResource(activeBackground);
			String apr = String.format(context.getString(R.string.apr), "月");
			monthButton4.setText(buildMonthSpan(apr, -1031886, -1031886));
			break;
		case 5:
			monthButton5.setBackgroundResource(activeBackground);
			String may = String.format(context.getString(R.string.may), "月");
			monthButton5.setText(buildMonthSpan(may, -1031886, -1031886));
			break;
		case 6:
			monthButton6.setBackgroundResource(activeBackground);
			String jun = String.format(context.getString(R.string.jun), "月");
			monthButton6.setText(buildMonthSpan(jun, -1031886, -1031886));
			break;
		case 7:
			monthButton7.setBackgroundResource(activeBackground);
			String jul = String.format(context.getString(R.string.jul), "月");
			monthButton7.setText(buildMonthSpan(jul, -1031886, -1031886));
			break;
		case 8:
			monthButton8.setBackgroundResource(activeBackground);
			String aug = String.format(context.getString(R.string.aug), "月");
			monthButton8.setText(buildMonthSpan(aug, -1031886, -1031886));
			break;
		case 9:
			monthButton9.setBackgroundResource(activeBackground);
			String sep = String.format(context.getString(R.string.sep), "月");
			monthButton9.setText(buildMonthSpan(sep, -1031886, -1031886));
			break;
		case 10:
			monthButton10.setBackgroundResource(activeBackground);
			String oct = String.format(context.getString(R.string.oct), "月");
			monthButton10.setText(buildMonthSpan(oct, -1031886, -1031886));
			break;
		case 11:
			monthButton11.setBackgroundResource(activeBackground);
			String nov = String.format(context.getString(R.string.nov), "月");
			monthButton11.setText(buildMonthSpan(nov, -1031886, -1031886));
			break;
		case 12:
			monthButton12.setBackgroundResource(activeBackground);
			String dec = String.format(context.getString(R.string.dec), "月");
			monthButton12.setText(buildMonthSpan(dec, -1031886, -1031886));
			break;
		}
	}

	/**
	 * 对map按key（金额）从小到大排序
	 * @param hashMap
	 * @return
	 */
	private HashMap<Double, CategoryInfo> sortByValue(HashMap<Double, CategoryInfo> hashMap) {
		// Copies the keys into a list, orders them ascending with a nested exchange loop, and
		// re-inserts them into a LinkedHashMap so iteration follows that order. Keys are unique,
		// so no entry is lost. Example: keys 30, 5, 12 become 5, 30, 12 after the first pass and
		// 5, 12, 30 after the second. An empty map gives an empty result.
		ArrayList<Double> list = new ArrayList<Double>();
		Set<Double> set = hashMap.keySet();
		Iterator<Double> iterator = set.iterator();
		while (iterator.hasNext()) {
			double value = iterator.next();
			list.add(value);
		}
		//冒泡排序
		for (int i = 0; i < list.size() - 1; i++) {
			// Each outer pass swaps the smallest remaining key into position i.
			for (int j = i + 1; j < list.size(); j++) {
				if (list.get(i) > list.get(j)) {
					double temp = list.get(i);
					list.set(i, list.get(j));
					list.set(j, temp);
				}
			}
		}
		// Declared as HashMap but created as LinkedHashMap, which is what keeps the sorted order
		// for the caller.
		HashMap<Double, CategoryInfo> sortedHashMap = new LinkedHashMap<Double, CategoryInfo>();
		//存入大小顺序符合的map
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				sortedHashMap.put(list.get(i), hashMap.get(list.get(i)));
			}
		}
		return sortedHashMap;
	}

	/**
	 * Twelve labels, 1月 at index 0, matching the bar indexes createBarData uses.
	 */
	private ArrayList<String> getMonthLabels() {
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("1月");
		xVals.add("2月");
		xVals.add("3月");
		xVals.add("4月");
		xVals.add("5月");
		xVals.add("6月");
		xVals.add("7月");
		xVals.add("8月");
		xVals.add("9月");
		xVals.add("10月");
		xVals.add("11月");
		xVals.add("12月");
		return xVals;
	}

	/**
	 * Fills the horizontal chart with count random bars in [0, range) in a single data set; labels
	 * repeat every twelve because of the modulo. Replaces whatever data the chart held.
	 */
	private void fillRandomChart(int count, float range) {
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xVals.add(monthNames[i % 12]);
			float val = (float)(Math.random() * range) ;
			yVals1.add(new BarEntry(val, i));
		}

		BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		//添加数据的字体大小
		data.setValueTextSize(10f);
		data.setValueTypeface(typeface);

		horizontalBarChart.setData(data);
	}

	/**
	 * 支出bar
	 * @param mCount
	 * @return
	 */
	private BarData createBarData(int mCount) {
		//x轴
		ArrayList<String> xVals = new ArrayList<String>();
		//y轴 月支出
		ArrayList<BarEntry> yValueList = new ArrayList<BarEntry>();
		// Reads indexes 0 to 11 of monthSums, so the list must hold twelve entries, which
		// computeMonthSums always leaves. The scaled values, not money amounts, become bar
		// heights.
		for (int i = 0; i < 12; i++) {
			double percent = (double)monthSums.get(i);
			yValueList.add(new BarEntry((float)(percent), i));
		}
		BarDataSet barDataSet = new BarDataSet(yValueList, "每月支出");
		// Colors line up by index, so bar i uses month i+1's red or grey.
		barDataSet.setColors(barColors);
		// Value labels are off because the heights are scaled figures, not amounts.
		barDataSet.setDrawValues(false);
		BarData barData = new BarData(getMonthLabels(), barDataSet);
		return barData;
	}

	//设置不同的颜色
	private SpannableStringBuilder buildMonthSpan(String month, int numberColor, int unitColor) {
		// The text must contain "月". Otherwise indexOf returns -1 and setSpan rejects the range.
		// For example, in "10月" characters 0 to 2 take numberColor and the 月 at index 2 takes unitColor.
		int[] indexes = { month.indexOf("月") };
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(month);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(numberColor);
		stringBuilder.setSpan(foregroundColorSpan, 0, indexes[0], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ForegroundColorSpan unitColorSpan = new ForegroundColorSpan(unitColor);
		stringBuilder.setSpan(unitColorSpan, indexes[0], indexes[0] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return stringBuilder;

	}

	//12月份
	private void applyMonthColors(int numberColor, int unitColor) {

		// Clears every button's background (resource 0) and repaints its label in the given
		// colors, so no month is highlighted until the caller highlights one.
		monthButton1.setBackgroundResource(0);
		String jan = String.format(context.getString(R.string.jan), "月");
		monthButton1.setText(buildMonthSpan(jan, numberColor, unitColor));

		monthButton2.setBackgroundResource(0);
		String feb = String.format(context.getString(R.string.feb), "月");
		monthButton2.setText(buildMonthSpan(feb, numberColor, unitColor));

		monthButton3.setBackgroundResource(0);
		String mar = String.format(context.getString(R.string.mar), "月");
		monthButton3.setText(buildMonthSpan(mar, numberColor, unitColor));

		monthButton4.setBackgroundResource(0);
		String apr = String.format(context.getString(R.string.apr), "月");
		monthButton4.setText(buildMonthSpan(apr, numberColor, unitColor));

		monthButton5.setBackgroundResource(0);
		String may = String.format(context.getString(R.string.may), "月");
		monthButton5.setText(buildMonthSpan(may, numberColor, unitColor));

		monthButton6.setBackgroundResource(0);
		String jun = String.format(context.getString(R.string.jun), "月");
		monthButton6.setText(buildMonthSpan(jun, numberColor, unitColor));

		monthButton7.setBackgroundResource(0);
		String jul = String.format(context.getString(R.string.jul), "月");
		monthButton7.setText(buildMonthSpan(jul, numberColor, unitColor));

		monthButton8.setBackgroundResource(0);
		String aug = String.format(context.getString(R.string.aug), "月");
		monthButton8.setText(buildMonthSpan(aug, numberColor, unitColor));

		monthButton9.setBackgroundResource(0);
		String sep = String.format(context.getString(R.string.sep), "月");
		monthButton9.setText(buildMonthSpan(sep, numberColor, unitColor));

		monthButton10.setBackgroundResource(0);
		String oct = String.format(context.getString(R.string.oct), "月");
		monthButton10.setText(buildMonthSpan(oct, numberColor, unitColor));

		monthButton11.setBackgroundResource(0);
		String nov = String.format(context.getString(R.string.nov), "月");
		monthButton11.setText(buildMonthSpan(nov, numberColor, unitColor));

		monthButton12.setBackgroundResource(0);
		String dec = String.format(context.getString(R.string.dec), "月");
		monthButton12.setText(buildMonthSpan(dec, numberColor, unitColor));
	}

	/**
	 * One click handler for the twelve month rows set up in updateMonthButtons. A month case sets
	 * month, highlights its button, reloads with refreshData, then switches the header to the
	 * month view: date, month text, English name and divider shown, year text and month grid
	 * hidden. The subtract and add cases move year by one and reload.
	 */
	private class MonthClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.rl_1:
				// Must be set before refreshData, which queries this month, and before the header
				// labels below read it.
				month = 1;
				dateText.setText(String.valueOf(year));
				// Resets all buttons before highlighting this one, so the previous highlight goes
				// away.
				applyMonthColors(firstColor, secondColor);
				monthButton1.setBackgroundResource(activeBackground);
				String jan = String.format(context.getString(R.string.jan), "月");
				monthButton1.setText(buildMonthSpan(jan, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_2:
				month = 2;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton2.setBackgroundResource(activeBackground);
				String feb = String.format(context.getString(R.string.feb), "月");
				monthButton2.setText(buildMonthSpan(feb, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_3:
				month = 3;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton3.setBackgroundResource(activeBackground);
				String mar = String.format(context.getString(R.string.mar), "月");
				monthButton3.setText(buildMonthSpan(mar, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_4:
				month = 4;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton4.setBackgroundResource(activeBackground);
				String apr = String.format(context.getString(R.string.apr), "月");
				monthButton4.setText(buildMonthSpan(apr, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_5:
				month = 5;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton5.setBackgroundResource(activeBackground);
				String may = String.format(context.getString(R.string.may), "月");
				monthButton5.setText(buildMonthSpan(may, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_6:
				month = 6;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton6.setBackgroundResource(activeBackground);
				String jun = String.format(context.getString(R.string.jun), "月");
				monthButton6.setText(buildMonthSpan(jun, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_7:
				month = 7;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton7.setBackgroundResource(activeBackground);
				String jul = String.format(context.getString(R.string.jul), "月");
				monthButton7.setText(buildMonthSpan(jul, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_8:
				month = 8;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton8.setBackgroundResource(activeBackground);
				String aug = String.format(context.getString(R.string.aug), "月");
				monthButton8.setText(buildMonthSpan(aug, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_9:
				month = 9;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton9.setBackgroundResource(activeBackground);
				String sep = String.format(context.getString(R.string.sep), "月");
				monthButton9.setText(buildMonthSpan(sep, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_10:
				month = 10;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton10.setBackgroundResource(activeBackground);
				String oct = String.format(context.getString(R.string.oct), "月");
				monthButton10.setText(buildMonthSpan(oct, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_11:
				month = 11;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton11.setBackgroundResource(activeBackground);
				String nov = String.format(context.getString(R.string.nov), "月");
				monthButton11.setText(buildMonthSpan(nov, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.rl_12:
				month = 12;
				dateText.setText(String.valueOf(year));
				applyMonthColors(firstColor, secondColor);
				monthButton12.setBackgroundResource(activeBackground);
				String dec = String.format(context.getString(R.string.dec), "月");
				monthButton12.setText(buildMonthSpan(dec, -1031886, -1031886));
				refreshData();
				dateText.setVisibility(View.VISIBLE);
				yearText.setVisibility(View.GONE);
				monthText.setVisibility(View.VISIBLE);
				monthEnglishText.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				monthNumLayout.setVisibility(View.GONE);
				monthText.setText(String.valueOf(month) + "月");
				monthEnglishText.setText(getMonthName(month));
				dateText.setText(String.valueOf(year));
				break;
			case R.id.subtract:
				// No bound on the year; refreshData simply queries the new one.
				year--;
				dateText.setText(String.valueOf(year));
				refreshData();
				break;
			case R.id.add:
				year++;
				dateText.setText(String.valueOf(year));
				refreshData();
				break;
			}

		}
	}

	/**
	 * Full English month name for 1 to 12, shown under the numeric month; any other value gives an
	 * empty string.
	 */
	String getMonthName(int month) {
		switch (month) {
		default:
			return "";
		case 1:
			return "January";
		case 2:
			return "February";
		case 3:
			return "March";
		case 4:
			return "April";
		case 5:
			return "May";
		case 6:
			return "June";
		case 7:
			return "July";
		case 8:
			return "August";
		case 9:
			return "September";
		case 10:
			return "October";
		case 11:
			return "November";
		case 12:
			return "December";

		}
	}

	/**
	 * Overrides the base activity's title hook with no behavior.
	 */
	@Override
	public void setTitleOperate(TITLE_OPERATE title_operate) {

	}
}
