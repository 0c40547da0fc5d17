/*
 * Names the keys of configuration entries and reloads their values from a file through FileData.
 * The constructor hands the file name to FileData, and reLoadConfig later reads that same file
 * again through the inherited fileName field.
 */
package com.sydenix.statistics;

import java.io.IOException;

public class ConfigData extends FileData {
	
	/**
	 * Each constant is only a key string; the values stored under these keys come from the file
	 * that FileData reads.
	 */
	public final static String USEID 				= "useId";
	public final static String DATASTATE 			= "dataState";
	public final static String WOEID	 			= "woeId";
	public final static String PRODUCTID 			= "productId";
	public final static String SUPPLIERID 			= "supplierId";
	public final static String CHANNELID	 		= "channelId";
	public final static String VERSIONCODE 			= "versionCode";
	public final static String DEBUG 				= "debug";
	public final static String ONLYWIFI 			= "onlyWifi";
	public final static String SEND_RULE 			= "sendRule";
	public final static String IS_ABROAD 			= "abroad";
	public final static String IURL_IP 				= "iurl_ip";
	public final static String PURL_IP 				= "purl_ip";
	public final static String EURL_IP 				= "eurl_ip";
	public final static String SURL_IP 				= "surl_ip";
	public final static String ADURL_IP 			= "adurl_ip";
	public final static String PAR1 				= "par1";
	public final static String PAR2 				= "par2";
	public final static String APPSFLYER_PRODUCTID  = "appsflyer_productid";
	public final static String IS_NEW_USER 			= "is_new_user";
	public final static String INTERVAL				= "interval";
	public final static String RECOUNT				= "recount";
	public final static String STABLE				= "stable";
	public final static String PROMOTIONPACKAGE  	= "promotionpackage";
	public final static String PROMOTION_ID			= "promotion_id";

	/**
	 * Further key names used the same way as those above.
	 */
	public final static String ADVERTISING_ID 		= "advertisingId";
	public final static String OPTOUTENABLED 		= "optOutEnabled";
	public final static String REFERRER 			= "referrer";
	public final static String PID_C 				= "pid_c";

	public ConfigData(String fileName) {
		super(fileName);
	}
	

	/**
	 * Rereads the file named at construction. Any IOException is printed and not rethrown, so a
	 * caller gets no sign that the reload failed and cannot assume new values were loaded.
	 */
	public void reLoadConfig() {
		try {
			readFile(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
