/*
 * Static Facebook page, like link and share settings. The adapter test expects the like WebView to
 * load facebookLikeLink, so edits to it show there.
 */
package com.lanvelor.fnsdk.platform;

/**
 * 游戏的 FB 点赞与分享配置，FNSpecialAdapterHW 通过反射读取。
 */
public class FNConfigEN {
    public static String facebookPageId = "100000000000001";
    public static String facebookLikeLink = "https://www.facebook.com/100000000000001";
    public static String facebookShareImageUrl = "https://game.example.com/share.png";
    public static String facebookShareLink = "https://game.example.com/";
}
