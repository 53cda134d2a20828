package com.cylavel.coreradio;

/**
 * Fields assigned in the static block are not compile-time constants. They are read at run time
 * and cannot be used as case labels.
 */
public final class ArrayRes {
	public static final int image_text_colors;
	public static final int preference_stream_quality_entries = 2130903041;
	public static final int preference_stream_quality_values = 2130903042;
	public static final int preference_theme_entries = 2130903043;
	public static final int preference_theme_values = 2130903044;
	public static final int sleep_timer_default_values;
	public static final int sleep_timer_entries;
	public static final int sort_entries;

	static {
		image_text_colors = 2130903040;
		sleep_timer_default_values = 2130903045;
		sleep_timer_entries = 2130903046;
		sort_entries = 2130903047;
	}
}
