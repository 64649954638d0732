/*
 * Sends codes 101 and 100 through MainActivity's static message handler, then reads the
 * interstitial's loaded flag and the toast that a shown ad makes. Code 101 loads an ad. Code 100
 * shows a loaded ad and, once it closes, loads the next; with none loaded it only loads. With
 * adsEnabled off there is no interstitial, and neither code does anything visible.
 */
package com.evritor.magicphotostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private static void send(int what) {
		MainActivity.messageHandler.sendEmptyMessage(what);
		// sendEmptyMessage only queues the message; idle runs it before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void adsBackOn() {
		App.adsEnabled = true;
	}

	@Test
	public void messagesLoadAndShowInterstitials() {
		MainActivity home = Launcher.home(true);
		assertFalse(home.interstitialAd.a.a());
		send(101);
		assertTrue(home.interstitialAd.a.a());

		send(100);
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue("closing the ad loads the next", home.interstitialAd.a.a());

		home = Launcher.home(true);
		send(100);
		assertTrue(home.interstitialAd.a.a());
		assertEquals(1, ShadowToast.shownToastCount());

		// recreate builds a new activity, and the check shows the static handler then reaches that
		// new instance.
		MainActivity rotated = Robolectric.buildActivity(MainActivity.class, home.getIntent()).setup().recreate().get();
		send(101);
		assertTrue("the recreated screen gets the messages", rotated.interstitialAd.a.a());
	}

	@Test
	public void messagesDoNothingWithAdsOff() {
		App.adsEnabled = false;
		MainActivity home = Launcher.home(true);
		assertNull(home.interstitialAd);
		send(100);
		send(101);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
