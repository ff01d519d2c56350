/*
 * Turns a channel number and the clicked button into one action: closing the dialog, opening a
 * history, support or coin-purchase web page, or filling PaymentDialog.tradeInfo and handing it to
 * that channel's payment class. Card channels 1 to 4 clear money. Wallet and bank channels copy
 * buttonText from the amount row whose payButton is the sender. Google Play copies that row's code
 * into sku. Channels 12 and 13 read the typed amountInput. The checks on sender run first, the
 * channel chain next, and the buyCoinButton check last.
 */
package com.welvaren.sdk.pay.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.Localization;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.UrlUtils;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.SubPaymentInfo;
import com.welvaren.sdk.base.ui.WebViewLauncher;
import com.welvaren.sdk.base.util.MathUtils;
import com.welvaren.sdk.pay.channel.GooglePlayPay;
import com.welvaren.sdk.pay.channel.PlatformCoinPay;
import com.welvaren.sdk.pay.codapay.CodaPayManager;
import com.welvaren.sdk.pay.specialway.SsjjThaiSsjjEasy2Pay;
import com.welvaren.util.SdkLog;

/**
 * 渠道选择事件处理器
 * 
 */
class ChannelSelectHandler implements ChannelSelectListener {
    /**
     * Every value used here (tradeInfo, appId, appKey, context, purchaseListener, handler) is read
     * from this dialog at click time, so values set on it after construction are seen.
     */
    final PaymentDialog dialog;

    ChannelSelectHandler(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * backButton, historyButton and contactButton are checked before any channel, so they never
     * start a payment whatever selectedChannel holds.
     */
    @Override
    public void onChannelSelected(int channel, Button sender) {
    	if(sender==dialog.paymentView.backButton){
			dialog.dialog.cancel();
		} 
		else if (sender == dialog.paymentView.historyButton || sender == dialog.paymentView.contactButton) {// 充值记录、联系客服
			// The URL is baseUrl plus "pay/history?" or "service?", then "&" and the encoded
			// oauth_token, so the query begins with "?&". The button's own text becomes the page
			// title.
			String url = ServerConfig.baseUrl + (sender == dialog.paymentView.historyButton ? "pay/history?" : "service?");
			WelvarenParameters params = new WelvarenParameters();
			params.add("oauth_token", LoginManager.getInstance().getUser().oauthToken);
			WebViewLauncher.open(dialog.context, url + "&" + UrlUtils.encodeParams(params), sender.getText().toString(), null);
		}
		else if (channel == 1) {// 12call
        	// Card channels clear money and fix the currency to THB. They read no amount row, so
        	// they run for any sender, including submitButton.
        	dialog.tradeInfo.money = "";
            dialog.tradeInfo.curtype = "THB";
            // init runs before every pay call with the dialog's current appId and appKey. These
            // are null unless setAppId and setAppKey were called.
            ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
            ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "12call", dialog.purchaseListener);
        }
        else if (channel == 2) {// truemoney
        	dialog.tradeInfo.money = "";
    		dialog.tradeInfo.curtype = "THB";
    		ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
    		ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "truemoney", dialog.purchaseListener);
        } 
        else if (channel == 4) {// dtacHappyCard
        	dialog.tradeInfo.money = "";
            dialog.tradeInfo.curtype = "THB";
            ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
            ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "dtachappy", dialog.purchaseListener);
        } 
        else if (channel == 3) {// molpoints
        	dialog.tradeInfo.money = "";
    		dialog.tradeInfo.curtype = "THB";
    		ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
    		ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "molpoints", dialog.purchaseListener);	
        }
        else if (channel == 5) {// linepay
        	// Copies buttonText from the row whose payButton is the sender. If the sender is no
        	// amount row, such as submitButton, money keeps its earlier value.
        	for (int i = 0; i < dialog.paymentView.amountRows.length; i++) {
                if (sender == dialog.paymentView.amountRows[i].payButton) {
                	//得到用户选择的金额
                	dialog.tradeInfo.money=dialog.paymentView.amountRows[i].buttonText;
                }
            }
    		dialog.tradeInfo.curtype = "THB";
    		ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
    		ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "linepay", dialog.purchaseListener);	
        }
        
        else if (channel == 6) {// MPAY
        	for (int i = 0; i < dialog.paymentView.amountRows.length; i++) {
                if (sender == dialog.paymentView.amountRows[i].payButton) {
                	//得到用户选择的金额
                	dialog.tradeInfo.money=dialog.paymentView.amountRows[i].buttonText;
                }
            }
    		dialog.tradeInfo.curtype = "THB";
    		ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
    		ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "mpay", dialog.purchaseListener);	
        }
        else if(channel == 7){//truemoney钱包
        	for (int i = 0; i < dialog.paymentView.amountRows.length; i++) {
                if (sender == dialog.paymentView.amountRows[i].payButton) {
                	//得到用户选择的金额
                	dialog.tradeInfo.money=dialog.paymentView.amountRows[i].buttonText;
                }
            }
    		dialog.tradeInfo.curtype = "THB";
    		ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
    		ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "truewallet", dialog.purchaseListener);
        }
        else if (channel == 8) {// easy2pay
        	//支付之前select action
        	for(int i=0;i<dialog.paymentView.amountRows.length;i++){
        		if(sender==dialog.paymentView.amountRows[i].payButton){
        			//得到用户选择的金额
        			dialog.tradeInfo.money = dialog.paymentView.amountRows[i].buttonText;
        			Log.i("mTradeInfo.money", dialog.tradeInfo.money);
        		}
        	}
        	// Unlike the other wallet branches, easy2pay leaves curtype unchanged and goes through
        	// SsjjThaiSsjjEasy2Pay instead of ChannelPayManager.
        	SsjjThaiSsjjEasy2Pay.getInstance().init(dialog.appId, dialog.appKey);
    		SsjjThaiSsjjEasy2Pay.getInstance().easy2Pay(dialog.context, dialog.tradeInfo,dialog.purchaseListener);
        } 
        else if (channel == 10) {// new easy2pay
        	for(int i=0;i<dialog.paymentView.amountRows.length;i++){
        		if(sender==dialog.paymentView.amountRows[i].payButton){
        			//得到用户选择的金额
        			dialog.tradeInfo.money = dialog.paymentView.amountRows[i].buttonText;
        		}
        	}
        	dialog.tradeInfo.curtype = "THB";
    		ChannelPayManager.getInstance().init(dialog.appId, dialog.appKey);
    		// New easy2pay goes to ChannelPayManager under the code "psms", not through the class
    		// that channel 8 uses.
    		ChannelPayManager.getInstance().pay(dialog.context, dialog.tradeInfo, "psms", dialog.purchaseListener);
        }
        else if (channel == 9) {// google play的支付
        	
        	// Google Play takes the row's code as the sku, not its buttonText, and leaves money
        	// untouched.
        	for(int i=0;i<dialog.paymentView.amountRows.length;i++){
        		if(sender==dialog.paymentView.amountRows[i].payButton){
        			//得到用户选择的商品
        			dialog.tradeInfo.sku = dialog.paymentView.amountRows[i].code;
        			Log.i("mTradeInfo.sku", dialog.tradeInfo.sku);
        		}
        	}
        	
        	// Only context and tradeInfo are passed; purchaseListener is not handed to
        	// GooglePlayPay here.
        	GooglePlayPay.getInstance().purchase(dialog.context, dialog.tradeInfo);
        }
        else if (channel == 12) {// 平台币
        	/**
        	 * 平台币支付方式没有面额，所以需要手动设置
        	 */
        	dialog.tradeInfo.money = dialog.paymentView.amountInput.getText().toString();
        	try {
        		// A negative result, or an amount that is no number, stops the payment with a
        		// toast before PlatformCoinPay is called.
        		if(MathUtils.subtract(PayConfig.platformCoinBalance, dialog.tradeInfo.money) < 0) {
        			Toast.makeText(dialog.context, "Nova coinsไม่พอทำรายการ กรุณาทำการเติมเงิน", Toast.LENGTH_SHORT).show();
        			return;
        		}
			} catch (Exception e) {
				// Shows the zero-amount message for any exception from the subtraction, whatever
				// its cause.
				Toast.makeText(dialog.context, Localization.getString("金额不能为0"), Toast.LENGTH_SHORT).show();
				return;
			}
            
            // PlatformCoinPay gets the tradeInfo filled above in init, then dialog.handler (the
            // PaymentHandler built by PaymentDialog) in pay, instead of purchaseListener.
            PlatformCoinPay.getInstance().init(dialog.appId,  dialog.context, dialog.tradeInfo);
            PlatformCoinPay.getInstance().pay(dialog.handler);

        }
        else if(channel == 13){//CopayZoa的支付
        	SdkLog.log("点击copay 提交");
    		// Without sub-payment info, nothing is paid and the Coda button is hidden, so the user
    		// must pick another channel.
    		SubPaymentInfo subPaymentInfo=SubPaymentManager.getInstance().getSubPaymentInfo();
    		if(subPaymentInfo!=null){
    			dialog.tradeInfo.money = dialog.paymentView.amountInput.getText().toString();
    			// Currency comes from the view's currencyType, not the fixed THB used by the Thai
    			// channels.
    			dialog.tradeInfo.curtype = dialog.paymentView.currencyType;
    			// "", "0", "-5" and text that is no number (amount stays 0) are rejected.
    			double amount = 0;
    			try {
    				amount = Double.parseDouble(dialog.tradeInfo.money);
    			} catch (NumberFormatException e) {
    			}
    			if(TextUtils.isEmpty(dialog.tradeInfo.money)||amount<=0){
    				Toast.makeText(dialog.context, Localization.getString("金额不能为0"), Toast.LENGTH_SHORT).show();
    				return;
    			}
    			SdkLog.log("mTradeInfo:"+dialog.tradeInfo.toString());
    			SdkLog.log("subpayment:"+subPaymentInfo.getSubPayment());
    			CodaPayManager.getInstance().init(dialog.appId, dialog.context, dialog.tradeInfo);
    			// tradeInfo was already handed over in init; pay only gets the sub-payment value.
    			CodaPayManager.getInstance().pay(subPaymentInfo.getSubPayment());
    		}else{
				dialog.paymentView.codaPayButton.setVisibility(View.GONE);
    		}
        }
        else if(channel == 16){//krung si ayundya bank
        	// Bank channels 15 to 18 all use PaymentDialog.startPayment, which reads the amount
        	// from the sender's row and fixes THB. Only the bank code differs.
        	dialog.startPayment(sender, "bay");
        }
        else if(channel == 15){//bangkok bank
        	dialog.startPayment(sender, "bbl");
        }
        else if(channel == 17){//krung thai bank 
        	dialog.startPayment(sender, "ktb");
        }
        else if(channel == 18){//siam commercial bank
        	dialog.startPayment(sender, "scb");
        }
        else if(sender == dialog.paymentView.buyCoinButton) {//平台币充值
        	String url = ServerConfig.baseUrl + "pay?";
    		WelvarenParameters params = new WelvarenParameters();
    		params.add("oauth_token", LoginManager.getInstance().getUser().oauthToken);
    		params.add("pay_for", "platform");
    		// The URL is baseUrl plus "pay?", then "&" with oauth_token and pay_for=platform. It
    		// opens under a fixed title.
    		url = url + "&" + UrlUtils.encodeParams(params);
    		WebViewLauncher.open(dialog.context, url, "ซื้อ Coin", null);
        }
        
    }
}
