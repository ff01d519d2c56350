package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.os.Handler;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenTradeInfo;

/**
 * Stand-in for the platform-coin billing service: the balance is "0" and payments answer unpaid
 * (code 1 to the handler) unless a test sets them.
 */
public class PlatformCoinPay {
    private static final PlatformCoinPay instance = new PlatformCoinPay();

    public String balance = "0";
    public boolean paid = false;
    public String appId;
    public WelvarenTradeInfo tradeInfo;

    public static PlatformCoinPay getInstance() {
        return instance;
    }

    /** Answers the coin balance under "balance". */
    public void queryBalance(Context context, SsjjHaiWaiListener listener) {
        SsjjHaiWaiParams data = new SsjjHaiWaiParams();
        data.put("balance", balance);
        listener.onCallback(0, "", data);
    }

    public void init(String appId, Context context, WelvarenTradeInfo tradeInfo) {
        this.appId = appId;
        this.tradeInfo = tradeInfo;
    }

    /** Sends the result to the handler: what is the code (0 paid), obj the message. */
    public void pay(Handler handler) {
        handler.obtainMessage(paid ? 0 : 1, paid ? "paid" : "unpaid").sendToTarget();
    }
}
