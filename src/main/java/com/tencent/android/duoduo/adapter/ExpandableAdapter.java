/*
 * Binds a two-level list: each group is a DBDetailInfo header with a month label and income and
 * outgoing totals, and each child is one MInfo showing a date, a day total and one row per entry
 * in its secondary list. Entry rows are rebuilt in code on every bind, and clicking or
 * long-clicking one puts a CashFlowFragment for it into R.id.container. Both view methods reread
 * app.getFont(context) each call; only black selects the dark style. The adapter holds the
 * caller's own list objects, so remove() empties them too.
 */
package com.tencent.android.duoduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.fragment.CashFlowFragment;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.DBDetailInfo.MInfo;
import com.tencent.android.duoduo.utils.NumTranfer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * ExpandableListView adapter: months as groups, days with their entries as children.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
	RefreshHeadViewCallBack refreshHeadCallBack;
	protected LayoutInflater inflater;
	Context context;
	/**
	 * Month groups; index i here is paired with childInfos.get(i), so both lists must line up.
	 */
	private ArrayList<DBDetailInfo> groupInfos = new ArrayList<DBDetailInfo>();
	ArrayList<ArrayList<DBDetailInfo.MInfo>> childInfos = new ArrayList<ArrayList<DBDetailInfo.MInfo>>();
	private HashMap<String, HashMap<String, Double>> totalsByMonth = new HashMap<String, HashMap<String, Double>>();
	private HashMap<String, HashMap<String, Double>> totalsByDay = new HashMap<String, HashMap<String, Double>>();
	private HashMap<String, DBDetailInfo> detailsByMonth = new HashMap<String, DBDetailInfo>();
	private HashMap<String, DBDetailInfo.MInfo> infoByDate = new HashMap<String, DBDetailInfo.MInfo>();
	private HashMap<String, ArrayList<DBDetailInfo.MInfo>> infosByMonth = new HashMap<String, ArrayList<DBDetailInfo.MInfo>>();
	private HashMap<String, ArrayList<DBDetailInfo.Info>> secondaryByDate = new HashMap<String, ArrayList<DBDetailInfo.Info>>();

	private int year = 0;
	private int month = 0;
	private int day = 0;
	private BKApplication app;
	/**
	 * Holds a colour resource id, not a colour value; each view call overwrites it from
	 * app.getFont, and only android.R.color.black switches to the dark text and backgrounds.
	 */
	private int fontColor = android.R.color.white;
	private boolean isDefaultFont = true;
	public FragmentManager fragmentManager;
	public static final String FRAGMENT_FLAG_DETAIL = "fragment_detail";

	public ExpandableAdapter(Context context,
			ArrayList<DBDetailInfo> groupInfos,
			ArrayList<ArrayList<DBDetailInfo.MInfo>> childInfos,
			HashMap<String, HashMap<String, Double>> total_month,
			HashMap<String, HashMap<String, Double>> total_day,
			HashMap<String, DBDetailInfo> day_by_month,
			HashMap<String, DBDetailInfo.MInfo> info_by_date,
			HashMap<String, ArrayList<DBDetailInfo.MInfo>> info_by_month,
			HashMap<String, ArrayList<DBDetailInfo.Info>> second_by_date) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// References to the caller's lists, not copies.
		this.groupInfos = groupInfos;
		this.childInfos = childInfos;

		// Today's date is read once here, so it stays fixed for the adapter's lifetime.
		Calendar calendar = Calendar.getInstance();
		this.year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		// context must be a NormalAcitivty; its fragmentManager is kept for the entry click
		// handlers.
		NormalAcitivty normalAcitivty = (NormalAcitivty) context;
		fragmentManager = normalAcitivty.fragmentManager;
		this.app = (BKApplication) normalAcitivty.getApplication();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Out-of-range positions return the Integer 0 instead of an MInfo, so callers must check
		// the type before casting.
		int size = 0;
		if (childInfos.size() > 0) {
			if (groupPosition < childInfos.size()) {
				if (childPosition < childInfos.get(groupPosition).size()) {
					return childInfos.get(groupPosition).get(childPosition);
				}
			}
		}
		return size;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every id is 0 and hasStableIds is false, so rows are tracked only by position.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		fontColor = app.getFont(context);
		// Fallbacks: a group past groupInfos uses group 0, a child past its group's end uses that
		// group's first child, and a group past childInfos uses the very first child. These still
		// throw if the list they reach into is empty.
		DBDetailInfo info = null;
		if (groupPosition < groupInfos.size()) {
			info = groupInfos.get(groupPosition);
		} else {
			info = groupInfos.get(0);
		}
		MInfo mInfo = null;
		if (groupPosition < childInfos.size()) {
			if (childPosition < childInfos.get(groupPosition).size()) {
				mInfo = childInfos.get(groupPosition).get(childPosition);
			} else {
				mInfo = childInfos.get(groupPosition).get(0);
			}
		} else {
			mInfo = childInfos.get(0).get(0);
		}
		// A null entry is replaced by a new MInfo before binding.
		if (mInfo == null) {
			mInfo = new MInfo();
		}

		// Final copies, so the anonymous click listeners below can capture the group and the day.
		final DBDetailInfo dd = info;
		final MInfo mm = mInfo;

		View v = convertView;
		ViewHolder viewHolder = null;
		// The child layout's views are looked up once and cached in the tag; a recycled view
		// reuses that holder.
		if (v == null) {
			v = inflater.inflate(R.layout.child, null);

			viewHolder = new ViewHolder();
			viewHolder.d_date = (TextView) v.findViewById(R.id.d_date);
			viewHolder.d_total = (TextView) v.findViewById(R.id.d_total);
			viewHolder.d_rl = (RelativeLayout) v.findViewById(R.id.d_rl);
			viewHolder.d_ll = (LinearLayout) v.findViewById(R.id.ll);
			viewHolder.d_today = (TextView) v.findViewById(R.id.d_today);
			viewHolder.e_div = (ImageView) v.findViewById(R.id.e_div);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// The entry area is hidden for a day with no entries.
		if (mInfo.getSecondary().size() > 0) {
			viewHolder.d_rl.setVisibility(View.VISIBLE);
		} else {
			viewHolder.d_rl.setVisibility(View.GONE);
		}

		// font settings
		if (fontColor == android.R.color.black) {
			viewHolder.e_div.setImageResource(R.drawable.duoduo_half_child_transparent_l);
			viewHolder.d_date.setTextColor(context.getResources().getColor(fontColor));
			viewHolder.d_total.setTextColor(context.getResources().getColor(fontColor));
		} else {
			viewHolder.e_div.setImageResource(R.drawable.duoduo_half_div_transparent);
			viewHolder.d_date.setTextColor(context.getResources().getColor(
					android.R.color.white));
			viewHolder.d_total.setTextColor(context.getResources().getColor(
					android.R.color.white));
		}

		viewHolder.d_date.setText(mInfo.getDay());
		viewHolder.d_total.setText(NumTranfer.NumToChinese(mInfo.getDayMoney()));

		// A recycled view still holds the entry rows of the day it showed before, so they are
		// cleared before rebuilding.
		viewHolder.d_ll.removeAllViews();
		int secondarySize = mInfo.getSecondary().size();

		// Each entry becomes a RelativeLayout of dd_dimen_86px height: icon at the left, category
		// name to its right, item name between the category name and the amount, and the amount at
		// the right edge.
		for (int i = 0; i < secondarySize; i++) {
			RelativeLayout rl = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					context.getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_86px));
			rl.setLayoutParams(rlParams);
			rl.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));

			RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// -1 is RelativeLayout.TRUE, the value addRule takes for parent-relative rules.
			icon_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			icon_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			icon_params.leftMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.dd_dimen_50px);
			TextView icon = new TextView(context);
			icon.setLayoutParams(icon_params);
			// The ids 233, 235 and 335 only anchor the RIGHT_OF, ALIGN_TOP and LEFT_OF rules,
			// which RelativeLayout resolves among its own children, so reusing them in every entry
			// row does not clash.
			icon.setId(233);
			String icon_string = mInfo.getSecondary().get(i).getDBIconColor();
			// Only the glyph before "|" is drawn, in category.ttf; the colour after "|" is not
			// used here, the theme colour is. Without a "|" the icon stays empty but is still
			// added, so the other views keep their anchor.
			if (icon_string.indexOf("|") != -1) {
				icon_string = icon_string.substring(0,
						icon_string.indexOf("|"));
				Typeface tf = Typeface.createFromAsset(context.getAssets(),
						"category.ttf");
				icon.setText(Html.fromHtml(icon_string));
				icon.setTypeface(tf);
				icon.setTextSize(21);
				if (fontColor == android.R.color.black) {
					icon.setTextColor(context.getResources().getColor(fontColor));
				} else {
					icon.setTextColor(Color.parseColor("#ffffff"));
				}
			}
			rl.addView(icon);

			RelativeLayout.LayoutParams classify_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			classify_params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			classify_params.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
			classify_params.leftMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.dd_dimen_25px);
			TextView classifyName = new TextView(context);
			classifyName.setLayoutParams(classify_params);
			classifyName.setId(235);
			// Long category names are cut to one line of about six ems with a trailing ellipsis.
			classifyName.setMaxEms(6);
			classifyName.setMaxLines(1);
			classifyName
					.setEllipsize(TruncateAt.END);
			classifyName.setGravity(Gravity.CENTER_VERTICAL);
			classifyName.setText(mInfo.getSecondary().get(i)
					.getItemClassify());
			if (fontColor == android.R.color.black) {
				classifyName.setTextColor(context.getResources().getColor(fontColor));
			} else {
				classifyName.setTextColor(context.getResources().getColor(
						android.R.color.white));
			}
			classifyName.setTextSize(16);
			rl.addView(classifyName);

			TextView money = new TextView(context);
			// money's id is set before name_parmas refers to it, while money itself is added last;
			// RelativeLayout resolves LEFT_OF by id at layout time, so the addView order does not
			// matter.
			money.setId(335);
			RelativeLayout.LayoutParams name_parmas = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			name_parmas.addRule(RelativeLayout.RIGHT_OF, classifyName.getId());
			name_parmas.addRule(RelativeLayout.LEFT_OF, money.getId());
			name_parmas.addRule(RelativeLayout.CENTER_VERTICAL);
			name_parmas.leftMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.dd_dimen_30px);
			TextView name = new TextView(context);
			name.setLayoutParams(name_parmas);
			name.setGravity(Gravity.CENTER_VERTICAL);
			name.setText(mInfo.getSecondary().get(i).getItemName());
			name.setMaxLines(1);
			name.setEllipsize(TruncateAt.END);
			if (fontColor == android.R.color.black) {
				name.setTextColor(context.getResources().getColor(fontColor));
			} else {
				name.setTextColor(context.getResources().getColor(
						android.R.color.white));
			}
			name.setTextSize(14);
			rl.addView(name);

			RelativeLayout.LayoutParams money_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					context.getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_90px));
			money_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			money.setLayoutParams(money_params);
			money.setPadding(
					0,
					0,
					context.getResources().getDimensionPixelSize(
							R.dimen.dd_dimen_30px), 0);
			money.setGravity(Gravity.CENTER_VERTICAL);
			money.setText(NumTranfer.NumToChinese(mInfo.getSecondary()
					.get(i).getItemMoney()));
			if (fontColor == android.R.color.black) {
				money.setTextColor(context.getResources().getColor(fontColor));
			} else {
				money.setTextColor(context.getResources().getColor(
						android.R.color.white));
			}
			money.setTextSize(14);
			rl.addView(money);

			// The row background selector follows the same black test as the text colours.
			if (fontColor == android.R.color.black) {
				rl.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.bill_selector_b));
			} else {
				rl.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.bill_selector));
			}
			viewHolder.d_ll.addView(rl);
			final DBDetailInfo.Info di = mInfo.getSecondary()
					.get(i);
			// The amount view carries the day MInfo as its tag.
			money.setTag(mm);
			// Opens the entry in CashFlowFragment, tagged so that Back and its close remove it.
			rl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					// The fragment gets the day (mm), its month group (dd) and the tapped entry
					// (di); replace removes whatever fragment was in R.id.container.
					CashFlowFragment fragment = new CashFlowFragment(
							mm, dd, di);
					fragmentTransaction
							.setCustomAnimations(
									R.anim.flipverticalin,
									R.anim.flipverticalout);
					fragmentTransaction.replace(
							R.id.container, fragment, FRAGMENT_FLAG_DETAIL);
					fragmentTransaction.commit();

				}
			});

			rl.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					CashFlowFragment fragment = new CashFlowFragment(
							mm, dd, di);
					fragmentTransaction
							.setCustomAnimations(
									R.anim.flipverticalin,
									R.anim.flipverticalout);
					fragmentTransaction.replace(
							R.id.container, fragment, FRAGMENT_FLAG_DETAIL);
					fragmentTransaction.commit();
					// Consumed, so the release doesn't open the panel a second time.
					return true;
				}
			});

		}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group beyond childInfos reports no children, matching getChild's fallback.
		if (childInfos.size() > 0) {
			if (groupPosition < childInfos.size()) {
				return childInfos.get(groupPosition).size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Out-of-range groups return the Integer 0, as getChild does.
		int p = 0;
		if (groupInfos.size() > 0) {
			if (groupPosition < groupInfos.size()) {
				return groupInfos.get(groupPosition);
			}
		}
		return p;
	}

	@Override
	public int getGroupCount() {
		if (groupInfos.size() > 0) {
			return groupInfos.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return super.getGroupType(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		fontColor = app.getFont(context);
		// There is no bounds fallback here, unlike getChildView; a position outside groupInfos
		// throws.
		DBDetailInfo info = groupInfos.get(groupPosition);

		ExpandViewHolder expandViewHolder = null;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.is_expanded, null);

			expandViewHolder = new ExpandViewHolder();
			expandViewHolder.date = (TextView) v.findViewById(R.id.date);
			expandViewHolder.incomings = (TextView) v.findViewById(R.id.incomings);
			expandViewHolder.outgoings = (TextView) v.findViewById(R.id.outgoings);
			expandViewHolder.collapse_rl = (RelativeLayout) v.findViewById(R.id.collapse_rl);
			v.setTag(expandViewHolder);
		} else {
			expandViewHolder = (ExpandViewHolder) v.getTag();
		}
		// Made visible again on every bind, since a recycled header is reused as is.
		expandViewHolder.collapse_rl.setVisibility(View.VISIBLE);

		expandViewHolder.date.setText(info.getMonth());

		// font settings
		if (fontColor == android.R.color.black) {
			expandViewHolder.date.setTextColor(context.getResources().getColor(fontColor));
			expandViewHolder.incomings.setTextColor(context.getResources().getColor(fontColor));
			expandViewHolder.outgoings.setTextColor(context.getResources().getColor(fontColor));
			expandViewHolder.collapse_rl.setBackgroundColor(context.getResources().getColor(R.color.duoduo_background_b));
		} else {
			expandViewHolder.date.setTextColor(context.getResources().getColor(android.R.color.white));
			expandViewHolder.incomings.setTextColor(context.getResources().getColor(android.R.color.white));
			expandViewHolder.outgoings.setTextColor(context.getResources().getColor(android.R.color.white));
			expandViewHolder.collapse_rl.setBackgroundColor(context.getResources().getColor(R.color.duoduo_background));
		}
		// 收入 labels income and 支出 labels spending; both amounts are strings taken from the group
		// itself.
		String interval = info.getMIncomimg();
		expandViewHolder.incomings.setText("收入" + "  " + NumTranfer.NumToChinese(interval));

		expandViewHolder.outgoings.setText("支出" + "  " + NumTranfer.NumToChinese(info.getMOutgoing()));
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Also clears the caller's lists, since they are the same objects; no notifyDataSetChanged is
	 * sent here, so the caller has to trigger the redraw.
	 */
	public void remove() {
		childInfos.clear();
		groupInfos.clear();
	}

	public void setRefreshHeadCallBack(RefreshHeadViewCallBack callBack) {
		this.refreshHeadCallBack = callBack;
	}

	/**
	 * Caches the views of one group header, stored in its tag.
	 */
	public static class ExpandViewHolder {
		public TextView incomings;
		public TextView outgoings;
		public TextView date;
		public RelativeLayout collapse_rl;
		public FrameLayout fl;
	}

	/**
	 * Caches the views of one child row, stored in its tag.
	 */
	public static class ViewHolder {
		public TextView d_date, d_total, d_today, c_total, c_name;
		public LinearLayout d_ll;
		public RelativeLayout d_rl;
		public TextView quantity;
		public ImageView e_div;
	}

	/**
	 * Control the case if you want to update your fragment's header
	 */
	public interface RefreshHeadViewCallBack {
		/**
		 * Fragment listener method's header.
		 */
		void onRefreshView();
	}
}
