/*
 * Logs app interactions to Firebase Analytics, each method filling a Bundle with standard Firebase
 * parameters and sending it under one event name. SELECT_CONTENT and SHARE events name the screen
 * area or kind of object through CONTENT_TYPE and the item through ITEM_ID or ITEM_NAME. Custom
 * events such as radio_control, radio_action and podcast_action carry the action in ITEM_CATEGORY
 * instead. Null arguments go into the bundle as they are. The analytics instance is taken from the
 * given context once, at construction.
 */
package com.cylavel.coreradio.prefs

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

class AnalyticsTracker @Inject constructor(
    context: Context
) {

    /**
     * getInstance returns a shared app-wide instance, so every tracker logs into the same
     * analytics session.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * The fixed content type toolbar keeps these taps apart from other SELECT_CONTENT groups, and
     * itemId tells items within the group apart.
     */
    fun selectToolbar(itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "toolbar")
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Same shape as selectToolbar but with content type bottom_navigation, so bottom bar taps are
     * counted separately from the toolbar.
     */
    fun selectBottomNavigation(itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "bottom_navigation")
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    fun selectRateDialog(itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "rate_dialog")
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Shares the rate_dialog content type with selectRateDialog but fixes ITEM_ID to rate_score,
     * so the score travels in ITEM_NAME and these events stay distinct from selectRateDialog
     * events.
     */
    fun selectRateScore(itemName: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "rate_dialog")
            putString(FirebaseAnalytics.Param.ITEM_ID, "rate_score")
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Settings selections form their own settings group within SELECT_CONTENT.
     */
    fun selectSettings(itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "settings")
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Alarm clock choices land in their own alarm_clock group of SELECT_CONTENT.
     */
    fun selectAlarmClock(itemId: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "alarm_clock")
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Uses a custom event name instead of SELECT_CONTENT and sends only a name, with no ID.
     */
    fun viewCity(name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "city")
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("city_view", bundle)
    }

    /**
     * Counterpart of viewCity for genres, logged under genre_view.
     */
    fun viewGenre(name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "genre")
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("genre_view", bundle)
    }

    /**
     * ITEM_LIST_NAME carries the category so views can be grouped by list; viewEpisodeInformation
     * sends the same three fields under its own event.
     */
    fun viewEpisode(id: String?, name: String?, category: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "episode")
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, category)
        }
        analytics.logEvent("episode_view", bundle)
    }

    fun viewEpisodeInformation(id: String?, name: String?, category: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "episode_information")
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, category)
        }
        analytics.logEvent("episode_information_view", bundle)
    }

    /**
     * viewRadio and shareRadio send identical bundles, and only the event name separates viewing
     * from sharing.
     */
    fun viewRadio(id: String?, name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "radio")
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("radio_view", bundle)
    }

    fun viewPodcast(id: String?, name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "podcast")
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("podcast_view", bundle)
    }

    fun shareRadio(id: String?, name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "radio")
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    }

    fun sharePodcast(id: String?, name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "podcast")
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    }

    /**
     * Sends SHARE with content type application and only an ID, unlike the radio and podcast
     * shares, which also send a name.
     */
    fun shareApplication(id: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "application")
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    }

    /**
     * Both action strings pass through unchecked: ITEM_CATEGORY holds the control and ITEM_ID
     * holds where it came from, the same layout logPodcastControl uses under a different event
     * name.
     */
    fun logRadioControl(eventControl: String, eventSource: String, name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, eventControl)
            putString(FirebaseAnalytics.Param.ITEM_ID, eventSource)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("radio_control", bundle)
    }

    /**
     * The three radio list actions share the radio_action event and differ only in their
     * ITEM_CATEGORY string.
     */
    fun logRadioAddToFavorite(name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "radio_add_to_favorite")
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("radio_action", bundle)
    }

    fun logRadioRemoveFromFavorite(name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "radio_remove_from_favorite")
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("radio_action", bundle)
    }

    fun logRadioRemoveFromRecent(name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "radio_remove_from_recent")
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("radio_action", bundle)
    }

    fun logPodcastControl(eventControl: String, eventSource: String, name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, eventControl)
            putString(FirebaseAnalytics.Param.ITEM_ID, eventSource)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("podcast_control", bundle)
    }

    /**
     * Records a failed API call with the API name as ITEM_ID and its URL as ITEM_NAME; the event
     * name and the category are both api_error.
     */
    fun logApiError(apiName: String?, apiUrl: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "api_error")
            putString(FirebaseAnalytics.Param.ITEM_ID, apiName)
            putString(FirebaseAnalytics.Param.ITEM_NAME, apiUrl)
        }
        analytics.logEvent("api_error", bundle)
    }

    /**
     * Mirrors the radio favorite methods under the podcast_action event.
     */
    fun logPodcastAddToFavorite(name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "podcast_add_to_favorite")
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("podcast_action", bundle)
    }

    fun logPodcastRemoveFromFavorite(name: String?) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "podcast_remove_from_favorite")
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics.logEvent("podcast_action", bundle)
    }

    /**
     * Takes no argument, because both the content type and the item ID are fixed.
     */
    fun selectMoreButton() {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "radio_player")
            putString(FirebaseAnalytics.Param.ITEM_ID, "button_more")
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
}
