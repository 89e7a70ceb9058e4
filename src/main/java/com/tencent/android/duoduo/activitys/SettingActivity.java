/*
 * Settings screen that wires each row to its own listener and drives three flows: update check,
 * data sync and logout. A sync shows a progress dialog and a loading animation and resets the
 * round's flags. It then runs an Asynchronous task whose SettingSyncCallBack holds a
 * MenuLeftFragment.Caller carrying a SettingUpdateListener. Logout wipes the user's local rows,
 * starts a sync, then clears the login flag, avatar, nickname and push accounts. A successful
 * return from request 3000 also starts a sync.
 */
package com.tencent.android.duoduo.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.fragment.MenuLeftFragment;
import com.tencent.android.duoduo.helper.Asynchronous;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.operate.UpdateApkOperate;
import com.tencent.android.duoduo.view.SlideButton;
import com.tencent.android.duoduo.view.UpdatePopUPWindow;
import com.tencent.android.tpush.XGPushManager;

public class SettingActivity extends NormalAcitivty{

	Context context;

	BKApplication application;

	ProgressDialog syncDialog;

	UpdateApkOperate updateOperate;

	boolean isSyncing = false;
	
	boolean isChecking = false;

	Intent billIntent = new Intent("com.tencent.android.duoduo.bill");
	private Intent backIntent = new Intent("com.tencent.android.duoduo.back");

	boolean isLoginPending = false;

	private ImageView loadingImage;

	private AnimationDrawable loadingAnimation;
	
	SlideButton notifySlideButton;
	
	private UpdatePopUPWindow updatePopup;
	
	boolean isLoaded=false;
	
	Handler handler=new Handler();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 3000 starts a sync; other codes and cancelled
		// results are ignored.
		if(resultCode==RESULT_OK&&3000==requestCode){
			syncData();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		context = SettingActivity.this;
		application = (BKApplication) this.getApplication();

		initViews();
		context.sendBroadcast(backIntent);
		XGPushManager.onEvent(context, "settings_view", null);
	}

	// 启动异步对讯版本号
	final void checkUpdate() {
		// When isNew is true and no versionUrl is known yet, a server check runs and reports to
		// SettingRequestCallBack. If a URL is already known, only a toast is shown. When isNew is
		// false, the popup opens directly for the stored URL.
		if (application.isNew) {
			if (TextUtils.isEmpty(application.versionUrl)) {
				updateOperate = new UpdateApkOperate(context);
				updateOperate.asyncRequest(new SettingRequestCallBack(
						SettingActivity.this), false);
			} else {
				Toast.makeText(context, "\u5df2\u662f\u6700\u65b0\u7248\u672c\uff01",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// app3版本更新
			showUpdatePopup(application.versionUrl);
		}
	}

	private void startLoadingAnimation() {
		// 从资源文件取 Drawable 对象
		loadingImage.setImageResource(R.drawable.voice_loading_l);

		// The cast succeeds only if voice_loading_l is an animation-list drawable, otherwise a
		// ClassCastException is thrown. The frames start only after the resource is set on the
		// view.
		loadingAnimation = (AnimationDrawable) loadingImage
				.getDrawable();
		loadingAnimation.start();
	}

	final void syncData() {
		syncDialog = ProgressDialog.show(context, "",
				"\u6b63\u5728\u540c\u6b65\u4e2d\uff0c\u8bf7\u7a0d\u540e\u3002\u3002\u3002", true, false);
		// The dialog is created indeterminate and non-cancelable, then opened to dismissal by a
		// touch outside it.
		syncDialog.setCanceledOnTouchOutside(true);
		startLoadingAnimation();
		MenuLeftFragment.Caller caller = new MenuLeftFragment.Caller();
		caller.setCallback(new SettingUpdateListener(
				SettingActivity.this));

		// Each round waits for both of its own halves.
		isChecking = isSyncing = isLoaded = isLoginPending = false;
		Asynchronous asyn = new Asynchronous(SettingActivity.this);
		asyn.setAsynCallBack(new SettingSyncCallBack(
				SettingActivity.this, caller));
		asyn.doAsynchronous();
	}

	final void logout() {
		// 如果尚未登录，则返回
		BKApplication app = (BKApplication) context
				.getApplicationContext();
		String userId = BKApplication.getLocalUseId(context);
		String nickName = app.getNickName(context);
		boolean isLogin = app.getIsLogin(context);
		Log.w("SettingActivity", "[robin] isLogin: " + isLogin + ", uid: " + userId);
		// Nothing is deleted unless the user is marked logged in and also has a non-empty local
		// id. If either check fails, the method returns with all state untouched.
		if (!isLogin || TextUtils.isEmpty(userId)) {
			return;
		}

		// 1.删除所有本地数据
		DetailDBHelper.removeAllData(context, userId);
		// 2.异步更新服务器
		syncData();
		// 3.设置是否已登录状态为未登录
		app.setIsLogin(context, false);
		// 4.清空头像
		app.setAvatar(context, "");
		// 5.清空昵称
		app.setNickName(context, "");
		// 6.清空帐号
		XGPushManager.clearAccounts(context);
		XGPushManager.clearAttributes(context, "", null);
	}

	private void initViews() {
		
		((RelativeLayout) this.findViewById(R.id.about_rl))
				.setOnClickListener(new SettingAboutClickListener(
						SettingActivity.this));

		((RelativeLayout) this.findViewById(R.id.update_rl))
				.setOnClickListener(new SettingClickListener(
						SettingActivity.this));

		
		loadingImage = (ImageView) this.findViewById(R.id.img_loading);

		((RelativeLayout) this.findViewById(R.id.export_rl))
				.setOnClickListener(new SettingExportClickListener(
						SettingActivity.this));

		((RelativeLayout) this.findViewById(R.id.import_rl))
				.setOnClickListener(new SettingImportClickListener(
						SettingActivity.this));

		((RelativeLayout) this.findViewById(R.id.category_rl))
				.setOnClickListener(new SettingCategoryClickListener(
						SettingActivity.this));
		

		((LinearLayout) this.findViewById(R.id.ll_back))
				.setOnClickListener(new SettingCloseListener(SettingActivity.this));

		// 已登录时变化
		((RelativeLayout) this.findViewById(R.id.asyn_rl))
				.setOnClickListener(new LoginClickListener(
						SettingActivity.this));

		// Login state and nickname are read once here and captured by the notification switch
		// listener. The logout row's look reflects that snapshot until the activity is created
		// again.
		final String nickName = application.getNickName(context);
		final boolean isLogin = application.getIsLogin(context);
		TextView closeAccountTextView = (TextView) this
				.findViewById(R.id.close_account_tv);
		RelativeLayout closeAccountRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.close_account_rl);
		closeAccountRelativeLayout
				.setOnClickListener(new LogoutClickListener(SettingActivity.this, closeAccountTextView));
		
		// For a logged-out user the logout row is greyed and disabled, so its attached listener
		// receives no clicks.
		if(!isLogin){
			closeAccountTextView.setTextColor(context.getResources().getColor(R.color.duoduo_div_gray));;
			closeAccountRelativeLayout.setEnabled(false);
		}
		// 通知开关
		boolean turnOn = DataHelper.getBoolean(context, "turnOnNotification", true);
		notifySlideButton = (SlideButton) this.findViewById(R.id.notify_slide_button);
		notifySlideButton.setTurnOn(turnOn);
		notifySlideButton.setEnabled(true);
		notifySlideButton.setOnCheckListener(new SettingNotificationSwitchListener(SettingActivity.this, isLogin, nickName));
		
	}
	
	final void showUpdatePopup(String vUrl){
		//显示升级提示窗口
		updatePopup = new UpdatePopUPWindow(context,  "\u53d1\u73b0\u65b0\u7248\u672c\uff1a" + application.versionNew + ",\u5f53\u524d\u7248\u672c\uff1a" + application.version, "\u68c0\u6d4b\u5230\u65b0\u7248\u672c",vUrl);
		
		if(null != updatePopup && !updatePopup.isShowing()){
			View rootview = getWindow().getDecorView();
			
			updatePopup.setFocusable(true); 
			updatePopup.update();
			// It is anchored to the decor view at offset 0,0 with no gravity, made focusable
			// first, and animated after being shown.
			updatePopup.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
			updatePopup.setAnim();
			
		}
	}
	/**
	 * Title operations are ignored on this screen.
	 */
	@Override
	public void setTitleOperate(TITLE_OPERATE operate) {
	}
	
	
	

}
