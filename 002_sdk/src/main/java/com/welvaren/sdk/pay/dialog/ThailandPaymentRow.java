/*
 * Builds one payment amount row: a horizontal, 52dp-high layout with a panel on the left, holding
 * an icon and the pay-via text, and a pay button on the right. The row keeps code and buttonText
 * for the handlers. When its payButton is clicked, ChannelClickListener forwards that button, and
 * the channel handlers find this row by comparing payButton, then read buttonText as the money or
 * code as the Google Play sku.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiHelper;

/**
 * 泰国支付行view，包含如下内容，payViaText, payButton
 * 
 */
class ThailandPaymentRow {
    /**
     * Stored here and also shown on the pay button, through buildRow.
     */
    public String subtitle;
    /**
     * The amount string the handlers copy into tradeInfo.money. It is the constructor's last
     * argument, and the row does not display it.
     */
    public String buttonText;
    public String code;
    public LinearLayout rootLayout;
    public Button payButton;
    private Context context;
    final PaymentView paymentView;

    public ThailandPaymentRow(PaymentView paymentView, Context context, String code, String imageName,
            String payViaText, String subtitle, String payButtonText) {
        this.paymentView = paymentView;
        this.context = context;
        this.code = code;
        this.buttonText = payButtonText;
        this.subtitle = subtitle;
        // The third argument is subtitle, which buildRow takes as payButtonText, so the button
        // displays the subtitle while buttonText is only stored.
        buildRow(imageName, payViaText, subtitle);
    }

    private void buildRow(String imageName, String txtViaPayment, String payButtonText) {
        // 构建主体layout
        LinearLayout rootLineLayout = new LinearLayout(context);
        // The panel and the button use the same 52dp height as the row.
        LayoutParams rootLineLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.dip2px(52));
        rootLineLayoutParam.topMargin = UiHelper.dip2px(5);
        rootLineLayout.setLayoutParams(rootLineLayoutParam);
        rootLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLineLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 构建画板
        RelativeLayout leftLayout = new RelativeLayout(context);
        LayoutParams leftLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.dip2px(52));
        // Both children are MATCH_PARENT wide with weights 1 and 4, so LinearLayout shares out the
        // overflow by weight. On a 500px row each child first measures 500px; the 500px overflow
        // is cut one fifth from the panel and four fifths from the button, leaving the panel 400px
        // and the button 100px.
        leftLayoutParam.weight = 1;
        leftLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        leftLayout.setLayoutParams(leftLayoutParam);
        leftLayout.setBackgroundDrawable(UiHelper.getDrawable("pay_thailand_sl.9.png"));

        // 左侧图片
        ImageView payTypeImage = new ImageView(context);
        RelativeLayout.LayoutParams payTypeImageParam = new  RelativeLayout.LayoutParams(UiHelper.dip2px(50), UiHelper.dip2px(50));
        payTypeImageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        payTypeImageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        payTypeImageParam.leftMargin = UiHelper.dip2px(20);
        payTypeImage.setLayoutParams(payTypeImageParam);
        // imageName is used as given, extension included, unlike OptionItem, which appends ".png".
        payTypeImage.setImageDrawable(UiHelper.getDrawable(imageName));
        leftLayout.addView(payTypeImage);

        // 支付方式文字
        TextView payViaTextView = new TextView(context);
        RelativeLayout.LayoutParams payViaTextViewParam = new  RelativeLayout.LayoutParams(UiHelper.dip2px(300), LayoutParams.MATCH_PARENT);
        payViaTextViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        payViaTextViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        payViaTextViewParam.leftMargin = UiHelper.dip2px(30);
        payViaTextView.setLayoutParams(payViaTextViewParam);
        payViaTextView.setGravity(Gravity.CENTER);
        payViaTextView.setTextColor(Color.RED);
        payViaTextView.setText(txtViaPayment);
        leftLayout.addView(payViaTextView);

        // 说明小字内容
        TextView descriptionTextView = new TextView(context);
        RelativeLayout.LayoutParams descriptionParam = new  RelativeLayout.LayoutParams(UiHelper.dip2px(120), LayoutParams.MATCH_PARENT);
        descriptionParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        descriptionParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        descriptionParam.rightMargin = UiHelper.dip2px(20);
        descriptionTextView.setLayoutParams(descriptionParam);
        descriptionTextView.setGravity(Gravity.CENTER);
        descriptionTextView.setTextColor(Color.BLUE);

        // 右侧支付按钮
        Button payButton = new Button(context);
        LayoutParams payButtonParam = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.dip2px(52));
        payButtonParam.weight = 4;
        payButton.setLayoutParams(payButtonParam);
        payButton.setBackgroundDrawable(UiHelper.getDrawable("pay_thailand_orgbtn.9.png"));
        payButton.setText(payButtonText);
        payButton.setTextColor(Color.WHITE);
        // Read once, at build time, so paymentView.clickListener must be set before rows are
        // created.
        payButton.setOnClickListener(paymentView.clickListener);
        this.payButton = payButton;

        rootLineLayout.addView(leftLayout);
        rootLineLayout.addView(payButton);
        this.rootLayout = rootLineLayout;
    }
}
