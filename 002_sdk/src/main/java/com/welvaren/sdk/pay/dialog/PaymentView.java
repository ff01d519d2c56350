/*
 * Builds the Thai payment screen in code and holds the widgets and selection state that
 * ChannelClickListener and the select listener work on. Every button shares that one click
 * listener. The package-level methods here reset channel images, rebuild the options area for a
 * channel or a MOL bank, and clear the amount input. Channels are numbered 1 to 14 without 11, and
 * MOL banks continue from 15. Amount lists come from PayConfig, coinCallback writes the balance
 * back to it, and subclasses decide only the full-screen layout.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.ui.UiHelper;

/**
 * 泰国支付界面，由代码构建：返回、历史记录、联系客服按钮，渠道按钮，以及所选渠道的选项（面额行、MOL 银行、
 * 金额输入、平台币余额、购买和购买平台币按钮）。所有按钮的点击都交给 clickListener。
 */
abstract class PaymentView {
    final Context context;
    LinearLayout contentView;

    Button call12Button, trueMoneyButton, molPointsButton, dtacButton, linePayButton, mPayButton,
            trueWalletButton, easy2PayButton, newEasy2PayButton, googlePlayButton, platformCoinButton,
            codaPayButton, molBankButton;
    Button submitButton, backButton, historyButton, contactButton, buyCoinButton;

    /**
     * These start as empty arrays rather than null, so code that reads them before any channel is
     * chosen sees zero rows or banks.
     */
    ThailandPaymentRow[] amountRows = new ThailandPaymentRow[0];
    OptionItem[] molBankItems = new OptionItem[0];
    EditText amountInput;
    TextView balanceText;
    String currencyType = "THB";
    /**
     * Channel number of the current choice, 0 before any choice. showAmountRows reads this field,
     * not its caller's argument, to pick the label format, so it must be set before
     * showChannelOptions runs.
     */
    int selectedChannel = 0;

    /**
     * Created in the field initializer so it already exists when the constructor body's button
     * helper attaches it to every button.
     */
    final ChannelClickListener clickListener = new ChannelClickListener(this);
    ChannelSelectListener channelSelectListener;

    /** 平台币余额查询结果：记入 PayConfig 并显示 */
    final SsjjHaiWaiListener coinCallback = new SsjjHaiWaiListener() {
        @Override
        public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
            // Only code 0 updates anything; other codes leave PayConfig.platformCoinBalance and
            // the text as they were. A balance of "100" shows as "Nova coins: 100".
            if (code == 0) {
                PayConfig.platformCoinBalance = data.get("balance");
                balanceText.setText("Nova coins: " + PayConfig.platformCoinBalance);
            }
        }
    };

    /** MOL 银行，渠道号从 15 起依次对应 */
    private static final String[] MOL_BANKS = {"bbl", "bay", "ktb", "scb"};
    /**
     * Display names in the same order as the codes above, so index i in both arrays describes one
     * bank.
     */
    private static final String[] MOL_BANK_NAMES = {"Bangkok Bank", "Krungsri", "Krungthai", "SCB"};

    /** 按渠道号存放的渠道按钮和图片名（不含 _cur） */
    private final Button[] channelButtons = new Button[15];
    /**
     * Size 15 covers channel numbers up to 14; slots 0 and 11 stay null.
     */
    private final String[] channelImages = new String[15];
    private final LinearLayout channelsLayout;
    /**
     * Row currently receiving channel buttons. channel starts a new row when this is null or
     * already holds four, so 13 channels make rows of 4, 4, 4 and 1.
     */
    private LinearLayout channelRow = null;
    private final LinearLayout optionsLayout;

    PaymentView(Context context) {
        this.context = context;
        contentView = vertical();
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout actions = new LinearLayout(context);
        contentView.addView(actions);
        backButton = button(actions, "กลับ");
        historyButton = button(actions, "ประวัติ");
        contactButton = button(actions, "ติดต่อเรา");

        ScrollView scrollView = new ScrollView(context);
        LinearLayout body = vertical();
        scrollView.addView(body);
        contentView.addView(scrollView);

        // channelsLayout must exist before the channel calls below, because they add their rows to
        // it.
        channelsLayout = vertical();
        body.addView(channelsLayout);
        call12Button = channel(1, "Cashcard_12call", "12call");
        trueMoneyButton = channel(2, "Cashcard_True-money", "TrueMoney");
        molPointsButton = channel(3, "Cashcard_MOLpoints", "MOL Points");
        dtacButton = channel(4, "Cashcard_DTAC prepaid card", "DTAC");
        linePayButton = channel(5, "wallet_Linepay", "LINE Pay");
        mPayButton = channel(6, "wallet_mPay", "mPay");
        trueWalletButton = channel(7, "truewallet", "TrueWallet");
        easy2PayButton = channel(8, "thail_pay_easy2pay", "Easy2Pay");
        googlePlayButton = channel(9, "thail_pay_google", "Google Play");
        newEasy2PayButton = channel(10, "thail_pay_neweasy2pay", "SMS");
        platformCoinButton = channel(12, "pay_platform_coin", "Nova coins");
        codaPayButton = channel(13, "codapay", "CodaPay");
        molBankButton = channel(14, "thail_mol_pay", "MOL Bank");
        resetChannelBackgrounds();

        optionsLayout = vertical();
        body.addView(optionsLayout);
        amountInput = new EditText(context);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountInput.setHint("THB");
        body.addView(amountInput);
        balanceText = new TextView(context);
        body.addView(balanceText);
        submitButton = button(body, "ยืนยัน");
        buyCoinButton = button(body, "ซื้อ Coin");
        // Runs last because it sets the visibility of the input, the balance text and both buttons
        // created just above; channel 0 hides all four and adds no rows.
        showChannelOptions(0);
    }

    public abstract void setFullScreen(boolean isFullScreen);

    void setChannelSelectListener(ChannelSelectListener listener) {
        this.channelSelectListener = listener;
    }

    /** 所有渠道按钮恢复未选中的图片 */
    void resetChannelBackgrounds() {
        // Null slots (0 and 11) are skipped. Image names get ".png" and load through UiHelper, so
        // a missing asset leaves the button with no background.
        for (int i = 0; i < channelButtons.length; i++) {
            if (channelButtons[i] != null) {
                channelButtons[i].setBackgroundDrawable(UiHelper.getDrawable(channelImages[i] + ".png"));
            }
        }
    }

    /**
     * 显示渠道的选项：点卡 1–4 购买按钮；钱包、短信和 Google Play 面额行；12 金额输入、余额、购买和购买平台币；
     * 13 金额输入和购买；14 MOL 银行。
     */
    void showChannelOptions(int channel) {
        // Clearing the views and resetting amountRows first means rows from the previous channel
        // can no longer be reached after a switch.
        optionsLayout.removeAllViews();
        amountRows = new ThailandPaymentRow[0];
        // Traced: channel 12 shows submit, input, balance and buy-coin; 13 shows submit and input;
        // 1 to 4 show submit only; 5 to 10 and 14 hide all four.
        boolean freeAmount = channel == 12 || channel == 13;
        submitButton.setVisibility(freeAmount || (channel >= 1 && channel <= 4) ? View.VISIBLE : View.GONE);
        amountInput.setVisibility(freeAmount ? View.VISIBLE : View.GONE);
        balanceText.setVisibility(channel == 12 ? View.VISIBLE : View.GONE);
        buyCoinButton.setVisibility(channel == 12 ? View.VISIBLE : View.GONE);
        if (channel == 14) {
            molBankItems = new OptionItem[MOL_BANKS.length];
            LinearLayout banks = new LinearLayout(context);
            for (int i = 0; i < MOL_BANKS.length; i++) {
                // Each option receives "mol_bank_" plus the code, such as mol_bank_bay, and
                // channel number 15 + i, so bbl is 15 and scb is 18.
                molBankItems[i] = new OptionItem(this, context, "mol_bank_" + MOL_BANKS[i], MOL_BANK_NAMES[i], 15 + i);
                molBankItems[i].button.setText(MOL_BANKS[i].toUpperCase());
                banks.addView(molBankItems[i].layout);
            }
            optionsLayout.addView(banks);
        } else {
            // Only channels 5 to 10 have lists, with 9 using the Google Play skus; any other
            // number leaves amounts null, so no rows appear.
            String[] amounts = channel == 5 ? PayConfig.linePayAmounts
                    : channel == 6 ? PayConfig.mPayAmounts
                    : channel == 7 ? PayConfig.trueWalletAmounts
                    : channel == 8 ? PayConfig.easy2PayAmounts
                    : channel == 9 ? PayConfig.googlePlaySkus
                    : channel == 10 ? PayConfig.newEasy2PayAmounts : null;
            if (amounts != null) {
                // The row image and payVia text come from the channel's own button, so channel 5
                // gives wallet_Linepay.png and "LINE Pay".
                showAmountRows(channelImages[channel] + ".png", channelButtons[channel].getText().toString(), amounts);
            }
        }
    }

    /** 12、13 渠道自填金额：清空输入，币种为泰铢 */
    void loadChannelAmounts(Context context, int channel) {
        // Empties the input so a previous amount is not carried over, and sets the currency back
        // to THB.
        amountInput.setText("");
        currencyType = "THB";
    }

    /** 所选 MOL 银行的面额行 */
    void loadMolBankAmounts(Context context, String molBankName) {
        // The rows are added below the bank buttons already in the options area, using the MOL
        // Bank image and the given name.
        showAmountRows("thail_mol_pay.png", molBankName, PayConfig.molBankAmounts);
    }

    /** 每个面额一行；Google Play 的行以 sku 为 code */
    private void showAmountRows(String image, String payVia, String[] amounts) {
        amountRows = new ThailandPaymentRow[amounts.length];
        for (int i = 0; i < amounts.length; i++) {
            // Google Play rows show the bare sku, while others append THB, so "50" becomes "50
            // THB". The raw entry, not the label, goes to the row as its amount.
            String text = selectedChannel == 9 ? amounts[i] : amounts[i] + " THB";
            amountRows[i] = new ThailandPaymentRow(this, context, amounts[i], image, payVia, text, amounts[i]);
            optionsLayout.addView(amountRows[i].rootLayout);
        }
    }

    private Button channel(int channel, String image, String word) {
        if (channelRow == null || channelRow.getChildCount() == 4) {
            channelRow = new LinearLayout(context);
            channelsLayout.addView(channelRow);
        }
        Button button = button(channelRow, word);
        button.setLayoutParams(new LinearLayout.LayoutParams(UiHelper.dip2px(100), UiHelper.dip2px(50)));
        channelButtons[channel] = button;
        channelImages[channel] = image;
        return button;
    }

    private Button button(LinearLayout parent, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setOnClickListener(clickListener);
        parent.addView(button);
        return button;
    }

    private LinearLayout vertical() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
