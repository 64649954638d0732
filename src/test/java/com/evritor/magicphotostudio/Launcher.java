/*
 * Test helpers that launch the home screen from the manifest's launcher intent, answer its
 * permission dialog, build whatever activity was started next, and write pictures into the
 * creations folder. home clears MainActivity's static message handler first, since that field
 * outlives activities and tests.
 */
package com.evritor.magicphotostudio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.config.AppInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as the launcher does and follows it from screen to screen. */
final class Launcher {

	static MainActivity home(boolean storageGranted) {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity.messageHandler = null;
		if (storageGranted) {
			// The grant is given before the build, because the activity checks storage while it is
			// set up.
			shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Answers the storage dialog that the activity opened last. */
	static void answer(Activity activity, int result) {
		// requestPermissions starts the system dialog as an activity for result. The reply carries
		// the names and results extras, from which the framework calls onRequestPermissionsResult.
		Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Cleared so that the next started activity seen is one the answer caused.
		shadowOf(activity).clearNextStartedActivities();
		shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
						new String[] { Manifest.permission.READ_EXTERNAL_STORAGE })
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { result }));
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static File creations() {
		return new File(Environment.getExternalStorageDirectory(), AppInfo.appName);
	}

	/**
	 * Makes the folder if needed and writes a solid picture of the given size as JPEG at quality
	 * 100, replacing any file of that name.
	 */
	static File jpeg(File folder, String name, int width, int height) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}
}
