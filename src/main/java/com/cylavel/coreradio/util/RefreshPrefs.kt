/*
 * Reads and writes the refresh and publish timestamps for radios and podcasts, and a stored
 * version code, all in the default shared preferences. Each getter and setter pair shares one
 * literal key, so changing a key on one side only breaks the pair. A value that was never saved
 * reads as 0.
 */
package com.cylavel.coreradio.util

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager

object RefreshPrefs {
    fun getPodcastLastRefreshed(context: Context) : Long {
        // The default of 0 is also what callers see before the first refresh.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("preference_podcast_last_time_api_refreshed", 0L)
    }

    fun getRadioLastRefreshed(context: Context) : Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("preference_radio_last_time_api_refreshed", 0L)
    }

    fun getPodcastPublishTimestamp(context: Context) : Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("preference_podcast_publish_timestamp", 0L)
    }

    fun getRadioPublishTimestamp(context: Context) : Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("preference_radio_publish_timestamp", 0L)
    }

    fun getVersionCode(context: Context) : Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("preference_version_code", 0L)
    }

    fun setPodcastLastRefreshed(context: Context, value: Long) {
        // The core-ktx edit block uses apply unless commit = true is passed, so the write reaches
        // disk asynchronously while reads in this process see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("preference_podcast_last_time_api_refreshed", value)
        }
    }

    fun setRadioLastRefreshed(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("preference_radio_last_time_api_refreshed", value)
        }
    }

    fun setPodcastPublishTimestamp(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("preference_podcast_publish_timestamp", value)
        }
    }

    fun setRadioPublishTimestamp(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("preference_radio_publish_timestamp", value)
        }
    }

    fun setVersionCode(context: Context, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("preference_version_code", value)
        }
    }
}
