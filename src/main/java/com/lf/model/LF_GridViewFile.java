/*
 * Wraps a single image URI for a grid item and exposes it through one getter.
 */
package com.lf.model;

import android.net.Uri;

public class LF_GridViewFile {

	public Uri imgUri;

	public LF_GridViewFile(Uri imgUri) {

		this.imgUri = imgUri;
	}

	public Uri getFile_imgUri() {
		return this.imgUri;
	}

}
