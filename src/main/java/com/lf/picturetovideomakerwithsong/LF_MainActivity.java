/*
 * Shows the home screen with two buttons: one opens image selection and the other opens the list
 * of saved videos. On creation it loads an interstitial ad and a banner ad and keeps the screen
 * on. On Android 6.0 and up it also asks for storage and other permissions. It then finds the two
 * buttons and sizes them to the screen. The interstitial has to be created in onCreate before
 * FindId runs, because the start button's listener shows that same ad.
 */
package com.lf.picturetovideomakerwithsong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lf.utils.LF_Utils;

public class LF_MainActivity extends Activity {

	public static int MY_REQUEST_CODE = 123;
	ImageView start, mycreation;
	/**
	 * These are all requested together in one call with request code 1. The last entry is a
	 * permission name written as a plain string rather than a Manifest constant.
	 */
	private static final String[] PERMISSION = { android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET,
			android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.WAKE_LOCK,
			"com.google.android.c2dm.permission.RECEIVE" };
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lf_activity_main);

		mInterstitialAd = new InterstitialAd(this);
		// Defined in res/values/strings.xml
		mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest_banner = new AdRequest.Builder().build();
		adView.loadAd(adRequest_banner);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		turnPermiss();

		FindId();
		SetLayout();
	}

	public void FindId() {

		start = (ImageView) findViewById(R.id.start);
		mycreation = (ImageView) findViewById(R.id.mycreation);

		// Opens image selection first, then shows the interstitial only if it has finished
		// loading. Otherwise the user moves on without seeing an ad.
		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent obj_Intent = new Intent(LF_MainActivity.this, LF_ImageSelectActivity.class);
				startActivity(obj_Intent);

				if(mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
				}
			}
		});

		mycreation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent obj_Intent = new Intent(LF_MainActivity.this, LF_MyVideoCreation.class);
				startActivity(obj_Intent);

			}
		});
	}

	public void turnPermiss() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Runtime permissions exist only from API 23, so nothing is requested on older
			// versions. A request is made whenever LF_Utils.checkPermission returns anything other
			// than 0.
			if (LF_Utils.checkPermission(PERMISSION, this) != 0) {

				requestPermissions(PERMISSION, 1);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 1) {
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {

				}
			} else {

			}
		}

		if (requestCode == MY_REQUEST_CODE) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {

			}
		}
	}

	@Override
	public void onBackPressed() {

		// Sends the user to the launcher home screen in a new, cleared task, then lets the default
		// handling finish this activity.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(startMain);

		super.onBackPressed();
	}

	void SetLayout() {

		// Sizes scale from a 1080 x 1920 reference. On a 720 x 1280 screen the button is
		// 720*250/1080 = 166 px wide and 1280*310/1920 = 206 px tall.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 250) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 310) / 1920);

		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		start.setLayoutParams(lp);

		// Screens wider than 720 px get a 90 px margin; screens 720 px wide or narrower get 60 px.
		if (getResources().getDisplayMetrics().widthPixels > 720) {
			lp.rightMargin = 90;

		} else {
			lp.rightMargin = 60;
		}

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 250) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 310) / 1920);

		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		mycreation.setLayoutParams(lp1);

		if (getResources().getDisplayMetrics().widthPixels > 720) {
			lp1.leftMargin = 90;

		} else {
			lp1.leftMargin = 60;
		}
	}

}
