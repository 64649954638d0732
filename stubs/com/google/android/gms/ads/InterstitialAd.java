/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

/**
 * A full-screen ad. A load completes at once; a() shows a loaded ad as a toast, which stands for
 * the ad's screen, and closes it again, telling the listener through c().
 */
public class InterstitialAd {

	/** The ad's state: a() says loaded, b() says a load is under way. */
	public static class State {
		boolean loaded;

		public boolean a() {
			return loaded;
		}

		public boolean b() {
			// loads complete at once, so none is ever still under way
			return false;
		}
	}

	public final State a = new State();
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loaded at once if an ad unit id is set; the SDK loads over the network and throws without
	 * one.
	 */
	public void loadAd(AdRequest request) {
		a.loaded = adUnitId != null;
	}

	public void a() {
		if (!a.loaded) {
			return;
		}
		a.loaded = false;
		Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
		if (listener != null) {
			listener.c();
		}
	}
}
