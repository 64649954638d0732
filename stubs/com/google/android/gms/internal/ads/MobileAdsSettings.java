/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the members this app calls, no network.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** The SDK's settings: a() starts them, which needs nothing here; a(String, ...) keeps the app id. */
public class MobileAdsSettings {

	public String appId;

	public void a() throws RemoteException {
	}

	public void a(String appId, Object initListener) throws RemoteException {
		this.appId = appId;
	}
}
