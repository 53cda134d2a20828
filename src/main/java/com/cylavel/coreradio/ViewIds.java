/*
 * Copies fifty-one view ids from R.id into fields of the same names, for code that looks views up
 * by id. An id is only a number: looking it up in a view tree built from a layout that lacks it
 * makes findViewById return null rather than fail, so the id must match the layout that was
 * inflated.
 */
package com.cylavel.coreradio;

/**
 * Aliases of the generated R.id ids.
 */
public final class ViewIds {
	/**
	 * The action_ ids come first only by alphabet, and nothing depends on the order of these
	 * fields.
	 */
	public static final int action_filter = R.id.action_filter;
	public static final int action_order_list = R.id.action_order_list;
	public static final int action_search = R.id.action_search;
	public static final int dialog_rating_bar = R.id.dialog_rating_bar;
	public static final int empty_image = R.id.empty_image;
	public static final int empty_message = R.id.empty_message;
	public static final int episode_date = R.id.episode_date;
	public static final int episode_duration = R.id.episode_duration;
	public static final int episode_image = R.id.episode_image;
	public static final int episode_title = R.id.episode_title;
	public static final int error_sub_title = R.id.error_sub_title;
	public static final int error_title = R.id.error_title;
	public static final int favorite_tab_layout = R.id.favorite_tab_layout;
	public static final int favorite_view_pager = R.id.favorite_view_pager;
	public static final int filter_description = R.id.filter_description;
	public static final int filter_title = R.id.filter_title;
	/**
	 * This id and LayoutRes.native_ad share a name but come from two different R tables, so their
	 * values differ.
	 */
	public static final int native_ad = R.id.native_ad;
	public static final int native_ad_body = R.id.native_ad_body;
	public static final int native_ad_body_placeholder = R.id.native_ad_body_placeholder;
	public static final int native_ad_call_to_action_button = R.id.native_ad_call_to_action_button;
	public static final int native_ad_extended = R.id.native_ad_extended;
	public static final int native_ad_headline = R.id.native_ad_headline;
	public static final int native_ad_headline_placeholder = R.id.native_ad_headline_placeholder;
	public static final int native_ad_image = R.id.native_ad_image;
	public static final int native_ad_media_view = R.id.native_ad_media_view;
	public static final int podcast_artist_name = R.id.podcast_artist_name;
	public static final int podcast_collection_name = R.id.podcast_collection_name;
	public static final int podcast_image = R.id.podcast_image;
	/**
	 * popup_menu_remove_favorites and popup_menu_remove_recent are separate ids, so a check
	 * against one never matches the other.
	 */
	public static final int popup_menu = R.id.popup_menu;
	public static final int popup_menu_remove_favorites = R.id.popup_menu_remove_favorites;
	public static final int popup_menu_remove_recent = R.id.popup_menu_remove_recent;
	/**
	 * progress_bar and the five suffixed ids below are six distinct ids. A view found by one is
	 * never found by another, even within the same layout.
	 */
	public static final int progress_bar = R.id.progress_bar;
	public static final int progress_bar_episodes = R.id.progress_bar_episodes;
	public static final int progress_bar_filter = R.id.progress_bar_filter;
	public static final int progress_bar_filter_result = R.id.progress_bar_filter_result;
	public static final int progress_bar_podcasts = R.id.progress_bar_podcasts;
	public static final int progress_bar_radios = R.id.progress_bar_radios;
	public static final int radio_metadata = R.id.radio_metadata;
	public static final int radio_pop_menu = R.id.radio_pop_menu;
	public static final int recent_radio_image = R.id.recent_radio_image;
	public static final int recent_radio_image_text = R.id.recent_radio_image_text;
	public static final int recent_radio_layout = R.id.recent_radio_layout;
	public static final int recent_radio_name = R.id.recent_radio_name;
	public static final int recent_radios_list_empty = R.id.recent_radios_list_empty;
	public static final int recent_radios_recycle_view = R.id.recent_radios_recycle_view;
	/**
	 * recycler_view and its five suffixed forms are likewise six distinct ids, so code must use
	 * the one its inflated layout declares.
	 */
	public static final int recycler_view = R.id.recycler_view;
	public static final int recycler_view_episodes = R.id.recycler_view_episodes;
	public static final int recycler_view_filter = R.id.recycler_view_filter;
	public static final int recycler_view_filter_result = R.id.recycler_view_filter_result;
	public static final int recycler_view_podcasts = R.id.recycler_view_podcasts;
	public static final int recycler_view_radios = R.id.recycler_view_radios;
}
