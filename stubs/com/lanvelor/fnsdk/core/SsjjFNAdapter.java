package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the game framework's base of a platform's main adapter.
 */
public abstract class SsjjFNAdapter {
}
