package com.welvaren.xutils.http.client;

/** Stand-in for the HTTP library's request methods. */
public enum HttpMethod {
    GET, POST
}
