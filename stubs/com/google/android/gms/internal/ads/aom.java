/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

/** Hands out the factory that makes the settings. */
public class aom {

	public static aod b() {
		return new aod();
	}
}
