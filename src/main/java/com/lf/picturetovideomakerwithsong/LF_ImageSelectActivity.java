/*
 * Builds the picture-picking screen from a single query of the device's images. The rows are
 * grouped by bucket into a horizontal album strip and a matching list of picture lists, and the
 * grid below shows whichever album is selected. onCreate loads everything before any adapter
 * exists, then selects album 0 when there is one. The selected position is static and shared with
 * LF_AlbumAdapter, so callBucketDisplay updates it and asks that adapter to redraw before it puts
 * a new adapter on the grid.
 */
package com.lf.picturetovideomakerwithsong;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lf.adapter.LF_AlbumAdapter;
import com.lf.model.LF_GridViewFile;
import com.lf.model.LF_ListFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Picture albums: the device's pictures grouped by folder, and the pictures of the album tapped.
 */
public class LF_ImageSelectActivity extends Activity {

	/**
	 * The album whose pictures are shown; LF_AlbumAdapter draws the pressed box on it.
	 */
	public static int Listview_Selected_Pos = 0;
	ImageLoader imgLoader;
	RecyclerView albumList;
	GridView pictureGrid;
	LF_AlbumAdapter albumAdapter;
	/**
	 * Runs in step with albumPictures: index i of both lists describes the same bucket, and both
	 * are filled once by loadAlbums.
	 */
	ArrayList<LF_ListFile> albums = new ArrayList<>();
	ArrayList<ArrayList<LF_GridViewFile>> albumPictures = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lf_activity_image_select);
		albumList = (RecyclerView) findViewById(R.id.rvAlbums);
		pictureGrid = (GridView) findViewById(R.id.gvPictures);

		loadAlbums();
		// The adapter configures the ImageLoader singleton that the picture grid uses too.
		imgLoader = ImageLoader.getInstance();
		albumAdapter = new LF_AlbumAdapter(this, albums, imgLoader);
		albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		albumList.setAdapter(albumAdapter);

		// The field is static, so a value left by an earlier visit would survive; it is reset
		// before the first selection.
		Listview_Selected_Pos = 0;
		// Without albums, albumPictures.get(0) would throw, so the grid is left with no adapter.
		if (!albums.isEmpty()) {
			callBucketDisplay(0);
		}
	}

	/**
	 * One album per bucket, in folder name order; its picture is the bucket's first.
	 */
	private void loadAlbums() {
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// The query sorts by folder name and the maps below keep insertion order, so albums come
		// out in name order; rows of one bucket need not be next to each other, because grouping
		// goes by map key.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC");
		// A null cursor leaves both lists empty, and onCreate then shows no album.
		if (cursor == null) {
			return;
		}
		LinkedHashMap<String, String> names = new LinkedHashMap<>();
		LinkedHashMap<String, ArrayList<LF_GridViewFile>> buckets = new LinkedHashMap<>();
		while (cursor.moveToNext()) {
			// Column indices follow the projection order: 0 is _ID, 1 is BUCKET_ID and 2 is the
			// display name.
			String bucketId = cursor.getString(1);
			// A bucket's name comes from its first row only. Two buckets that share a name stay
			// separate albums because the key is the id.
			if (!buckets.containsKey(bucketId)) {
				buckets.put(bucketId, new ArrayList<LF_GridViewFile>());
				names.put(bucketId, cursor.getString(2));
			}
			// Each picture's URI is the images collection URI with the row's _ID appended, and the
			// grid later loads it as text.
			buckets.get(bucketId).add(new LF_GridViewFile(
					ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))));
		}
		cursor.close();
		for (String bucketId : buckets.keySet()) {
			ArrayList<LF_GridViewFile> pictures = buckets.get(bucketId);
			// Each bucket list got a picture when it was created, so get(0) always exists.
			// Example: a.jpg and b.png in Camera plus c.jpg in Holiday give the albums Camera(2)
			// and Holiday(1), with the picture lists [a, b] and [c].
			albums.add(new LF_ListFile(pictures.get(0).getFile_imgUri(), names.get(bucketId), pictures.size()));
			albumPictures.add(pictures);
		}
	}

	/**
	 * Moves the pressed box to the album at position and shows its pictures in the grid.
	 */
	public void callBucketDisplay(int position) {
		Listview_Selected_Pos = position;
		// Rebinding every album row lets the adapter move the pressed box from the old position to
		// the new one.
		albumAdapter.notifyDataSetChanged();
		// position must be a valid index into albumPictures. A new grid adapter is built on each
		// call instead of changing the old one's data.
		final ArrayList<LF_GridViewFile> pictures = albumPictures.get(position);
		pictureGrid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return pictures.size();
			}

			@Override
			public Object getItem(int i) {
				return pictures.get(i);
			}

			@Override
			public long getItemId(int i) {
				// The row index doubles as the id, so ids are unique only within one album.
				return i;
			}

			@Override
			public View getView(int i, View convertView, ViewGroup parent) {
				// Recycled cells keep their inflated layout. displayImage runs on every bind, so a
				// reused cell shows its new picture.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.lf_sticker_image_list_item, parent, false);
				}
				imgLoader.displayImage(pictures.get(i).getFile_imgUri().toString(),
						(ImageView) convertView.findViewById(R.id.grid_image));
				return convertView;
			}
		});
	}
}
