/*
 * Builds the Facebook like and share popup in code, as a vertical layout holding a like button and
 * then a share button. isNewDay sets both the share button's enabled state and its label, so false
 * shows "Shared today" and blocks clicks. A share click passes the document to Facebook.share and
 * sends its boolean result to the callback stored by setShareCallback. The like button does
 * nothing until setOnLikeClickListener installs a listener.
 */
package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;

import stubs.Facebook;

/**
 * FB 点赞分享弹窗：点赞按钮交给 setOnLikeClickListener 的监听；分享按钮通过 Facebook 分享 doc，
 * 结果交给 setShareCallback 的回调。今天已分享过（isNewDay 为 false）时分享按钮不可用。
 */
public class ShareAndLikeDialog extends Dialog {
    private final Button likeButton;
    private final Button shareButton;
    private FBShareCallback shareCallback;

    public ShareAndLikeDialog(Activity activity, final FBShareDoc shareDoc, CallbackManager callbackManager, boolean isNewDay) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        likeButton = new Button(activity);
        likeButton.setText("Like");
        layout.addView(likeButton);

        shareButton = new Button(activity);
        shareButton.setEnabled(isNewDay);
        shareButton.setText(isNewDay ? "Share" : "Shared today");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Facebook.share(shareDoc)) {
                    // The callback is read at click time, so setShareCallback may come after
                    // construction but must come before the first share click.
                    shareCallback.onShareSuccess();
                } else {
                    shareCallback.onShareFail();
                }
            }
        });
        layout.addView(shareButton);
        setContentView(layout);
    }

    public void setOnLikeClickListener(View.OnClickListener listener) {
        likeButton.setOnClickListener(listener);
    }

    public void setShareCallback(FBShareCallback callback) {
        this.shareCallback = callback;
    }
}
