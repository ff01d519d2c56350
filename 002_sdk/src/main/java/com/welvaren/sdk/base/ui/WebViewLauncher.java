/*
 * Shows a web page in a titleless dialog with a text title above it, and calls the given listener
 * when the dialog is dismissed.
 */
package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 在弹窗中用 WebView 打开网页，顶部显示标题。
 */
public class WebViewLauncher {

    public static void open(Context context, String url, String title, DialogInterface.OnDismissListener dismissListener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);

        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // MATCH_PARENT lets the page fill the space below the title.
        layout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Dialog dialog = DialogFactory.create(context);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
