package com.welvaren.sdk.pay.dialog;

import com.welvaren.sdk.base.model.SubPaymentInfo;

/**
 * Stand-in for the billing service's sub-payment settings: none unless a test or example sets them.
 */
public class SubPaymentManager {
    private static final SubPaymentManager instance = new SubPaymentManager();

    public SubPaymentInfo subPaymentInfo;

    public static SubPaymentManager getInstance() {
        return instance;
    }

    public SubPaymentInfo getSubPaymentInfo() {
        return subPaymentInfo;
    }
}
