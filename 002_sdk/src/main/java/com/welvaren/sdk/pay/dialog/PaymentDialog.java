/*
 * Owns the payment dialog and its content. The constructor creates a non-cancelable Dialog, builds
 * a FullScreenPaymentView, chooses which channel buttons to show, and installs the view.
 * showPayment stores the trade and shows the dialog. From then on, clicks flow through the view's
 * listener to ChannelSelectHandler, which reads tradeInfo, appId, appKey, context,
 * purchaseListener and handler from this object. Closing by dismiss() or by the back button's
 * cancel reaches the listener given to setDismissListener through PaymentDismissListener.
 */
package com.welvaren.sdk.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.UiHelper;
import com.welvaren.util.SdkLog;

public class PaymentDialog {
    /**
     * Set by showPayment. The channel handlers then write money, curtype or sku into this same
     * object before passing it to a payment class.
     */
    WelvarenTradeInfo tradeInfo;
    Context context;
    SsjjPurchaseCallBackListener purchaseListener;
    
    /**
     * Read at each payment, not at construction, so setAppId and setAppKey only need to run before
     * the user pays. Until then they are null.
     */
    String appId = null;
    String appKey = null;
    
    PaymentView paymentView;
    Dialog dialog = null;
    
    /**
     * Field initialisers run before the constructor body, so this listener and the handler already
     * exist when setupView hands channelListener to the view.
     */
    private ChannelSelectListener channelListener = new ChannelSelectHandler(this);

    /**
     * Passed to PlatformCoinPay.pay for channel 12 payments.
     */
    Handler handler = new PaymentHandler(this);

    private DialogInterface.OnDismissListener dismissListener = null;
    public PaymentDialog(Context context, boolean bOnlyChannel, SsjjPurchaseCallBackListener listener) {
        this.context = context;
        this.purchaseListener = listener;

        // Runs before any view is built, since the view classes here size and draw through
        // UiHelper.
        UiHelper.init(context);

        // Must come first: setupView calls dialog.setContentView, and setFullScreen needs dialog
        // set in order to resize the window.
        createDialog(context);
        setupView(context, bOnlyChannel);
    }

    private void createDialog(Context context) {
        dialog = DialogFactory.create(context);
        // Not cancelable, so the back key does not close the dialog; closing goes through the
        // view's back button or dismiss().
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new PaymentDismissListener(this));
        dialog.setOnKeyListener(new PaymentKeyListener(this));
    }

   
    private void setupView(Context context, boolean bOnlyChannel) {
        
        paymentView = new FullScreenPaymentView(this, context);
        
        // 设置监听
        paymentView.setChannelSelectListener(channelListener);
        // true shows the channels PayConfig allows; false hides the listed channel and
        // coin-purchase buttons.
        if (bOnlyChannel) {
            showChannels();
        }
        else {
        	hideAllChannels();
        }
        dialog.setContentView(paymentView.contentView);
        paymentView.setFullScreen(true);
    }

    
    /**
     * 启动mol bank支付
     * @param bankName mol bank名称
     */
    void startPayment(Button payButton,String bankName) {	
        // Same row lookup as the wallet channels: if no row matches, money keeps its earlier
        // value.
        for (int i = 0; i < paymentView.amountRows.length; i++) {
            if (payButton == paymentView.amountRows[i].payButton) {
                tradeInfo.money = paymentView.amountRows[i].buttonText;
            }
        }
        tradeInfo.curtype = "THB";
        SdkLog.log("Mol bank选择的渠道支付方式为：" + bankName + ",金额为：" + tradeInfo.money + "，单位：" + tradeInfo.curtype);
        ChannelPayManager.getInstance().init(appId, appKey);
        ChannelPayManager.getInstance().pay(context, tradeInfo, bankName, purchaseListener);
    }
    /**
     * 隐藏所有支付选项
     */
    private void hideAllChannels(){
    	paymentView.googlePlayButton.setVisibility(View.GONE);
        paymentView.call12Button.setVisibility(View.GONE);
        paymentView.dtacButton.setVisibility(View.GONE);
        paymentView.trueMoneyButton.setVisibility(View.GONE);
        paymentView.molPointsButton.setVisibility(View.GONE);
        paymentView.linePayButton.setVisibility(View.GONE);
        paymentView.mPayButton.setVisibility(View.GONE);
        paymentView.trueWalletButton.setVisibility(View.GONE);
        paymentView.easy2PayButton.setVisibility(View.GONE);
        paymentView.newEasy2PayButton.setVisibility(View.GONE);
        paymentView.platformCoinButton.setVisibility(View.GONE);
        paymentView.codaPayButton.setVisibility(View.GONE);
        paymentView.buyCoinButton.setVisibility(View.GONE);
    }
    
    private void showChannels() {
    		// google支付不需要显示
			paymentView.googlePlayButton.setVisibility(View.GONE); 

            // View.VISIBLE is 0, so the sum equals the PayConfig value. A value of 0 shows the
            // button, View.INVISIBLE (4) keeps its space empty, and View.GONE (8) removes it.
            paymentView.call12Button.setVisibility(PayConfig.call12Visibility
                    + View.VISIBLE);
            paymentView.trueMoneyButton.setVisibility(PayConfig.trueMoneyVisibility
                    + View.VISIBLE);
            paymentView.dtacButton.setVisibility(PayConfig.dtacVisibility
                    + View.VISIBLE);
            paymentView.molPointsButton.setVisibility(PayConfig.molPointsVisibility
                    + View.VISIBLE);
            paymentView.linePayButton.setVisibility(PayConfig.linePayVisibility
                    + View.VISIBLE);
            paymentView.mPayButton.setVisibility(PayConfig.mPayVisibility
                    + View.VISIBLE);
            paymentView.trueWalletButton.setVisibility(PayConfig.trueWalletVisibility
                    + View.VISIBLE);
            paymentView.easy2PayButton.setVisibility(PayConfig.easy2PayVisibility
                    + View.VISIBLE);
            paymentView.newEasy2PayButton.setVisibility(PayConfig.newEasy2PayVisibility
                    + View.VISIBLE);
            paymentView.platformCoinButton.setVisibility(PayConfig.platformCoinVisibility
                    + View.VISIBLE);
            
            paymentView.codaPayButton.setVisibility(PayConfig.codaPayVisibility+View.VISIBLE);
    }

    
    
    final void notifyDismissed() {
        if (dismissListener != null) {
            // The DialogInterface argument is always null here, so a listener must not rely on it.
            dismissListener.onDismiss(null);
        }
    }
    
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
    
    public void setDismissListener(DialogInterface.OnDismissListener lsn) {
        this.dismissListener = lsn;
    }
    
    public void showPayment(WelvarenTradeInfo tradeInfo) {
    	// Stored before show, so tradeInfo is in place before any button in the dialog can be
    	// clicked.
    	this.tradeInfo = tradeInfo;
    	if (dialog != null) dialog.show();
    }

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

}
