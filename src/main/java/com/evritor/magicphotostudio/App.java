/*
 * Static and not final, so tests switch it off and must set it back.
 */
package com.evritor.magicphotostudio;

import android.app.Application;

/**
 * The application. adsEnabled switches the interstitial ads of MainActivity on or off.
 */
public class App extends Application {

	public static boolean adsEnabled = true;
}
