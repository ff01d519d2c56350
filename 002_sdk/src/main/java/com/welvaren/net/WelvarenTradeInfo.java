/*
 * Plain public fields; toString prints all three, showing null for unset ones, as PaymentExample's
 * output does.
 */
package com.welvaren.net;

/**
 * 一笔交易：金额、币种和商品 sku。
 */
public class WelvarenTradeInfo {
    public String money;
    public String curtype;
    public String sku;

    @Override
    public String toString() {
        return "WelvarenTradeInfo{money=" + money + ", curtype=" + curtype + ", sku=" + sku + "}";
    }
}
