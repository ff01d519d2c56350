package com.welvaren.sdk.pay.codapay;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;

/**
 * Stand-in for the CodaPay billing service: keeps the last request and charges nothing.
 */
public class CodaPayManager {
    private static final CodaPayManager instance = new CodaPayManager();

    public String appId, subPayment;
    public WelvarenTradeInfo tradeInfo;

    public static CodaPayManager getInstance() {
        return instance;
    }

    public void init(String appId, Context context, WelvarenTradeInfo tradeInfo) {
        this.appId = appId;
        this.tradeInfo = tradeInfo;
    }

    public void pay(String subPayment) {
        this.subPayment = subPayment;
    }
}
