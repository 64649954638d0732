/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Makes the settings; a(Context, boolean, aoi) runs a call that uses it. */
public class aod {

	MobileAdsSettings b(Context context) {
		return new MobileAdsSettings();
	}

	public static MobileAdsSettings a(Context context, boolean remote, aoi call) {
		return call.a();
	}
}
