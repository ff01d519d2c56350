package com.welvaren.sdk.pay.channel;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;

/**
 * Stand-in for Google Play billing: keeps the last purchase request and charges nothing.
 */
public class GooglePlayPay {
    private static final GooglePlayPay instance = new GooglePlayPay();

    public WelvarenTradeInfo tradeInfo;

    public static GooglePlayPay getInstance() {
        return instance;
    }

    public void purchase(Context context, WelvarenTradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }
}
