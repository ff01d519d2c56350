/*
 * Forwards the Dialog's dismissal to PaymentDialog.notifyDismissed and drops the DialogInterface
 * argument.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.DialogInterface;

class PaymentDismissListener implements DialogInterface.OnDismissListener {
    final PaymentDialog dialog;

    PaymentDismissListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.notifyDismissed();
    }
}
