/*
 * Copies two color ids from R.color into constants of this class.
 */
package com.cylavel.coreradio;

/**
 * Aliases of the generated R.color ids.
 */
public final class ColorRes {
	public static final int row_title = R.color.row_title;
	public static final int white = R.color.white;
}
