/*
 * Static helpers that save and read typed values in the app's private "config" preferences file.
 * All methods share one SharedPreferences that is created lazily from the first Context passed in,
 * or from the application in removeByKey. After that, later contexts are ignored. Every write uses
 * commit(), which saves synchronously on the calling thread. getString turns the stored text
 * "null" into an empty string.
 */
package com.dravonia.booknovel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravonia.MyApplication;

import java.util.Map;

/**
 * 保存key  value
 *
 */
public class SharePrefUtil {
    /**
     * Null until the first call of any method. After that it is reused by every call, so all
     * methods read and write the same store.
     */
    private static SharedPreferences sp;
    private static final String SP_NAME = "config";
    private static String tag = "SharePrefUtil";

    public static void saveBoolean(Context context, String key, boolean value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // commit() blocks until the value is written and returns whether it succeeded. Here that
        // result is discarded, and the other save methods do the same.
        sp.edit().putBoolean(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }

    public static void clear(Context context) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // Removes every key in "config", not only keys written through this class.
        sp.edit().clear().commit();
    }

    public static void saveLong(Context context, String key, long value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static void saveFloat(Context context, String key, float value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        String str = sp.getString(key, defValue);
        // Only the literal text "null" becomes "". An absent key returns defValue unchanged, even
        // when defValue is null.
        if (str != null && str.equals("null")) {
            str = "";
        }
        return str;
    }

    public static int getInt(Context context, String key, int defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // These getters throw ClassCastException if the key was stored as a different type, for
        // example an int read with getLong.
        return sp.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }

    public static Map<String, ?> getAllData(Context context) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // The map returned by getAll must not be modified, and it covers every entry in the file.
        return sp.getAll();
    }
    public static void removeByKey(String key) {
        if (null == sp) {
            // With no Context parameter, the application instance is used. Because the file name
            // is the same, this still opens the same store as the other methods.
            sp = MyApplication.getApplication().getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        sp.edit().remove(key).commit();
    }
}
