/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The call that makes the settings from a factory and a context. */
public class aoi {

	private final aod factory;
	private final Context context;

	public aoi(aod factory, Context context) {
		this.factory = factory;
		this.context = context;
	}

	MobileAdsSettings a() {
		return factory.b(context);
	}
}
