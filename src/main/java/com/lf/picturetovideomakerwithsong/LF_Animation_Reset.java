/*
 * Declares a single callback, reset_Animation, that implementers use to reset an animation.
 */
package com.lf.picturetovideomakerwithsong;

public interface LF_Animation_Reset {

	public void reset_Animation();
}
