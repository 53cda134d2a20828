/*
 * Holds ten int identifiers under fixed names, numbered consecutively from 2132017152 to
 * 2132017161 in declaration order. Seven get their value in the declaration, and the static block
 * fills the three holes at 2132017152, 2132017153 and 2132017156.
 */
package com.cylavel.coreradio;

/**
 * convenience class for obtaining configuration Ids
 */
public final class ConfigResourceIds {
    /**
     * These blank finals, with settings, are not compile-time constants. Callers read them at run
     * time, which loads this class and runs the static block. The inline-initialized fields are
     * instead copied into callers at compile time, so callers must be recompiled to see a changed
     * value.
     */
    public static final int allowed_media_browser_callers;
    public static final int default_remote_config;
    public static final int global_tracker = 2132017154;
    public static final int home_activity_searchable = 2132017155;
    public static final int settings;
    public static final int standalone_badge = 2132017157;
    public static final int standalone_badge_gravity_bottom_end = 2132017158;
    public static final int standalone_badge_gravity_bottom_start = 2132017159;
    public static final int standalone_badge_gravity_top_start = 2132017160;
    public static final int standalone_badge_offset = 2132017161;

    static {
        allowed_media_browser_callers = 2132017152;
        default_remote_config = 2132017153;
        settings = 2132017156;
    }
}
