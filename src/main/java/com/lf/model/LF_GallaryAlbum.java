/*
 * Holds one gallery bucket's name, id and image count, plus an image URI and id.
 */
package com.lf.model;

import android.net.Uri;

public class LF_GallaryAlbum {
	public String bucketName;
	public int count;
	public Uri imgUri;
	public int imgId;
	public String bucketId;
}
