/*
 * Lookups use the exact key text. A key with no entry, including null, comes back unchanged
 * because HashMap.get returns null for it.
 */
package com.welvaren.sdk;

import java.util.HashMap;

/**
 * 界面文字的泰语译文；没有译文的 key 原样返回。
 */
public class Localization {
    private static final HashMap<String, String> texts = new HashMap<String, String>();

    static {
        texts.put("金额不能为0", "จำนวนเงินต้องมากกว่า 0");
    }

    public static String getString(String key) {
        String text = texts.get(key);
        return text == null ? key : text;
    }
}
