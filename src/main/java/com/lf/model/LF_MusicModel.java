/*
 * Holds a music track's name, path, size and duration as strings; the constructor takes path
 * before size.
 */
package com.lf.model;

public class LF_MusicModel {
	public String name;
	public String size;
	public String path;
	public String duration;

	public LF_MusicModel(String name, String path, String size, String duration) {
		this.name = name;
		this.path = path;
		this.size = size;
		this.duration = duration;
	}
}
