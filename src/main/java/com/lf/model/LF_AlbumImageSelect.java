/*
 * Holds a selectable image's URI, size and id, with the position starting at -1.
 */
package com.lf.model;

import android.net.Uri;

public class LF_AlbumImageSelect {

	public Uri imgUri;
	public int height,width;
	public Integer imgId;
	public int imgPos=-1;

}
