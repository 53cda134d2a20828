/*
 * Copies eighteen layout ids from R.layout into fields of the same names, so each value equals its
 * R entry. A renamed or deleted layout file breaks the build here.
 */
package com.cylavel.coreradio;

/**
 * Aliases of the generated R.layout ids.
 */
public final class LayoutRes {
	public static final int dialog_rating = R.layout.dialog_rating;
	public static final int fragment_episode_list = R.layout.fragment_episode_list;
	public static final int fragment_favorite_podcast = R.layout.fragment_favorite_podcast;
	public static final int fragment_favorite_radio = R.layout.fragment_favorite_radio;
	public static final int fragment_favorites = R.layout.fragment_favorites;
	public static final int fragment_filter = R.layout.fragment_filter;
	public static final int fragment_filter_result = R.layout.fragment_filter_result;
	public static final int fragment_podcast_list = R.layout.fragment_podcast_list;
	public static final int fragment_radios = R.layout.fragment_radios;
	public static final int fragment_recent_radios = R.layout.fragment_recent_radios;
	/**
	 * R.layout.native_ad and R.id.native_ad share a name but live in separate R classes, so this
	 * field and ViewIds.native_ad hold different ints and can't stand in for each other.
	 */
	public static final int native_ad = R.layout.native_ad;
	public static final int native_ad_extended = R.layout.native_ad_extended;
	public static final int row_adapter_favorite_podcast = R.layout.row_adapter_favorite_podcast;
	public static final int row_adapter_favorite_radio = R.layout.row_adapter_favorite_radio;
	public static final int row_adapter_filter = R.layout.row_adapter_filter;
	public static final int row_adapter_grid_recent_radios = R.layout.row_adapter_grid_recent_radios;
	public static final int row_adapter_podcast_list = R.layout.row_adapter_podcast_list;
	public static final int row_adapter_recent_radio = R.layout.row_adapter_recent_radio;
}
