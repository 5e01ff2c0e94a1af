/*
 * Wraps one theme's drawable resource id, fixed at construction and read back through its getter.
 */
package com.lf.service;

/**
 * A video theme, shown in the theme grid by its drawable.
 */
public class LF_THEMES {

	private final int themeDrawable;

	public LF_THEMES(int themeDrawable) {
		this.themeDrawable = themeDrawable;
	}

	public int getThemeDrawable() {
		return themeDrawable;
	}
}
