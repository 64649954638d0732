/*
 * Runs the home screen: it sizes the menu tiles from the screen width, lets the user pick a
 * gallery image, turns the returned URI into a file path and an EXIF rotation, and starts
 * RepixActivity with them. Picking starts in onClick. That may first ask for the read-storage
 * permission under request code 3 and then carry on in onRequestPermissionsResult. The pick itself
 * comes back to onActivityResult under code 200. onCreate sets up the banner and interstitial ads.
 * The static messageHandler built in onResume shows or loads the interstitial on message codes 100
 * and 101. The interstitial and the adRequest field exist only when App.adsEnabled was true in
 * onCreate, and each later use checks that flag before touching them.
 */
package com.evritor.magicphotostudio;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.ads.aod;
import com.google.android.gms.internal.ads.aoi;
import com.google.android.gms.internal.ads.aom;
import com.google.android.gms.internal.ads.aqo;
import com.google.android.gms.internal.ads.aqp;
import com.google.android.gms.internal.ads.ml;

import it.repix.android.RepixActivity;

import java.io.File;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to the URI of each picked image; the same value is sent to RepixActivity as the imageUri
	 * extra.
	 */
	public static Uri selectedImageUri;
	/**
	 * File path resolved from the picked URI, or null when no rule below matched; it is sent as
	 * the path extra and used to read EXIF.
	 */
	private String imagePath;
	/**
	 * Parts of the last document id split on colons, shared by the external-storage and media
	 * branches of onActivityResult.
	 */
	String[] documentIdParts;
	private AdView adView;
	/**
	 * Both stay null unless App.adsEnabled is true in onCreate; the interstitial listener and the
	 * message handler load with this adRequest field.
	 */
	InterstitialAd interstitialAd;
	AdRequest adRequest;
	private ImageView topImage;
	private ImageView logoImage;
	private ImageView galleryImage;
	private TextView galleryText;
	private LinearLayout galleryLayout;
	private ImageView myPhotoImage;
	private TextView myPhotoText;
	private LinearLayout myPhotoLayout;
	private LinearLayout imageLayout;
	private ImageView shareImage;
	private TextView shareText;
	private LinearLayout shareLayout;
	private ImageView rateImage;
	private TextView rateText;
	private LinearLayout rateLayout;
	private ImageView moreImage;
	private TextView moreText;
	private LinearLayout moreLayout;
	private LinearLayout imageLayout2;

	/**
	 * Converts the EXIF orientation of the file at imagePath to a clockwise angle in degrees: 90,
	 * 180 or 270 for the matching ORIENTATION_ROTATE value. Any other value, a missing tag (read as
	 * ORIENTATION_NORMAL) or any exception gives 0.
	 */
	private static int getImageRotation(Context context, Uri imageUri,
			String imagePath) {
		// Stays 0 unless a rotate tag is read, so any failure below means no rotation.
		int rotation = 0;

		try {
			// Observers of imageUri are told it changed before the file is read.
			context.getContentResolver().notifyChange(imageUri, null);

			// A null imagePath makes this constructor throw NullPointerException, which the outer
			// catch turns into a rotation of 0.
			File imageFile = new File(imagePath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}

			try {
				Log.i("RotateImage", "Exif orientation: " + orientation);
				Log.i("RotateImage", "Rotate value: " + rotation);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return rotation;
	}

	/**
	 * Returns the "_data" value of the first row that matches selection. Returns null when the
	 * query gives no cursor or no rows, or fails.
	 */
	private static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		String column = "_data";
		Cursor cursor = null;
		String[] projection = { "_data" };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection,
					selectionArgs, null);
			if ((cursor != null) && (cursor.moveToFirst())) {
				int index = cursor.getColumnIndexOrThrow(column);
				String path = cursor.getString(index);
				cursor.close();
				return path;
			}
			if (cursor != null)
				cursor.close();
			return null;
		} catch (Throwable e) {
			// any failure closes the cursor and yields no path
			if (cursor != null)
				cursor.close();
			return null;
		}
	}

	private void openGallery() {
		// Asks the external media store for an image; the answer comes back to onActivityResult
		// under request code 200.
		Intent galleryIntent = new Intent("android.intent.action.PICK",
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful picks under code 200 are handled here; cancelled picks and the
		// RepixActivity result under code 1020 reach only super.
		if (resultCode == RESULT_OK) {
			if (requestCode == 200) {

				Log.d("ADSSSSSS", "3 result");
				// When ads are enabled, a new interstitial load starts on every successful pick.
				if (App.adsEnabled) {
					Log.d("ADSSSSSS", "3 boolean true");
					interstitialAd.loadAd(adRequest);
				} else {
					Log.d("ADSSSSSS", "3 boolean false");
				}

				try {

					MainActivity.selectedImageUri = data.getData();
					Context context = getApplicationContext();
					Uri uri = MainActivity.selectedImageUri;

					// Below API 19, or for a volume that is not mapped, imagePath stays null.
					this.imagePath = null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						if (DocumentsContract.isDocumentUri(context, uri)) {
							if ("com.android.externalstorage.documents"
									.equals(uri.getAuthority())) {
								// A document id such as primary:DCIM/a.jpg splits into primary and
								// DCIM/a.jpg, giving the external storage directory plus
								// /DCIM/a.jpg. If the first part is primary but there is no colon,
								// index [1] throws and the catch below skips starting
								// RepixActivity.
								this.documentIdParts = DocumentsContract.getDocumentId(
												uri).split(":");
								if ("primary".equalsIgnoreCase(this.documentIdParts[0]))
									this.imagePath = (Environment.getExternalStorageDirectory() + "/" + this.documentIdParts[1]);
							} else if ("com.android.providers.downloads.documents"
									.equals(uri.getAuthority())) {
								Uri contentUri = ContentUris
										.withAppendedId(
												Uri.parse("content://downloads/public_downloads"),
												Long.valueOf(DocumentsContract
														.getDocumentId(uri)));
								this.imagePath = MainActivity.getDataColumn(
										context, contentUri, null, null);
							} else if ("com.android.providers.media.documents"
									.equals(uri.getAuthority())) {
								Uri contentUri = null;
								// An id such as image:42 gives type image and row 42, so the
								// Images table is queried with _id=42. Any type other than image,
								// video or audio leaves contentUri null.
								this.documentIdParts = DocumentsContract.getDocumentId(
										uri).split(":");
								String type = this.documentIdParts[0];

								if ("image".equals(type)) {
									contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								} else if ("video".equals(type)) {
									contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
								} else if ("audio".equals(type)) {
									contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
								}
								String[] selectionArgs = { this.documentIdParts[1] };
								this.imagePath = MainActivity.getDataColumn(
										context, contentUri, "_id=?",
										selectionArgs);

							}
						} else if ("content".equalsIgnoreCase(uri.getScheme()))
							this.imagePath = MainActivity.getDataColumn(
									context, uri, null, null);
						else if ("file".equalsIgnoreCase(uri.getScheme()))
							this.imagePath = uri.getPath();
					}

					// Rotation is read even when imagePath is null, and in that case it comes back
					// 0.
					int rotateAngle = getImageRotation(getApplicationContext(),
							selectedImageUri, this.imagePath);
					// RepixActivity gets the URI as a string, the path (which may be null) and the
					// angle in degrees.
					Intent startRepixActivity = new Intent(
							getApplicationContext(), RepixActivity.class);
					startRepixActivity.putExtra("imageUri",
							selectedImageUri.toString());
					startRepixActivity.putExtra("path", this.imagePath);
					startRepixActivity.putExtra("orientation", rotateAngle);

					// Started under code 1020, which this onActivityResult does not handle;
					// overridePendingTransition(0, 0) turns off the switch animation.
					startActivityForResult(startRepixActivity, 1020);
					overridePendingTransition(0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gallary_linear:
			// Before API 23 the storage permission is granted at install, so the gallery opens at
			// once. Later versions check at run time and otherwise ask with request code 3, and
			// the answer continues in onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				openGallery();
			} else {
				if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					openGallery();
				} else {
					if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 3);
					}
				}
			}
			break;
		case R.id.my_photo_linear:
			Intent intent = new Intent(this, MyCreationActivity.class);
			startActivity(intent);
			break;
		case R.id.share_linear:
			// The share text is the share_text string with the package name appended directly
			// after it.
			String message=getResources().getString(R.string.share_text)+getPackageName();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,message);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent,"Share using"));
			break;
		case R.id.rate_linear:
			String packageName = getPackageName();
			try {
				// The market: scheme is tried first; if no installed app handles it,
				// ActivityNotFoundException switches to the web store page.
				Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName));
				startActivity(playStore);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ packageName));
				startActivity(playStore);
			}
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		imageLayout2 = (LinearLayout) findViewById(R.id.image_linear2);
		
		moreLayout = (LinearLayout) findViewById(R.id.more_linear);
		moreText = (TextView) findViewById(R.id.more_text);
		moreImage = (ImageView) findViewById(R.id.more_image);
		
		rateLayout = (LinearLayout) findViewById(R.id.rate_linear);
		rateText = (TextView) findViewById(R.id.rate_text);
		rateImage = (ImageView) findViewById(R.id.rate_image);
		
		shareLayout = (LinearLayout) findViewById(R.id.share_linear);
		shareText = (TextView) findViewById(R.id.share_text);
		shareImage = (ImageView) findViewById(R.id.share_image);
		
		imageLayout = (LinearLayout) findViewById(R.id.image_linear);
		myPhotoLayout = (LinearLayout) findViewById(R.id.my_photo_linear);
		myPhotoText = (TextView) findViewById(R.id.my_photo_text);
		myPhotoImage = (ImageView) findViewById(R.id.my_photo_image);
		galleryLayout = (LinearLayout) findViewById(R.id.gallary_linear);
		galleryText = (TextView) findViewById(R.id.gallary_text);
		galleryImage = (ImageView) findViewById(R.id.gallary_image);

		logoImage = (ImageView) findViewById(R.id.image_logo);
		topImage = (ImageView) findViewById(R.id.image_top);

		galleryLayout.setOnClickListener(this);
		myPhotoLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;

		// Sizes scale from a 720-pixel-wide design in which a tile is 135 px wide. For a
		// 1080-pixel screen: tileWidth = 202, tileHeight = 161, logoPaddingReal = 37, text size = 41 px.
		// Every step uses integer division, which truncates.
		int tileWidth = (screenWidth * 135) / 720;
		int tileHeight = (tileWidth * 108) / 135;// temp calculation
		int logoPadding = 25;
		int logoPaddingReal = (tileHeight * logoPadding) / 108;
		int textSize = 28;
		int textSizeReal = (tileWidth * textSize) / 135;
		// Logo Layout.
		LinearLayout.LayoutParams logoLayoutParams = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
		// These params objects are edited in place; onCreate runs before the first layout pass,
		// which reads the new values.
		logoLayoutParams.topMargin = logoPaddingReal;

		// Image OuterLayout.
		LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
		// The tile row sits two logo paddings down: 74 px on a 1080-pixel screen.
		imageLayoutParams.topMargin = logoPaddingReal * 2;

		//gallary image
		
		// Gallery Image settings
		LinearLayout.LayoutParams galleryImageLayoutParams = (LinearLayout.LayoutParams) galleryImage.getLayoutParams();
		galleryImageLayoutParams.width = tileWidth;
		galleryImageLayoutParams.height = tileHeight;

		LinearLayout.LayoutParams galleryTextLayoutParams = (LinearLayout.LayoutParams) galleryText.getLayoutParams();
		// (int) (37 * 1.3f) truncates 48.1 to 48 px on a 1080-pixel screen.
		galleryTextLayoutParams.topMargin = (int) (logoPaddingReal * 1.3f);
		galleryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeReal);
		//my_photo
		LinearLayout.LayoutParams myPhotoLayoutParams = (LinearLayout.LayoutParams) myPhotoLayout.getLayoutParams();
		// The second tile in the row is pushed right by tileWidth * 140 / 135, which is 209 px
		// when tileWidth is 202.
		myPhotoLayoutParams.leftMargin = tileWidth * 140 / 135;
		LinearLayout.LayoutParams myPhotoImageLayoutParams = (LinearLayout.LayoutParams) myPhotoImage.getLayoutParams();
		myPhotoImageLayoutParams.width = tileWidth;
		myPhotoImageLayoutParams.height = tileHeight;
		
		LinearLayout.LayoutParams myPhotoTextLayoutParams = (LinearLayout.LayoutParams) myPhotoText.getLayoutParams();
		myPhotoTextLayoutParams.topMargin = (int) (logoPaddingReal * 1.3f);
		myPhotoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeReal);
		
		//shre button right
		LinearLayout.LayoutParams outerImageLayoutParams2 = (LinearLayout.LayoutParams) imageLayout2.getLayoutParams();
		// The outer layout of the second row gets the same two-padding top margin as the first
		// row.
		outerImageLayoutParams2.topMargin = (int) (logoPaddingReal * 2f);		
		
		LinearLayout.LayoutParams shareImageLayoutParams = (LinearLayout.LayoutParams) shareImage.getLayoutParams();
		// Icons in this row are square at 77/135 of a tile width: 202 * 77 / 135 = 115 px.
		shareImageLayoutParams.width = shareImageLayoutParams.height = (tileWidth * 77) / 135;

		LinearLayout.LayoutParams shareTextLayoutParams = (LinearLayout.LayoutParams) shareText.getLayoutParams();
		shareTextLayoutParams.topMargin = logoPaddingReal;
		shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeReal);
		
		LinearLayout.LayoutParams rateLayoutParams = (LinearLayout.LayoutParams) rateLayout.getLayoutParams();
		// Rate and more take the same 140/135 left margin as the second tile above.
		rateLayoutParams.leftMargin = tileWidth * 140 / 135;
		LinearLayout.LayoutParams rateImageLayoutParams = (LinearLayout.LayoutParams) rateImage.getLayoutParams();
		rateImageLayoutParams.width = rateImageLayoutParams.height = (tileWidth * 77) / 135;

		LinearLayout.LayoutParams rateTextLayoutParams = (LinearLayout.LayoutParams) rateText.getLayoutParams();
		rateTextLayoutParams.topMargin = logoPaddingReal;
		rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeReal);
		
		LinearLayout.LayoutParams moreLayoutParams = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
		moreLayoutParams.leftMargin = tileWidth * 140 / 135;
		LinearLayout.LayoutParams moreImageLayoutParams = (LinearLayout.LayoutParams) moreImage.getLayoutParams();
		moreImageLayoutParams.width = moreImageLayoutParams.height = (tileWidth * 77) / 135;

		LinearLayout.LayoutParams moreTextLayoutParams = (LinearLayout.LayoutParams) moreText.getLayoutParams();
		moreTextLayoutParams.topMargin = logoPaddingReal;
		moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeReal);
		
		
		// InitializeAdmob Sdk
		String adMobApID = getString(R.string.admob_app_id);
		// Set-up runs only while settingManager.b is null, checked under a lock on aqo.a, and is
		// skipped whenever it is already set. It builds settingManager.b from this activity, calls
		// a() on it and, when an admob_app_id string exists, a(id, ...). A RemoteException is
		// passed to ml.c with a message, and onCreate carries on.
		aqo settingManager = aqo.a();
		synchronized (aqo.a) {
			if (settingManager.b == null) {
				if (this == null) {
					throw new IllegalArgumentException("Context cannot be null.");
				}
				try {
					aod clientFactory = aom.b();
					settingManager.b = aod.a(this, false, new aoi(clientFactory, this));
					settingManager.b.a();
					if (adMobApID != null) {
						settingManager.b.a(adMobApID, com.google.android.gms.a.b.a(new aqp(settingManager, this)));
					}
				} catch (RemoteException e) {
					ml.c("MobileAdsSettingManager initialization failed", e);
				}
			}
		}

		// Admob banner add inilization
		this.adView = (AdView) findViewById(R.id.adView);
		// This local adRequest serves only the banner; the field of the same name is built further
		// down for the interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);

		// With ads disabled, interstitialAd and the adRequest field stay null.
		if (App.adsEnabled) {
			Log.d("ADSSSSSS", "4 boolean true");
		
			this.interstitialAd = new InterstitialAd(this);
			this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertitial_id));
			// When the listener's c() runs, the interstitial loads again with the adRequest field,
			// which is read at that moment rather than when the listener is registered.
			this.interstitialAd.setAdListener(new AdListener() {
				@Override
				public final void c() {
					super.c();
					MainActivity.this.interstitialAd.loadAd(MainActivity.this.adRequest);
				}
			});
			this.adRequest = new AdRequest.Builder().build();

		} else {
			Log.d("ADSSSSSS", "4 boolean false");
		}

		// On each create, a missing permission is requested under code 1 when no rationale is due,
		// which covers both the first ask and a "don't ask again" denial. Answers under code 1
		// reach the default case of onRequestPermissionsResult and change nothing.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				android.support.v4.app.ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, }, 1);
			}
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 3:
			// On a denial that may be asked again the permission is requested again with code 3,
			// and that result comes back here. A cancelled request or "don't ask again" ends it.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openGallery();
			} else if (grantResults.length > 0 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					&& shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 3);
			}
			break;
		default:
			break;
		}
	}

	// Ads Code
	public static Handler messageHandler;

	@Override
	protected void onResume() {

		super.onResume();

		// The handler is static and built once per MainActivity instance, which onDestroy releases.
		// Its callback captures that instance, so every message acts on its interstitialAd.
		if (messageHandler == null) {
			messageHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					// Code 100 shows the interstitial when a.a() is true and otherwise starts a
					// load when a.b() is false; code 101 always starts a load. Both do nothing
					// when ads are disabled.
					switch (msg.what) {
					case 100:
						if (App.adsEnabled) {
							Log.d("ADSSSSSS", "1 boolean true");
							// interstitial already loaded
							if (MainActivity.this.interstitialAd.a.a()) {
								Log.d("ADSSSSSS", "1 loaded");
								MainActivity.this.interstitialAd.a();
							} else {
								Log.d("ADSSSSSS", "1 not loaded");

								// not currently loading
								if (!MainActivity.this.interstitialAd.a.b()) {
									Log.d("ADSSSSSS", "1 will load");
									MainActivity.this.interstitialAd
											.loadAd(adRequest);
								}
							}

						} else {
							Log.d("ADSSSSSS", "1 boolean false");
						}

						break;
					case 101:
						if (App.adsEnabled) {
							Log.d("ADSSSSSS", "2 boolean true");
							MainActivity.this.interstitialAd.loadAd(adRequest);
						} else {
							Log.d("ADSSSSSS", "2 boolean false");
						}

						break;
					}
					// Returning false lets the Handler's own handleMessage run after this
					// callback.
					return false;
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A recreated MainActivity builds its own handler in onResume.
		messageHandler = null;
	}

}
