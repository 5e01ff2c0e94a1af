/*
 * Groups a bucket's selectable images with its image count and bucket id.
 */
package com.lf.model;

import java.util.ArrayList;

public class LF_SelectBucketImage {

	public ArrayList<LF_AlbumImageSelect> imgUri;
	public int count;
	public String bucketid;

}
