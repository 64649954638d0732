/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.ads;

/** Told of an interstitial's events; c() is called when a shown ad is closed. */
public abstract class AdListener {

	public void c() {
	}
}
