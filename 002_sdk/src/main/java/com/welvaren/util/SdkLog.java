/*
 * Wraps android.util.Log: log writes at info level under the fixed tag WelvarenSDK, while debug
 * and error take the caller's tag.
 */
package com.welvaren.util;

import android.util.Log;

public class SdkLog {
    private static final String TAG = "WelvarenSDK";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
