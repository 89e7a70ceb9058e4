/*
 * Signs the user in through WeChat, then moves the local bookkeeping data over to the signed-in
 * account. Taps on the root layout go to WeChatCheckClickListener, and the cancel text goes to
 * LoginCloseClickListener. When loginStatus is 1 on resume, the stored WeChat code is sent through
 * LoginOperate, with LoginRequestCallback receiving the reply. applyUserData switches the
 * application's local user id, copies rows into it, fires the menu caller and the bill broadcast,
 * and finishes. It reports RESULT_OK when the screen was opened with from set to 1.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.fragment.MenuLeftFragment;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.operate.LoginOperate;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginActivity extends NormalAcitivty {
	/**
	 * WeChat app id, used both to create the API instance and to register the app.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	Context context;
	LoginOperate loginOperate;
	BKApplication app;
	/**
	 * Only the value 1 is checked, in onResume, where it triggers the server login with the stored
	 * code.
	 */
	int loginStatus = 0;
	Handler handler = new Handler();
	private boolean wxRequesting = false;
	private boolean loginInProgress = false;
	/**
	 * Tag and data passed to the MenuLeftFragment caller once the data move is done. Both default
	 * to empty.
	 */
	String callbackTag = "";
	String callbackData = "";

	/**
	 * Broadcast sent at the end of applyUserData, on both of its branches.
	 */
	private Intent billIntent = new Intent("com.tencent.android.duoduo.bill");
	private RelativeLayout loginRoot;
	FrameLayout loadingLayout;
    /**
     * Taken from the from extra. Only 1 has an effect: the activity then sets RESULT_OK before
     * finishing.
     */
    private int fromSource = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		context = this;
        fromSource = getIntent().getIntExtra("from", 0);
		app = (BKApplication) getApplication();
		loginRoot = (RelativeLayout) findViewById(R.id.login_rl);
		loadingLayout = (FrameLayout) findViewById(R.id.load_fl);
		TextView cancle = (TextView) findViewById(R.id.cancel_login);
		cancle.setOnClickListener(new LoginCloseClickListener(this));
		loginRoot.setOnClickListener(new WeChatCheckClickListener(this));
		// Records a login_view event through XGPushManager when the screen is created.
		XGPushManager.onEvent(context, "login_view", null);
	}

	@Override
	protected void onResume() {
		// This runs before super.onResume. The code is read from preferences under WXCode,
		// defaults to empty, and is sent even when empty.
		if (loginStatus == 1) {
			String wxCode = DataHelper.getString(LoginActivity.this, "WXCode", "");
			requestWxLogin(wxCode);
		}
		super.onResume();
	}

	/**
	 * Returns true only when an installed package has exactly this package name. A null context,
	 * or a null or empty name, gives false. The list from getInstalledApplications(0) is scanned
	 * until the first match.
	 */
	static boolean isAppInstalled(Context context, String uri) {
		if (context == null)
			return false;
		if (uri == null || TextUtils.isEmpty(uri)) {
			return false;
		}

		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> applist = pm.getInstalledApplications(0);

		boolean exist = false;
		Iterator iter = applist.iterator();
		while (iter.hasNext()) {
			ApplicationInfo ai = (ApplicationInfo) iter.next();
			if (ai.packageName.equals(uri)) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * A new LoginOperate is made on every call, so a repeated resume sends a fresh request each
	 * time.
	 */
	private void requestWxLogin(String wxCode) {

		loginOperate = new LoginOperate(context);
		loginOperate.setParams(wxCode);
		loginOperate.asyncRequest(new LoginRequestCallback(LoginActivity.this), false);
	}

	@Override
	public void setTitleOperate(TITLE_OPERATE search) {

	}

	/**
	 * Builds the WeChat authorization request. The API is created and registered with APP_ID, then
	 * asked for the snsapi_userinfo scope with the state value duoduo.
	 */
	final void sendWxAuthRequest() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);

		// 将应用的appId注册到微信
		api.registerApp(APP_ID);

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "duoduo";
		api.sendReq(req);
	}

	/**
	 * Moves local data to the account lastuser, then closes the screen. A boolean preference keyed
	 * by the user id records whether that account was already set up on this device. If it was,
	 * detail rows read while the id is initUser are deleted under that id and inserted again once
	 * the id is lastuser. Categories are not touched on that path.
	 */
	final void applyUserData(String lastuser) {
		MenuLeftFragment.Caller caller = new MenuLeftFragment.Caller();
		caller.setCallback(new LoginUpdateListener(this));
		boolean hasInfo = DataHelper.getBoolean(context, lastuser, false);
		// firstLogin defaults to true, so the first account ever set up takes over the rows of the
		// current local id.
		boolean dfl = DataHelper.getBoolean(context, "firstLogin", true);
		if (hasInfo) {
			app.setLocalUseId(context, "initUser");
			// 100000 and 10000 below are the row limits passed to the fetch helpers.
			ArrayList<DBDetailInfo> details = DetailDBHelper.fetchData(context, 0, 100000);
			DetailDBHelper.removeAllData(context, app.getLocalUseId(context));

			app.setLocalUseId(context, lastuser);
			if (details != null && details.size() > 0) {
				for (int i = 0; i < details.size(); i++) {
					DBDetailInfo detail = details.get(i);
					DetailDBHelper.insertOrUpdateData(context, detail);
				}
			}
			// The callback and broadcast run only after the id has been switched to lastuser and
			// the rows written.
			caller.doCallback(callbackTag, callbackData);
			context.sendBroadcast(billIntent);
            if (fromSource == 1) {
                setResult(RESULT_OK);
            }
			loadingLayout.setVisibility(View.GONE);
			finish();

		} else {
			// For the first account, categories and details of the current local id are read,
			// deleted, then inserted again under lastuser. For a later new account, only the
			// categories stored under the id default are copied, and the originals stay in place.
			if (dfl) {
				ArrayList<CategoryInfo> category = CategoryDBHelp.fetchAllData(context, 0, 10000);
				ArrayList<DBDetailInfo> details = DetailDBHelper.fetchData(context, 0, 100000);
				CategoryDBHelp.removeAllData(context, app.getLocalUseId(context));
				DetailDBHelper.removeAllData(context, app.getLocalUseId(context));

				app.setLocalUseId(context, lastuser);
				if (category != null && category.size() > 0) {
					for (int i = 0; i < category.size(); i++) {
						CategoryInfo cg = category.get(i);
						CategoryDBHelp.insertOrUpdateData(context, cg);
					}
				}
				if (details != null && details.size() > 0) {
					for (int i = 0; i < details.size(); i++) {
						DBDetailInfo detail = details.get(i);
						DetailDBHelper.insertOrUpdateData(context, detail);
					}
				}
			} else {
				app.setLocalUseId(context, "default");
				ArrayList<CategoryInfo> category = CategoryDBHelp.fetchAllData(context, 0, 10000);
				app.setLocalUseId(context, lastuser);
				if (category != null && category.size() > 0) {
					for (int i = 0; i < category.size(); i++) {
						CategoryInfo cg = category.get(i);
						CategoryDBHelp.insertOrUpdateData(context, cg);
					}
				}

			}
			// Both flags are saved only on this branch. The account is marked as set up and
			// firstLogin is cleared, so the next new account takes the default-copy path.
			DataHelper.putBoolean(context, lastuser, true);
			DataHelper.putBoolean(context, "firstLogin", false);
			caller.doCallback(callbackTag, callbackData);
			context.sendBroadcast(billIntent);
            if (fromSource == 1) {
                setResult(RESULT_OK);
            }
			loadingLayout.setVisibility(View.GONE);
			finish();
		}
	}
}
