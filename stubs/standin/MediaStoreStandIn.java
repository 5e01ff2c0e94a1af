// Stand-in for the device's media store (authority "media") under Robolectric, which has none.
// When created it indexes the pictures and videos lying on external storage, as the device's
// scanner does, into SQLite tables for MediaStore.Images and MediaStore.Video, and answers
// queries, inserts, updates and deletes on them. It reads no media headers, so duration stays
// empty. Register it with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreStandIn extends ContentProvider {

	private static final String PICTURES = ".jpg.jpeg.png.gif.bmp.webp.";
	private static final String VIDEOS = ".mp4.3gp.mkv.webm.";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				for (String table : new String[] { "images", "video" }) {
					d.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
							+ " _display_name TEXT, _size INTEGER, duration INTEGER, date_added INTEGER,"
							+ " datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		scan(Environment.getExternalStorageDirectory());
		return true;
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			String ext = "." + name.substring(name.lastIndexOf('.') + 1).toLowerCase() + ".";
			if (file.isDirectory()) {
				scan(file);
			} else if (PICTURES.contains(ext) || VIDEOS.contains(ext)) {
				ContentValues row = new ContentValues();
				row.put(MediaStore.MediaColumns.DATA, file.getPath());
				row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
				row.put(MediaStore.MediaColumns.SIZE, file.length());
				row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
				row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
				row.put(MediaStore.Images.ImageColumns.BUCKET_ID, String.valueOf(dir.getPath().toLowerCase().hashCode()));
				row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, dir.getName());
				db.insert(PICTURES.contains(ext) ? "images" : "video", null, row);
			}
		}
	}

	/** content://media/external/images/media[/ID] is "images", .../video/media[/ID] is "video". */
	private static String table(Uri uri) {
		// Only the images and video tables exist, so an audio or files uri fails here, unlike the
		// real media store, which serves those too.
		return uri.getPathSegments().get(1);
	}

	/** The caller's selection, narrowed to one row when the uri ends in its _id. */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 4) {
			return selection;
		}
		return DatabaseUtils.concatenateWhere(selection, "_id = " + ContentUris.parseId(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// No change notification is sent here or on update or delete, unlike the real media store,
		// so content observers are never told.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Null for every uri, where the real media store gives the row's or directory's MIME type.
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try (Cursor row = query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			if (!row.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			// Opens read-only whatever the mode asks, where the real media store also opens media
			// for writing.
			return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}
}
