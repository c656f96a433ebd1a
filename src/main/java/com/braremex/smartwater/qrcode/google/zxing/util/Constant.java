/*
 * Shared constants: the intent-extra key under which a QR scan result is passed, and distinct
 * integer codes named for requests and permissions.
 */
package com.braremex.smartwater.qrcode.google.zxing.util;

public class Constant {

	public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
	public static final int REQ_QR_CODE = 11002;
	public static final int REQ_PERM_CAMERA = 11003;
	public static final int REQ_PERM_EXTERNAL_STORAGE = 11004;
	public static final int REQ_PERM_PHONE_STATE = 11005;
	public static final int REQ_LOCATION = 11006;
	public static final int ACCESS_FINE_LOCATION = 11007;
	public static final  int  CALL_PHONE = 12003; // 调用拨号界面



}
