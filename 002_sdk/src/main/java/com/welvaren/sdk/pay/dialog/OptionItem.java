/*
 * Builds one selectable Mol bank item: a vertical LinearLayout holding an image button above a
 * text label. The two views carry the data ChannelClickListener reads back on a click: the text as
 * the button's tag and the index, as a string, in the label's tag.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiHelper;

class OptionItem {
    public LinearLayout layout;
    public Button button;
    public TextView label;
    final PaymentView paymentView;

    public OptionItem(PaymentView paymentView, Context context, String imageName, String text,
            int index) {
        this.paymentView = paymentView;
        buildView(context, imageName, text, index);
    }

    private void buildView(Context context, String imageName, String text,
            int index) {
        // With null text nothing is built, and layout, button and label all stay null, so callers
        // must expect null fields.
        if (text != null) {
            // 基础layout
            LinearLayout linearLayout = new LinearLayout(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            
            layoutParams.topMargin = UiHelper.dip2px(2);
            layoutParams.leftMargin = UiHelper.dip2px(20);
            layoutParams.rightMargin = UiHelper.dip2px(20);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setPadding(UiHelper.dip2px(10), UiHelper.dip2px(10), UiHelper
                    .dip2px(10), UiHelper.dip2px(5));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            layout = linearLayout;

            // 按钮
            Button payButton = new Button(context);
            payButton.setLayoutParams(new LayoutParams(UiHelper.dip2px(100),
            		UiHelper.dip2px(50)));
            // ChannelClickListener reads this tag back as the bank name it passes to
            // loadMolBankAmounts.
            payButton.setTag(text);
            // ".png" is appended here, so imageName is given without an extension.
            payButton.setBackgroundDrawable(UiHelper.getDrawable(imageName + ".png"));
            payButton.setTextColor(0xFF6C7A97);
            payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dip2px(20));
            // The listener is read once, at build time, so paymentView.clickListener has to be set
            // before items are created. The label gets no listener here.
            payButton.setOnClickListener(paymentView.clickListener);
            button = payButton;

            // 标签
            TextView textLabel = new TextView(context);
            textLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            textLabel.setGravity(Gravity.CENTER);
            textLabel.setText(text);
            textLabel.setTextColor(Color.BLACK);
            // The index is written as a decimal string; for example, index 15 gives "15", which
            // ChannelClickListener parses into selectedChannel.
            textLabel.setTag("" + index);
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dip2px(14));
            label = textLabel;

            linearLayout.addView(payButton);
            linearLayout.addView(textLabel);
        }
    }
}
