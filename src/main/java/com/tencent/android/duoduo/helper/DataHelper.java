/*
 * Wraps a private SharedPreferences file so callers use plain keys while entries are stored under
 * the MD5 hash of each key. Strings are serialized and then AES-encrypted on save and reversed on
 * read; other types are stored as-is. The domain flag lives in the default preferences and the
 * update-user flag in its own file, both under unhashed keys.
 */
package com.tencent.android.duoduo.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class DataHelper {

    private static SharedPreferences preferences;

    private static String md5Key(String key) {
        return MD5.MD5Encode(key);
    }

    /**
     * The first context given creates the cached instance; later calls return it whatever context
     * they pass.
     */
    static synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(".bookkeep.xml", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static boolean contains(Context context, final String key) {
        return getPreferences(context).contains(md5Key(key));
    }

    /**
     * Returns every stored entry, keyed by hashes and with string values still encrypted.
     */
    public static Map<String, ?> getAll(Context context, final String key) {
        return getPreferences(context).getAll();
    }

    public static boolean getBoolean(Context context, final String key, boolean defValue) {
        return getPreferences(context).getBoolean(md5Key(key), defValue);
    }

    public static String getDomainFlag(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getString("domain_flag", "2");
    }

    public static float getFloat(Context context, final String key, float defValue) {
        return getPreferences(context).getFloat(md5Key(key), defValue);
    }

    public static int getInt(Context context, final String key, int defValue) {
        return getPreferences(context).getInt(md5Key(key), defValue);
    }

    public static long getLong(Context context, final String key, long defValue) {
        return getPreferences(context).getLong(md5Key(key), defValue);
    }

    /**
     * The contains check returns defValue for a missing key; if decrypting or deserializing an
     * existing value throws, the result is null instead.
     */
    public static String getString(Context context, final String key, String defValue) {
        String hashedKey = md5Key(key);
        if (!getPreferences(context).contains(hashedKey)) {
            return defValue;
        }
        String str = getPreferences(context).getString(hashedKey, defValue);
        String result = null;
        try {
            result = (String) ObjectSerializer.deserialize(AES.decrypt("YOUR_AES_KEY_16B", str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getUpdateUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("update_user_3.5.0",
                Context.MODE_PRIVATE);
        // Reads from its own preferences file and returns "yes" when the entry was never written.
        return sp.getString("update_user_3.5.0", "yes");
    }

    public static void putBoolean(Context context, final String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(md5Key(key), value);
        // commit writes synchronously and its success result is ignored.
        editor.commit();
    }

    public static void putFloat(Context context, final String key, float value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putFloat(md5Key(key), value);
        editor.commit();
    }

    public static void putInt(Context context, final String key, final int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(md5Key(key), value);
        editor.commit();
    }

    public static void putLong(Context context, final String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(md5Key(key), value);
        editor.commit();
    }


    public static void remove(Context context, final String key) {
        if (getPreferences(context) != null) {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.remove(md5Key(key));
            editor.commit();
        }
    }

    public static void saveDomainFlag(Context context, final String value) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("domain_flag", value);
        editor.commit();
    }

    /**
     * If serializing or encrypting throws, str stays null and nothing is written, so any earlier
     * value under this key remains.
     */
    public static void saveString(Context context, final String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        String str = null;
        try {
            str = ObjectSerializer.serialize(value);
            str = AES.encrypt("YOUR_AES_KEY_16B", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (str == null) {
            return;
        }
        editor.putString(md5Key(key), str);
        editor.commit();
    }
}
