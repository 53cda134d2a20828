package com.cylavel.coreradio;

/**
 * Set during class initialization, so these cannot be used as case labels.
 */
public final class IdRes {
	public static final int city;
	public static final int data;
	public static final int genre;
	public static final int podcast;

	static {
		city = 2131755008;
		data = 2131755009;
		genre = 2131755010;
		podcast = 2131755011;
	}
}
