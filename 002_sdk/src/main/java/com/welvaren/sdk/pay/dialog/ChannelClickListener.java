/*
 * Routes each click in the payment view to one place. A channel button highlights itself, stores a
 * channel number in PaymentView.selectedChannel and asks the view to show that channel's options.
 * Action buttons and amount rows pass that number, with the clicked button, to
 * PaymentView.channelSelectListener. Choosing therefore takes two steps: a channel click only
 * changes shared state on PaymentView, and a later submit or amount click reads that state to
 * start a payment. Mol bank items replace selectedChannel with a number taken from the item's
 * label tag. The first branch that matches wins, so the order of the branches matters.
 */
package com.welvaren.sdk.pay.dialog;

import android.view.View;

import com.welvaren.sdk.base.ui.UiHelper;
import com.welvaren.sdk.pay.channel.PlatformCoinPay;
import com.welvaren.util.SdkLog;

/**
 * Keeps no state of its own; every read and write goes to the PaymentView it was built with.
 */
class ChannelClickListener implements View.OnClickListener {
    final PaymentView paymentView;

    ChannelClickListener(PaymentView paymentView) {
        this.paymentView = paymentView;
    }

    /**
     * Views are compared by identity with PaymentView's fields, so a branch fires only for that
     * exact instance. Each channel branch follows the same sequence: clear the channel highlights,
     * set the clicked button's "_cur" image, store the number, then show that channel's options.
     */
    @Override
    public void onClick(final View v) {
		if (v == paymentView.call12Button) { // 手机卡
            paymentView.resetChannelBackgrounds();
            paymentView.call12Button.setBackgroundDrawable(UiHelper.getDrawable("Cashcard_12call_cur.png"));
            paymentView.selectedChannel = 1;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.trueMoneyButton) { // 充值卡
            paymentView.resetChannelBackgrounds();
            paymentView.trueMoneyButton.setBackgroundDrawable(UiHelper.getDrawable("Cashcard_True-money_cur.png"));
            paymentView.selectedChannel = 2;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.molPointsButton) { // MOL点数
            paymentView.resetChannelBackgrounds();
            paymentView.molPointsButton.setBackgroundDrawable(UiHelper
                    .getDrawable("Cashcard_MOLpoints_cur.png"));
            paymentView.selectedChannel = 3;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.linePayButton) { // Linepay
            paymentView.resetChannelBackgrounds();
            paymentView.linePayButton.setBackgroundDrawable(UiHelper.getDrawable("wallet_Linepay_cur.png"));
            paymentView.selectedChannel = 5;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.dtacButton) { // Dtac Happy Card
            paymentView.resetChannelBackgrounds();
            paymentView.dtacButton.setBackgroundDrawable(UiHelper
                    .getDrawable("Cashcard_DTAC prepaid card_cur.png"));
            // Channel numbers do not follow button order: dtac is 4 while Linepay is 5, and Google
            // Play is 9 while new easy2pay is 10. ChannelSelectHandler matches on these exact
            // values.
            paymentView.selectedChannel = 4;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.mPayButton) { // mpay
            paymentView.resetChannelBackgrounds();
            paymentView.mPayButton.setBackgroundDrawable(UiHelper.getDrawable("wallet_mPay_cur.png"));
            paymentView.selectedChannel = 6;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.trueWalletButton) { // truewallet
            paymentView.resetChannelBackgrounds();
            paymentView.trueWalletButton.setBackgroundDrawable(UiHelper
                    .getDrawable("truewallet_cur.png"));
            paymentView.selectedChannel = 7;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.easy2PayButton) { // easy2pay
            paymentView.resetChannelBackgrounds();
            paymentView.easy2PayButton.setBackgroundDrawable(UiHelper
                    .getDrawable("thail_pay_easy2pay_cur.png"));
            paymentView.selectedChannel = 8;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if (v == paymentView.newEasy2PayButton) { // new easy2pay
            paymentView.resetChannelBackgrounds();
            paymentView.newEasy2PayButton.setBackgroundDrawable(UiHelper
                    .getDrawable("thail_pay_neweasy2pay_cur.png"));
            paymentView.selectedChannel = 10;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        } 
		else if (v == paymentView.googlePlayButton) { // google
            paymentView.resetChannelBackgrounds();
            paymentView.googlePlayButton.setBackgroundDrawable(UiHelper.getDrawable("thail_pay_google_cur.png"));
            paymentView.selectedChannel = 9;
            paymentView.showChannelOptions(paymentView.selectedChannel);
        } 
		else if (v == paymentView.platformCoinButton) { // 平台币
            paymentView.resetChannelBackgrounds();
            paymentView.platformCoinButton.setBackgroundDrawable(UiHelper.getDrawable("pay_platform_coin_cur.png"));
            paymentView.selectedChannel = 12;
            // Platform coin is the only branch that also starts a balance query. The answer goes
            // to paymentView.coinCallback, not to this method.
            paymentView.loadChannelAmounts(paymentView.context, 12);
            PlatformCoinPay.getInstance().queryBalance(paymentView.context, paymentView.coinCallback);// 检测平台币
            paymentView.showChannelOptions(paymentView.selectedChannel);
        }
		else if(v==paymentView.codaPayButton){//点击CopayZoa支付按钮
			paymentView.resetChannelBackgrounds();
			paymentView.codaPayButton.setBackgroundDrawable(UiHelper.getDrawable("codapay_cur.png"));
			paymentView.selectedChannel = 13;
			// Channel 13 also loads its amounts before showing options, but starts no balance
			// query.
			paymentView.loadChannelAmounts(paymentView.context, 13);
	        paymentView.showChannelOptions(paymentView.selectedChannel);
		}
		else if (v == paymentView.molBankButton) { // mol bank
			SdkLog.log("点击综合Mol_BANK按钮");
            paymentView.resetChannelBackgrounds();
            // Here the number is stored before the highlight, and showChannelOptions gets the
            // literal 14, which equals what was just stored. From 14 upward, the Mol bank item
            // branch below becomes reachable.
            paymentView.selectedChannel = 14;
            paymentView.molBankButton.setBackgroundDrawable(UiHelper.getDrawable("thail_mol_pay_cur.png"));
            paymentView.showChannelOptions(14);
        } 
		else if(v == paymentView.buyCoinButton){//购买平台币
			// Passes the fixed number 11 and leaves selectedChannel unchanged. No channel branch
			// in ChannelSelectHandler uses 11, so its final buyCoinButton check handles this
			// click.
			paymentView.channelSelectListener.onChannelSelected(11, paymentView.buyCoinButton);
		}
		else if (v == paymentView.submitButton) { // 购买按钮
        	// Submit, back, history and contact pass the stored selection unchanged. If no channel
        	// has been clicked yet, it is whatever PaymentView initialised selectedChannel to.
        	paymentView.channelSelectListener.onChannelSelected(paymentView.selectedChannel, paymentView.submitButton);
        }
        else if (v == paymentView.backButton) { // 返回按钮
        	paymentView.channelSelectListener.onChannelSelected(paymentView.selectedChannel, paymentView.backButton);
        } 
        else if (v == paymentView.historyButton) { //历史记录
        	paymentView.channelSelectListener.onChannelSelected(paymentView.selectedChannel, paymentView.historyButton);
        }
        else if(v==paymentView.contactButton){//联系客服
        	paymentView.channelSelectListener.onChannelSelected(paymentView.selectedChannel, paymentView.contactButton);
        }
        // 选择了mol银行
        else if (paymentView.molBankItems != null && paymentView.molBankItems.length > 0 && paymentView.selectedChannel >= 14 && v.getTag() != null) {
        	// Reached while selectedChannel is 14 or a bank's channel, and only for tagged bank
        	// items; the untagged amount rows go on to the branch below.
        	SdkLog.log("选择了MOl_BANK支付方式");
            // No break, but at most one item can match, because each OptionItem builds its own
            // button and label.
            for (int i = 0; i < paymentView.molBankItems.length; i++) {
                if (v == paymentView.molBankItems[i].button
                        || v == paymentView.molBankItems[i].label) {
                    // OptionItem sets the button tag to the item's text, which serves as the bank
                    // name, and the label tag to the item's index as a string.
                    String molBankName = paymentView.molBankItems[i].button.getTag().toString();
                    // After this, selectedChannel is the bank's channel, so a later item click
                    // picks another bank.
                    paymentView.selectedChannel = Integer.valueOf(paymentView.molBankItems[i].label.getTag().toString());
                    SdkLog.log("选择的MolBank的支付方式是：" + molBankName);
                    if(molBankName!=null){
                    	// Only the bank's amounts are loaded here. Payment waits for an untagged
                    	// amount-row click, which falls through to the branch below with the new
                    	// channel number.
                    	paymentView.loadMolBankAmounts(paymentView.context, molBankName);
                    }
                }
            }
        }
        else { // 选择了面额
            // Reached for any other view, including the untagged amount rows. The row's own
            // payButton is forwarded so the handler can find that row again and read its amount or
            // code. A view matching no row does nothing.
            for (int i = 0; i < paymentView.amountRows.length; i++) {
                if (v == paymentView.amountRows[i].payButton) {
                	paymentView.channelSelectListener.onChannelSelected(paymentView.selectedChannel, paymentView.amountRows[i].payButton);
                }
            }
        }
    }
}
