/*
 * Builds every Intent the app uses to open its screens, share text, open the store listing and
 * start alarm-clock and filter flows. Each method only fills an Intent, and the caller starts it.
 * The extra keys written here are plain string literals, so the receiving activities must read
 * exactly the same keys. Domain objects such as Radio, Episode and Podcast travel as extras, which
 * only compiles because they match a putExtra overload for Parcelable or Serializable values.
 */
package com.cylavel.coreradio.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.domain.Podcast
import com.cylavel.coreradio.domain.Radio
import com.cylavel.coreradio.ui.alarmclock.AlarmClockActivity
import com.cylavel.coreradio.ui.episodedetails.EpisodeDetailsActivity
import com.cylavel.coreradio.ui.filter.FilterActivity
import com.cylavel.coreradio.ui.filterresult.FilterResultActivity
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsActivity
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerActivity
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerActivity
import com.cylavel.coreradio.ui.recentradios.RecentRadiosActivity
import com.cylavel.coreradio.ui.sleeptimer.SleepTimerActivity

object IntentFactory {

    /**
     * The web listing URL is built from the running package name, so each build flavour or package
     * points at its own listing.
     */
    private fun getStoreUrl(context: Context): String {
        return "https://play.google.com/store/apps/details?id=" + context.packageName
    }

    fun radioPlayerIntent(context: Context, radio: Radio): Intent {
        val intent = Intent(context, RadioPlayerActivity::class.java)
        intent.putExtra("INTENT_DOMAIN_RADIO_PLAYER", radio)
        return intent
    }

    fun recentRadiosIntent(context: Context): Intent {
        return Intent(context, RecentRadiosActivity::class.java)
    }

    fun shareIntent(context: Context, message: String): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        // The store URL is added after the caller's message with a single space between them, so
        // the shared text always ends with the link.
        intent.putExtra(Intent.EXTRA_TEXT, message + " " + getStoreUrl(context))
        return intent
    }

    fun newAlarmClockIntent(context: Context, radioId: Long): Intent {
        val intent = Intent(context, AlarmClockActivity::class.java)
        // This method and alarmClockIntent fill the same extras; only this flag differs, true here
        // for creating a new alarm.
        intent.putExtra("INTENT_NEW_ALARM_CLOCK", true)
        intent.putExtra("INTENT_DOMAIN_RADIO_ID", radioId)

        return intent
    }

    fun alarmClockIntent(context: Context, radioId: Long): Intent {
        val intent = Intent(context, AlarmClockActivity::class.java)
        intent.putExtra("INTENT_NEW_ALARM_CLOCK", false)
        intent.putExtra("INTENT_DOMAIN_RADIO_ID", radioId)

        return intent
    }

    fun sleepTimerIntent(context: Context): Intent {
        return Intent(context, SleepTimerActivity::class.java)
    }

    fun genreFilterResultIntent(context: Context, genreId: Long): Intent {
        val intent = Intent(context, FilterResultActivity::class.java)
        // The value of the filter-type extra is also the key of the id extra that follows, so the
        // receiver can read the type first and then use it to look up the id.
        intent.putExtra("INTENT_DOMAIN_FILTER_TYPE", "INTENT_DOMAIN_FILTER_TYPE_GENRE")
        intent.putExtra("INTENT_DOMAIN_FILTER_TYPE_GENRE", genreId)
        return intent
    }

    fun cityFilterResultIntent(context: Context, cityId: Long): Intent {
        val intent = Intent(context, FilterResultActivity::class.java)
        intent.putExtra("INTENT_DOMAIN_FILTER_TYPE", "INTENT_DOMAIN_FILTER_TYPE_CITY")
        intent.putExtra("INTENT_DOMAIN_FILTER_TYPE_CITY", cityId)
        return intent
    }

    fun rateAppIntent(context: Context): Intent {
        val uri = Uri.parse(getStoreUrl(context))
        // ACTION_VIEW on the https listing URL is handled by a store app if one claims it, or
        // otherwise by a browser.
        return Intent(Intent.ACTION_VIEW, uri)
    }

    fun filterIntent(context: Context): Intent {
        return Intent(context, FilterActivity::class.java)
    }

    fun podcastPlayerIntent(context: Context, episode: Episode): Intent {
        val intent = Intent(context, PodcastPlayerActivity::class.java)
        // The player and the details screen use the same "INTENT_DOMAIN_EPISODE" key for the
        // episode.
        intent.putExtra("INTENT_DOMAIN_EPISODE", episode)
        return intent
    }

    fun podcastDetailsIntent(context: Context, podcast: Podcast): Intent {
        val intent = Intent(context, PodcastDetailsActivity::class.java)
        intent.putExtra("INTENT_DOMAIN_PODCAST", podcast)
        return intent
    }

    fun episodeDetailsIntent(context: Context, episode: Episode): Intent {
        val intent = Intent(context, EpisodeDetailsActivity::class.java)
        intent.putExtra("INTENT_DOMAIN_EPISODE", episode)
        return intent
    }
}
