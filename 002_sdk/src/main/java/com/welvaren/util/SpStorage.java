/*
 * Reads and writes single strings in private SharedPreferences files. putString uses apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.welvaren.util;

import android.content.Context;

/**
 * SharedPreferences 读写，按文件名和 key。
 */
public class SpStorage {

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
