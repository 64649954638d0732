/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout. It loads nothing; loadAd keeps the last request. */
public class AdView extends View {

	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the request only; the SDK's AdView fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
