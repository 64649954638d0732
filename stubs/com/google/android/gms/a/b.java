/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.a;

/** Wraps an object to hand it across the SDK's boundary. */
public class b {

	public final Object a;

	private b(Object a) {
		this.a = a;
	}

	public static b a(Object object) {
		return new b(object);
	}
}
