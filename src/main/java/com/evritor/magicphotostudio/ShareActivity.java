package com.evritor.magicphotostudio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.repix.android.RepixActivity;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

	private AdView adView;
	private LinearLayout moreLayout;
	private LinearLayout facebookLayout;
	private LinearLayout whatsappLayout;
	private LinearLayout instaLayout;

	ImageView previewImage;
	private ImageView homeImage;

	@Override
	public void onBackPressed() {
		// Every exit through back reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The intent is built the same way for every tap and only its target differs; the link
		// text uses the app_name string and this package name.
		String message = getResources().getString(R.string.app_name)+ " Create By : " + "https://play.google.com/store/apps/details?id=" + getPackageName();
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_TEXT, message);
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.urlForShareImage)));
		switch (v.getId()) {
		case R.id.llMore:
			startActivity(Intent.createChooser(share, "Share Image using"));
			break;
		case R.id.llFacebook:
			try {
				// With setPackage, startActivity throws ActivityNotFoundException when that app is
				// not installed, and the catch shows a toast instead.
				share.setPackage("com.facebook.katana");
				startActivity(share);
			} catch (Exception e) {
				Toast.makeText(ShareActivity.this, "Facebook doesn't installed",Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.llWhatsapp:
			try {

				share.setPackage("com.whatsapp");
				startActivity(share);
			} catch (Exception e) {
				Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.llInsta:
			try {

				share.setPackage("com.instagram.android");
				startActivity(share);
			} catch (Exception e) {
				Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		moreLayout = (LinearLayout) findViewById(R.id.llMore);
		facebookLayout = (LinearLayout) findViewById(R.id.llFacebook);
		whatsappLayout = (LinearLayout) findViewById(R.id.llWhatsapp);
		instaLayout = (LinearLayout) findViewById(R.id.llInsta);

		moreLayout.setOnClickListener(this);
		facebookLayout.setOnClickListener(this);
		whatsappLayout.setOnClickListener(this);
		instaLayout.setOnClickListener(this);

		this.previewImage = (ImageView) findViewById(R.id.iv_Share);
		homeImage = (ImageView) findViewById(R.id.txtHome);
		// The preview shows the bitmap held in RepixActivity.processedPhoto at the time this
		// activity is created.
		previewImage.setImageBitmap(RepixActivity.processedPhoto);
		// empty VM policy so file:// URIs can be shared
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		homeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
