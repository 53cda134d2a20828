/*
 * Shows one radio and controls its playback through the shared MediaBrowserManager session. The
 * latest playback state and metadata from RadioPlayerViewModel are cached in fields. A change to
 * either redraws the play button, label and now-playing line through showPlayback(), which counts
 * the radio as playing only when the session's media id matches. The favourite button follows a
 * LiveData from the view model, and the recent radios load in a coroutine. Play and recent-item
 * taps each go through their own interstitial, and the alarm choice reads a stored alarm as JSON
 * with Gson.
 */
package com.cylavel.coreradio.ui.radioplayer

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.App
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.domain.AlarmRadio
import com.cylavel.coreradio.domain.Radio
import com.cylavel.coreradio.mapping.RadioMapper
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.service.MediaItemFactory
import com.cylavel.coreradio.ui.miniplayer.bindRadioImage
import com.cylavel.coreradio.ui.miniplayer.checkNetwork
import com.cylavel.coreradio.ui.miniplayer.prepare
import com.cylavel.coreradio.util.AppPreferences
import com.cylavel.coreradio.util.IntentFactory
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.InterstitialAd
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Plays or stops the radio from "INTENT_DOMAIN_RADIO_PLAYER" and offers favourite, share, alarm,
 * sleep timer and the recently played radios.
 */
class RadioPlayerActivity : AppCompatActivity(), RecentRadiosGridAdapter.OnRadioClickListener {

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var mediaSessionConnection: MediaBrowserManager

    @Inject
    lateinit var viewModelFactory: RadioPlayerViewModel.RadioPlayerViewModelFactory

    /**
     * Main-thread scope for loading recent radios; onDestroy() cancels the Job so the load does
     * not outlive the screen.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private lateinit var radio: Radio
    private lateinit var viewModel: RadioPlayerViewModel
    /**
     * Mirrors the favourite LiveData so that a click on the button knows whether to add or remove.
     */
    private var favorite = false
    /**
     * Both are cached because isPlaying() needs the newest of each, and they arrive through
     * separate observers in any order. Until both arrive the radio counts as stopped.
     */
    private var playbackState: PlaybackStateCompat? = null
    private var metadata: MediaMetadataCompat? = null
    private var playInterstitial: InterstitialAd? = null
    private var recentInterstitial: InterstitialAd? = null
    /**
     * Held from the click until openSelectedRadio() runs, which may happen later, in the ad's
     * callback.
     */
    private var selectedRadio: RadioExtended? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).appComponent?.injectRadioPlayerActivity(this)
        setContentView(R.layout.activity_radio_player)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Throws when the extra is missing, so callers must put a Radio under this key.
        radio = intent.getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER")!!
        viewModel = ViewModelProvider(this, viewModelFactory).get(RadioPlayerViewModel::class.java)

        findViewById<TextView>(R.id.radio_player_name).text = radio.title
        findViewById<TextView>(R.id.radio_player_description).text = radio.description
        bindRadioImage(findViewById(R.id.radio_player_image), findViewById(R.id.radio_player_image_text), radio.title, radio.image)

        viewModel.playbackState.observe(this, Observer {
            playbackState = it
            showPlayback()
        })
        viewModel.metadata.observe(this, Observer {
            metadata = it
            showPlayback()
        })
        findViewById<ImageButton>(R.id.radio_player_play).setOnClickListener { playOrStop() }

        val favoriteButton = findViewById<ImageButton>(R.id.radio_player_favorite)
        // No action row yet gives null, which is not a favourite.
        viewModel.observeFavorite(radio.id).observe(this, Observer {
            favorite = it == true
            favoriteButton.setImageResource(if (favorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
        })
        // Acts on the last observed value; the icon changes only when the LiveData reports the new
        // state. Only an add shows a toast.
        favoriteButton.setOnClickListener {
            if (favorite) {
                viewModel.removeFavorite(radio.id)
                firebaseManager.logRadioRemoveFromFavorite(radio.title)
            } else {
                viewModel.addFavorite(radio.id)
                firebaseManager.logRadioAddToFavorite(radio.title)
                Toast.makeText(this, StringResourceIds.message_radio_player_added_favorites, Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<ImageButton>(R.id.radio_player_share).setOnClickListener {
            firebaseManager.shareRadio(radio.id.toString(), radio.title)
            val header = getString(StringResourceIds.message_radio_share_header)
            startActivity(IntentFactory.shareIntent(this, "$header ${radio.title}."))
        }
        findViewById<ImageButton>(R.id.radio_player_alarm).setOnClickListener { openAlarmClock() }
        findViewById<ImageButton>(R.id.radio_player_sleep_timer).setOnClickListener {
            startActivity(IntentFactory.sleepTimerIntent(this))
        }
        findViewById<TextView>(R.id.radio_player_more).setOnClickListener {
            firebaseManager.selectMoreButton()
            startActivity(IntentFactory.recentRadiosIntent(this))
        }

        val recentAdapter = RecentRadiosGridAdapter(this)
        findViewById<RecyclerView>(R.id.radio_player_recent_radios).adapter = recentAdapter
        // loadRadios() runs on the main scope and its result goes to the adapter; cancelling the
        // Job stops it if the screen goes first.
        scope.launch { recentAdapter.setRadios(viewModel.loadRadios()) }

        findViewById<FrameLayout>(R.id.radio_player_banner).addView(adManager.createBannerAd("BANNER_RADIO_PLAYER", AdSize.BANNER))
    }

    override fun onResume() {
        super.onResume()
        // When either ad is shown, its callback does the work the click would have done: play()
        // for the play button, openSelectedRadio() for a recent item.
        playInterstitial = adManager.createInterstitialAd("INTERSTITIAL_PLAY_BUTTON") { play() }
        recentInterstitial = adManager.createInterstitialAd("INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM") { openSelectedRadio() }
    }

    /**
     * Playing or buffering counts only while the session holds this radio.
     */
    private fun isPlaying(): Boolean {
        val state = playbackState?.state
        // Null metadata never equals the id, and a null state matches neither constant, so missing
        // data reads as stopped.
        return metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == radio.id.toString() &&
                (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING)
    }

    private fun showPlayback() {
        val playing = isPlaying()
        findViewById<ImageButton>(R.id.radio_player_play)
            .setImageResource(if (playing) R.drawable.ic_generic_pause else R.drawable.ic_generic_play)
        // A live stream is stopped rather than paused, so the label offers stop.
        findViewById<TextView>(R.id.radio_player_play_label).setText(if (playing) StringResourceIds.stop else StringResourceIds.play)
        // The stream title (ICY) of this radio while it plays.
        findViewById<TextView>(R.id.radio_player_now_playing).text =
            if (playing) metadata?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) else ""
    }

    private fun playOrStop() {
        if (isPlaying()) {
            firebaseManager.logRadioControl("stop", "radio_player", radio.title)
            // The service stops a radio on pause.
            mediaSessionConnection.transportControls?.pause()
        } else if (checkNetwork(this)) {
            if (playInterstitial?.isLoaded == true) {
                playInterstitial?.show()
            } else {
                // With no loaded ad, this records the impression under the same key and plays at
                // once.
                adManager.recordImpression("INTERSTITIAL_PLAY_BUTTON")
                play()
            }
        }
    }

    private fun play() {
        firebaseManager.logRadioControl("play", "radio_player", radio.title)
        prepare(mediaSessionConnection, MediaItemFactory.createRadioItem(this, radio))
        // Recorded after playback is requested, on every play, whether it starts here or from the
        // ad callback.
        viewModel.recordRadioAction(radio.id)
    }

    /**
     * With an alarm stored, asks whether to view it or to set a new one for this radio.
     */
    private fun openAlarmClock() {
        // Gson returns null when no alarm JSON is stored, and that case goes straight to a new
        // alarm for this radio.
        val alarm = gson.fromJson(AppPreferences.getAlarmJson(this), AlarmRadio::class.java)
        if (alarm == null) {
            startActivity(IntentFactory.newAlarmClockIntent(this, radio.id))
            return
        }
        val options = arrayOf(
            getString(StringResourceIds.alarm_clock_view_current_alarm),
            getString(StringResourceIds.alarm_clock_set_new_alarm)
        )
        // Item 0 opens the stored alarm by its own radio id, which may be another radio; item 1
        // starts a new alarm for this one.
        AlertDialog.Builder(this)
            .setItems(options) { _, which ->
                startActivity(
                    if (which == 0) IntentFactory.alarmClockIntent(this, alarm.radioId)
                    else IntentFactory.newAlarmClockIntent(this, radio.id)
                )
            }
            .show()
    }

    override fun onRadioClick(radio: RadioExtended) {
        // Stored before the ad check, because the ad's callback reads it later.
        selectedRadio = radio
        if (recentInterstitial?.isLoaded == true) {
            recentInterstitial?.show()
        } else {
            adManager.recordImpression("INTERSTITIAL_RADIO_PLAYER_RECENT_ITEM")
            openSelectedRadio()
        }
    }

    private fun openSelectedRadio() {
        // With no selection nothing happens. finish() closes this player so the new one replaces
        // it rather than stacking on top.
        selectedRadio?.let {
            firebaseManager.viewRadio("radio_player_recent_list", it.radio.name)
            startActivity(IntentFactory.radioPlayerIntent(this, RadioMapper.toRadio(it)))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
