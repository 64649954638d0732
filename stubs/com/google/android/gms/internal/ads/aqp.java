/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Told when the settings manager has started; nothing here listens. */
public class aqp {

	public aqp(aqo manager, Context context) {
	}
}
