/*
 * Shows one podcast episode and controls playback through the shared MediaBrowserManager session.
 * PodcastPlayerViewModel feeds two LiveData streams, position and playback state. Both observers
 * pass through isCurrent(), which compares the session's media id with the episode id, so another
 * item's progress or state never shows here. Play first offers an interstitial whose callback is
 * play(); pause, skips and seek-bar drags go straight to the session's transport controls. The
 * info, share and sleep-timer buttons only log and start other screens.
 */
package com.cylavel.coreradio.ui.podcastplayer

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.App
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.service.MediaItemFactory
import com.cylavel.coreradio.ui.miniplayer.checkNetwork
import com.cylavel.coreradio.ui.miniplayer.prepare
import com.cylavel.coreradio.util.IntentFactory
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.InterstitialAd
import javax.inject.Inject

/**
 * Plays, pauses and seeks the episode from "INTENT_DOMAIN_EPISODE". Position and state come from
 * the session only while it holds this episode.
 */
class PodcastPlayerActivity : AppCompatActivity() {

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var mediaSessionConnection: MediaBrowserManager

    @Inject
    lateinit var viewModelFactory: PodcastPlayerViewModel.PodcastPlayerViewModelFactory

    private lateinit var episode: Episode
    private lateinit var viewModel: PodcastPlayerViewModel
    /**
     * Written by the playback-state observer and read by playOrPause(), so a tap acts on the last
     * state seen.
     */
    private var playing = false
    /**
     * Replaced in every onResume(); null until the first one.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).appComponent?.injectPodcastPlayerActivity(this)
        setContentView(R.layout.activity_podcast_player)

        // Throws when the extra is missing, so callers must put an Episode under this key.
        episode = intent.getParcelableExtra("INTENT_DOMAIN_EPISODE")!!
        viewModel = ViewModelProvider(this, viewModelFactory).get(PodcastPlayerViewModel::class.java)

        // An empty episode image falls back to the podcast artwork.
        Glide.with(this)
            .load(if (episode.image.isNotEmpty()) episode.image else episode.podcast.artworkUrl100)
            .placeholder(R.drawable.ic_placeholder_podcast)
            .into(findViewById<ImageView>(R.id.podcast_player_image))
        findViewById<TextView>(R.id.podcast_player_title).text = episode.title.trim()
        findViewById<TextView>(R.id.podcast_player_podcast).text = episode.podcast.collectionName

        val seekBar = findViewById<SeekBar>(R.id.podcast_player_seek_bar)
        val elapsedView = findViewById<TextView>(R.id.podcast_player_elapsed)
        val durationView = findViewById<TextView>(R.id.podcast_player_duration)
        val playButton = findViewById<ImageButton>(R.id.podcast_player_play)

        viewModel.position.observe(this, Observer { info ->
            if (isCurrent()) {
                // Times are in milliseconds, the unit seekTo() takes. toInt() holds up to about 24
                // days, far beyond a 3-hour episode at 10,800,000 ms.
                seekBar.max = info.duration.toInt()
                seekBar.progress = info.currentTrackPosition.toInt()
                elapsedView.text = PodcastPlayerViewModel.MediaInfo.formatTime(info.currentTrackPosition)
                durationView.text = PodcastPlayerViewModel.MediaInfo.formatTime(info.duration)
            } else {
                // For another item the bar and elapsed time read zero and the duration shows the
                // episode's own text, since the session has no time for it.
                seekBar.progress = 0
                elapsedView.text = PodcastPlayerViewModel.MediaInfo.formatTime(0)
                durationView.text = episode.duration
            }
        })
        // Buffering counts as playing, so the button offers pause while the stream loads. A
        // different item in the session always counts as not playing.
        viewModel.playbackState.observe(this, Observer { state ->
            playing = isCurrent() &&
                    (state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING)
            playButton.setImageResource(if (playing) R.drawable.ic_generic_pause else R.drawable.ic_generic_play)
            findViewById<TextView>(R.id.podcast_player_play_label).setText(if (playing) StringResourceIds.pause else StringResourceIds.play)
        })

        playButton.setOnClickListener { playOrPause() }
        // Replay goes back 10,000 ms and forward jumps 30,000 ms from the last observed position.
        findViewById<ImageButton>(R.id.podcast_player_replay).setOnClickListener { seekBy(-10000) }
        findViewById<ImageButton>(R.id.podcast_player_forward).setOnClickListener { seekBy(30000) }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Seeks once on release rather than on every move. If another item is in the session,
            // the drag changes the bar only, and the next position update sets it back to zero.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (isCurrent()) mediaSessionConnection.transportControls?.seekTo(seekBar.progress.toLong())
            }
        })

        findViewById<ImageButton>(R.id.podcast_player_info).setOnClickListener {
            firebaseManager.viewEpisodeInformation(episode.id.toString(), episode.title, episode.podcast.collectionName)
            startActivity(IntentFactory.episodeDetailsIntent(this, episode))
        }
        findViewById<ImageButton>(R.id.podcast_player_share).setOnClickListener {
            firebaseManager.sharePodcast(episode.podcast.id.toString(), episode.podcast.collectionName)
            val header = getString(StringResourceIds.message_radio_share_header)
            startActivity(IntentFactory.shareIntent(this, "$header ${episode.podcast.collectionName} - ${episode.title}."))
        }
        findViewById<ImageButton>(R.id.podcast_player_sleep_timer).setOnClickListener {
            startActivity(IntentFactory.sleepTimerIntent(this))
        }

        findViewById<FrameLayout>(R.id.podcast_player_banner).addView(adManager.createBannerAd("BANNER_PODCAST_PLAYER", AdSize.BANNER))
    }

    override fun onResume() {
        super.onResume()
        // When the ad is shown, playOrPause() does not call play() itself; playback waits for this
        // callback.
        interstitialAd = adManager.createInterstitialAd("INTERSTITIAL_PODCAST_PLAY") { play() }
    }

    /**
     * False while no metadata has arrived, because null never equals the episode id.
     */
    private fun isCurrent(): Boolean =
        mediaSessionConnection.metadataLiveData.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == episode.id.toString()

    private fun playOrPause() {
        if (playing) {
            firebaseManager.logPodcastControl("pause", "podcast_player", episode.title)
            mediaSessionConnection.transportControls?.pause()
        } else if (checkNetwork(this)) {
            if (interstitialAd?.isLoaded == true) {
                interstitialAd?.show()
            } else {
                // With no loaded ad, this records the impression under the same key and plays at
                // once.
                adManager.recordImpression("INTERSTITIAL_PODCAST_PLAY")
                play()
            }
        }
    }

    private fun play() {
        firebaseManager.logPodcastControl("play", "podcast_player", episode.title)
        // Hands the session an item built from this episode; the session then reports back through
        // the observers above.
        prepare(mediaSessionConnection, MediaItemFactory.createEpisodeItem(this, episode))
    }

    /**
     * The service has no rewind or fast forward, so both seek from the current position.
     */
    private fun seekBy(offset: Long) {
        // Returns without seeking until a position has been observed. Example: at 4,000 ms, replay
        // gives maxOf(0, -6,000) = 0, so the seek never goes below zero.
        val position = viewModel.position.value?.currentTrackPosition ?: return
        if (isCurrent()) mediaSessionConnection.transportControls?.seekTo(maxOf(0L, position + offset))
    }
}
