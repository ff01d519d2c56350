/*
 * Strings and objects share one map, so put and putObj overwrite each other for the same key. get
 * throws ClassCastException when the stored value is not a String.
 */
package com.welvaren.net;

import java.util.HashMap;

/**
 * SDK 回调数据：按 key 存放字符串和对象。
 */
public class SsjjHaiWaiParams {
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public String get(String key) {
        return (String) values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public Object getObj(String key) {
        return values.get(key);
    }

    public void putObj(String key, Object value) {
        values.put(key, value);
    }
}
