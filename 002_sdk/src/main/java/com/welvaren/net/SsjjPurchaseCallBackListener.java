/*
 * Same shape as SsjjHaiWaiListener; PaymentExample's implementation only prints the code and
 * message.
 */
package com.welvaren.net;

/**
 * 支付回调，code 为 0 表示支付成功。
 */
public interface SsjjPurchaseCallBackListener {
    void onCallback(int code, String msg, SsjjHaiWaiParams data);
}
