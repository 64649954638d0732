/*
 * Checks the home screen at 360x640 dp, xxhdpi: the tile sizes, the banner request, the ads app
 * id, the storage request made at launch, and what the share, rate and more tiles start. Each test
 * launches home through Launcher, with or without the storage grant.
 */
package com.evritor.magicphotostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.aqo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeTest {

	@Test
	public void homeSizesTilesLoadsBannerAndAsksForStorageWithACodeThatOpensNothing() {
		MainActivity home = Launcher.home(false);
		ViewGroup.LayoutParams tile = home.findViewById(R.id.gallary_image).getLayoutParams();
		assertEquals(202, tile.width);
		assertEquals(161, tile.height);
		assertEquals(115, home.findViewById(R.id.share_image).getLayoutParams().width);
		assertNotNull(((AdView) home.findViewById(R.id.adView)).request);
		assertEquals("ca-app-pub-0000000000000000~0000000000", aqo.a().b.appId);

		// Without the grant, home asks for read storage during launch. Granting it starts no
		// activity, so the code of that request leads to nothing in the result handler.
		ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
		Launcher.answer(home, PackageManager.PERMISSION_GRANTED);
		assertNull(shadowOf(home).getNextStartedActivity());

		// A second launch, already granted, asks for nothing and keeps the same settings object,
		// so the ads setup does not replace settings that already exist.
		Object settings = aqo.a().b;
		assertNull(shadowOf(Launcher.home(true)).getLastRequestedPermission());
		assertSame(settings, aqo.a().b);
	}

	@Test
	public void shareTileSendsTheTextWithThePackageName() {
		MainActivity home = Launcher.home(true);
		home.findViewById(R.id.share_linear).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The sent text is share_text followed directly by the package name, with nothing between
		// them.
		assertEquals(home.getString(R.string.share_text) + "com.evritor.magicphotostudio",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateTileOpensTheStoreAppElseTheStorePage() {
		MainActivity home = Launcher.home(true);
		home.findViewById(R.id.rate_linear).performClick();
		assertEquals("market://details?id=com.evritor.magicphotostudio",
				shadowOf(home).getNextStartedActivity().getDataString());

		String page = "https://play.google.com/store/apps/details?id=com.evritor.magicphotostudio";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// checkActivities(true) makes starting an unresolved intent throw. The market URI then has
		// no handler, so the tile falls back to the https page, which the added browser entry
		// resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		home.findViewById(R.id.rate_linear).performClick();
		assertEquals(page, shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreTileDoesNothing() {
		MainActivity home = Launcher.home(true);
		home.findViewById(R.id.more_linear).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
