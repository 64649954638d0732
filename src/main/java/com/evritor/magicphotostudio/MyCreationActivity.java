/*
 * Lists the saved images in the AppInfo.appName folder of external storage as a two-column grid
 * and acts on them by position. onCreate clears the static creationPaths, fills it through
 * ScanImages and passes the same list to ImageAdapter. The adapter calls showZoom, shareImage and
 * deleteImage with an index into that list. deleteImage removes both the file and the list entry,
 * then calls notifyDataSetChanged.
 */
package com.evritor.magicphotostudio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.config.AppInfo;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity implements ImageAdapter.ImageActionListener {

	public static ArrayList<String> creationPaths = new ArrayList<String>();
	RecyclerView recyclerView;
	ImageAdapter adapter;
	ImageView backButton;

	private static void ScanImages(File root) {
		File[] flist = root.listFiles();
		// listFiles returns null when the folder is missing or is not a directory.
		if (flist != null) {
			for (int i = flist.length - 1; i >= 0; i--) {
				String fname = flist[i].toString();
				File f = new File(fname);
				Log.d("" + f.length(), "" + f.length());
				// Entries are walked from last to first. A file of 1024 bytes or less is only
				// logged. A larger one is added when its path contains .jpg, .png or .jpeg
				// anywhere, matched case-sensitively, so a.JPG is skipped.
				if (f.length() <= 1024) {
					Log.e("Invalid Image", "Delete Image");
				} else if (f.toString().contains(".jpg") || f.toString().contains(".png") || f.toString().contains(".jpeg")) {
					creationPaths.add(fname);
				}
				System.out.println(fname);
			}
		} else {
			System.out.println("Empty Folder");
		}
	}

	@Override
	public void showZoom(int Position) {

		// The dialog is sized to the whole display, and the stored path is parsed as a URI and
		// handed to setImageURI.
		final Dialog dialog = new Dialog(MyCreationActivity.this);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int hi = (int) (displaymetrics.heightPixels * 1.0);
		int wi = (int) (displaymetrics.widthPixels * 1.0);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.cancel();
		dialog.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.creationzoom);

		dialog.getWindow().setLayout(wi, hi);
		ImageView im_overlay = (ImageView) dialog
				.findViewById(R.id.iv_creationzoom);
		Uri target_uri = Uri.parse(creationPaths.get(Position));
		im_overlay.setImageURI(target_uri);
		dialog.show();
	}

	@Override
	public void shareImage(int Position) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_TEXT, AppInfo.appName + " Create By :"
				+ AppInfo.storeUrl + getPackageName());
		Uri myUri = Uri.fromFile(new File(creationPaths.get(Position)));
		share.putExtra(Intent.EXTRA_STREAM, myUri);
		startActivity(Intent.createChooser(share, "Share Image using"));

	}

	@Override
	public void deleteImage(final int Position) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				MyCreationActivity.this);
		builder.setMessage("Are you sure you want delete this?");
		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Runs on YES: the file is deleted when present, and the entry at Position
						// is removed whether or not the delete succeeded. A toast follows when the
						// last image is gone.
						File file = new File(creationPaths.get(Position));
						if (file.exists())
							file.delete();
						creationPaths.remove(Position);
						// notify the adapter's observers that the data changed
						adapter.notifyDataSetChanged();

						if (creationPaths.size() == 0) {
							Toast.makeText(MyCreationActivity.this,
									"No Image Found..", Toast.LENGTH_LONG)
									.show();
						}
					}
				});

		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.cancel();
					}
				});
		builder.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);

		backButton = (ImageView) findViewById(R.id.iv_back);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// creationPaths is static and outlives this activity, so it is cleared before each scan;
		// without this, reopening the screen would add duplicates.
		creationPaths.clear();
		ScanImages(new File(Environment.getExternalStorageDirectory().getPath()
				+ "/" + AppInfo.appName + "/"));

		recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
		recyclerView.setHasFixedSize(true);

		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new ImageAdapter(this, this, creationPaths);
		recyclerView.setAdapter(adapter);

	}
}
