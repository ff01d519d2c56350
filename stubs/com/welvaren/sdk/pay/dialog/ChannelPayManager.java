package com.welvaren.sdk.pay.dialog;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;

/**
 * Stand-in for the channel billing service: keeps the last request and answers unpaid.
 */
public class ChannelPayManager {
    private static final ChannelPayManager instance = new ChannelPayManager();

    public String appId, appKey, payType;
    public WelvarenTradeInfo tradeInfo;

    public static ChannelPayManager getInstance() {
        return instance;
    }

    public void init(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void pay(Context context, WelvarenTradeInfo tradeInfo, String payType, SsjjPurchaseCallBackListener listener) {
        this.tradeInfo = tradeInfo;
        this.payType = payType;
        if (listener != null) {
            listener.onCallback(1, "unpaid", new SsjjHaiWaiParams());
        }
    }
}
