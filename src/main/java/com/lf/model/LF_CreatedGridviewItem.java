/*
 * Holds a created video's name, URI and original path as three strings fixed when it is
 * constructed.
 */
package com.lf.model;

public class LF_CreatedGridviewItem {

	public final String video_name;
	public final String video_uri;
	public final String video_original_path;

	public LF_CreatedGridviewItem(String video_name, String video_uri, String video_original_path) {
		this.video_name = video_name;
		this.video_uri = video_uri;
		this.video_original_path = video_original_path;
	}
}
