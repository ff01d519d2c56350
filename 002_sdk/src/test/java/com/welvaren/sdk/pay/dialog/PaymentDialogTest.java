/*
 * Robolectric tests that open a PaymentDialog for a trade of 999, drive its PaymentView by
 * clicking buttons, and then read what reached the payment singletons: ChannelPayManager,
 * PlatformCoinPay, CodaPayManager, GooglePlayPay and SsjjThaiSsjjEasy2Pay. The purchase listener
 * records each result as "code message" in answers. Singletons and PayConfig are static and
 * outlive a test, so setUp clears channelPay.payType and try/finally blocks restore balances, paid
 * flags, visibility and sub-payment info.
 */
package com.welvaren.sdk.pay.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.Localization;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.SubPaymentInfo;
import com.welvaren.sdk.pay.channel.GooglePlayPay;
import com.welvaren.sdk.pay.channel.PlatformCoinPay;
import com.welvaren.sdk.pay.codapay.CodaPayManager;
import com.welvaren.sdk.pay.specialway.SsjjThaiSsjjEasy2Pay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welvaren.sdk.TestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {
    private Activity activity;
    private PaymentDialog payment;
    private PaymentView view;
    private final List<String> answers = new ArrayList<String>();
    private final ChannelPayManager channelPay = ChannelPayManager.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument changes which channels show; the false case is checked in the first
        // test.
        payment = new PaymentDialog(activity, true, (code, msg, data) -> answers.add(code + " " + msg));
        payment.setAppId("app1");
        payment.setAppKey("key1");
        WelvarenTradeInfo trade = new WelvarenTradeInfo();
        trade.money = "999";
        payment.showPayment(trade);
        view = payment.paymentView;
        // Cleared so that a test which pays nothing, such as the page-button test, can assert that
        // payType is still null.
        channelPay.payType = null;
    }

    private static int colour(Button button) {
        // The top-left pixel of the background bitmap tells the selected image from the unselected
        // one.
        return ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(0, 0);
    }

    private static String loadedUrl() {
        // The pages open in a dialog holding one WebView, and its last loaded URL is the address
        // that was opened.
        return shadowOf(views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
    }

    @Test
    public void channelButtonsFollowPayConfigAndShowTheirImages() {
        assertTrue(payment.dialog.isShowing());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, payment.dialog.getWindow().getAttributes().width);
        for (Button channel : Arrays.asList(view.call12Button, view.trueMoneyButton, view.molPointsButton, view.dtacButton,
                view.linePayButton, view.mPayButton, view.trueWalletButton, view.easy2PayButton, view.newEasy2PayButton,
                view.googlePlayButton, view.platformCoinButton, view.codaPayButton, view.molBankButton)) {
            assertTrue(channel.getBackground() instanceof BitmapDrawable);
            assertFalse(channel.getText().toString().isEmpty());
        }
        // Google Play is hidden in this setup, although PayConfig holds no visibility field for
        // it.
        assertEquals(View.GONE, view.googlePlayButton.getVisibility());
        assertEquals(View.VISIBLE, view.mPayButton.getVisibility());
        int plain = colour(view.mPayButton);
        // Selecting mPay swaps in its selected image, and selecting LINE Pay afterwards restores
        // mPay's plain image.
        view.mPayButton.performClick();
        assertNotEquals(plain, colour(view.mPayButton));
        view.linePayButton.performClick();
        assertEquals(plain, colour(view.mPayButton));

        PayConfig.mPayVisibility = View.GONE;
        // PayConfig is static, so the field is restored in finally to keep other tests unaffected.
        try {
            assertEquals(View.GONE, new PaymentDialog(activity, true, null).paymentView.mPayButton.getVisibility());
        } finally {
            PayConfig.mPayVisibility = View.VISIBLE;
        }
        // With false, the 12call, buy-coin and CodaPay buttons are gone while MOL Bank stays.
        PaymentView hidden = new PaymentDialog(activity, false, null).paymentView;
        assertEquals(View.GONE, hidden.call12Button.getVisibility());
        assertEquals(View.GONE, hidden.buyCoinButton.getVisibility());
        assertEquals(View.GONE, hidden.codaPayButton.getVisibility());
        assertEquals(View.VISIBLE, hidden.molBankButton.getVisibility());
    }

    @Test
    public void aCardChannelPaysOnSubmitWithNoAmount() {
        view.dtacButton.performClick();
        assertEquals(View.VISIBLE, view.submitButton.getVisibility());
        // DTAC is card channel 4, so submit is the way to pay, and the 999 trade money is replaced
        // by an empty amount.
        view.submitButton.performClick();
        assertEquals("dtachappy", channelPay.payType);
        assertEquals("", channelPay.tradeInfo.money);
        assertEquals("THB", channelPay.tradeInfo.curtype);
        assertEquals(Arrays.asList("app1", "key1"), Arrays.asList(channelPay.appId, channelPay.appKey));
        assertEquals(Arrays.asList("1 unpaid"), answers);
    }

    @Test
    public void amountChannelsPayTheChosenRow() {
        view.linePayButton.performClick();
        assertEquals(PayConfig.linePayAmounts.length, view.amountRows.length);
        // Index 1 of the LINE Pay list is paid, so that entry becomes the trade money.
        view.amountRows[1].payButton.performClick();
        assertEquals("linepay", channelPay.payType);
        assertEquals(PayConfig.linePayAmounts[1], channelPay.tradeInfo.money);

        view.newEasy2PayButton.performClick();
        view.amountRows[0].payButton.performClick();
        assertEquals("psms", channelPay.payType);
        assertEquals(PayConfig.newEasy2PayAmounts[0], channelPay.tradeInfo.money);

        // Easy2Pay and Google Play go to their own singletons rather than ChannelPayManager, and a
        // Google Play row entry becomes the sku rather than the money.
        view.easy2PayButton.performClick();
        view.amountRows[2].payButton.performClick();
        assertEquals(PayConfig.easy2PayAmounts[2], SsjjThaiSsjjEasy2Pay.getInstance().tradeInfo.money);

        view.googlePlayButton.performClick();
        view.amountRows[1].payButton.performClick();
        assertEquals(PayConfig.googlePlaySkus[1], GooglePlayPay.getInstance().tradeInfo.sku);
    }

    @Test
    public void platformCoinPaysOnlyWithinTheBalance() {
        PlatformCoinPay coins = PlatformCoinPay.getInstance();
        // PlatformCoinPay's balance of "100" is what the channel click shows in the balance text.
        coins.balance = "100";
        coins.tradeInfo = null;
        try {
            view.platformCoinButton.performClick();
            assertEquals("Nova coins: 100", view.balanceText.getText().toString());
            // 150 exceeds the balance of 100, so a toast reports too few coins and no trade is
            // made; 80 fits and, with paid set, goes through.
            view.amountInput.setText("150");
            view.submitButton.performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nova coinsไม่พอ"));
            assertNull(coins.tradeInfo);

            coins.paid = true;
            view.amountInput.setText("80");
            view.submitButton.performClick();
            // The looper is idled so the posted result reaches the listener and, being code 0,
            // closes the dialog.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("80", coins.tradeInfo.money);
            assertEquals(Arrays.asList("0 paid"), answers);
            assertFalse(payment.dialog.isShowing());
        } finally {
            coins.balance = "0";
            coins.paid = false;
        }
    }

    @Test
    public void codaPayNeedsSubPaymentInfoAndAnAmount() {
        view.codaPayButton.performClick();
        view.amountInput.setText("50");
        // Without sub-payment info, a CodaPay submit hides the CodaPay button.
        view.submitButton.performClick();
        assertEquals(View.GONE, view.codaPayButton.getVisibility());

        SubPaymentManager.getInstance().subPaymentInfo = new SubPaymentInfo("truemoney");
        try {
            view.codaPayButton.performClick();
            view.submitButton.performClick();
            // An empty amount shows the localized text for this key, and the second assert checks
            // that the text was actually translated.
            assertEquals(Localization.getString("金额不能为0"), ShadowToast.getTextOfLatestToast());
            assertNotEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
            view.amountInput.setText("0");
            view.submitButton.performClick();
            // "0" and "." are refused as well, each adding one toast, so the count goes from 1 to
            // 3.
            assertEquals(2, ShadowToast.shownToastCount());
            view.amountInput.setText(".");
            view.submitButton.performClick();
            assertEquals(3, ShadowToast.shownToastCount());

            view.amountInput.setText("50");
            view.submitButton.performClick();
            // A valid 50 carries the sub-payment name and THB to CodaPayManager.
            assertEquals("truemoney", CodaPayManager.getInstance().subPayment);
            assertEquals("50", CodaPayManager.getInstance().tradeInfo.money);
            assertEquals("THB", CodaPayManager.getInstance().tradeInfo.curtype);
        } finally {
            SubPaymentManager.getInstance().subPaymentInfo = null;
        }
    }

    @Test
    public void molBankPaysTheChosenBanksRow() {
        view.molBankButton.performClick();
        assertEquals(4, view.molBankItems.length);
        // Bank index 1 is bay, so its rows pay with payType bay; index 3 later gives scb.
        view.molBankItems[1].button.performClick();
        assertEquals(PayConfig.molBankAmounts.length, view.amountRows.length);
        view.amountRows[2].payButton.performClick();
        assertEquals("bay", channelPay.payType);
        assertEquals(PayConfig.molBankAmounts[2], channelPay.tradeInfo.money);

        // Another bank can be chosen after the first.
        view.molBankItems[3].button.performClick();
        view.amountRows[0].payButton.performClick();
        assertEquals("scb", channelPay.payType);
    }

    @Test
    public void actionButtonsOpenTheirPagesAndBackCancels() {
        // Each page URL is the base URL, a path and the user's oauth token, and the buy-coin page
        // adds pay_for=platform.
        String token = LoginManager.getInstance().getUser().oauthToken;
        view.platformCoinButton.performClick();
        view.buyCoinButton.performClick();
        assertEquals(ServerConfig.baseUrl + "pay?&oauth_token=" + token + "&pay_for=platform", loadedUrl());

        view.linePayButton.performClick();
        view.historyButton.performClick();
        assertEquals(ServerConfig.baseUrl + "pay/history?&oauth_token=" + token, loadedUrl());
        view.contactButton.performClick();
        assertEquals(ServerConfig.baseUrl + "service?&oauth_token=" + token, loadedUrl());
        // Opening these pages starts no payment.
        assertNull(channelPay.payType);

        boolean[] dismissed = {false};
        payment.setDismissListener(dialog -> dismissed[0] = true);
        // Dialog dismiss listeners are delivered through a posted message, so the looper is idled
        // before the check.
        view.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed[0]);
        assertFalse(payment.dialog.isShowing());
    }
}
