/*
 * Hosts the main screen: onCreate adds a DrawerFragment, shows the upgrade banner when the
 * application flags call for one, and opens a privacy dialog until the "appFirstSTART" preference
 * is true. onBackPressed unwinds the detail fragment, the voice fragment and the drawer's sub-view
 * before a two-press exit. The shared BKApplication in app supplies the upgrade flags and the view
 * that back navigation checks. Privacy text, privacy dialog buttons and the upgrade button all
 * hand off to small listener classes that receive this activity.
 */
package com.tencent.android.duoduo.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.fragment.DrawerFragment;
import com.tencent.android.duoduo.fragment.MenuLeftFragment;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.ConstData;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.listener.FragmentListener;
import com.tencent.android.duoduo.service.DownloadService;
import com.tencent.android.duoduo.utils.CommonUtil;
import com.tencent.android.tpush.XGPushConfig;

public class BKMainActivity extends NormalAcitivty implements
		FragmentListener {


	/**
	 * Created and added in onCreate; OpenLeftMenu and onBackPressed call into it, so they rely on
	 * onCreate having run first.
	 */
	private DrawerFragment drawerFragment;

	private Button updateButton;
	private FrameLayout updateLayout;
	/**
	 * Set by the first back press that reaches the exit step; a second press while it is still
	 * true finishes the activity.
	 */
	boolean backPressed = false;
	public static GestureDetector detector;

	BKApplication app;
	Context context;
	private Intent backIntent = new Intent("com.tencent.android.duoduo.back_main");
	Handler mHandler = new MainResetHandler(this);

	/**
	 * Any exception from reading the storage state is treated as not mounted, so callers see only
	 * true or false.
	 */
	final private static boolean isSdCardMounted() {
		try {

			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				return true;
			}
			return false;
		}catch (Exception e){
			return false;
		}
	}

	final void requestPhonePermission() {
		CommonUtil.requestPermission(context, Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * The dialog has no dimming and a transparent decor background, and a touch outside cannot
	 * close it, so only its buttons or the back-key listener can act on it.
	 */
	private void showPrivacyDialog() {
		final Dialog dialog = new Dialog(context);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.privacy_dialog, null);
		TextView privacyMessage = (TextView) dialogView
				.findViewById(R.id.tv_privacy_message);
		privacyMessage.setText(buildPrivacyText());
		privacyMessage.setHighlightColor(Color.WHITE);
		privacyMessage.setMovementMethod(LinkMovementMethod.getInstance());
		final Button startAppBtn = (Button) dialogView
				.findViewById(R.id.btn_privacy_positive);
		startAppBtn.setOnClickListener(new FirstStartClickListener(this, dialog));
		final Button exitAppBtn = (Button) dialogView
				.findViewById(R.id.btn_privacy_negative);
		exitAppBtn
				.setOnClickListener(new PrivacyRejectClickListener(this, startAppBtn, exitAppBtn, dialog));
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.setContentView(dialogView);
		dialog.getWindow().getAttributes().dimAmount = 0f;
		dialog.getWindow().setDimAmount(0f);
		dialog.getWindow().getDecorView().setBackgroundColor(0x00ffffff);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Opens the drawer's left menu and then asks a fresh MenuLeftFragment.Caller to update its
	 * time, with MainUpdateListener as the callback.
	 */
	public void OpenLeftMenu(View view) {
		drawerFragment.OpenLeftMenu(view);
		final MenuLeftFragment.Caller caller = new MenuLeftFragment.Caller();
		caller.setCallback(new MainUpdateListener(this));
		caller.updateTime();
	}

    /**
     * Scales by horizontal dpi over the 160-dpi baseline, not by the density bucket; for example
     * xdpi 320 and dp 10 give round(10 * 2.0) = 20 px.
     */
    public int dpToPx(final Context context, final int dp) {
        return Math.round(dp
                * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

	/*
	 * 当按下屏幕返回键时执行动作
	 */
	@Override
	public void onBackPressed() {
		// Back closes layers in order: the detail fragment is removed, then a visible voice
		// fragment is hidden, then a GONE app.view returns the drawer to main. Only after that
		// does the exit confirmation run.
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// The animations are set before the branch is chosen, so they apply to whichever remove or
		// hide is committed below.
		transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
		Fragment f = fragmentManager
				.findFragmentByTag("fragment_detail");
		if (f != null) {
			// commitAllowingStateLoss does not throw if back arrives after the state has been
			// saved.
			transaction.remove(f).commitAllowingStateLoss();
			return;
		}
		f = fragmentManager.findFragmentByTag("fragment_voice");
		if (f != null && f.isVisible()) {
			transaction.hide(f).commitAllowingStateLoss();
			drawerFragment.updateVoice();
			return;
		}

		if (app.view != null
				&& app.view.getVisibility() == View.GONE) {
			drawerFragment.backMain();
			return;
		}

		if (!backPressed) {
			this.backPressed = true;
			Toast.makeText(this.getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// Message 0 reaches mHandler 2000 ms later; backPressed stays true until something
			// clears it.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// finish runs before super.onBackPressed, so the activity closes on the second press.
			this.finish();
			super.onBackPressed();
		}
	}

	/*
	 * 程序主线程创建运行
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);
		context = this;
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// On a new instance the field starts as null, so the add branch below is the one normally
		// taken.
		if (drawerFragment != null) {
			transaction.show(drawerFragment);
			transaction.commitAllowingStateLoss();
			return;
		} else {
			drawerFragment = new DrawerFragment();
		}
		transaction.add(R.id.drawerFragment, drawerFragment)
				.commitAllowingStateLoss();

		// app must be set before updateUpgradeVisibility and onBackPressed read it.
		app = (BKApplication) getApplication();

		updateLayout = (FrameLayout) this.findViewById(R.id.upate);
		updateButton = (Button) this.findViewById(R.id.update_btn);
		updateButton.setOnClickListener(new UpdateClickListener(this));
		this.updateUpgradeVisibility();
		// When the preference is missing it defaults to false, so the dialog shows on a first run.
		if (!DataHelper.getBoolean(context, "appFirstSTART",
				false)) {
			showPrivacyDialog();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ConstData.mtaStat.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushConfig.resetHuaweiBadgeNum(context);
		ConstData.mtaStat.onResume(this);
	}


	/**
	 * Span offsets are taken from builder.length() just before and after each link title is
	 * appended, so editing the wording does not shift the link ranges.
	 */
	private SpannableStringBuilder buildPrivacyText() {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("请您务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：\n");
			builder.append("为了向您提供内容分享、媒体访问等服务，我们需要收集您的设备信息、媒体访问等个人信息。您可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。\n");
			builder.append("您可以阅读 ");
			int type0Start = builder.length();
			builder.append("《服务协议》");
			int type0End = builder.length();
			builder.append(" 和 ");
			int type1Start = builder.length();
			// The spaces around this title fall inside type1Start..type1End, so they are coloured
			// and clickable as well.
			builder.append(" 《隐私政策》 ");
			int type1End = builder.length();
			builder.append(" 了解详细信息。如果您同意，请点击\"同意\"开始接受我们的服务。");
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					builder.toString());
			ssb.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.guide_color)), type0Start, type0End,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Each title gets a colour span and a click span over the same range; the click spans
			// only react because showPrivacyDialog sets LinkMovementMethod on the TextView.
			ssb.setSpan(new ProvisionTypeZeroSpan(this), type0Start, type0End,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.guide_color)), type1Start, type1End,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ProvisionTypeOneSpan(this), type1Start, type1End,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return ssb;
		} catch (Throwable e) {
			e.printStackTrace();
			return new SpannableStringBuilder();
		}
	}

	private void updateUpgradeVisibility() {
		// The banner is only ever made visible here, never hidden, and only when mustUpdate is 2
		// and isNew is false.
		if (app.mustUpdate == 2 && !app.isNew) {
			updateLayout.setVisibility(View.VISIBLE);
		}
	}


	final void downloadApk(String url) {
		// A null or empty URL returns without a toast or a download.
		if (TextUtils.isEmpty(url))
			return;
		if (isSdCardMounted()) {
			Intent intentDownload = new Intent(this,
					DownloadService.class);
			intentDownload.putExtra("apkDownloadUrl", url);
			// The service gets the URL under "apkDownloadUrl" and type 1.
			intentDownload.putExtra("type", 1);
			startService(intentDownload);
			Toast.makeText(this, "正在后台下载,请稍后...", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_LONG).show();
		}
	}

	public BKMainActivity getMainActivity() {
		return this;
	}

	@Override
	public void setTitleOperate(TITLE_OPERATE op) {
	}

	@Override
	public void upDate(float arg0) {
	}

}
