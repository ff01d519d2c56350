/*
 * Welvaren reads this at each request, so hosts and tests may reassign baseUrl at runtime.
 */
package com.welvaren.sdk;

/**
 * SDK 后台地址，由宿主按自己的服务器设置（以 / 结尾）。
 */
public class ServerConfig {
    public static String baseUrl = "http://localhost:8765/";
}
