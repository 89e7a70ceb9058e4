/*
 * Launch screen that sets up XG push, logs the push token and, on first run, seeds icon and
 * category data before handing off. onCreate configures push, registers it when
 * "turnOnNotification" allows, and then branches on the "first" preference. On a first run,
 * InitDataTask fills the database off the UI thread while loadBackground resolves the background
 * image. Each sets its own flag (dataLoaded or bgLoaded), and whichever finishes second calls
 * finishStartup, which posts StartUpBlurTask and starts the update check. Otherwise,
 * StartUpCompletionTask is posted after one second. iconNameMap is shared state: readIconFile
 * fills it and insertIconName and readFile then read it, so loadInitialData's call order matters.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.fragment.MenuLeftFragment;
import com.tencent.android.duoduo.helper.Asynchronous;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.ConstData;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.IconNameDBHelper;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.IconNameInfo;
import com.tencent.android.duoduo.operate.UpdateApkOperate;
import com.tencent.android.duoduo.utils.BitmapUtil;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StartUpActivity extends NormalAcitivty {

	final String TAG = StartUpActivity.class.getSimpleName();
	BKApplication app;

	/**
	 * Created while the activity is constructed on the main thread, so every task posted here runs
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	Context context;

	/**
	 * Join flags for the first-run path. Both are written only on the UI thread, so whichever load
	 * finishes last sees the other flag set and triggers finishStartup.
	 */
	private boolean bgLoaded = false;
	boolean dataLoaded = false;
	/**
	 * Maps each icon name to its attribute map (keys such as name, picName, code, color), built by
	 * decodeJSONObject from iconName.txt.
	 */
	private HashMap<String, HashMap<String, String>> iconNameMap = new HashMap<String, HashMap<String, String>>();
	/**
	 * The map that decodeJSONObject writes scalar values into. It is replaced at each non-empty
	 * nested object and not restored afterwards.
	 */
	private HashMap<String, String> currentIconMap = new HashMap<String, String>();
	boolean pendingJump = false;
	
	boolean launched = false;
	boolean checked = false;
	boolean initialized = false;
	UpdateApkOperate updateOperate;
	
	private boolean networkAvailable = false;


	/**
	 * Opens BKMainActivity and finishes this screen, so Back from the main screen does not return
	 * here.
	 */
	final void close(){
		Intent intent = new Intent();
		intent.setClass(context, BKMainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startup);

		app = (BKApplication) getApplication();
		Context appContext = this.getApplicationContext();
	
		// 信鸽进行相关设置
		// 打开上报应用列表的开关
		XGPushConfig.setReportApplistEnable(appContext, true);
		// 开启信鸽日志
		XGPushConfig.enableDebug(appContext, true);
		// 设置小米AppID和AppKey
		XGPushConfig.setMiPushAppId(appContext, "YOUR_MIPUSH_APP_ID");
		XGPushConfig.setMiPushAppKey(appContext, "YOUR_MIPUSH_APP_KEY");

		// 魅族Flyme推送AppID和AppKey设置
		XGPushConfig.setMzPushAppId(this, "YOUR_MZPUSH_APP_ID");
		XGPushConfig.setMzPushAppKey(this, "YOUR_MZPUSH_APP_KEY");

		// 设置oppo推送appId和appKey
		XGPushConfig.setOppoPushAppId(this, "YOUR_OPPOPUSH_APP_ID");
		XGPushConfig.setOppoPushAppKey(this, "YOUR_OPPOPUSH_APP_KEY");

	    // 设置心跳间隔
		XGPushConfig.setHeartbeatIntervalMs(this, 50);
		
		XGPushConfig.setHuaweiDebug(true);

		XGPushConfig.enableOtherPush(getApplicationContext(), false);
		XGPushConfig.enableFcmPush(getApplicationContext(), false);

		// 如果开了推送，则在启动时直接注册信鸽服务
		boolean isNeedRegisterPush = DataHelper.getBoolean(appContext,
				"turnOnNotification", true);
		// The preference defaults to true, so push is registered unless it was explicitly turned
		// off.
		if (isNeedRegisterPush) {
			
			XGPushManager.registerPush(appContext,
					new StartUpPushCallback(this));
		}

		// 获取Token并写入文件
		String token = XGPushConfig.getToken(appContext);

		// Both branches append one timestamped line (pattern yyyy-MM-dd HH:mm:ss) to tpns.txt. A
		// missing token is logged as the word null.
		if (token != null) {
			writeToFile(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault()).format(new Date()) + " get XGToken: " + token);
		} else {
			writeToFile(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault()).format(new Date()) + " get XGToken: null");
		}
		
		networkAvailable = isNetworkAvailable(appContext);
		
		// Defaults to true, so a fresh install runs the seeding. readFile writes false only after
		// reading category.txt to the end, so a failed read retries on the next launch.
		if (DataHelper.getBoolean(appContext, "first", true)) {
			// Seeding runs on a background thread while the wallpaper flags and the background are
			// handled on the UI thread.
			new InitDataTask().execute();
			// Must run before loadBackground, which treats a saved background as a bundled
			// drawable only if its name is flagged true here.
			setWallpaperDefaults();
			loadBackground();
		} else {
			// Later launches skip seeding and background loading and post StartUpCompletionTask
			// after 1000 ms.
			handler.postDelayed(new StartUpCompletionTask(this), 1000);
		}
		
		// Runs on both paths, keeping the push nickname attribute in step with the stored
		// nickname.
		updateNicknameAttr();
	}
	
    // check if the network is available.
	public static boolean isNetworkAvailable(Context ctx) {
		// Returns true only when the connectivity service exists, an active network is present,
		// and it reports both isConnected and state CONNECTED; any missing piece gives false.
		ConnectivityManager mgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr != null) {
			NetworkInfo info = mgr.getActiveNetworkInfo();

			if (info != null && info.isConnected() && (info.getState() == NetworkInfo.State.CONNECTED)){
				return true;
			}
		}

		return false;
	}

	// 将内容追加写入外部存储的tpns.txt文件中
	public static void writeToFile(String data) {
		// Appends data plus \r\n to tpns.txt in the external storage root. Any Throwable, such as
		// a lack of storage access, is swallowed, and finally closes the writer if writing failed
		// before close.
		FileWriter fw = null;

		try {
			String dirPath = Environment.getExternalStorageDirectory()
					.toString();
			String filePath = dirPath + "/tpns.txt";

			fw = new FileWriter(filePath, true);
			fw.write(data + "\r\n");
			fw.flush();
			fw.close();
		} catch (Throwable e) {

		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {

				}
			}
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
		ConstData.mtaStat.onResume(this);
	}

	/**
	 * The parameters are ignored and the result is always null; only the completion callback
	 * matters.
	 */
	class InitDataTask extends AsyncTask<Integer, Void, Bitmap> {

		public InitDataTask() {
			super();
		}

		@Override
		protected Bitmap doInBackground(Integer... inx) {
			loadInitialData();
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so setting dataLoaded and reading bgLoaded
			// cannot race with the background loader's callback.
			dataLoaded = true;
			if (bgLoaded)
				finishStartup();
		}
	}
	
	/**
	 * Recursively flattens one JSON object. A key holding a non-empty object starts a new map
	 * stored under that key, and scalar values go into the current map. For example,
	 * {"icon_a":{"name":"A","code":"c1"}} yields iconNameMap["icon_a"] = {name=A, code=c1}. An
	 * empty nested object is only printed and adds no entry, and a JSONException on one key is
	 * caught so the remaining keys still run.
	 */
	public void decodeJSONObject(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = object.get(key);

                if (value instanceof JSONObject) {
                	JSONObject temp = (JSONObject)value;
                	if(temp.keys().hasNext()){
                		currentIconMap = new HashMap<String, String>();
                		iconNameMap.put(key, currentIconMap);
                		decodeJSONObject(temp);
                	}else{
                		System.out.println(key);
                	}
                } else {
                		currentIconMap.put(key, value.toString());
                    	System.out.println(value);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * Writes one IconNameInfo per iconNameMap entry, using the key as the icon name and copying
	 * only those of name, picName, code and color that are present. A null or empty attribute map
	 * still inserts a row with just the icon name, and an empty iconNameMap inserts nothing.
	 */
	public void insertIconName(){
		if(iconNameMap!=null && iconNameMap.size()>0){
			Iterator<String> it = iconNameMap.keySet().iterator();
			while(it.hasNext()){
				IconNameInfo iconInfo = new IconNameInfo();
				String key = it.next();
				iconInfo.setIconName(key);
				HashMap<String, String> value = iconNameMap.get(key);
				if(value!=null && value.size()>0){
					if(value.containsKey("name")){
						iconInfo.setName(value.get("name"));
					}
					if(value.containsKey("picName")){
						iconInfo.setPicName(value.get("picName"));
					}
					
					if(value.containsKey("code")){
						iconInfo.setCode(value.get("code"));
					}
					if(value.containsKey("color")){
						iconInfo.setColor(value.get("color"));
					}
					
				}
				app.setLocalUseId(context, "initUser");
				IconNameDBHelper.insertOrUpdateData(context, iconInfo);
			}
		}
		
	}
	
	public void readIconFile(Context context) {
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			// Each line of iconName.txt must be a complete JSON object. A JSONException on any
			// line stops reading the rest, but entries already decoded are kept.
			isr= new InputStreamReader(context.getAssets().open("iconName.txt"), "UTF-8");
			reader = new BufferedReader(isr, 1024);
			String line = "";
			while((line = reader.readLine()) != null){
				JSONObject jsonObj;
				jsonObj = new JSONObject(line);
				decodeJSONObject(jsonObj);
			}
		
		}catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取本地文件
	 * 
	 * @param context
	 */
	public void readFile(Context context) {
		// Each category.txt line is pipe-separated as
		// id|level|name|parentId|(unread)|sortId|iconName, and fields beyond the line's length
		// stay unset. For example, "12|1|Food|0|x|3|icon_food" gives id 12, level 1, name Food,
		// parent 0, sort 3 and icon icon_food.
		InputStreamReader isr = null;
		BufferedReader reader = null;
		List<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();
		try {
			isr = new InputStreamReader(context.getAssets().open("category.txt"),"UTF-8");
			reader = new BufferedReader(isr, 1024);
			String line = "";
			
			// Rows are first written inside the loop with the local user id "default", and the
			// whole list is written again after the loop with "initUser".
			app.setLocalUseId(context, "default");
			while ((line = reader.readLine()) != null) {
				String[] array = line.split("\\|");
				// A line that splits to no fields, such as "||", ends the method at once, which
				// skips the "initUser" pass and leaves "first" true.
				if (array == null || array.length < 0 || array.length == 0) {
					return;
				}
				CategoryInfo info = new CategoryInfo();
				if (0 < array.length) {
					info.setCategoryId(Long.valueOf(array[0]));
				}
				if (1 < array.length) {
					info.setCategoryLevel(Integer.valueOf(array[1]));
				}
				if (2 < array.length) {
					info.setCategoryName(array[2]);
				}
				if (3 < array.length) {
					info.setParentId(Long.valueOf(array[3]));
				}
				if (5 < array.length) {
					info.setSortId(Integer.valueOf(array[5]));
				}
				// The icon colour is "code|color", so code c1 and color #f00 give "c1|#f00". If
				// iconNameMap has entries, only it is consulted and both keys are required; if it
				// is empty, the first stored IconNameInfo for that icon name is used instead.
				if (array.length > 6) {
					info.setIconName(array[6]);

					if (iconNameMap != null && iconNameMap.size() > 0) {
						if (iconNameMap.containsKey(info.getIconName())) {
							HashMap<String, String> value = iconNameMap.get(info.getIconName());
							if (value != null
									&& value.containsKey("code")
									&& value.containsKey("color")) {
								info.setIconColor(value.get("code") + "|" +
												value.get("color"));
							}
						}
					} else {
						ArrayList<IconNameInfo> iconNameList = IconNameDBHelper
								.fetchDataByIconName(context,
										info.getIconName(), 0, 1000);
						if (iconNameList != null && iconNameList.size() > 0) {
							IconNameInfo iconInfo = iconNameList.get(0);
							info.setIconColor(iconInfo.getCode() + "|" + iconInfo.getColor());
						}
					}
				}

				categoryList.add(info);
				// Keyed by name and by id, so a repeated name or id replaces the earlier entry in
				// that map.
				app.categoryMap.put(info.getCategoryName(), info);
				app.categoryMapID.put(info.getCategoryId(), info);
				CategoryDBHelp.insertOrUpdateData(context, info);
			}

			app.setLocalUseId(context, "initUser");
			if (categoryList.size() > 0) {
				for (int i = 0; i < categoryList.size(); i++) {
					CategoryInfo info = categoryList.get(i);
					CategoryDBHelp.insertOrUpdateData(context, info);
				}
			}

			// 写入false，下次不再插入默认值
			DataHelper
					.putBoolean(context, "first", false);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 插入默认值
	 */
	private void loadInitialData() {
		// The icon map must be filled and stored before readFile uses it to set category icon
		// colours.
		readIconFile(this);
		insertIconName();
		readFile(this);
	}

	private void postStartupTask() {

		// Posted rather than run directly, so StartUpBlurTask runs after the current UI callback
		// returns.
		handler.post(new StartUpBlurTask(this));
	}
	
    /**
     * Decodes a user-chosen background file into app.bmp, falling back to the bundled bg_overcast
     * drawable when decoding yields nothing.
     */
    class BackgroundLoadTask extends AsyncTask<String, Void, Bitmap> {
		String path = "";
		Context context;

		public BackgroundLoadTask(Context con, String string) {
			path = string;
			context = con;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bmp = null;
			try {

				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first decode only measures the image, so a sample size can be chosen before
				// any pixels are allocated.
				opts.inJustDecodeBounds = true;

				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				BitmapFactory.decodeFile(path,opts);
				opts.inSampleSize = BitmapUtil.computeSampleSize(opts, -1, 1024*3600);

				// 这里一定要将其设置回false，因为之前我们将其设置成了true
				opts.inJustDecodeBounds = false;
				Bitmap sampled = BitmapFactory.decodeFile(path,opts);
				byte[] bt = BitmapUtil.onCompressQuality(sampled,false);
				// A null or empty compressed result returns null, which onPostExecute treats as a
				// failed load.
				if (bt == null || bt.length == 0){
					return null;
				}
				bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length);

			} catch (OutOfMemoryError e) {
				// On out-of-memory, bmp stays null, so onPostExecute switches to the fallback
				// background.
				System.gc();
			}

			return bmp;

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A decoded bitmap is used with drawableID 0. Otherwise the setting is reset to
			// bg_overcast with a white font, and that drawable's id is looked up.
			if (result != null) {
				app.bmp = result;
				app.drawableID = 0;
			} else {
				app.bmp = null;
				app.setFont(context, android.R.color.white);
				app.setDrawableBackground(context, "bg_overcast");
				app.drawableID = getResources().getIdentifier("bg_overcast",
						"drawable", getPackageName());
			}

			// Marks the background as done on the UI thread. The data task's callback checks this
			// flag, so only the later of the two calls finishStartup.
			bgLoaded = true;
			if (dataLoaded)
				finishStartup();
		}

	}
    
	/**
	 * Resolves the saved background: a name flagged true in preferences is a bundled drawable, and
	 * anything else is treated as a file path. For example, "bg_overcast" maps to its drawable id,
	 * while "/sdcard/bg.jpg" is decoded if the file exists and otherwise falls back to
	 * bg_overcast. The synchronous branches set bgLoaded immediately.
	 */
	final void loadBackground() {

		String backPath = app.getDrawableBackground(this);
		if (backPath != null && !TextUtils.isEmpty(backPath)) {
			if (DataHelper.getBoolean(this, backPath, false)) {
				app.drawableID = getResources().getIdentifier(backPath,
						"drawable", getPackageName());
				app.bmp = null;
				bgLoaded = true;
				if (dataLoaded) {
					finishStartup();
				}
			} else {
				File file = new File(backPath);
				if (!file.exists()) {
					app.setFont(this, android.R.color.white);
					app.setDrawableBackground(this, "bg_overcast");
					app.drawableID = getResources().getIdentifier(
							"bg_overcast", "drawable", getPackageName());
					app.bmp = null;
					bgLoaded = true;
					if (dataLoaded) {
						finishStartup();
					}
				} else {
					// The execute argument is ignored; the path comes from the constructor.
					new BackgroundLoadTask(context, backPath).execute("");
				}
			}
		}
	}

	@Override
	public void setTitleOperate(TITLE_OPERATE oper) {

	}
	
	/**
	 * Syncs the push nickname attribute: an empty nickname deletes it, and any other value is
	 * upserted. Both calls report back through their callbacks.
	 */
	private void updateNicknameAttr() {
        if(app == null) return;
		String nickname = app.getNickName(this);
		Log.d("StartUpActivity", "updateNicknameAttr nickname " + nickname);
		if (TextUtils.isEmpty(nickname)) {
			DelNicknameCallback delNicknameCallback = new DelNicknameCallback(this);

			Set<String> attr = new HashSet<String>();
			attr.add("nickname");
			XGPushManager.delAttributes(context, "delAttributes-nickname", attr, delNicknameCallback);
		} else {
			AddNicknameCallback addNicknameCallback = new AddNicknameCallback(this);

            Map<String, String> attrMap = new HashMap<String, String>();
            attrMap.put("nickname", nickname);
			XGPushManager.upsertAttributes(this.getApplicationContext(), "addAttributes-nickname", attrMap,
                    addNicknameCallback);
		}
	}
	
	/**
	 * Registers StartUpUpdateListener on a new MenuLeftFragment.Caller, then runs Asynchronous,
	 * which delivers its result to StartUpLoadCallback.
	 */
	final void setupLeftMenu()
	{
		MenuLeftFragment.Caller caller = new MenuLeftFragment.Caller();
		caller.setCallback(new StartUpUpdateListener(this));
		Asynchronous asyn = new Asynchronous(this);

		asyn.setAsynCallBack(new StartUpLoadCallback(this));

		asyn.doAsynchronous();
	}
	
	private void finishStartup(){
		// Reached only through the join checks, once both the data and the background are ready.
		postStartupTask();
		checkUpdate();
	}
	
	private void checkUpdate(){
		updateOperate = new UpdateApkOperate(context);
		updateOperate.asyncRequest(new StartUpRequestCallBack(this), false);

	}
	
	/**
	 * Flags the bundled wallpaper names as drawables, so loadBackground resolves them as resources
	 * rather than file paths.
	 */
	final void setWallpaperDefaults(){
		DataHelper.putBoolean(context, "wallpaper_2", true);
		DataHelper.putBoolean(context, "wallpaper_3", true);
		DataHelper.putBoolean(context, "wallpaper_4", true);
		DataHelper.putBoolean(context, "wallpaper_5", true);
		DataHelper.putBoolean(context, "wallpaper_6", true);
		DataHelper.putBoolean(context, "wallpaper_7", true);
		DataHelper.putBoolean(context, "wallpaper_8", true);
		DataHelper.putBoolean(context, "wallpaper_9", true);
		DataHelper.putBoolean(context, "bg_overcast", true);
	}
	
}
