package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Stand-in for the game framework's base of a platform's special adapter: the framework calls init
 * once, then asks isSurportApi and calls invoke by function name.
 */
public abstract class SsjjFNSpecialAdapter {
    protected Activity activity;
    protected SsjjFNAdapter fnAdapter;

    public void init(Activity activity, SsjjFNAdapter fnAdapter) {
        this.activity = activity;
        this.fnAdapter = fnAdapter;
    }

    public abstract boolean isSurportApi(String funcName);

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}
