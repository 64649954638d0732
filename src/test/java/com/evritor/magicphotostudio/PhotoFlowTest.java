/*
 * Follows a picture from the gallery tile to the editor and the share screen. Along the way it
 * covers the storage request and its repeat after a denial, how the pick's path, URI and EXIF
 * angle reach RepixActivity, the saved creation, and the share screen's targets. Two test content
 * providers answer content URIs, one with a _data path column and one without, to cover both ways
 * the home screen finds a path. The editor and the share screen talk through RepixActivity's
 * static fields, which the last test sets directly.
 */
package com.evritor.magicphotostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.config.AppInfo;

import it.repix.android.RepixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

	/** Answers a pick's content URI with the file path in its _data column. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static, since Robolectric makes the provider itself; each test sets it before the
		 * provider is queried.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Has no _data column, as a cloud album. */
	public static class Cloud extends Pictures {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// No _data column here, so the home screen finds no path and sends the path extra as
			// null.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_display_name" });
			cursor.addRow(new Object[] { "p.jpg" });
			return cursor;
		}
	}

	private static void assertAsksForStorageWithCode3(MainActivity home) {
		ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
		assertEquals(3, asked.requestCode);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
	}

	private static void assertOpensGallery(MainActivity home) {
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(200, pick.requestCode);
	}

	/** Picks the given picture in the gallery and returns the intent the home screen sent on. */
	private static ShadowActivity.IntentForResult pick(MainActivity home, Uri picture) {
		home.findViewById(R.id.gallary_linear).performClick();
		Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
		// The gallery intent is cleared before answering, so what the method returns is only what
		// home starts in reply. A null picture is sent as RESULT_CANCELED, and then nothing is
		// started.
		shadowOf(home).clearNextStartedActivities();
		shadowOf(home).receiveResult(gallery, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				new Intent().setData(picture));
		return shadowOf(home).getNextStartedActivityForResult();
	}

	private static File photoTurnedRight() throws Exception {
		File photo = Launcher.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "dcim"),
				"p.jpg", 40, 20);
		// EXIF orientation 6 means the stored pixels must be turned 90 degrees clockwise to show
		// upright, so this 40x20 file shows as 20x40.
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		return photo;
	}

	@Test
	public void galleryTileOpensTheGalleryOnceStorageIsGranted() {
		MainActivity home = Launcher.home(true);
		home.findViewById(R.id.gallary_linear).performClick();
		assertOpensGallery(home);

		// Revoking at the application level makes the next click ask again, with request code 3.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		home.findViewById(R.id.gallary_linear).performClick();
		assertAsksForStorageWithCode3(home);
		ShadowPackageManager packages = shadowOf(home.getPackageManager());
		// With a rationale to show, a denial leads to a new request; granting then opens the
		// gallery.
		packages.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
		Launcher.answer(home, PackageManager.PERMISSION_DENIED);
		assertAsksForStorageWithCode3(home);
		Launcher.answer(home, PackageManager.PERMISSION_GRANTED);
		assertOpensGallery(home);

		// Empty arrays, which Android sends when a request is cancelled, are delivered directly;
		// only the lack of a crash is tested.
		home.onRequestPermissionsResult(3, new String[0], new int[0]);
		// Without a rationale, a denial is taken as final, and neither a new request nor the
		// gallery follows.
		packages.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
		home.findViewById(R.id.gallary_linear).performClick();
		Launcher.answer(home, PackageManager.PERMISSION_DENIED);
		assertNull("don't ask again ends the requests", shadowOf(home).getNextStartedActivityForResult());
	}

	@Test
	public void pickedPhotoGoesToTheEditorWithItsPathAndAngle() throws Exception {
		File photo = photoTurnedRight();
		MainActivity home = Launcher.home(true);
		ShadowActivity.IntentForResult editor = pick(home, Uri.fromFile(photo));
		assertEquals(RepixActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals(1020, editor.requestCode);
		assertEquals(photo.getPath(), editor.intent.getStringExtra("path"));
		assertEquals(Uri.fromFile(photo).toString(), editor.intent.getStringExtra("imageUri"));
		assertEquals(90, editor.intent.getIntExtra("orientation", -1));
		// Picking also loads an interstitial, which home did not have at launch.
		assertTrue(home.interstitialAd.a.a());

		Pictures.path = photo.getPath();
		Robolectric.setupContentProvider(Pictures.class, "pictures");
		editor = pick(home, Uri.parse("content://pictures/7"));
		assertEquals(photo.getPath(), editor.intent.getStringExtra("path"));
		Robolectric.setupContentProvider(Cloud.class, "cloud");
		// With no path, the editor has to open imageUri instead.
		assertNull(pick(home, Uri.parse("content://cloud/7")).intent.getStringExtra("path"));

		assertNull(pick(home, null));
	}

	@Test
	public void editorSavesTheTurnedPhotoAndOpensTheShareScreen() throws Exception {
		MainActivity home = Launcher.home(true);
		Intent editorIntent = pick(home, Uri.fromFile(photoTurnedRight())).intent;
		// Building the editor runs all of its onCreate: decode, rotate, save, post message 100 and
		// start the share screen.
		RepixActivity editor = Robolectric.buildActivity(RepixActivity.class, editorIntent).setup().get();

		File saved = new File(RepixActivity.urlForShareImage);
		assertEquals(Launcher.creations(), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
		// The 40x20 picture turned 90 degrees is 20 wide and 40 high.
		assertEquals(20, RepixActivity.processedPhoto.getWidth());
		assertEquals(40, RepixActivity.processedPhoto.getHeight());
		// Message 100 waits on the main looper until idle. It then shows the loaded interstitial,
		// whose toast reads Ad.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the interstitial shows", "Ad", ShadowToast.getTextOfLatestToast());

		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// Any result from the share screen finishes the editor; the null data is never read.
		shadowOf(editor).receiveResult(share, Activity.RESULT_OK, null);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void shareScreenShowsThePhotoAndSendsItOn() throws Exception {
		File photo = Launcher.jpeg(Launcher.creations(), "s.jpg", 30, 30);
		// The share screen reads these static fields, so they are set directly without running the
		// editor.
		RepixActivity.urlForShareImage = photo.getPath();
		RepixActivity.processedPhoto = android.graphics.BitmapFactory.decodeFile(photo.getPath());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		ImageView preview = share.findViewById(R.id.iv_Share);
		assertSame(RepixActivity.processedPhoto, ((BitmapDrawable) preview.getDrawable()).getBitmap());

		share.findViewById(R.id.llMore).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(AppInfo.appName + " Create By : " + AppInfo.storeUrl + share.getPackageName(),
				send.getStringExtra(Intent.EXTRA_TEXT));

		// From here on, starting an intent that no app resolves throws. With no app installed, the
		// three app targets each show their toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		share.findViewById(R.id.llWhatsapp).performClick();
		assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.llInsta).performClick();
		assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.llFacebook).performClick();
		assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());

		share.findViewById(R.id.txtHome).performClick();
		// Home returns RESULT_OK and finishes, which is what ends the editor.
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
		assertTrue(share.isFinishing());
	}
}
