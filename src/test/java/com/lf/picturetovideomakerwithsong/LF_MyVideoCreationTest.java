/*
 * Checks LF_MyVideoCreation's list of the app's videos: which files it keeps, their order, their
 * size text and content URI. It also checks that a tap or callVideo opens the player with the file
 * path and sets LF_Utils.go, and that back returns home.
 */
package com.lf.picturetovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lf.utils.LF_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LF_MyVideoCreationTest {

	@Test
	public void listsTheAppsVideosNewestFirstAndOpensThem() throws Exception {
		File older = TestMedia.put("Movies/LFVideoMaker/older.mp4", 100, 1000000L);
		File newer = TestMedia.put("DCIM/LFVideoMaker/newer.mp4", 2000, 3000000L);
		TestMedia.put("Movies/LFVideoMaker/empty.mp4", 0, 4000000L);
		TestMedia.put("Movies/Other/elsewhere.mp4", 100, 5000000L);
		TestMedia.register();
		// go is static and another test may leave it at 1; resetting it here shows that the tap
		// sets it.
		LF_Utils.go = 0;

		LF_MyVideoCreation screen = Robolectric.setupActivity(LF_MyVideoCreation.class);
		// The list loads in the background, so idleUntil keeps idling until the adapter exists.
		TestMedia.idleUntil(() -> screen.adapter != null);
		// Two rows are expected: the zero-sized file and the one outside an LFVideoMaker folder
		// are left out, while the DCIM folder counts.
		assertEquals(2, screen.adapter.getCount());
		assertEquals(newer.getPath(), LF_MyVideoCreation.videoDataList.get(0).getVideoPath());
		assertEquals(older.getPath(), LF_MyVideoCreation.videoDataList.get(1).getVideoPath());
		// The entry put with 2000 is expected to show its size as 2.0 kB.
		assertEquals("2.0 kB", LF_MyVideoCreation.videoDataList.get(0).getSize());
		// The expected URI is rebuilt from the MediaStore _ID found by the file's DATA path.
		try (Cursor row = screen.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=?",
				new String[] { newer.getPath() }, null)) {
			row.moveToFirst();
			assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0)),
					LF_MyVideoCreation.videoDataList.get(0).getURI());
		}

		screen.gridView.performItemClick(screen.adapter.getView(1, null, screen.gridView), 1, 1);
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(LF_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(older.getPath(), play.getStringExtra("videourl"));
		// A tap sets go to 1, so the player later returns to this list instead of the home screen.
		assertEquals(1, LF_Utils.go);

		screen.callVideo(0, "");
		play = shadowOf(screen).getNextStartedActivity();
		assertEquals(LF_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(newer.getPath(), play.getStringExtra("videourl"));

		screen.back.performClick();
		assertEquals(LF_MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Back starts LF_MainActivity and finishes this screen.
		assertTrue(screen.isFinishing());
	}
}
