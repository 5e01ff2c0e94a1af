/*
 * Holds one selected image's id, URI, crop index, position, index id and two source flags, with a
 * getter for each. The URI is kept as a String, not a Uri.
 */
package com.lf.model;

public class LF_ImageSelect {
	
	public int imgId;
	public String imgUri;
	public int cropIndex;
	public int imgPos;
	public int indexId;
	public boolean isFb;
	public boolean isDropBox;
	
	public int getindexId() {
		return indexId;
	}
	
	public int getImgId() {
		return imgId;
	}
	
	public String getImgUri() {
		return imgUri;
	}
	
	public int getCropIndex() {
		return cropIndex;
	}
	public boolean getIsFb() {
		return isFb;
	}
	
	public boolean getIsDropBox() {
		return isDropBox;
	}
	
	public int getImgPos() {
		return imgPos;
	}
}
