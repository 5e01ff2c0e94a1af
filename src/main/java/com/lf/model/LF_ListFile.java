/*
 * Holds one album row's data: its cover picture URI, folder name and picture count, set together
 * by the constructor and read back through the three getters.
 */
package com.lf.model;

import android.net.Uri;

/**
 * One picture album: a picture of it, the folder name and how many pictures it holds.
 */
public class LF_ListFile {

	public Uri imgUri;
	public String bucketName;
	public int folderSize;

	public LF_ListFile(Uri imgUri, String bucketName, int folderSize) {
		this.imgUri = imgUri;
		this.bucketName = bucketName;
		this.folderSize = folderSize;
	}

	public Uri getFile_imgUri() {
		return this.imgUri;
	}

	public String getFile_bucketName() {
		return this.bucketName;
	}

	public int get_Folder_Size() {
		return this.folderSize;
	}
}
