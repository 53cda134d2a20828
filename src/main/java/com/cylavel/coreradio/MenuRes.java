package com.cylavel.coreradio;

/**
 * Ids run from 2131558400 to 2131558407 in name order. Only menu_bottom_navigation is a
 * compile-time constant usable as a case label.
 */
public final class MenuRes {
	public static final int menu_activity_podcast_details;
	public static final int menu_bottom_navigation = 2131558401;
	public static final int menu_fragment_favorites_settings;
	public static final int menu_fragment_filter_search;
	public static final int menu_fragment_podcasts;
	public static final int menu_fragment_radios;
	public static final int menu_popup_favorite_list;
	public static final int menu_popup_recent_list;

	static {
		menu_activity_podcast_details = 2131558400;
		menu_fragment_favorites_settings = 2131558402;
		menu_fragment_filter_search = 2131558403;
		menu_fragment_podcasts = 2131558404;
		menu_fragment_radios = 2131558405;
		menu_popup_favorite_list = 2131558406;
		menu_popup_recent_list = 2131558407;
	}
}
