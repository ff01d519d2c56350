package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * Stand-in for the game framework's parameters: string and object values by key.
 */
public class SsjjFNParams {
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
