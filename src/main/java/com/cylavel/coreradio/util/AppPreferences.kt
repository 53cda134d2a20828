package com.cylavel.coreradio.util

import android.content.Context
import android.os.Build
import androidx.preference.PreferenceManager

object AppPreferences {
    /**
     * The stored night-mode theme; unset reads as 2 (system) on API 29+ and 0 (light) below.
     */
    fun getNightMode(context: Context): Int {
        val default = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "2" else "0"
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("preference_theme_night_mode", default)!!.toInt()
    }

    fun getSortOption(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("preference_sort_option", 0)
    }

    fun setSortOption(context: Context, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("preference_sort_option", value).apply()
    }

    fun isPauseOnNoisyEnabled(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_unplug_headphones", true)
    }

    /**
     * The AlarmRadio JSON, or null when no alarm is set.
     */
    fun getAlarmJson(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_alarm_radio", null)
    }

    fun setAlarmJson(context: Context, json: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_alarm_radio", json).apply()
    }

    fun clearAlarm(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("preference_alarm_radio").apply()
    }

    /**
     * The sleep timer's end time in milliseconds, 0 when none is set.
     */
    fun getSleepTimer(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("preference_sleep_timer", 0L)
    }

    fun setSleepTimer(context: Context, endTime: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("preference_sleep_timer", endTime).apply()
    }

    fun clearSleepTimer(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("preference_sleep_timer").apply()
    }
}
