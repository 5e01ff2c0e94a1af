/*
 * Drives LF_ImageSelectActivity against media put through TestMedia. It checks how pictures are
 * grouped into albums, which album starts selected and what a tap on another album changes. The
 * second test opens the screen with no media put and expects neither an album nor a grid adapter.
 */
package com.lf.picturetovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.model.LF_GridViewFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LF_ImageSelectActivityTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void groupsPicturesByFolderAndShowsTheTappedAlbum() throws Exception {
		TestMedia.put("DCIM/Camera/a.jpg", 10, 1000L);
		TestMedia.put("DCIM/Camera/b.png", 10, 2000L);
		TestMedia.put("Pictures/Holiday/c.jpg", 10, 3000L);
		// An .mp4 is put as well, but only two albums are expected, so it must not count as a
		// picture.
		TestMedia.put("Movies/LFVideoMaker/v.mp4", 10, 4000L);
		TestMedia.register();
		LF_ImageSelectActivity screen = Robolectric.setupActivity(LF_ImageSelectActivity.class);
		// albumList and pictureGrid are package-private, so this test in the same package can read
		// them.
		RecyclerView albums = screen.albumList;
		assertEquals(2, albums.getAdapter().getItemCount());
		View camera = albums.getChildAt(0), holiday = albums.getChildAt(1);
		assertEquals("Camera", text(camera, R.id.title_list));
		assertEquals("2", text(camera, R.id.title_list_size));
		assertEquals("Holiday", text(holiday, R.id.title_list));
		assertEquals("1", text(holiday, R.id.title_list_size));
		// The selection field is static but onCreate resets it, so this value does not depend on
		// earlier tests.
		assertEquals(0, LF_ImageSelectActivity.Listview_Selected_Pos);
		assertEquals(2, screen.pictureGrid.getAdapter().getCount());
		ImageView box = (ImageView) holiday.findViewById(R.id.img_rightmark);
		assertEquals(R.drawable.lf_slide_box_unpresed, shadowOf(box.getDrawable()).getCreatedFromResId());

		holiday.performClick();
		// Idling lets the album adapter rebind after notifyDataSetChanged, so row 1 then shows the
		// pressed box.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, LF_ImageSelectActivity.Listview_Selected_Pos);
		box = (ImageView) albums.getChildAt(1).findViewById(R.id.img_rightmark);
		assertEquals(R.drawable.lf_slide_box_presed, shadowOf(box.getDrawable()).getCreatedFromResId());
		assertEquals(1, screen.pictureGrid.getAdapter().getCount());
		LF_GridViewFile picture = (LF_GridViewFile) screen.pictureGrid.getAdapter().getItem(0);
		// The grid item's URI is queried back through the content resolver to prove it points at
		// c.jpg, the only Holiday picture.
		try (Cursor row = screen.getContentResolver().query(picture.getFile_imgUri(),
				new String[] { MediaStore.Images.Media.DISPLAY_NAME }, null, null, null)) {
			row.moveToFirst();
			assertEquals("c.jpg", row.getString(0));
		}
	}

	@Test
	public void opensWithNoPictures() {
		TestMedia.register();
		LF_ImageSelectActivity screen = Robolectric.setupActivity(LF_ImageSelectActivity.class);
		assertEquals(0, screen.albumList.getAdapter().getItemCount());
		// With no album the grid never gets an adapter.
		assertNull(screen.pictureGrid.getAdapter());
	}
}
