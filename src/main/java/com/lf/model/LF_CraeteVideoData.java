/*
 * Holds one saved video's name, file path, duration, size and content URI. The constructor sets
 * all five once and the getters read them back. Duration and size are kept as display strings, not
 * numbers.
 */
package com.lf.model;

import android.net.Uri;

public class LF_CraeteVideoData {

	public String videoname;
	public String videopath;
	public String videoduration;
	public String videosize;
	public Uri uri;

	public LF_CraeteVideoData(String name, String path, String duration, String size, Uri uri) {
		this.videoname = name;
		this.videopath = path;
		this.videoduration = duration;
		this.videosize = size;
		this.uri = uri;
	}

	public String getVideoName() {
		return this.videoname;
	}

	public String getVideoPath() {
		return this.videopath;
	}

	public String getDuration() {
		return this.videoduration;
	}

	public String getSize() {
		return this.videosize;
	}

	public Uri getURI(){
		return this.uri;
	}
}
