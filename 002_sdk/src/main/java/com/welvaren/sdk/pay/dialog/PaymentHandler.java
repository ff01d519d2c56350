/*
 * Receives platform coin payment results on the main looper and forwards the code and text to the
 * dialog's purchase listener when one is set. It closes the dialog only for code 0.
 */
package com.welvaren.sdk.pay.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * 平台币支付结果：what 为结果码（0 为支付成功），obj 为信息。结果交给支付回调，支付成功时关闭弹窗。
 */
class PaymentHandler extends Handler {
    final PaymentDialog dialog;

    PaymentHandler(PaymentDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog.purchaseListener != null) {
            dialog.purchaseListener.onCallback(msg.what, String.valueOf(msg.obj), new SsjjHaiWaiParams());
        }
        if (msg.what == 0) {
            dialog.dismiss();
        }
    }
}
