package com.welvaren.xutils.http;

/** Stand-in for the HTTP library's answer: the body text in {@code a}. */
public class ResponseInfo {
    public final Object a;

    public ResponseInfo(Object body) {
        this.a = body;
    }
}
