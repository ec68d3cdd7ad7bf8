/*
 * Holds payment signing settings as mutable statics: a key, the charset text, the MD5 signature
 * type and two addresses.
 */
package com.obsavik.sdk.util;

public class ContantUtils {

	/**
	 * MD5密钥
	 */
	public static String signKey = "YOUR_SIGN_KEY" ;
	// 商户提供的原文编码
	public static String charset = "UTF-8" ;
	// MD5签名算法
	public static String signType = "MD5";
	// 订单支付请求URL（收银台）
	public static String url = "https://cardpay.shengpay.com/mobile-acquire-channel/cashier.htm" ;
	public static String pageUrl = "https://www.baidu.com";
}
