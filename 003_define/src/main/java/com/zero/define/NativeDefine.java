/*
 * Holds shared string constants: results returned as text, and event names that all carry a
 * "NativeDefine." prefix. No logic lives here; the values give callers one agreed spelling for
 * each result and event.
 */
package com.zero.define;

/**
 * Every field is a compile-time String constant, so Java copies its value into the classes that
 * read it. After changing a value, recompile those classes as well, or they keep the old text.
 */
public class NativeDefine {
	
	/**
	 * Results are words rather than booleans, so a text answer can also report an unsupported or
	 * unknown case besides true and false.
	 */
	public static final String RESULT_NOT_SUPPORT = "notSupport";
	public static final String RESULT_FALSE = "false";
	public static final String RESULT_TRUE = "true";
	public static final String RESULT_UNKNOWN = "unknown";
	public static final String RESULT_NOTHING = "";
	/**
	 * sdk后台状态变化事件
	 */
	public static final String EVENT_BACKGROUND_MANAGER_STATUS_CHANGED = "NativeDefine.EVENT_BACKGROUND_MANAGER_STATUS_CHANGED";
	
	/**
	 * 绑定sdk成功
	 */
	public static final String EVENT_SDK_MANAGER_BIND_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED";
	
	/**
	 * 绑定sdk失败
	 */
	public static final String EVENT_SDK_MANAGER_BIND_FAILED = "NativeDefine.EVENT_SDK_MANAGER_BIND_FAILED";
	
	/**
	 * 登陆sdk成功事件
	 */
	public static final String EVENT_SDK_MANAGER_LOGIN = "NativeDefine.EVENT_SDK_MANAGER_LOGIN";
	
	/**
	 * 登陆后台成功事件
	 */
	public static final String EVENT_SDK_MANAGER_GGS_LOGIN = "NativeDefine.EVENT_SDK_MANAGER_GGS_LOGIN";
	/**
	 * 退出后台登陆事件
	 */
	public static final String EVENT_SDK_MANAGER_GGS_QUIT = "NativeDefine.EVENT_SDK_MANAGER_GSS_QUIT";
	
	/**
	 * 切换账号事件
	 */
	public static final String EVENT_SDK_MANAGER_SWITCH_USER = "NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER";
	/**
	 * 登出sdk事件
	 */
	public static final String EVENT_SDK_MANAGER_LOGOUT = "NativeDefine.EVENT_SDK_MANAGER_LOGOUT";
	
	/**
	 * 支付成功事件
	 */
	public static final String EVENT_SDK_MANAGER_PAY_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED";
	
	/**
	 * 支付失败事件
	 */
	public static final String EVENT_SDK_MANAGER_PAY_FAILED = "NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED";
	
	/**
	 * 支付取消
	 */
	public static final String EVENT_SDK_MANAGER_PAY_CANCEL = "NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL";
	
	/**
	 * 分享成功
	 */
	public static final String EVENT_SDK_MANAGER_SHARE_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_SHARE_SUCCESSED";
	/**
	 * 分享失败
	 */
	public static final String EVENT_SDK_MANAGER_SHARE_FAILED = "NativeDefine.EVENT_SDK_MANAGER_SHARE_FAILED";
	
	/**
	 * 语音相关事件
	 */
	public static final String EVENT_SPEECH_MANAGER_FN_RETURN = "NativeDefine.EVENT_SPEECH_MANAGER_FN_RETURN";
	/**
	 * Two more speech events follow, with no doc comment but the same prefix as the rest.
	 */
	public static final String EVENT_SPEECH_MANAGER_IFLYTEK_RETURN = "NativeDefine.EVENT_SPEECH_MANAGER_IFLYTEK_RETURN";
	/**
	 * Volume change is its own event, separate from the two return events above.
	 */
	public static final String EVENT_SPEECH_MANAGER_VOLUME_CHANGED = "NativeDefine.EVENT_SPEECH_MANAGER_VOLUME_CHANGED";

}
