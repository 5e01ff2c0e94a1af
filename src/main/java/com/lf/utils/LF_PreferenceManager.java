/*
 * Stores the running Application in a static field during onCreate, so getInstance returns null
 * until onCreate has run.
 */
package com.lf.utils;

import android.app.Application;

/**
 * The app's Application, named in the manifest.
 */
public class LF_PreferenceManager extends Application {

	private static LF_PreferenceManager instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static LF_PreferenceManager getInstance() {
		return instance;
	}
}
