/*
 * Holds one album image's content URI, position, id and index.
 */
package com.lf.model;

import android.net.Uri;

public class LF_AlbumImage {

	public Uri imgUri;
	public int imgPos;
	public int imgId;
	public int index;

}
