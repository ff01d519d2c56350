/*
 * Callback that receives a channel number and the button that triggered it.
 */
package com.welvaren.sdk.pay.dialog;

import android.widget.Button;

public interface ChannelSelectListener {

    void onChannelSelected(int channel, Button sender);

}
