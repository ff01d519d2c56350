/*
 * Payment view whose full-screen switch stretches the owning dialog's window to fill its parent in
 * both width and height.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.view.WindowManager;

/**
 * 更改全面模式
 * 
 */
class FullScreenPaymentView extends PaymentView {

    final PaymentDialog dialog;

    FullScreenPaymentView(PaymentDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Passing false, or having no dialog yet, changes nothing; the window is never shrunk
        // back.
        if (isFullScreen && dialog.dialog != null) {
            WindowManager.LayoutParams attr = dialog.dialog.getWindow().getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.dialog.getWindow().setAttributes(attr);
        }
    }
}
