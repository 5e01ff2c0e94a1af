/*
 * Exercises four list and grid adapters under Robolectric, with a real LF_MainActivity as host,
 * and checks the views each one binds. Rows are built in one of two ways: a RecyclerView laid out
 * on the host after idling the main looper, or direct getView calls with a shared ListView parent.
 * Static state is shared with the code under test: LF_Utils.imageUri drives the album count
 * badges, and static fields on LF_CustomGrid and LF_FrameGridAdapter are checked after
 * construction.
 */
package com.lf.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lf.model.LF_GallaryAlbum;
import com.lf.model.LF_SelectBucketImage;
import com.lf.picturetovideomakerwithsong.LF_Animation_Reset;
import com.lf.picturetovideomakerwithsong.LF_MainActivity;
import com.lf.picturetovideomakerwithsong.R;
import com.lf.service.LF_THEMES;
import com.lf.utils.LF_Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The adapters that no screen builds yet, each built by a caller on an activity of the app. */
@RunWith(RobolectricTestRunner.class)
public class LF_AdaptersTest {

	/**
	 * JUnit makes a fresh instance for each test method, so every test gets its own host, driven
	 * through create, start and resume.
	 */
	private final Activity host = Robolectric.setupActivity(LF_MainActivity.class);
	/**
	 * Passed to getView only as the parent for inflation; it is never shown.
	 */
	private final ListView parent = new ListView(host);

	private static int badge(View row) {
		// The cast fails unless the adapter put a ColorDrawable behind the count frame.
		return ((ColorDrawable) row.findViewById(R.id.flCount).getBackground()).getColor();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static LF_GallaryAlbum album(String name, String bucketId) {
		LF_GallaryAlbum album = new LF_GallaryAlbum();
		album.bucketName = name;
		album.bucketId = bucketId;
		// The URI ends in the bucket id, so every fake album gets a distinct image URI.
		album.imgUri = Uri.parse("content://media/external/images/media/" + bucketId);
		return album;
	}

	private static LF_SelectBucketImage selected(String bucketId, int count) {
		LF_SelectBucketImage bucket = new LF_SelectBucketImage();
		bucket.bucketid = bucketId;
		bucket.count = count;
		return bucket;
	}

	@Test
	public void albumRowsShowNameShadeAndSelectedCount() {
		ImageLoader loader = ImageLoader.getInstance();
		// The loader is a process-wide singleton that an earlier test may already have set up, so
		// it is initialised only once.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(host));
		}
		// Bucket 1 has a count of 3, bucket 2 has 0, and bucket 3 has no entry at all; the
		// assertions below expect count text only for the nonzero entry.
		LF_Utils.imageUri = new ArrayList<>(Arrays.asList(selected("1", 3), selected("2", 0)));
		LF_AlbumNewAdapter adapter = new LF_AlbumNewAdapter(host, loader,
				new ArrayList<>(Arrays.asList(album("Camera", "1"), album("Holiday", "2"), album("Other", "3"))));
		RecyclerView list = new RecyclerView(host);
		list.setLayoutManager(new LinearLayoutManager(host));
		list.setAdapter(adapter);
		host.setContentView(list);
		// Idling lets the RecyclerView measure and lay out its rows, so getChildAt returns them.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(3, list.getChildCount());
		assertEquals("Camera", text(list.getChildAt(0), R.id.tvAlbumName));
		assertEquals("3", text(list.getChildAt(0), R.id.tvCount));
		assertEquals("", text(list.getChildAt(1), R.id.tvCount));
		assertEquals("", text(list.getChildAt(2), R.id.tvCount));
		// Row 0, with a nonzero count, gets the badge color; row 1, with count 0, has a badge
		// color of 0.
		assertEquals(Color.parseColor("#ff9800"), badge(list.getChildAt(0)));
		assertEquals(0, badge(list.getChildAt(1)));
		assertEquals(Color.parseColor("#eae8e8"), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.parseColor("#f1f0f0"), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

		// Both the shared list and the adapter get the new count, 4, for position 1. After idling,
		// row 1 is rebound to show it with the badge color.
		LF_Utils.imageUri.get(1).count = 4;
		adapter.changeData(1, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4", text(list.getChildAt(1), R.id.tvCount));
		assertEquals(Color.parseColor("#ff9800"), badge(list.getChildAt(1)));
	}

	/** The caller of a theme grid: an LF_Animation_Reset around an activity of the app. */
	static class ThemeCaller extends ContextWrapper implements LF_Animation_Reset {
		/**
		 * Wrapping the activity gives the grid a Context that can inflate views and load resources
		 * and is also an LF_Animation_Reset.
		 */
		ThemeCaller(Context activity) {
			super(activity);
		}

		@Override
		public void reset_Animation() {
		}
	}

	@Test
	public void themeGridLoadsEachThemeWithGlide() throws Exception {
		ThemeCaller caller = new ThemeCaller(host);
		LF_CustomGrid grid = new LF_CustomGrid(caller,
				new ArrayList<>(Arrays.asList(new LF_THEMES(R.drawable.start), new LF_THEMES(R.drawable.share))));
		// LF_CustomGrid keeps its caller in a static field, which outlives the grid; the test
		// checks that it holds the very same object.
		assertSame(caller, LF_CustomGrid.reset_animation);
		assertEquals(2, grid.getCount());
		ImageView image = (ImageView) grid.getView(1, null, parent).findViewById(R.id.grid_image);
		// The image arrives asynchronously, so the loop idles and sleeps up to 100 times, about
		// two seconds, until a drawable is set.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull(image.getDrawable());
	}

	@Test
	public void fontRowsUseTheAssetFont() {
		LF_FontListAdapter fonts = new LF_FontListAdapter(host, new ArrayList<>(Arrays.asList("Aa", "Bb")));
		assertEquals(2, fonts.getCount());
		TextView row = (TextView) fonts.getView(1, null, parent).findViewById(R.id.Text);
		assertEquals("Bb", row.getText().toString());
		// Robolectric's typeface shadow records the asset path as the family name, so the suffix
		// check confirms which font file was used.
		assertTrue(shadowOf(row.getTypeface()).getFontDescription().getFamilyName().endsWith("ebrima.ttf"));
	}

	@Test
	public void frameCellsDecodeAssetsAndKeepTheirImageWhenOneIsMissing() {
		LF_FrameGridAdapter frames = new LF_FrameGridAdapter(host, new ArrayList<>(Arrays.asList("frame.png", "missing.png")), "");
		View cell = frames.getView(0, null, parent);
		ImageView image = (ImageView) cell.findViewById(R.id.grid_image);
		// frame.png is expected to decode to a bitmap 64 pixels wide.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// frameLayout is a static field that is expected to point at the frame_bg view of the cell
		// just built.
		assertSame(cell.findViewById(R.id.frame_bg), LF_FrameGridAdapter.frameLayout);

		BitmapDrawable shown = (BitmapDrawable) image.getDrawable();
		// Binding position 1 into the same cell must return that cell and leave the bitmap from
		// position 0 in place.
		assertSame(cell, frames.getView(1, cell, parent));
		assertSame(shown, image.getDrawable());
	}
}
