/*
 * Joins parameters in the map's insertion order as key=value pairs separated by &, URL-encoding
 * both sides as UTF-8. A null value becomes the text "null" through String.valueOf. For example,
 * a=1 followed by b="x y" gives a=1&b=x+y.
 */
package com.welvaren.sdk;

import com.welvaren.net.WelvarenParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /** 编码为 k=v&k=v */
    public static String encodeParams(WelvarenParameters params) {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }
}
