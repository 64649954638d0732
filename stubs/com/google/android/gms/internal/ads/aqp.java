/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Told when the settings manager has started; it holds what it was given. */
public class aqp {

	final aqo manager;
	final Context context;

	public aqp(aqo manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
}
