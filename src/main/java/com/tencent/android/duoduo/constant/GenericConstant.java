/*
 * Holds shared constants: activity request codes, lowercase network type names, the
 * connectivity-change broadcast action, and preference key strings. It also defines the wait
 * between permission requests, 48 × 60 × 60 × 1000 = 172,800,000 ms, which is two days and fits in
 * an int.
 */
package com.tencent.android.duoduo.constant;

/**
 *
 * <p>
 * Description:广播Action、key值常量配置
 * </p>
 *
 */
public class GenericConstant
{
	/** 登录请求状态 */
	public static final int ASYLOGIN = 3000;
	/** 相机记录下的图片请求状态 */
	public static final int REQUEST_CAMERA_CODE = 3001;
	/** 相册中选中的图片请求状态 */
	public static final int REQUEST_PHOTO_CODE = 3002;
	/** 预览请求状态 */
	public static final int REQUEST_PREVIEW_CODE = 3006;
	/***** 网络相关常量 ****/
	public static final String NETWOTK_TYPE_CMNET = "cmnet";
	public static final String NETWOTK_TYPE_CMWAP = "cmwap";
	public static final String NETWOTK_TYPE_CTNET = "ctnet";
	public static final String NETWOTK_TYPE_CTWAP = "ctwap";
	public static final String NETWOTK_TYPE_UNINET = "uninet";
	public static final String NETWOTK_TYPE_UNIWAP = "uniwap";
	public static final String NETWOTK_TYPE_GNET_3 = "3gnet";
	public static final String NETWOTK_TYPE_GWAP_3 = "3gwap";
	/**
	 * This is the same string as the platform's connectivity-change broadcast action, so a
	 * receiver registered for it is called when the network connection changes.
	 */
	public static final String ACTION_NET_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * 首次启动软件控制
	 */
	public static final String KEY_PRIVACY_STATUS = "appFirstSTART";
	/**
	 * 升级下载地址
	 */
	public static final String FLAG_APK_DOWNLOAD_URL = "apkDownloadUrl";
	public static final String KEY_TURN_ON_NOTIFICATION = "turnOnNotification";
	/**
	 * 保存请求授权时间
	 */
	public static final String KEY_LAST_TIME_REQUEST_PERMISSION = "lastTimeRequestPermission";
	/**
	 * 请求授权的间隔：默认2天
	 */
	public static final long PERMISSION_REQUEST_LAP = 48 * 60 * 60 * 1000;
}
