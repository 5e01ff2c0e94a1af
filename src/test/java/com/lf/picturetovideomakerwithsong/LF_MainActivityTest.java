/*
 * Checks LF_MainActivity's home screen: button sizes scaled from the display width, the permission
 * request made at start, the screen each button opens, and back leading to the launcher. The
 * second test grants all six permissions before launch and expects no request at all.
 */
package com.lf.picturetovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LF_MainActivityTest {

	@Test
	public void homeSizesButtonsAsksPermissionsAndOpensScreens() {
		LF_MainActivity home = Robolectric.setupActivity(LF_MainActivity.class);
		int width = home.getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams start = (RelativeLayout.LayoutParams) home.start.getLayoutParams();
		// The start button's width scales 250 pixels of a 1080-wide design. On a 720-wide display
		// that is 720 * 250 / 1080 = 166 in integer arithmetic, and the side margins step from 60
		// to 90 only above 720 pixels.
		assertEquals(width * 250 / 1080, start.width);
		assertEquals(width > 720 ? 90 : 60, start.rightMargin);
		assertEquals(width > 720 ? 90 : 60, ((RelativeLayout.LayoutParams) home.mycreation.getLayoutParams()).leftMargin);

		ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		// These six are the same permissions the second test grants.
		assertEquals(6, request.requestedPermissions.length);

		home.start.performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees the next screen
		// started.
		assertEquals(LF_ImageSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.mycreation.performClick();
		assertEquals(LF_MyVideoCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.onBackPressed();
		Intent launcher = shadowOf(home).getNextStartedActivity();
		// Back starts the home launcher instead of returning to a previous screen, and it finishes
		// the activity.
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	@Test
	public void noPermissionRequestWhenAllAreGranted() {
		// Permissions granted on the application apply to the activity built after this call.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK,
				"com.google.android.c2dm.permission.RECEIVE");
		LF_MainActivity home = Robolectric.setupActivity(LF_MainActivity.class);
		assertNull(shadowOf(home).getLastRequestedPermission());
	}
}
