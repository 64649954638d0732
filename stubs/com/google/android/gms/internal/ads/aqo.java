/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

/** The process's one settings manager: b holds the settings once they are set up, under lock a. */
public class aqo {

	public static final Object a = new Object();
	private static final aqo instance = new aqo();
	public MobileAdsSettings b;

	public static aqo a() {
		return instance;
	}
}
