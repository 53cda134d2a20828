/*
 * Copies seven drawable ids from R.drawable into fields of the same names. Renaming or deleting
 * one of those drawables makes this class stop compiling until its line changes.
 */
package com.cylavel.coreradio;

/**
 * Aliases of the generated R.drawable ids.
 */
public final class DrawableResources {
	public static final int ic_generic_close = R.drawable.ic_generic_close;
	public static final int ic_generic_pause = R.drawable.ic_generic_pause;
	public static final int ic_generic_play = R.drawable.ic_generic_play;
	public static final int ic_generic_radio = R.drawable.ic_generic_radio;
	public static final int ic_generic_share = R.drawable.ic_generic_share;
	public static final int ic_placeholder_podcast = R.drawable.ic_placeholder_podcast;
	public static final int ic_status_bar_play = R.drawable.ic_status_bar_play;
}
