/*
 * add is put under another name; iteration follows insertion order, which UrlUtils.encodeParams
 * keeps.
 */
package com.welvaren.net;

import java.util.LinkedHashMap;

/**
 * 按加入顺序保存的请求参数。
 */
public class WelvarenParameters extends LinkedHashMap<String, String> {

    public void add(String key, String value) {
        put(key, value);
    }
}
