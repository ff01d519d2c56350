/*
 * Handles no key: returns false for every key, so the Dialog's default handling runs. Since the
 * dialog is not cancelable, back does not close it.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PaymentKeyListener implements DialogInterface.OnKeyListener {
    final PaymentDialog dialog;

    PaymentKeyListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 返回键不做处理
        } 
        return false;
    }
}
