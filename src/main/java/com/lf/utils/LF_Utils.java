/*
 * Holds process-wide static state that screens read and write, plus two stateless helpers: one
 * counts permissions the activity lacks, the other reads a media row's _ID.
 */
package com.lf.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lf.model.LF_SelectBucketImage;

import java.util.ArrayList;

/**
 * State and helpers shared by the screens.
 */
public class LF_Utils {

	/**
	 * Where the player returns to: 0 for the home screen, any other value for the creations list.
	 */
	public static int go = 0;
	/**
	 * Selected pictures, one entry per album bucket.
	 */
	public static ArrayList<LF_SelectBucketImage> imageUri = new ArrayList<>();

	/**
	 * Number of the given permissions that the activity does not hold; 0 when all are granted.
	 */
	public static int checkPermission(String[] permissions, Activity activity) {
		int denied = 0;
		// An empty array returns 0, which is the same answer as every permission being granted.
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				denied++;
			}
		}
		return denied;
	}

	/**
	 * The _ID of the cursor's current row, as text.
	 */
	public static String getLong(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _ID column,
		// and the cursor must be positioned on a row.
		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
	}
}
