/*
 * Opens PaymentDialog on a Robolectric activity with a listener that prints every callback, sets
 * the app id and key, and shows the dialog for an empty WelvarenTradeInfo. press then clicks the
 * pay-type button and the amount button by their visible text, in that order. The example finally
 * prints the payType, tradeInfo and appId that ChannelPayManager's shared instance ended up
 * holding.
 */
import android.app.Activity;
import android.widget.Button;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.dialog.ChannelPayManager;
import com.welvaren.sdk.pay.dialog.PaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.welvaren.sdk.TestSupport.views;

/**
 * Example: a game opens the Thai payment dialog, the player picks LINE Pay and 100 THB, and the
 * example prints what the billing stand-in received and what the game's listener was told.
 * Runs on Robolectric: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentExample {

    @Test
    public void run() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentDialog payment = new PaymentDialog(game, true, new SsjjPurchaseCallBackListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                System.out.println("listener: code " + code + ", " + msg);
            }
        });
        payment.setAppId("1001");
        payment.setAppKey("example-key");
        payment.showPayment(new WelvarenTradeInfo());

        press("LINE Pay");
        press("100 THB");
        ChannelPayManager billing = ChannelPayManager.getInstance();
        System.out.println("billing received: " + billing.payType + " " + billing.tradeInfo + " app " + billing.appId);
    }

    private static void press(String text) {
        // Searches only the most recently shown dialog and clicks the first Button whose text
        // equals the label exactly. If no Button matches, it throws IllegalStateException naming
        // the label.
        for (Button button : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) {
            if (text.equals(button.getText().toString())) {
                System.out.println("player presses " + text);
                button.performClick();
                return;
            }
        }
        throw new IllegalStateException("no button " + text);
    }
}
