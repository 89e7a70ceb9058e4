/*
 * Process-wide application object that holds device, display and user state for the rest of the
 * app. onCreate publishes the instance, installs crash handling, initialises constants, reads the
 * first-start flag and runs initBaseInfo. The order inside initBaseInfo matters: screen metrics
 * feed the user-agent string built in initDeviceInfo, and the IMEI or fallback id set there feeds
 * the UDID hash in initUdid. User fields such as nick name, avatar and user id are cached in
 * statics and mirrored to preferences through DataHelper, while category lookups are cached in
 * categoryMapID.
 */
package com.tencent.android.duoduo.helper;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.tencent.android.duoduo.constant.GenericConstant;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.receiver.NetChangeReceiver;
import com.tencent.android.duoduo.utils.BKCrashHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class BKApplication extends Application {
    /**
     * These static caches are shared by every caller. An empty value means not loaded, so the
     * getters reread DataHelper on each call for as long as it stays empty.
     */
    private static String nickName = "";
    private static String avatar = "";
    private static boolean exit;
    /**
     * Set in onCreate; getApplication returns null before that point.
     */
    private static BKApplication instance;
    /**
     * True only when the stored appFirstSTART flag is true. It gates the telephony reads, the UDID
     * generation and the crash-report setup.
     */
    private static boolean firstStart;
    public static String myLocalUserId = "";
    public String deviceType;
    public String sysVersion;
    public String tel;
    public String tmSerial;
    private String userState = "old";
    public String userAgentString = "";
    private boolean isLogin = false;
    private boolean isDataLoaded = false;
    private String pendingLink = "";
    private String lastSyncMark = "0";
    public boolean isNew = true;
    public int mustUpdate = 1;
    public String versionMsg = "";
    public String versionUrl = "";
    public String versionNew = "";
    public String version = "v1.5.2.7";
    public int width = 0;
    public int height = 0;
    /**
     * Read by getUDID, which runs initUdid again while this value is empty.
     */
    private String udid = "";
    public String deviceid = "";
    public String registerName = "";
    public String networkType = "";
    private String emptyPlaceholder = "";
    public boolean isWebGetting = false;
    public String imei = "";
    public String macAddress = "";
    /**
     * Derived in initScreenMetrics from the screen height.
     */
    public int tag_height = 0;
    private String signatureCache = "";
    public boolean isCancelOrder = false;
    public boolean voiceEnable = true;
    public boolean isSupportDevice = false;
    private Bitmap avatarBitmap = null;
    public boolean isEditState = false;
    public int font = android.R.color.white;
    public String drawableBackground = "bg_overcast";
    public Bitmap bmp = null;
    public int drawableID = 0;
    public Bitmap pinned = null;
    public View view = null;
    public HashMap<String, CategoryInfo> categoryMap = new HashMap<String, CategoryInfo>();
    /**
     * Filled by fetchCategory on each database hit, keyed by category id.
     */
    public HashMap<Long, CategoryInfo> categoryMapID = new HashMap<Long, CategoryInfo>();
    public HashMap<Integer, String> secondCategoryIcon = new HashMap<Integer, String>();
    /**
     * Holds the result of the most recent fetchCategory call, including null on a miss.
     */
    public CategoryInfo categoryInfo = null;
    public BitmapDrawable bd = null;
    public boolean isComplete = true;
    /**
     * Zero means not loaded, and getAsyTime then reads asy_time from preferences.
     */
    public long asyTime = 0l;
    private boolean showTips = true;
    private boolean isFirstRun = false;
    public String token = "";

    private void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        this.width = dm.widthPixels;
        this.height = dm.heightPixels;

        // Scales 70 pixels per 800 pixels of height, truncated. For example, 1280 gives 112, while
        // 480 gives 42, plus 5 because it is below 600, making 47.
        int rate = (int) (this.height / 800.0f * 70);
        this.tag_height = rate;

        if (this.height < 600) {
            this.tag_height += 5;
        }
    }

    private void initDeviceInfo() {
        // Telephony identifiers are read only on first start. Any Throwable, such as a
        // SecurityException for a missing permission, is swallowed and leaves the earlier values
        // in place.
        if (firstStart) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            try {
                imei = tm.getDeviceId();
                // Concatenating with "" turns a null from the manager into the text "null".
                tmSerial = "" + tm.getSimSerialNumber();
                tel = "" + tm.getLine1Number();
            } catch (Throwable e) {
            }
        }

        String str = Build.BRAND + "-" + Build.MODEL;
        try {
            // isSupportDevice is turned on by brand and model substring checks, and nothing in
            // this method turns it off.
            if (android.os.Build.BRAND.toLowerCase().contains("xiaomi") && android.os.Build.MODEL.contains("2")) {
                isSupportDevice = true;
            }
            if (str.toLowerCase().contains("i9100")) {
                isSupportDevice = true;
            }
            if (str.toLowerCase().contains("n7102")) {
                isSupportDevice = true;
            }
            // deviceType is URL-encoded, so a space in the model becomes +. If encoding throws,
            // the raw brand-model text is kept.
            str = URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceType = str;
        sysVersion = android.os.Build.VERSION.RELEASE;

        // On first start, an id that is empty or shorter than 15 characters is replaced by the
        // Wi-Fi MAC address, or by a random UUID if the MAC is empty.
        if (firstStart && (TextUtils.isEmpty(imei) || imei.length() < 15)) {
            final WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            } else {
                macAddress = "";
            }
            if (TextUtils.isEmpty(macAddress)) {
                imei = UUID.randomUUID().toString();
            } else {
                imei = macAddress;
            }
        }

        // Uses width and height, so initScreenMetrics has to run first.
        userAgentString = Build.VERSION.RELEASE + "," + Build.MODEL + "," + width + "*" + height;
    }

    /**
     * deviceid is taken only from the older uuid key. A new udid is hashed from imei, a random
     * UUID, the MAC address and the current time only on first start with nothing stored under
     * uuid_new, and it is then committed. Otherwise the stored value is used, even if it is empty.
     */
    private void initUdid() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        String oldDeviceid = settings.getString("uuid", "");
        if (!TextUtils.isEmpty(oldDeviceid)) {
            deviceid = oldDeviceid;
        }
        String storedUdid = settings.getString("uuid_new", "");
        if (firstStart && TextUtils.isEmpty(storedUdid)) {
            final WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            } else {
                macAddress = "";
            }
            String randomTimeLine = "" + System.currentTimeMillis();
            udid = MD5.MD5Encode(imei + UUID.randomUUID().toString() + macAddress + randomTimeLine);
            editor.putString("uuid_new", udid);
            editor.commit();
        } else {
            udid = storedUdid;
        }
    }

    public static synchronized BKApplication getApplication() {
        return instance;
    }

    /**
     * An empty stored USERID keeps the cache empty, so every call reads preferences again.
     */
    public static String getLocalUseId(Context context) {
        if (TextUtils.isEmpty(myLocalUserId)) {
            myLocalUserId = DataHelper.getString(context, "USERID", "");
        }
        return myLocalUserId;
    }

    public void checkUpdateUser() {
        // getUpdateUser must return non-null here; any value other than "yes" means the user is
        // old.
        if (DataHelper.getUpdateUser(getApplicationContext()).equals("yes")) {
            userState = "new";
            return;
        }
        userState = "old";
    }

    /**
     * Answers from categoryMapID when the id is present; otherwise it queries the database, takes
     * the first row and caches it. A miss returns null and caches nothing, so the next call for
     * that id queries again.
     */
    public CategoryInfo fetchCategory(long categoryID) {
        if (this.categoryMapID.size() != 0 && this.categoryMapID.containsKey(categoryID)) {
            this.categoryInfo = this.categoryMapID.get(categoryID);
        } else {
            this.categoryInfo = null;
            ArrayList<CategoryInfo> tList = CategoryDBHelp.fetchCategoryBycategoryID(this, categoryID, 0, 100);
            if (tList.size() > 0) {
                this.categoryInfo = tList.get(0);
                this.categoryMapID.put(categoryID, this.categoryInfo);
            }
        }
        return this.categoryInfo;
    }

    public long getAsyTime(Context context) {
        // A stored value of 0 looks the same as not loaded, so it is reread on each call.
        if (this.asyTime == 0L) {
            this.asyTime = DataHelper.getLong(context, "asy_time", 0L);
        }
        return this.asyTime;
    }

    public String getAvatar(Context context) {
        if (TextUtils.isEmpty(avatar)) {
            avatar = DataHelper.getString(context, "avatar", "");
        }
        return avatar;
    }

    /**
     * Unlike the nick name and avatar getters, this one, getFont and getIsLogin read preferences
     * on every call and overwrite the field.
     */
    public String getDrawableBackground(Context context) {
        this.drawableBackground = DataHelper.getString(context, "drawableBackground", "bg_overcast");

        return this.drawableBackground;
    }

    public int getFont(Context context) {
        this.font = DataHelper.getInt(context, "font", android.R.color.white);
        return this.font;
    }

    public boolean getIsLogin(Context context) {
        this.isLogin = DataHelper.getBoolean(context, "isLogin", false);
        return this.isLogin;
    }

    public String getNickName(Context context) {
        if (TextUtils.isEmpty(nickName)) {
            nickName = DataHelper.getString(context, "nickName", "");
        }
        return nickName;
    }

    /**
     * Lines are joined with no separator, so lines "ab" and "cd" yield "abcd". An IOException from
     * open or readLine propagates to the caller.
     */
    public String getSignatureString() throws IOException {
        InputStream inputStream = getResources().getAssets().open("signature_debug.txt");
        InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);

        StringBuffer signatureStr = new StringBuffer();
        String domainFileStr;
        while ((domainFileStr = bufferedReader.readLine()) != null) {
            signatureStr.append(domainFileStr);
        }
        inputStream.close();
        reader.close();
        bufferedReader.close();

        return signatureStr.toString();
    }

    /**
     * When initUdid leaves udid empty (not a first start and nothing stored), every call repeats
     * the preference read.
     */
    public String getUDID() {
        if (TextUtils.isEmpty(udid)) {
            initUdid();
        }
        return udid;
    }

    public String getUserState() {
        return userState;
    }

    public void initApp() {
        initBaseInfo();
    }

    /**
     * Network type first, then screen, device and UDID, in the order that the later steps depend
     * on.
     */
    public void initBaseInfo() {
        SystemHelper.initNetWorkType(this, false);
        initScreenMetrics();
        initDeviceInfo();
        initUdid();
    }

    public void initMtaCrashModule() {
        BKCrashHandler.getInstance().init(this);
    }

    public boolean isExit() {
        return exit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Tags sockets opened on this thread for traffic accounting.
        TrafficStats.setThreadStatsTag(10000);
        // Published before any setup step that may call getApplication.
        instance = this;
        initMtaCrashModule();
        ConstData.init(this, true);
        // Must be read before initApp, since initDeviceInfo and initUdid branch on it.
        firstStart = DataHelper.getBoolean(instance, "appFirstSTART", false);
        initApp();
        registerReceiver(new NetChangeReceiver(), new IntentFilter(GenericConstant.ACTION_NET_CHANGE));

        // The crash-report SDK is initialised only on first start.
        if (firstStart) {
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void resetLoginInfo() {
    }

    /**
     * Updates the field and persists asy_time, so a later getAsyTime needs no read.
     */
    public void setAsyTime(Context context, long asyTime) {
        this.asyTime = asyTime;
        DataHelper.putLong(context, "asy_time", asyTime);
    }

    /**
     * Null becomes "" before both the static cache and preferences are written. setNickName,
     * setLocalUseId and setDrawableBackground (which defaults to bg_overcast) follow the same
     * pattern.
     */
    public void setAvatar(Context context, String avatar) {
        if (avatar == null) {
            avatar = "";
        }
        BKApplication.avatar = avatar;
        DataHelper.saveString(context, "avatar", avatar);
    }

    public void setDomainFlag(String domainFlag) {
        DataHelper.saveDomainFlag(this, domainFlag);
    }

    public void setDrawableBackground(Context context, String str) {
        if (str == null) {
            str = "bg_overcast";
        }
        this.drawableBackground = str;
        DataHelper.saveString(context, "drawableBackground", str);
    }

    public void setExit(boolean exit) {
        BKApplication.exit = exit;
    }

    public void setFont(Context context, int font) {
        this.font = font;
        DataHelper.putInt(context, "font", font);
    }

    public void setIsLogin(Context context, boolean isLogin) {
        this.isLogin = isLogin;
        DataHelper.putBoolean(context, "isLogin", isLogin);
    }

    public void setLocalUseId(Context context, String userId) {
        if (userId == null) {
            userId = "";
        }
        myLocalUserId = userId;
        DataHelper.saveString(context, "USERID", userId);
    }

    public void setNickName(Context context, String nick) {
        if (nick == null) {
            nick = "";
        }
        nickName = nick;
        DataHelper.saveString(context, "nickName", nick);
    }

    /**
     * Ids 1 to 7 and 98 map to fixed icon names, and every other id, including 0 and negatives,
     * falls back to the other icon. 98 is the parent id whose money Asynchronous.saveDetails
     * leaves positive.
     */
    public String fetchFirstIconByCategory(long categoryId) {

        if (categoryId == 1L) {
            return "main_shopping_current";
        }

        if (categoryId == 2L) {
            return "main_dining_current";
        }

        if (categoryId == 3L) {
            return "main_traffic_current";
        }

        if (categoryId == 4L) {
            return "main_entertainment_current";
        }

        if (categoryId == 5L) {
            return "main_home_current";
        }

        if (categoryId == 6L) {
            return "main_medical_current";
        }

        if (categoryId == 7L) {
            return "main_education_current";
        }

        if (categoryId == 98L) {
            return "main_income_current";
        }
        return "main_other_current";

    }

    /**
     * Same id mapping as fetchFirstIconByCategory, returning the _deep variants.
     */
    public String fetchIconByCategory(long categoryId) {

        if (categoryId == 1L) {
            return "shopping_deep";
        }

        if (categoryId == 2L) {
            return "dining_deep";
        }

        if (categoryId == 3L) {
            return "traffic_deep";
        }

        if (categoryId == 4L) {
            return "entertainment_deep";
        }

        if (categoryId == 5L) {
            return "home_deep";
        }

        if (categoryId == 6L) {
            return "medical_deep";
        }

        if (categoryId == 7L) {
            return "education_deep";
        }

        if (categoryId == 98L) {
            return "income_deep";
        }
        return "other_deep";

    }

    /**
     * Returns a fixed host name for the API; getMsgDomain does the same for the message service,
     * and neither reads configuration.
     */
    public String getDomain() {
        return "mapi.bookkeeping.example";
    }

    public String getMsgDomain() {
        return "mservice.bookkeeping.example";
    }
}
