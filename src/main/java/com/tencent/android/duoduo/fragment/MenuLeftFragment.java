/*
 * Drives the side menu. bindViews finds the rows and attaches a listener object to each, and
 * refreshUserState switches between the logged-in and guest look on every create and resume.
 * startSync launches a sync whose results reach SyncCallback, which reads and writes this
 * fragment's package-visible flags and views. The views Caller needs, and the context, are static,
 * so Caller updates whichever views the latest onCreateView bound without holding a fragment.
 */
package com.tencent.android.duoduo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.BKMainActivity;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.constant.GenericConstant;
import com.tencent.android.duoduo.helper.Asynchronous;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.listener.UpdateListener;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.utils.ImageDownloader;
import com.tencent.android.duoduo.view.CustomDialog;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.michaelevans.colorart.library.FadingImageView;

public class MenuLeftFragment extends Fragment {
	private View rootView; // 左侧切换菜单总根视图
	private FadingImageView backgroundImage;
	static ImageView avatarView; // 登录后的头像
	static TextView nameView; // 登录后用户名称
	static LinearLayout quitView;
	static ImageView divLineView;

	static TextView syncTimeView; // 同步布局显示同步时间文字
	private TextView asyncTextView; // 同步布局文字

	private LinearLayout syncLayout;

	/**
	 * Broadcast by refreshUserState when it falls back to the guest state, and by SyncCallback
	 * after each successful sync half.
	 */
	Intent billIntent = new Intent("com.tencent.android.duoduo.bill");
	/**
	 * There is one ready flag and one succeeded flag per sync half. startSync clears all four, and
	 * SyncCallback sets them as each half reports.
	 */
	boolean categoryReady = false;
	boolean billReady = false;
	boolean billSucceeded = false;
	boolean categorySucceeded = false;
	BKApplication app;
	/**
	 * Set to the host activity in onCreateView and used by the click listeners and Caller. It is
	 * null until the first onCreateView.
	 */
	static Context context; 
	ProgressBar loadingView;
	TextView syncStatusView;
	Handler handler = new Handler();
	ImageView tipView;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		BKMainActivity mainActivity = ((BKMainActivity) context);
		if (resultCode == Activity.RESULT_OK) {
			// ASYLOGIN is the login opened by SyncLoginClickListener. A successful login
			// continues straight into the sync.
			if (GenericConstant.ASYLOGIN == requestCode) {
				startSync();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The host must be a NormalAcitivty whose application is a BKApplication, or these casts
		// throw ClassCastException.
		app = (BKApplication) ((NormalAcitivty) getActivity()).getApplication();
		context = getActivity();
		
		rootView = inflater.inflate(R.layout.layout_menu, container, false);
		FrameLayout view = (FrameLayout) rootView.findViewById(R.id.menu_ll);
		backgroundImage = (FadingImageView) rootView.findViewById(R.id.image);

		// bindViews must run first, because refreshUserState uses the static views it assigns.
		bindViews(rootView);

		refreshUserState();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.w("MenuLeftFragment", "alex MenuLeftFragment onResume");
		// Re-reading the login state here means a login or logout done in another activity shows
		// when the menu comes back.
		refreshUserState();
	}

	final void startSync(){
		// Each round waits for both of its own halves.
		categoryReady = billReady = categorySucceeded = billSucceeded = false;
		// Shows the spinner and the in-progress text. SyncCallback hides the spinner and replaces
		// the text once both halves have reported.
		loadingView.setVisibility(View.VISIBLE);
		syncStatusView.setVisibility(View.VISIBLE);
		syncStatusView.setText("正在同步");
		Asynchronous asynchronous = new Asynchronous(context);
		asynchronous.setAsynCallBack(new SyncCallback(this));
		asynchronous.doAsynchronous();
	}
	
	private void refreshUserState() {

		String avatar = app.getAvatar(getActivity());
		String nickname = app.getNickName(getActivity());
		boolean isLogin = app.getIsLogin(getActivity());
		if (isLogin) {
			// An empty avatar URL skips the download and keeps the current image. An empty
			// nickname leaves the name view untouched and skips binding the push account.
			if (!TextUtils.isEmpty(avatar))
				ImageDownloader.getInstance(getActivity()).downloadAvatar(
						getActivity(), avatar, avatarView);
			if (TextUtils.isEmpty(nickname))
				;
			else {
				nameView.setText(nickname);
				nameView.setTextColor(getActivity().getResources().getColor(
						android.R.color.white));
				XGPushManager.appendAccount(context.getApplicationContext(), nickname, new BindAccountCallback(this,nickname));
			}
		}

		// Guest state: hide the logout row and its divider, and show the default avatar with the
		// login prompt.
		if (!isLogin) {
			divLineView.setVisibility(View.GONE);
			quitView.setVisibility(View.GONE);

			avatarView.setImageResource(R.drawable.avatar);
			nameView.setText("登录");
			nameView.setTextColor(getActivity().getResources().getColor(
					R.color.duoduo_bill));
			// The categories are read while the local user id is "default". They are then written
			// back one by one after the id is switched to "initUser". A null or empty result
			// writes nothing.
			app.setLocalUseId(getActivity(), "default");
			ArrayList<CategoryInfo> categoryInfos = CategoryDBHelp
					.fetchAllData(getActivity(), 0, 10000);
			app.setLocalUseId(getActivity(), "initUser");
			// Clearing the token makes SyncLoginClickListener send the user to login instead of
			// starting a sync.
			DataHelper.saveString(context, "loginToken", "");
			if (null == categoryInfos || categoryInfos.size() <= 0)
				;
			else {
				for (int i = 0; i < categoryInfos.size(); i++) {
					CategoryInfo cg = categoryInfos.get(i);
					boolean insertOrUpdateFlag = CategoryDBHelp
							.insertOrUpdateData(getActivity(), cg);
				}
			}
			syncTimeView.setVisibility(View.GONE);
			context.sendBroadcast(billIntent);

		} else {
			divLineView.setVisibility(View.VISIBLE);
			quitView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Builds the exit dialog with a LogoutDialogListener for this fragment. Tapping outside the
	 * dialog dismisses it.
	 */
	final void showExitDialog(){
		CustomDialog customDialog = new CustomDialog(context,
				R.style.customDialog, R.layout.custom_exit_dialog,
				new LogoutDialogListener(this));
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.show();
	}
	
	/**
	 * Turns a sync timestamp in milliseconds into a relative label. 0, or a gap under a minute,
	 * gives "刚刚"; longer gaps give minutes, hours or days; from 30 days on, the date itself is
	 * shown.
	 */
	static String formatSyncTime(long lastSyncTime) {
		if (lastSyncTime == 0)
			return "刚刚";
		else {
			// Both times are cut to whole seconds before subtracting. A timestamp in the future
			// gives a negative gap and therefore "刚刚".
			long lastTime = lastSyncTime / 1000;
			long currentTime = System.currentTimeMillis() / 1000;
			long ruslt = currentTime - lastTime;
			if (ruslt < 60) {
				return "刚刚";
			} else if (ruslt >= 60 && ruslt < 60 * 60) {
				// Example: a gap of 150 s gives 150 / 60 = 2, so "2分钟前". The modulo changes
				// nothing here, since the gap is under an hour.
				return ruslt % (60 * 60) / 60 + "分钟前";
			} else if (ruslt >= 60 * 60 && ruslt < 60 * 60 * 24) {
				// Example: 7300 s gives 7300 / 3600 = 2, so "2小时前".
				return ruslt % (60 * 60 * 24) / (60 * 60) + "小时前";
			} else if (ruslt >= 60 * 60 * 24 && ruslt < 60 * 60 * 24 * 30) {
				// Example: 259200 s (3 days) gives "3天前". A gap of 30 days or more falls through
				// to the sync's own date, formatted yyyy-MM-dd in the default time zone.
				return ruslt / (60 * 60 * 24) + "天前";
			} else
				return new SimpleDateFormat("yyyy-MM-dd").format(new Date(
						lastSyncTime));
		}
	}

	private void bindViews(View v) {
		divLineView = (ImageView) v.findViewById(R.id.div_line);

		syncStatusView = (TextView) v.findViewById(R.id.asy_fin);
		tipView = (ImageView) v.findViewById(R.id.img_tip);
		loadingView = (ProgressBar) v.findViewById(R.id.loading);
		syncTimeView = (TextView) v.findViewById(R.id.asy_time);
		syncLayout = (LinearLayout) v.findViewById(R.id.s_asy);
		asyncTextView = (TextView) v.findViewById(R.id.asy_txt);

		// The last-sync line is shown only when a sync time has been recorded. With 0 it keeps the
		// visibility set in the layout.
		long lastSyncTime = app.getAsyTime(context);
		if (lastSyncTime != 0) {
			syncTimeView.setVisibility(View.VISIBLE);
			syncTimeView.setText("上次同步时间: "+formatSyncTime(lastSyncTime));
		}

 
		syncLayout.setOnClickListener(new SyncLoginClickListener(this));

		LinearLayout exChangelayout = (LinearLayout) v
				.findViewById(R.id.s_exchange_rate);
		exChangelayout.setOnClickListener(new ExchangeRateClickListener(this));

		LinearLayout skinlayout = (LinearLayout) v
				.findViewById(R.id.s_wallpaper);
		skinlayout.setOnClickListener(new WallpaperClickListener(this));

		quitView = (LinearLayout) v.findViewById(R.id.s_menu_quit);

		nameView = (TextView) v.findViewById(R.id.name);
		avatarView = (ImageView) v.findViewById(R.id.icon);

		avatarView.setOnClickListener(new AvatarLoginClickListener(this));
		nameView.setOnClickListener(new NameLoginClickListener(this));

		quitView.setOnClickListener(new QuitClickListener(this));

		// 设置
		LinearLayout settinglayout = (LinearLayout) v
				.findViewById(R.id.s_setting);
		settinglayout.setOnClickListener(new SettingClickListener(this));
	}

	/**
	 * Updates the menu from outside the fragment through the static views and context, so it only
	 * works after onCreateView has run.
	 */
	public static class Caller {
		UpdateListener listener;

		public void doCallback(String name, String avaUrl) {
			String _name = name;
			// A null or empty name becomes an empty string, and the avatar URL below is treated
			// the same way.
			if (name == null || TextUtils.isEmpty(name)) {
				_name = "";
			}

			// Any error while setting the name is swallowed, so the avatar and the logout row
			// still update.
			try {

				nameView.setText(_name);
				nameView.setTextColor(context.getResources().getColor(
						android.R.color.white));
			} catch (Throwable e) {
			}

			String _avaUrl = avaUrl;
			if (avaUrl == null || TextUtils.isEmpty(avaUrl)) {
				_avaUrl = "";
			}
			ImageDownloader.getInstance(context).downloadAvatar(context,
					_avaUrl, avatarView);
			// Brings back the logout row and divider that the guest state hid.
			if (quitView.getVisibility() == View.GONE) {
				divLineView.setVisibility(View.VISIBLE);
				quitView.setVisibility(View.VISIBLE);
			}
		}

		public void setCallback(UpdateListener listener) {
			this.listener = listener;
		}

		public void updateTime() {
			// Reads the sync time through the BKApplication singleton because Caller holds no
			// fragment reference.
			long lastSyncTime = BKApplication.getApplication()
					.getAsyTime(context);
			syncTimeView.setText("上次同步时间: "+formatSyncTime(lastSyncTime));
		}
	}

}
