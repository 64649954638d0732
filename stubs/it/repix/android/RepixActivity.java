/*
 * Stand-in for the Repix photo editor (it.repix.android), an outside renderer that no registry
 * serves. It does no editing: it opens the picture, turns it upright, saves it as a creation and
 * hands it to the share screen.
 */
package it.repix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.config.AppInfo;
import com.evritor.magicphotostudio.MainActivity;
import com.evritor.magicphotostudio.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class RepixActivity extends Activity {

	public static Bitmap processedPhoto;
	public static String urlForShareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra("path");
		try {
			Bitmap picture;
			if (path != null) {
				picture = BitmapFactory.decodeFile(path);
			} else {
				InputStream in = getContentResolver().openInputStream(
						Uri.parse(intent.getStringExtra("imageUri")));
				picture = BitmapFactory.decodeStream(in);
				in.close();
			}
			Matrix matrix = new Matrix();
			matrix.postRotate(intent.getIntExtra("orientation", 0));
			picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(),
					picture.getHeight(), matrix, true);

			File folder = new File(Environment.getExternalStorageDirectory(), AppInfo.appName);
			folder.mkdirs();
			File file = new File(folder, "Photo_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();

			processedPhoto = picture;
			urlForShareImage = file.getPath();
		} catch (Exception e) {
			// a picture that cannot be opened or saved ends the editor
			e.printStackTrace();
			finish();
			return;
		}
		if (MainActivity.messageHandler != null) {
			MainActivity.messageHandler.sendEmptyMessage(100);
		}
		startActivityForResult(new Intent(this, ShareActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}
}
