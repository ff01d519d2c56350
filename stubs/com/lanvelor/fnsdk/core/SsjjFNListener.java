package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the game framework's callback.
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
