/*
 * Displays one podcast episode passed in the launching intent. onCreate reads the Episode parcel
 * once and fills fixed views from it, with the podcast's collection name as the screen title.
 * Glide loads the artwork with a podcast placeholder, and the description is rendered from HTML
 * with tappable links.
 */
package com.cylavel.coreradio.ui.episodedetails

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cylavel.coreradio.R
import com.cylavel.coreradio.domain.Episode
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The episode from "INTENT_DOMAIN_EPISODE": artwork, title, date, duration and HTML description.
 */
class EpisodeDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episode_details)

        val episode = intent.getParcelableExtra<Episode>("INTENT_DOMAIN_EPISODE")!!
        title = episode.podcast.collectionName

        Glide.with(this)
            .load(episode.image)
            .placeholder(R.drawable.ic_placeholder_podcast)
            .into(findViewById<ImageView>(R.id.episode_details_image))
        findViewById<TextView>(R.id.episode_details_title).text = episode.title.trim()
        // Formats pubDate in the device locale as abbreviated month, two-digit day and four-digit
        // year, for example "Mar 05 2021".
        findViewById<TextView>(R.id.episode_details_date).text =
            SimpleDateFormat("MMM dd yyyy", Locale.getDefault()).format(episode.pubDate)
        findViewById<TextView>(R.id.episode_details_duration).text = episode.duration

        val descriptionView = findViewById<TextView>(R.id.episode_details_description)
        // Compact mode exists from API 24 and puts block elements on single line breaks; older
        // releases only have the one-argument overload, hence the suppression.
        @Suppress("deprecation")
        descriptionView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(episode.description, Html.FROM_HTML_MODE_COMPACT)
                               else Html.fromHtml(episode.description)
        // Without a movement method the links in the parsed HTML are drawn but do not respond to
        // taps.
        descriptionView.movementMethod = LinkMovementMethod()
    }
}
