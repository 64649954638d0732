/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's log. */
public class ml {

	public static void c(String message, Throwable error) {
		Log.e("Ads", message, error);
	}
}
