/*
 * Walks the app screen by screen under Robolectric in native graphics mode, so drawing produces
 * real pixels. Each tap reads the intent the current screen started and builds that activity
 * fresh, so every id in tap must name a view whose click starts an activity. After the last
 * screen, its decor view is drawn into a bitmap the size of the display.
 */
package com.lf.picturetovideomakerwithsong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Runs the app under Robolectric as a device would: mvn -q test -Dtest=Start [-Dmedia=DIR] [-Dtap=ID,...]
 * copies DIR to external storage, launches the launcher activity, taps the views named by id in
 * turn, following each screen they open, and saves the last screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String media = System.getProperty("media");
		if (media != null) {
			// media must name a directory, since listFiles on anything else returns null.
			copy(new File(media), Environment.getExternalStorageDirectory());
		}
		// Registration runs after the copy, so the copied files already exist when it happens.
		TestMedia.register();
		Context app = RuntimeEnvironment.getApplication();
		Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Ids are resource names looked up at run time. Empty entries, such as those from an unset
		// property or doubled commas, are skipped.
		for (String id : System.getProperty("tap", "").split(",")) {
			if (!id.isEmpty()) {
				screen.findViewById(screen.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
				settle();
				screen = launch(shadowOf(screen).getNextStartedActivity());
			}
		}
		// The decor view is measured and laid out at the display size by hand before drawing, so
		// the bitmap covers the whole screen whether or not a layout pass has run.
		View root = screen.getWindow().getDecorView();
		int width = screen.getResources().getDisplayMetrics().widthPixels;
		int height = screen.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// target/ is resolved against the working directory, which under Maven is the module root.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start: " + screen.getClass().getSimpleName() + " saved to target/screen.png");
	}

	private static Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives the new activity through create, start, resume and visible before settling.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Lets background loads (the video list, image loaders) finish and post their results. */
	private static void settle() throws InterruptedException {
		// Twenty rounds of idling plus 50 ms sleeps give background threads about a second to post
		// their results, which the next idle then runs.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void copy(File from, File to) throws Exception {
		for (File file : from.listFiles()) {
			File target = new File(to, file.getName());
			if (file.isDirectory()) {
				// Subdirectories are created before recursing. Files.copy throws if a target file
				// already exists.
				target.mkdirs();
				copy(file, target);
			} else {
				Files.copy(file.toPath(), target.toPath());
			}
		}
	}
}
