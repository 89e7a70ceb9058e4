/*
 * Obtains a server-issued token for the device and keeps it cached. getInfo reads the in-memory or
 * stored TokenResult and returns it while it is valid; otherwise it starts fetchInfo on the
 * handler thread, or blocks the caller until the handler finishes. fetchInfo checks connectivity
 * and a persisted request-rate limit, then gathers many device and environment readings into a map
 * keyed by numeric strings. TuringDIDService builds a request packet from that map, the configured
 * transport sends it, and the decoded reply is stored as a token with its expiry. The inFlight
 * flag and its monitor keep requestUpdate and waitForInfo from queuing a second fetch while one is
 * marked in flight, and they wake threads waiting for it; cachedInfo's monitor guards the cached
 * result.
 */
package com.tencent.turingfd.sdk.mta;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfoCollector {

    /**
     * Message codes for MessageHandler. The value 1 of GET_TD is also used as the valid status
     * from checkStatus, as the key passed to buildRequest, getValue, decodeResponse and send, and
     * as a network code.
     */
    private static final int GET_TD = 1;
    private static final int UPDATE_TD = 2;

    /**
     * Shared instance created eagerly. store, handler and config are not set here, so they must be
     * assigned before getInfo or fetchInfo runs.
     */
    public static DeviceInfoCollector instance = new DeviceInfoCollector();
    public InfoStore store;
    public Handler handler;
    public ClientConfig config;
    /**
     * Request times in milliseconds. fetchInfo reloads them from store with a limit of 6, and
     * recordRequest appends to them; the first item is read as the oldest and the last as the
     * newest.
     */
    public LimitedQueue<Long> timestamps;
    /**
     * Count of consecutive negative server statuses, persisted through store. Each one adds a
     * minute to the minimum gap fetchInfo enforces between requests.
     */
    public long failCount;
    /**
     * Window for the rate check: six recorded requests whose oldest is less than 30 minutes old
     * block a new one.
     */
    public static long expireMillis = TimeUnit.MINUTES.toMillis(30L);
    public boolean paused = false;
    public TokenResult lastResult;
    /**
     * Serializes waitForInfo, so only one caller at a time checks the cache and waits for a fetch.
     */
    public final Object lock = new Object();
    /**
     * Holds the current TokenResult; its own monitor guards the lazy load and each replacement.
     */
    public final AtomicReference<TokenResult> cachedInfo = new AtomicReference(null);
    /**
     * True while an update is queued or running; it is also the monitor that threads wait on until
     * that update finishes.
     */
    public final AtomicReference<Boolean> inFlight = new AtomicReference(false);

    /**
     * Loads the result from store only on first use. Later calls return the same object until
     * updateCachedInfo replaces it, and waitForInfo relies on that when it compares references.
     */
    public final TokenResult getCachedInfo(Context context) {
        TokenResult ret;
        synchronized (cachedInfo) {
            ret = cachedInfo.get();
            if (ret == null) {
                ret = store.loadInfo(context);
                cachedInfo.set(ret);
            }
        }
        return ret;
    }

    public static TokenResult obtainInfo(DeviceInfoCollector that, Context context) {
        return that.getInfo(context);
    }

    /**
     * Picks a path by checkStatus. A valid result returns at once. An error result on the main
     * thread queues an update and returns -10008 instead of blocking; on other threads it blocks
     * in waitForInfo. An expired result queues an update but is still returned, stale.
     */
    public final TokenResult getInfo(Context context) {
        TokenResult cand = getCachedInfo(context);
        int status = checkStatus(cand);
        if (status == 1) {
            return cand;
        } else if (status == 2) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                requestUpdate();
                return TokenResult.error(-10008);
            } else {
                return waitForInfo(cand, context, false);
            }
        } else if (status == 3) {
            requestUpdate();
        }
        return cand;
    }

    /**
     * Null or failed results are ignored, so a bad fetch never overwrites a working token.
     */
    public final void updateCachedInfo(TokenResult info) {
        synchronized (cachedInfo) {
            if ((info != null) && (info.errorCode == 0)) {
                cachedInfo.set(info);
            }
        }
    }

    public static void setCachedInfo(DeviceInfoCollector deviceInfoCollector, TokenResult info) {
        deviceInfoCollector.updateCachedInfo(info);
    }

    public static TokenResult fetchInfoStatic(DeviceInfoCollector that, Context context, boolean isForceUpdate) {
        return that.fetchInfo(context, isForceUpdate);
    }

    /**
     * Gives 2 for any error result, 3 once the current time in seconds reaches expireTime, and 1
     * otherwise. Example: with expireTime 1000, a time of 999 s gives 1 and a time of 1000 s gives
     * 3.
     */
    public final int checkStatus(TokenResult info) {
        if (info.errorCode != 0) {
            return 2;
        }
        long now = System.currentTimeMillis() / 1000L;
        if (now >= info.expireTime) {
            return 3;
        }
        return 1;
    }

    /**
     * Runs on the handler's looper. UPDATE_TD does a forced fetch, caches the result if it
     * succeeded, then clears inFlight and calls notifyAll so callers in waitForInfo wake. GET_TD
     * runs getInfo and drops the result.
     */
    class MessageHandler extends Handler {

        public Context mContext;

        public MessageHandler(Looper looper, Context context) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            System.currentTimeMillis();
            switch (msg.what) {
                case GET_TD: {
                    obtainInfo(DeviceInfoCollector.this, mContext);
                    break;
                }
                case UPDATE_TD: {
                    setCachedInfo(DeviceInfoCollector.this,
                            fetchInfoStatic(DeviceInfoCollector.this, mContext, true));
                    // The flag is cleared under its own monitor to pair with the wait in
                    // waitForInfo; without notifyAll, waiters would sleep for the full timeout.
                    synchronized (getInFlight(DeviceInfoCollector.this)) {
                        getInFlight(DeviceInfoCollector.this).set(false);
                        getInFlight(DeviceInfoCollector.this).notifyAll();
                    }
                    break;
                }
            }
        }
    }

    public static ClientConfig getConfig(DeviceInfoCollector that) {
        return that.config;
    }

    public static AtomicReference getInFlight(DeviceInfoCollector that) {
        return that.inFlight;
    }

    /**
     * Marks an update as in flight and posts UPDATE_TD. If one is already marked, the call does
     * nothing, so repeated getInfo calls queue at most one update.
     */
    public final void requestUpdate() {
        synchronized (inFlight) {
            if (inFlight.get()) {
                return;
            }
            inFlight.set(true);
            handler.sendEmptyMessage(UPDATE_TD);
        }
    }

    /**
     * Appends the current time and persists the queue, so the next rate check in fetchInfo counts
     * this attempt.
     */
    public void recordRequest() {
        timestamps.offer(System.currentTimeMillis());
        store.saveRequestTimes(CommonUtils.get(), timestamps);
    }

    /**
     * Blocks the calling thread until a fetch replaces the cached result or the config timeout
     * passes. Only successful results are swapped in, so an unchanged reference after the wait
     * means nothing usable arrived, and the call returns -10004.
     */
    public final TokenResult waitForInfo(TokenResult old, Context context, boolean isForceUpdate) {
        synchronized (lock) {
            TokenResult cand = getCachedInfo(context);
            // Another thread may have finished a fetch while this one waited for lock; a new valid
            // result is returned without fetching again.
            if ((cand != old)
                    && (checkStatus(cand) == GET_TD)) {
                return cand;
            }
            synchronized (inFlight) {
                // A fetch already in flight is joined rather than duplicated. Otherwise the flag
                // is set and FetchTask is posted.
                if (!inFlight.get()) {
                    inFlight.set(true);
                    handler.post(new FetchTask(this, context, isForceUpdate));
                }
                try {
                    // Releases the inFlight monitor while waiting. A timeout of 0 would make
                    // Object.wait block until notified.
                    inFlight.wait(config.getTimeout());
                } catch (InterruptedException e) {
                }
            }
            cand = getCachedInfo(context);
            if (cand != old) {
                return cand;
            }
            return TokenResult.error(-10004);
        }
    }

    /**
     * Performs one full token request: connectivity check, rate check, data collection, request
     * building, transport, response decoding and storage. Every outcome is a TokenResult, and
     * errors are negative codes. Transport errors are shifted by -20000 and negative statuses by
     * -30000. Offline and throttled calls return before recordRequest, so only attempts that reach
     * collection count toward the limit.
     */
    public final TokenResult fetchInfo(Context context, boolean isForceUpdate) {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) (context.getSystemService("connectivity"));
            if (connectivityManager == null) {
                isNetworkAvailable = false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    isNetworkAvailable = false;
                } else {
                    isNetworkAvailable = networkInfo.isConnected();
                }
            }
        } catch (Throwable e) {
            // If the query throws, the error is reported. The network still counts as available
            // when the message mentions ACCESS_NETWORK_STATE, so a missing permission does not
            // stop the request.
            ErrorReporter.getInstance().report("1", Log.getStackTraceString(e));
            String message = e.getMessage();
            isNetworkAvailable = (message != null) && message.contains("ACCESS_NETWORK_STATE");
        }
        if (!isNetworkAvailable) {
            return TokenResult.error(-10012);
        }
        // Reloads the last six request times and the fail count, so the limits hold across process
        // restarts.
        timestamps = store.loadRequestTimes(CommonUtils.get(), 6);
        // isNetworkUnavailable stays true when the request may go ahead. It becomes false in two
        // cases, and both end the call with -10011.
        boolean isNetworkUnavailable = true;
        if (timestamps.size() != 0) {
            this.failCount = store.loadFailCount(CommonUtils.get());
            long highest = timestamps.items.getLast().longValue();
            long diff = System.currentTimeMillis() - highest;
            // The newest request must be older than failCount minutes. Example: failCount 3 with
            // the last request 2 minutes ago gives 120000 <= 180000, so the call is throttled;
            // with failCount 0, any positive gap passes.
            if (diff > (this.failCount * TimeUnit.MINUTES.toMillis(1L))) {
                long lowest = timestamps.items.getFirst().longValue();
                // Even after that gap, six stored requests whose oldest is less than 30 minutes
                // old still throttle the call.
                if ((timestamps.size() >= timestamps.limit)
                        && (Math.abs(System.currentTimeMillis() - lowest) < expireMillis)) {
                    isNetworkUnavailable = false;
                }
            } else {
                isNetworkUnavailable = false;
            }
        }
        if (!isNetworkUnavailable) {
            return TokenResult.error(-10011);
        }
        TokenResult info;
        long before = System.currentTimeMillis();
        // Once CommonUtils.getErrorCount reaches ten, no data is collected and the result is
        // -10005.
        if (CommonUtils.getErrorCount(context) >= 10) {
            info = TokenResult.error(-10005);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The identifier is loaded only when no failed result is cached. A missing entry for
            // currentKey gives -10, and a thread named "main" gives -11. Otherwise the entry's
            // loader runs; r takes cachedResult whether or not a load happened. A cached failed
            // result is reused as it is.
            IdResult r = IdProvider.cachedResult;
            if ((r == null) || (r.errorCode == 0)) {
                if (!IdProvider.entries.containsKey(IdProvider.currentKey)) {
                    r = IdResult.error(-10);
                } else if ("main".equals(Thread.currentThread().getName())) {
                    r = IdResult.error(-11);
                } else {
                    IdProvider.Entry entry = IdProvider.entries.get(IdProvider.currentKey);
                    if (entry != null) {
                        int attempts = entry.attempts;
                        // at most four loads per entry
                        if (attempts <= 3) {
                            entry.attempts = attempts + 1;
                            IdProvider.cachedResult = IdProvider.Entry.getLoader(entry).load(context);
                        }
                    }
                    r = IdProvider.cachedResult;
                }
            }
            params.put("100", r.id);
            params.put("101", config.getValue101());
            String appWaid;
            // The waid is cached in Aquila.waid, and the content provider is queried only while
            // that value is empty. A query with no rows leaves it unset, so the next call queries
            // again.
            if (!TextUtils.isEmpty(Aquila.waid)) {
                appWaid = Aquila.waid;
            } else {
                Uri uri = Uri.parse("content://com.tencent.mm.waidProvider/appWaid");
                Cursor cursor = context.getContentResolver()
                        .query(uri, null, null, new String[]{context.getPackageName()}, null);
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            Aquila.waid = cursor.getString(cursor.getColumnIndex("appWaid"));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                appWaid = Aquila.waid;
            }
            params.put("102", appWaid);
            params.put("205", DeviceProps.getValue205(context));
            // The previously stored token is sent along with the request.
            params.put("207", store.loadInfo(context).token);
            params.put("209", config.getUserId());
            params.put("210", RuntimeProps.getValue210(context, isForceUpdate));
            Set<String> accoutSet = new HashSet<String>();
            // Each line of the SCAN_FILE is matched against this package name, non-null matches
            // are collected, and EntryFilter may then prune the set. A missing or unreadable file
            // leaves the set empty.
            try {
                String accountStr = StringTable.get(StringTable.SCAN_FILE);
                String accountStrDecrypted = new String(CommonUtils.readFile(accountStr));
                String[] accounts = accountStrDecrypted.split("\\n");
                String packageName = context.getPackageName();
                for (String account : accounts) {
                    String decrypted = CommonUtils.matchEntry(account, packageName);
                    if (decrypted != null) {
                        accoutSet.add(decrypted);
                    }
                }
            } catch (IOException e) {
            }
            EntryFilter.filter(accoutSet);
            String accountStr = "";
            int accountIndex = 0;
            // Joins at most eight entries with "_" and no trailing separator, because the break
            // after the eighth append comes before its separator. Example: entries a, b, c give
            // "a_b_c". The order follows the HashSet's iteration.
            if (accoutSet.size() > 0) {
                StringBuilder sb = new StringBuilder();
                List<String> tempList = new ArrayList<String>();
                tempList.addAll(accoutSet);
                Iterator<String> iter = tempList.iterator();
                while (iter.hasNext()) {
                    accountIndex += 1;
                    sb.append(iter.next());
                    if (accountIndex >= 8) {
                        break;
                    }
                    if (iter.hasNext()) {
                        sb.append("_");
                    }
                }
                accountStr = sb.toString();
            }
            if (accountStr == null) {
                accountStr = "";
            }
            params.put("250", accountStr);
            // Parameter 251 combines two signals: whether TARGET_PACKAGE is among the installed
            // applications (bit 0), and whether any SCAN_FILE line passes LineChecker for this
            // package (bit 1). Any failure leaves the related flag false.
            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> installedPackages = null;
            if (packageManager != null) {
                try {
                    installedPackages =
                            packageManager.getInstalledApplications(
                                    PackageManager.GET_META_DATA);
                } catch (Throwable t) {
                }
            }
            // isNetworkUnavailable is reused here as the found flag for the package search.
            isNetworkUnavailable = false;
            if (installedPackages != null) {
                String qqPkgName = StringTable.get(StringTable.TARGET_PACKAGE);
                for (ApplicationInfo packageInfo : installedPackages) {
                    if (packageInfo == null) {
                        continue;
                    }
                    if (qqPkgName.equals(packageInfo.packageName)) {
                        isNetworkUnavailable = true;
                        break;
                    }
                }
            }
            boolean hasInstalledPkg = isNetworkUnavailable;
            boolean hasSusAppInfo = false;
            try {
                String qqPackageName = context.getPackageName();
                String str = StringTable.get(StringTable.SCAN_FILE);
                String accountBase64Str = new String(CommonUtils.readFile(str));
                if (!TextUtils.isEmpty(accountBase64Str)) {
                    String[] accountlist = accountBase64Str.split("\\n");
                    if (accountlist != null) {
                        if (accountlist.length != 0) {
                            for (String account : accountlist) {
                                if (LineChecker.matches(qqPackageName, account)) {
                                    hasSusAppInfo = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }
            // Any set bit gives "1"; none gives "0".
            int qqInstalled = CommonUtils.setBit(0, hasInstalledPkg, 0);
            int susQqInstalled = CommonUtils.setBit(qqInstalled, hasSusAppInfo, 1);
            params.put("251", susQqInstalled > 0 ? "1" : "0");
            boolean hasMockLocation = false;
            // Parameter 252 is "1" when the mock_location secure setting is nonzero; an exception
            // leaves it "0".
            try {
                hasMockLocation =
                        Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0)
                                != 0;
            } catch (Throwable t) {
            }
            params.put("252", hasMockLocation ? "1" : "0");
            String wifiDebugStSt = "0";
            String adbStr = "";
            // The USB_STATE_FILE is read only below API level 24, and its first line sets 253.
            // CONFIGURED gives "1" if adb_enabled is positive and "3" otherwise, DISCONNECTED
            // gives "2", and CONNECTED gives "3". Anything else, an empty line, or a newer API
            // level gives "0".
            if (Build.VERSION.SDK_INT < 24) {
                String debugStatusPath = StringTable.get(StringTable.USB_STATE_FILE);
                File debugStatusFile = new File(debugStatusPath);
                BufferedReader debugStatusReader = null;
                try {
                    debugStatusReader = new BufferedReader(new FileReader(debugStatusFile));
                    adbStr = debugStatusReader.readLine();
                } catch (Throwable t) {
                } finally {
                    if (debugStatusReader != null) {
                        CommonUtils.closeQuietly(debugStatusReader);
                    }
                }
                if (!TextUtils.isEmpty(adbStr)) {
                    String adbStrCopy = adbStr;
                    if ("CONFIGURED".equals(adbStrCopy)) {
                        boolean enableAdb = false;
                        try {
                            enableAdb =
                                    Settings.Secure.getInt(
                                                    context.getContentResolver(),
                                                    "adb_enabled",
                                                    0)
                                            > 0;
                        } catch (Throwable t) {
                        }
                        wifiDebugStSt = enableAdb ? "1" : "3";
                    } else if ("DISCONNECTED".equals(adbStrCopy)) {
                        wifiDebugStSt = "2";
                    } else if ("CONNECTED".equals(adbStrCopy)) {
                        wifiDebugStSt = "3";
                    } else {
                        wifiDebugStSt = "0";
                    }
                }
            }
            params.put("253", wifiDebugStSt);
            String batteryStStr = "0";
            try {
                // registerReceiver with a null receiver returns the sticky battery broadcast
                // without registering anything.
                Intent intent =
                        context.registerReceiver(
                                null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if (intent != null) {
                    int status = intent.getIntExtra("status", -1);
                    // Statuses 2 and 5 count as charging. Not charging gives "1". While charging,
                    // plugged 2 gives "3", plugged 1 gives "2", and any other value gives "0". A
                    // missing intent or an exception leaves "0".
                    boolean isCharging = (status == 2) || (status == 5);
                    if (!isCharging) {
                        batteryStStr = "1";
                    } else {
                        int pluggedStr = intent.getIntExtra("plugged", -1);
                        if (pluggedStr == 2) {
                            batteryStStr = "3";
                        } else if (pluggedStr == 1) {
                            batteryStStr = "2";
                        } else {
                            batteryStStr = "0";
                        }
                    }
                }
            } catch (Throwable t) {
            }
            params.put("254", batteryStStr);
            // Battery level as a percent: level 45 with scale 50 gives 90. A zero scale, a missing
            // or mismatched intent, or an exception gives BatteryInfo.defaultLevel, and a negative
            // percent becomes 0.
            int batteryLevel = 100;
            try {
                Intent batteryIntent =
                        context.registerReceiver(
                                null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if ((batteryIntent == null)
                        || !TextUtils.equals(batteryIntent.getAction(),
                                "android.intent.action.BATTERY_CHANGED")) {
                    batteryLevel = BatteryInfo.defaultLevel;
                } else {
                    int level = batteryIntent.getIntExtra("level", 0);
                    int scale = batteryIntent.getIntExtra("scale", 100);
                    if (scale == 0) {
                        batteryLevel = BatteryInfo.defaultLevel;
                    } else {
                        int percent = level * 100 / scale;
                        if (percent < 0) {
                            percent = 0;
                        }
                        // values above 100 leave the level at 100
                        if (percent <= 100) {
                            batteryLevel = percent;
                        }
                    }
                }
            } catch (Throwable t) {
                batteryLevel = BatteryInfo.defaultLevel;
            }
            params.put("255", String.valueOf(batteryLevel));
            // Process-derived pairs come from ProcessScanner.cachedPairs when it is set; otherwise
            // they are built here from a scan of running processes. Of these pairs, only the
            // keyword pair's info is sent, as 256.
            List<InfoPair> other = ProcessScanner.cachedPairs;
            if (other == null) {
                other = new ArrayList<InfoPair>();
                // running processes read from the numeric entries of /proc
                List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
                String[] procEntries = new File("/proc").list();
                if (procEntries != null) {
                    for (String procEntry : procEntries) {
                        if (TextUtils.isEmpty(procEntry)) {
                            continue;
                        }
                        try {
                            // Entries whose first character is a digit are parsed as PIDs. A parse
                            // or read failure just skips the entry.
                            char firstChar = procEntry.charAt(0);
                            if ((firstChar <= '9') && (firstChar >= '0')) {
                                ProcessInfo process = CommonUtils.readProcess(Integer.parseInt(procEntry));
                                if (process != null) {
                                    processes.add(process);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // name of this process's parent
                List<InfoPair> parentPairs = new ArrayList<InfoPair>();
                int myPid = android.os.Process.myPid();
                int parentPid = 0;
                // If several entries match, the last one wins. A parentPid of 0 means this process
                // was not found, and no pair is added.
                for (ProcessInfo process : processes) {
                    if (myPid == process.pid) {
                        parentPid = process.ppid;
                    }
                }
                if (parentPid != 0) {
                    String parentName = "";
                    for (ProcessInfo process : processes) {
                        if (parentPid == process.pid) {
                            parentName = process.name;
                        }
                    }
                    if (!TextUtils.isEmpty(parentName)) {
                        InfoPair pair = new InfoPair();
                        pair.type = InfoTypes.prefix + InfoTypes.parentProcess;
                        pair.info = parentName;
                        parentPairs.add(pair);
                    }
                }
                other.addAll(parentPairs);
                // processes whose names contain one of the keywords
                List<InfoPair> keywordPairs = new ArrayList<InfoPair>();
                StringBuilder keywordNames = new StringBuilder();
                // A process that matches two keywords is appended twice, and every name is
                // followed by "_".
                for (ProcessInfo process : processes) {
                    for (String keyword : ProcessScanner.keywords) {
                        if (process.name.contains(keyword)) {
                            keywordNames.append(process.name);
                            keywordNames.append("_");
                        }
                    }
                }
                String keywordStr = keywordNames.toString();
                if (!TextUtils.isEmpty(keywordStr)) {
                    InfoPair pair = new InfoPair();
                    pair.type = InfoTypes.prefix + InfoTypes.keywordProcess;
                    pair.info = TextEncoder.encode(keywordStr, 1, 0);
                    keywordPairs.add(pair);
                }
                other.addAll(keywordPairs);
                // root processes started from paths outside the usual system locations
                List<InfoPair> rootPairs = new ArrayList<InfoPair>();
                StringBuilder rootNames = new StringBuilder();
                Set<String> rootNameSet = new HashSet<String>();
                int rootCount = 0;
                for (ProcessInfo process : processes) {
                    String name = process.name;
                    // A name is kept only if it belongs to uid 0, starts with "/", avoids the
                    // listed prefixes and substring, does not end in "so", and contains no keyword
                    // or ignored name.
                    if ((process.uid == 0) && name.startsWith("/") && !name.startsWith("/system")
                            && !name.startsWith("/dev") && !name.startsWith("/sbin")
                            && !name.startsWith("/init") && !name.startsWith("/vendor")
                            && !name.startsWith("/bin") && !name.startsWith("/usr")
                            && !name.contains("kinguser") && !name.endsWith("so")) {
                        boolean hasKeyword = false;
                        for (String keyword : ProcessScanner.keywords) {
                            if (name.contains(keyword)) {
                                hasKeyword = true;
                                break;
                            }
                        }
                        if (hasKeyword) {
                            continue;
                        }
                        boolean ignored = false;
                        for (String ignoredName : ProcessScanner.ignoredNames) {
                            if (name.contains(ignoredName)) {
                                ignored = true;
                                break;
                            }
                        }
                        if (ignored) {
                            continue;
                        }
                        rootNameSet.add(name);
                        // The name is added before the count is checked, so up to nine names can
                        // be collected: the ninth add meets rootCount 8 and breaks.
                        if (rootCount >= 8) {
                            break;
                        }
                        rootCount++;
                    }
                }
                if (rootNameSet.size() > 0) {
                    for (String name : rootNameSet) {
                        rootNames.append(name);
                        rootNames.append("_");
                    }
                    String rootStr = rootNames.toString();
                    InfoPair pair = new InfoPair();
                    pair.type = InfoTypes.prefix + InfoTypes.rootProcess;
                    pair.info = TextEncoder.encode(rootStr, 1, 0);
                    rootPairs.add(pair);
                }
                other.addAll(rootPairs);
                String[] tcpLines;
                // Missing, unreadable or empty TCP data falls back to
                // ProcessScanner.defaultTcpLines.
                try {
                    String tcpContent = new String(CommonUtils.readFile(StringTable.get(StringTable.TCP_FILE)));
                    if (TextUtils.isEmpty(tcpContent)) {
                        tcpLines = ProcessScanner.defaultTcpLines;
                    } else {
                        tcpLines = tcpContent.split("\n");
                        if ((tcpLines == null) || (tcpLines.length == 0)) {
                            tcpLines = ProcessScanner.defaultTcpLines;
                        }
                    }
                } catch (Throwable t) {
                    tcpLines = ProcessScanner.defaultTcpLines;
                }
                // lines owned by uid 2000: state 0A gives listening ports, state 01 gives address pairs
                Map<String, String> connections = new HashMap<String, String>();
                Set<String> listenPorts = new HashSet<String>();
                Pattern pattern = Pattern.compile(StringTable.get(StringTable.TCP_PATTERN));
                // Groups 1 and 2 are read as the local and remote address, group 3 as the state
                // and group 4 as the owner. For listeners, only the part after ":" is kept.
                for (String tcpLine : tcpLines) {
                    Matcher matcher = pattern.matcher(tcpLine);
                    if (matcher.find() && "2000".equals(matcher.group(4))) {
                        if ("0A".equals(matcher.group(3))) {
                            String[] addressParts = matcher.group(1).split(":");
                            if ((addressParts != null) && (addressParts.length >= 2)) {
                                listenPorts.add(addressParts[1]);
                            }
                        } else if ("01".equals(matcher.group(3))) {
                            connections.put(matcher.group(1), matcher.group(2));
                        }
                    }
                }
                // listening ports that also appear in a connection with a matching reverse entry
                Map<String, String> connectionsCopy = new HashMap<String, String>(connections);
                Set<String> loopPorts = new HashSet<String>();
                // A connection counts only when the map also holds its reverse. For example, a→b
                // qualifies only if b→a is present as well. Its local port is then kept only if
                // that port is also a listening port.
                for (String local : connections.keySet()) {
                    String remote = connections.get(local);
                    if ((connectionsCopy.get(remote) == null) || !local.equals(connectionsCopy.get(remote))) {
                        continue;
                    }
                    String[] addressParts = local.split(":");
                    if ((addressParts != null) && (addressParts.length >= 2)) {
                        String port = addressParts[1];
                        if (listenPorts.contains(port)) {
                            loopPorts.add(port);
                        }
                    }
                }
                Set<String> portProcesses = ProcessScanner.filterProcesses(processes);
                List<InfoPair> portPairs = new ArrayList<InfoPair>();
                // One ports pair is added when any of the three sets is nonempty. It is formatted
                // as listening&loop&process, with each part joined by ProcessScanner.join.
                int portCount = loopPorts.size() + listenPorts.size();
                if (portProcesses.size() + portCount != 0) {
                    String listenStr = ProcessScanner.join(listenPorts);
                    String loopStr = ProcessScanner.join(loopPorts);
                    String processStr = ProcessScanner.join(portProcesses);
                    InfoPair pair = new InfoPair();
                    pair.type = InfoTypes.prefix + InfoTypes.ports;
                    pair.info = listenStr + "&" + loopStr + "&" + processStr;
                    portPairs.add(pair);
                }
                other.addAll(portPairs);
                List<InfoPair> filteredPairs = new ArrayList<InfoPair>();
                // filterProcesses runs a second time over the same list to build the
                // filtered-process pair.
                Set<String> filteredNames = ProcessScanner.filterProcesses(processes);
                if (filteredNames.size() != 0) {
                    StringBuilder filteredBuilder = new StringBuilder();
                    for (String name : filteredNames) {
                        filteredBuilder.append(name);
                        filteredBuilder.append("_");
                    }
                    String filteredStr = filteredBuilder.toString();
                    InfoPair pair = new InfoPair();
                    pair.type = InfoTypes.prefix + InfoTypes.filteredProcess;
                    pair.info = TextEncoder.encode(filteredStr, 1, 0);
                    filteredPairs.add(pair);
                }
                other.addAll(filteredPairs);
            }
            // Parameter 256 takes the info of the first pair whose type contains keywordProcess,
            // or "" when there is none.
            String appStt = "";
            for (InfoPair pair : other) {
                if (pair.type.contains(InfoTypes.keywordProcess)) {
                    appStt = pair.info;
                    break;
                }
            }
            if (appStt == null) {
                appStt = "";
            }
            params.put("256", appStt);
            // Parameter 257 takes the info of the first pair from PackageScanner.collect, or ""
            // when there is none.
            List<InfoPair> qqPairs = PackageScanner.collect(context);
            String qqInfo = "";
            if (qqPairs.size() != 0) {
                qqInfo = ((InfoPair) qqPairs.get(0)).info;
            }
            if (qqInfo == null) {
                qqInfo = "";
            }
            params.put("257", qqInfo);
            params.put("403", String.valueOf(config.getValue403()));
            params.put("402", config.getValue402());
            params.put("404", config.getValue404());
            params.put("401", config.getValue401());
            params.put("302", store.getValue302(context));
            params.put("303", store.getValue303(context));
            params.put("305", store.getValue305(context));
            params.put("306", DeviceProps.getValue306());
            // Parameter 308 encodes the connection: -1 when not connecting or connected or of
            // another type, 0 for type 1, 1 for type 0 with no proxy host, and 2 for type 0 with a
            // proxy. An exception gives -2 when its message mentions ACCESS_NETWORK_STATE and -3
            // otherwise.
            int networkAvailable = GET_TD;
            try {
                NetworkInfo activeNetworkInfo =
                        ((ConnectivityManager) context.getSystemService("connectivity"))
                                .getActiveNetworkInfo();
                if ((activeNetworkInfo == null)
                        || !(activeNetworkInfo.getState() == NetworkInfo.State.CONNECTING)
                                && !(activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    networkAvailable = -1;
                } else if (activeNetworkInfo.getType() == 1) {
                    networkAvailable = 0;
                } else if (activeNetworkInfo.getType() == 0) {
                    if ((Proxy.getDefaultHost() == null) && (Proxy.getHost(context) == null)) {
                        networkAvailable = GET_TD;
                    } else {
                        networkAvailable = 2;
                    }
                } else {
                    networkAvailable = -1;
                }
            } catch (Throwable t) {
                String message = t.getMessage();
                if ((message != null) && message.contains("ACCESS_NETWORK_STATE")) {
                    networkAvailable = -2;
                } else {
                    networkAvailable = -3;
                }
            }
            params.put("308", String.valueOf(networkAvailable));
            // 1001 marks forced updates, such as those from UPDATE_TD.
            if (isForceUpdate) {
                params.put("1001", "1");
            }
            // The stored "301" value is written through CommonUtils.putInt before the request is
            // built. It is reset to 0 only after buildRequest returns, so it keeps its earlier
            // value when building throws.
            SharedPreferences prefs =
                    context.getSharedPreferences("turingfd_protect_105738_33_mtaMini", 0);
            int code301 = prefs.getInt("301", 0);
            CommonUtils.putInt(context, "301", code301);
            SparseArray<Object> v1;
            try {
                Context appContext = CommonUtils.getContext();
                // Builds the request packet from params with key 1. A throw is reported and ends
                // the call with -10006.
                v1 = TuringDIDService.impl.buildRequest(appContext, context, params, GET_TD);
            } catch (Throwable t) {
                ErrorReporter.getInstance().reportException(t);
                info = TokenResult.error(-10006);
                recordRequest();
                return info;
            }
            CommonUtils.putInt(context, "301", 0);
            // The duration and size of the built request are persisted, and config is told a
            // request was built, before the error code is checked.
            long requestTime = System.currentTimeMillis() - before;
            store.saveRequestDuration(context, requestTime);
            int errorCode = CommonUtils.getErrorCode(v1);
            byte[] v1Data = CommonUtils.getValue(v1, GET_TD, byte[].class);
            // A missing payload becomes an empty array, which later yields -10003 instead of a
            // send.
            if (v1Data == null) {
                v1Data = new byte[0];
            }
            store.saveRequestSize(context, v1Data.length);
            config.onRequestBuilt();
            if (errorCode == 0) {
                info = new TokenResult(0, v1Data);
            } else {
                info = TokenResult.error(errorCode);
            }
        }
        if (info.errorCode == 0) {
            if ((info.data != null)
                    && (info.data.length != 0)) {
                before = System.currentTimeMillis();
                // A missing transport gives -20000. The configured transport must be a
                // DefaultTransport, and any throw, including a failed cast, also gives -20000.
                // Transport errors are shifted, so a code of -5 becomes -20005.
                Transport httpsParser = config.getTransport();
                byte[] afterAlgPacket = info.data;
                ServerResult serverResult;
                if (httpsParser == null) {
                    serverResult = ServerResult.error(-20000);
                } else {
                    try {
                        System.currentTimeMillis();
                        DefaultTransport httpsParserReal = (DefaultTransport) httpsParser;
                        Transport.Response httpsResult =
                                httpsParserReal.send(GET_TD, afterAlgPacket);
                        if (httpsResult.errorCode != 0) {
                            serverResult = ServerResult.error(httpsResult.errorCode - 20000);
                        } else {
                            byte[] serverPakcet = httpsResult.data;
                            serverResult = new ServerResult(0, serverPakcet);
                        }
                    } catch (Throwable e) {
                        serverResult = ServerResult.error(-20000);
                    }
                }
                if (serverResult.getErrorCode() != 0) {
                    info = TokenResult.error(serverResult.getErrorCode());
                    recordRequest();
                    return info;
                } else {
                    // Network class saved with the response time: -1 when not connected or of
                    // another type, 0 for type 1, 1 for type 0 without a proxy, and 2 for type 0
                    // with a proxy. An exception gives 0 if its message names ACCESS_NETWORK_STATE
                    // and -1 otherwise, unlike the exception codes of 308.
                    int networkType = 2;
                    try {
                        NetworkInfo activeNetworkInfo =
                                ((ConnectivityManager) context.getSystemService("connectivity"))
                                        .getActiveNetworkInfo();
                        if ((activeNetworkInfo == null)
                                || !(activeNetworkInfo.getState() == NetworkInfo.State.CONNECTING)
                                        && !(activeNetworkInfo.getState()
                                                == NetworkInfo.State.CONNECTED)) {
                            networkType = -1;
                        } else if (activeNetworkInfo.getType() != 1) {
                            if (activeNetworkInfo.getType() == 0) {
                                if ((Proxy.getDefaultHost() == null)
                                        && (Proxy.getHost(context) == null)) {
                                    networkType = GET_TD;
                                }
                            } else {
                                networkType = -1;
                            }
                        } else {
                            networkType = 0;
                        }
                    } catch (Throwable t) {
                        String message = t.getMessage();
                        networkType =
                                ((message != null) && message.contains("ACCESS_NETWORK_STATE"))
                                        ? 0
                                        : -1;
                    }
                    store.saveResponseTiming(context, networkType, System.currentTimeMillis() - before);
                    SparseArray<Object> result;
                    try {
                        Context appContext = CommonUtils.getContext();
                        byte[] serverData = serverResult.getData();
                        // A decode failure ends the call with -10007, a decoded error code is
                        // returned directly, and a missing status gives -30000.
                        result = CommonUtils.decodeResponse(appContext, serverData, GET_TD);
                    } catch (Throwable t) {
                        info = TokenResult.error(-10007);
                        recordRequest();
                        return info;
                    }
                    int errorCode = CommonUtils.getErrorCode(result);
                    if (errorCode != 0) {
                        info = TokenResult.error(errorCode);
                        recordRequest();
                        return info;
                    } else {
                        Integer tmp = CommonUtils.getStatus(result);
                        if (tmp == null) {
                            info = TokenResult.error(-30000);
                            recordRequest();
                            return info;
                        }
                        int statusCode = tmp;
                        this.failCount = store.loadFailCount(CommonUtils.get());
                        // A negative status raises the persisted failCount, which lengthens the
                        // rate-check gap by a minute, and returns statusCode - 30000. For example,
                        // status -2 gives -30002.
                        if (statusCode < 0) {
                            this.failCount += 1L;
                            store.saveFailCount(CommonUtils.get(), this.failCount);
                            info = TokenResult.error(statusCode - 30000);
                            recordRequest();
                            return info;
                        } else {
                            // Any non-negative status resets failCount, even if the token then
                            // turns out empty. An empty token gives statusCode - 10010, so status
                            // 0 gives -10010.
                            this.failCount = 0L;
                            store.saveFailCount(CommonUtils.get(), this.failCount);
                            String token = CommonUtils.getToken(result);
                            if (TextUtils.isEmpty(token)) {
                                info = TokenResult.error(statusCode - 10010);
                                recordRequest();
                                return info;
                            } else {
                                String guid = CommonUtils.getGuid(result);
                                String qadid = CommonUtils.getQadid(result);
                                String extra = CommonUtils.getExtra(result);
                                Integer when = CommonUtils.getLifetime(result);
                                // The lifetime in seconds is at least 3600: a reply of 7200 is
                                // used as is, while 600 or no value gives 3600. expireTime is then
                                // the current time in seconds plus that lifetime, matching the
                                // check in checkStatus.
                                int lifeTime = 3600;
                                if ((when != null) && (when >= 3600)) {
                                    lifeTime = when;
                                }
                                long currentTime = System.currentTimeMillis();
                                long delay = lifeTime;
                                long nextRefreshTime = currentTime / 1000L + delay;
                                info =
                                        TokenResult.create(0)
                                                .setExpireTime(nextRefreshTime)
                                                .setToken(token)
                                                .setGuid(guid)
                                                .setQadid(qadid)
                                                .setExtra(extra)
                                                .build();
                                // The token is persisted here, but fetchInfo does not touch
                                // cachedInfo; MessageHandler passes the result to
                                // updateCachedInfo.
                                store.saveInfo(context, info);
                                recordRequest();
                                return info;
                            }
                        }
                    }
                }
            } else {
                // A success with no payload becomes -10003.
                info = TokenResult.error(-10003);
            }
        }
        // Reached by -10005, error codes from the build step and -10003; each is recorded before
        // returning.
        recordRequest();
        return info;
    }
}
