/*
 * Lists the videos this app has saved and plays one when it is tapped. It finds them by querying
 * the device's video media store for files whose path contains the app's folder name. onCreate
 * sets up the ads, the views and the shared image loader, then starts a background task. That task
 * fills the static videoDataList off the UI thread, and back on the UI thread hands it to
 * LF_CreatedVideoAdapter. The click handlers look up videoDataList by list position, so they
 * depend on the adapter showing rows in that list's order.
 */
package com.lf.picturetovideomakerwithsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lf.adapter.LF_CreatedVideoAdapter;
import com.lf.model.LF_CraeteVideoData;
import com.lf.utils.LF_Utils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LF_MyVideoCreation extends Activity {

	ListView gridView;
	/**
	 * Replaced with a new list on every load; its indexes match the rows shown in the list view.
	 */
	public static ArrayList<LF_CraeteVideoData> videoDataList;
	public static ArrayList<String> videoPaths = new ArrayList<String>();
	LF_CreatedVideoAdapter adapter;
	ImageLoader imgLoader;
	Typeface typeface;
	File[] listFile;
	ImageView back;
	TextView creation_title;
	RelativeLayout layoutToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lf_created_video_grid);

		AdView adView=(AdView)findViewById(R.id.adView);
		AdRequest request=new AdRequest.Builder().build();
		adView.loadAd(request);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gridView = (ListView) findViewById(R.id.VideogridView);
		back = (ImageView) findViewById(R.id.ivBack);
		creation_title = (TextView) findViewById(R.id.textViewTitle);

		// init loader
		initImageLoader();

		typeface = Typeface.createFromAsset(getAssets(), "ebrima.ttf");
		creation_title.setTypeface(typeface);

		layoutToolbar=(RelativeLayout)findViewById(R.id.layoutToolbar);

		SetLayout();
			// Started after the views are found, because onPostExecute sets the adapter on
			// gridView.
			new loadCursordata().execute();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Sets the shared LF_Utils.go flag to 1 and passes the tapped item's file path as
				// the videourl extra.
				LF_Utils.go = 1;
				Intent intent = new Intent(LF_MyVideoCreation.this, LF_VideoPlayActivity.class);
				intent.putExtra("videourl", videoDataList.get(position).getVideoPath()); // Videopath
				startActivity(intent);
			}
		});
	}
	/**
	 * Sets up the Universal Image Loader singleton with memory and disc caching, RGB_565 bitmaps,
	 * a 400 ms fade-in and a weakly referenced memory cache.
	 */
	private void initImageLoader() {
		Log.d("test", "init image loader");
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);

	}

	/**
	 * Opens the player over a cleared stack and passes three extras: the video path, its list
	 * position and an isfrommain value that is always the string 1.
	 */
	public void callVideo(int pos, String isfrommain) {

		Intent obj_Intent = new Intent(LF_MyVideoCreation.this, LF_VideoPlayActivity.class);
		Bundle obj_Bundle = new Bundle();
		obj_Bundle.putString("videourl", videoDataList.get(pos).getVideoPath());
		obj_Bundle.putInt("position", pos);
		obj_Bundle.putString("isfrommain", "1");
		obj_Intent.putExtras(obj_Bundle);
		obj_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(obj_Intent);

	}

	/**
	 * Runs on the background thread. It always returns true, so the adapter is set even when no
	 * rows match and the list is empty.
	 */
	private boolean getVideoList() {

		videoDataList = new ArrayList<>();
		String mainFolderName = getResources().getString(R.string.main);
		String[] projection = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED };
		// Matches any path that contains the folder name from R.string.main, with the newest
		// videos by date taken listed first.
		Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Video.Media.DATA + " like ? ", new String[] { "%" + mainFolderName + "%" },
				MediaStore.Video.Media.DATE_TAKEN + " DESC");

		if (cursor.moveToFirst()) {
			do {

				// The row id is turned into a content URI under the external video collection.
				String videoId = LF_Utils.getLong(cursor);
				Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);

				String videoName = cursor
						.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

				String fullPath = cursor
						.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

				long duration = cursor
						.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

				// Shows minutes, then the seconds left over. For example, 125000 ms gives 2
				// minutes and 125 - 120 = 5 seconds, shown as 02:05.
				String dur = String.format("%02d:%02d",

						TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration)
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

				// Size
				int Size = cursor
						.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

				Log.e("", " name " + fullPath);

				// Rows whose size is 0 or less are left out of the list.
				if (Size > 0) {
					LF_CraeteVideoData data = new LF_CraeteVideoData(videoName, fullPath, dur,
							humanReadableByteCount(Size, true), uri);
					videoDataList.add(data);

				}

			} while (cursor.moveToNext());
		}

		return true;
	}

	/**
	 * Picks the largest unit that fits. With si, 1500000 bytes gives exp = floor(log 1500000 / log
	 * 1000) = 2, so the prefix is M and the result is 1.5 MB. Counts below the unit base are
	 * printed as plain bytes. Without si the base is 1024 and each prefix gains an i, as in KiB.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	@Override
	public void onBackPressed() {
		// Opens the main screen explicitly before the default handling finishes this activity.
		Intent obj_Intent = new Intent(LF_MyVideoCreation.this, LF_MainActivity.class);
		startActivity(obj_Intent);

		super.onBackPressed();
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {

		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			// The dialog can't be cancelled, so it stays up until onPostExecute dismisses it. On
			// KitKat and below it gets a transparent background and a plain message; later
			// versions show a coloured HTML message.
			pd = new ProgressDialog(LF_MyVideoCreation.this);
			pd.setCancelable(false);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				pd.setMessage(" Please wait... ");
			} else {
				pd.setMessage(Html.fromHtml("<font color='#f45677'> Please wait... </font>"));
			}
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			return getVideoList();

		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd.isShowing()) {
				pd.dismiss();
			}

			if (result) {
				adapter = new LF_CreatedVideoAdapter(LF_MyVideoCreation.this, videoDataList);
				gridView.setAdapter(adapter);
			}

		}

	}

	void SetLayout() {

		// The back icon is 70/1080 of the screen width by 70/1920 of the height, which is 70 x 70
		// px on a 1080 x 1920 screen. The toolbar spans the full width at 150/1920 of the height.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 70) / 1920);

		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.leftMargin=20;
		back.setLayoutParams(lp);

		LinearLayout.LayoutParams layout_linear_Select_params = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1080) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 150) / 1920);
		layoutToolbar.setLayoutParams(layout_linear_Select_params);

	}
}
