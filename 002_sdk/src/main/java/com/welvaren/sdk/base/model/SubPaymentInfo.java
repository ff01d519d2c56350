/*
 * Immutable holder for one CodaPay sub-payment name, set once in the constructor and only read
 * afterwards.
 */
package com.welvaren.sdk.base.model;

/**
 * CodaPay 的子支付方式。
 */
public class SubPaymentInfo {
    private final String subPayment;

    public SubPaymentInfo(String subPayment) {
        this.subPayment = subPayment;
    }

    public String getSubPayment() {
        return subPayment;
    }
}
