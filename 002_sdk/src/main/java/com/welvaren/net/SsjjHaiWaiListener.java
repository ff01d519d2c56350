/*
 * Welvaren passes non-zero server codes through and uses 1 for its own failures.
 */
package com.welvaren.net;

/**
 * SDK 回调，code 为 0 表示成功。
 */
public interface SsjjHaiWaiListener {
    void onCallback(int code, String msg, SsjjHaiWaiParams data);
}
