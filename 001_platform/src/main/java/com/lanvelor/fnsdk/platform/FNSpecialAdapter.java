package com.lanvelor.fnsdk.platform;

/**
 * 框架实例化的海外平台特殊适配器。
 */
public class FNSpecialAdapter extends FNSpecialAdapterHW {
}
