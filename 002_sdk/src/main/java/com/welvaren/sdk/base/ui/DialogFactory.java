/*
 * Builds a plain Dialog with its title bar removed, requesting the feature before any content is
 * set.
 */
package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class DialogFactory {

    /** 无标题的 Dialog */
    public static Dialog create(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
