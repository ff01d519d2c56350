/*
 * Each new FNAdapterHW replaces the static mCallbackManager, so every reader gets the manager of
 * the most recently constructed adapter.
 */
package com.lanvelor.fnsdk.platform;

import com.facebook.CallbackManager;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;

/**
 * 海外平台主适配器；创建 FB 调用共用的 CallbackManager。
 */
public class FNAdapterHW extends SsjjFNAdapter {
    public static CallbackManager mCallbackManager;

    public FNAdapterHW() {
        mCallbackManager = CallbackManager.Factory.create();
    }
}
