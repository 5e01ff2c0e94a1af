package com.lf.picturetovideomakerwithsong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import standin.MediaStoreStandIn;

/** Files on the test device's external storage, the media store stand-in, and waiting on the main looper. */
final class TestMedia {

	/** Writes size bytes to path under external storage, last modified at time. */
	static File put(String path, int size, long time) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		file.setLastModified(time);
		return file;
	}

	/** Registers the media store, which indexes the files put so far. */
	static void register() {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
	}

	/** Runs the main looper until done holds, for at most about two seconds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of 20 ms give the two seconds; when done never holds it just returns, with no
		// failure.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
