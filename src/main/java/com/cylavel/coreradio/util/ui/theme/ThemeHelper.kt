package com.cylavel.coreradio.util.ui.theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the night mode stored in "preference_theme_night_mode": 0 light, 1 dark, else system.
 */
object ThemeHelper {
    fun applyTheme(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
