package com.welvaren.sdk.pay.specialway;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;

/**
 * Stand-in for the Easy2Pay billing service: keeps the last request and answers unpaid.
 */
public class SsjjThaiSsjjEasy2Pay {
    private static final SsjjThaiSsjjEasy2Pay instance = new SsjjThaiSsjjEasy2Pay();

    public String appId, appKey;
    public WelvarenTradeInfo tradeInfo;

    public static SsjjThaiSsjjEasy2Pay getInstance() {
        return instance;
    }

    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void easy2Pay(Context context, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener listener) {
        this.tradeInfo = tradeInfo;
        if (listener != null) {
            listener.onCallback(1, "unpaid", new SsjjHaiWaiParams());
        }
    }
}
