/*
 * Holds app-wide constants and static state shared across the app. init must run before appContext
 * or mtaStat are read, since only init assigns them; it also turns debug logging on or off for the
 * push and statistics libraries and records the flag in ISDEBUG.
 */
package com.tencent.android.duoduo.helper;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.mid.api.MidService;

public class ConstData {


	public static final int LOADING_DIALOG_ID = 100;
	/**
	 * myVersion is a compile-time constant, so it is already inlined here even though it is
	 * declared further down.
	 */
	public static final String MAIN_URL_HEADER = "/index.php?"
			+ "user_client=android" + "&client_version=" + ConstData.myVersion
			+ "&result_format=" + "1";

	public static boolean ISDEBUG = true;
	//是否是debug模式 uncaughtException
	public static final boolean IS_DEBUG = false; //此处设置为true不能提交
	public static final int DURATION = 2000;
	public static final int TIME_OUT = 20000;

	public static boolean getEBookStatus() {
		return false;
	}



	/**
	 * The application context, not the passed one, is stored so the static field does not hold a
	 * shorter-lived context.
	 */
	public static void init(Context app, boolean debugMode) {
		// 用于推送
		XGPushConfig.enableDebug(app, debugMode);
		// 用于统计
		MidService.enableDebug(debugMode);
		ISDEBUG = debugMode;//Debug模式
		appContext = app.getApplicationContext();//应用上下文
		mtaStat = Mta.getInstance(appContext);//MTA工具
	}

	public static String getDomain() {
		return "mapi.shop.example";
	}

	public static String getGuomeiShopId() {
		return "6666";
	}

	public static String getMsgDomain() {
		return "mservice.shop.example";
	}

	public static boolean isBaseDialog(int id) {
		return (id == LOADING_DIALOG_ID);
	}

	//代理ip
	public static final String proxy = "10.0.0.172";

	public static final String myVersion = "5.1.0";

	//Mta工具
	public static Mta mtaStat;

	//应用上下文
	public static Context appContext;

	//当前登录的用户
	public static String curLoginedUser;


}
