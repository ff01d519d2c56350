/*
 * Static, process-wide settings read when the payment screen is built: a View visibility constant
 * for each channel button, the latest platform coin balance, and the amount list each channel
 * offers as rows. PaymentView's coin callback overwrites the balance.
 */
package com.welvaren.sdk.pay.dialog;

import android.view.View;

/**
 * 支付界面配置：各渠道按钮的可见性、平台币余额和各渠道提供的面额。
 */
public class PayConfig {
    public static int call12Visibility = View.VISIBLE;
    public static int trueMoneyVisibility = View.VISIBLE;
    public static int dtacVisibility = View.VISIBLE;
    public static int molPointsVisibility = View.VISIBLE;
    public static int linePayVisibility = View.VISIBLE;
    public static int mPayVisibility = View.VISIBLE;
    public static int trueWalletVisibility = View.VISIBLE;
    public static int easy2PayVisibility = View.VISIBLE;
    public static int newEasy2PayVisibility = View.VISIBLE;
    public static int platformCoinVisibility = View.VISIBLE;
    public static int codaPayVisibility = View.VISIBLE;

    /** 最近一次查询到的平台币余额 */
    public static String platformCoinBalance = "0";

    /**
     * Each entry serves both as the row label, with " THB" appended, and as the amount passed on
     * when that row is paid.
     */
    public static String[] linePayAmounts = {"50", "100", "300", "500", "1000"};
    public static String[] mPayAmounts = {"50", "100", "300", "500", "1000"};
    public static String[] trueWalletAmounts = {"50", "90", "150", "300", "500"};
    public static String[] easy2PayAmounts = {"9", "19", "29", "49", "99"};
    public static String[] newEasy2PayAmounts = {"10", "20", "50", "100"};
    public static String[] molBankAmounts = {"100", "300", "500", "1000"};
    /** Google Play 商品 sku */
    public static String[] googlePlaySkus = {"coins_60", "coins_300", "coins_980"};
}
