/*
 * Base activity for screens with a mini player bar. In onPostCreate it gets a MiniPlayerViewModel
 * and observes three streams. The player state selects the current radio or episode by type and id
 * and fills the bar. The playback state tracks playing and swaps the button. Metadata may replace
 * a radio's subtitle. The play button and quick play both end in play, which checks the network,
 * records a radio action and sends a prepare action to the media service. Loads run in a
 * main-thread scope that onDestroy cancels.
 */
package com.cylavel.coreradio.ui.miniplayer

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.domain.Radio
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.service.MediaItem
import com.cylavel.coreradio.service.MediaItemFactory
import com.cylavel.coreradio.service.ServiceType
import com.cylavel.coreradio.util.DescriptionCache
import com.cylavel.coreradio.util.IntentFactory
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows the item the media service last prepared in a bar (views of activity_mini_player) and
 * plays or pauses it. Subclasses are injected and set their content view in onCreate; the bar is
 * bound in onPostCreate.
 */
abstract class MiniPlayerActivity : AppCompatActivity() {

    /**
     * The four injected fields must be set by the subclass before onPostCreate; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var mediaSessionConnection: MediaBrowserManager

    @Inject
    lateinit var viewModelFactory: MiniPlayerViewModel.Factory

    /**
     * Parent of every coroutine launched from the player state observer, so cancelling it in
     * onDestroy stops pending loads.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /** Set by the launcher's first creation from the Quick play setting: the last item then plays if it is a radio. */
    protected var quickPlay = false

    private var viewModel: MiniPlayerViewModel? = null
    /**
     * Reloaded on every player state; the click, play and subtitle logic all branch on which of
     * radio and episode is set.
     */
    private var radio: Radio? = null
    private var episode: Episode? = null
    /**
     * Updated only by the playback state observer and true for both playing and buffering, so a
     * tap while buffering pauses.
     */
    private var playing = false

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val bar = findViewById<View>(R.id.mini_player)
        val image = findViewById<ImageView>(R.id.mini_player_image)
        val letter = findViewById<TextView>(R.id.mini_player_image_text)
        val title = findViewById<TextView>(R.id.mini_player_title)
        val subtitle = findViewById<TextView>(R.id.mini_player_subtitle)
        val playButton = findViewById<ImageButton>(R.id.mini_player_play)

        // Scoped to this activity, so a recreation gets the same view model, and its LiveData
        // replays the latest values to the new observers.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MiniPlayerViewModel::class.java)
        viewModel?.playerState?.observe(this, Observer { state ->
            scope.launch {
                // No type or an unknown id hides the bar.
                radio = if (state.type == ServiceType.RADIO.name) viewModel?.loadRadio(state.id) else null
                // The two type checks exclude each other, so after each state at most one of radio
                // and episode is non-null and any stale value is cleared.
                episode = if (state.type == ServiceType.PODCAST.name) viewModel?.loadEpisode(state.id) else null
                radio?.let {
                    title.text = it.title
                    subtitle.text = it.description
                    // A radio's image is a drawable name, handled by bindRadioImage, which falls
                    // back to a letter tile.
                    bindRadioImage(image, letter, it.title, it.image)
                }
                episode?.let {
                    title.text = it.title
                    subtitle.text = it.podcast.collectionName
                    // Episodes always use the image view, so a letter tile left by an earlier
                    // radio is hidden again.
                    image.visibility = View.VISIBLE
                    letter.visibility = View.GONE
                    Glide.with(image).load(it.image).placeholder(R.drawable.ic_placeholder_podcast).into(image)
                }
                bar.visibility = if (radio == null && episode == null) View.GONE else View.VISIBLE
                // Quick play is tried only once, on the first player state after launch, even when
                // that state is not a radio.
                if (quickPlay) {
                    quickPlay = false
                    if (radio != null && !playing) quickPlayRadio()
                }
            }
        })
        // STATE_PLAYING and STATE_BUFFERING count as playing; paused, stopped and every other
        // state show the play button.
        viewModel?.playbackState?.observe(this, Observer { state ->
            playing = state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING
            playButton.setImageResource(if (playing) R.drawable.ic_generic_pause else R.drawable.ic_generic_play)
            findViewById<TextView>(R.id.mini_player_play_label).setText(if (playing) StringResourceIds.pause else StringResourceIds.play)
        })
        viewModel?.mediaMetadata?.observe(this, Observer { metadata ->
            // A radio's stream title (ICY) replaces its description while it plays.
            val streamTitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
            // Applies only while a radio is shown. An episode keeps the podcast name, and a null
            // or empty artist leaves the description in place.
            if (radio != null && !streamTitle.isNullOrEmpty()) subtitle.text = streamTitle
        })

        playButton.setOnClickListener { playOrPause() }
        // Opens the full player for whichever item is set.
        bar.setOnClickListener {
            radio?.let { startActivity(IntentFactory.radioPlayerIntent(this, it)) }
            episode?.let { startActivity(IntentFactory.podcastPlayerIntent(this, it)) }
        }
    }

    private fun playOrPause() {
        val control = if (playing) "pause" else "play"
        radio?.let { firebaseManager.logRadioControl(control, "mini_player", it.title) }
        episode?.let { firebaseManager.logPodcastControl(control, "mini_player", it.title) }
        if (playing) {
            mediaSessionConnection.transportControls?.pause()
            return
        }
        play()
    }

    private fun quickPlayRadio() {
        // The lambda given here calls play, so in the loaded-ad branch starting playback is left
        // to the ad.
        val interstitial = adManager.createInterstitialAd("INTERSTITIAL_QUICK_RADIO") { play() }
        if (interstitial?.isLoaded == true) {
            interstitial.show()
        } else {
            // When the ad is missing or not loaded, the impression is still recorded under the
            // same key and play runs at once.
            adManager.recordImpression("INTERSTITIAL_QUICK_RADIO")
            play()
        }
    }

    private fun play() {
        // A failed check has already shown a toast, so returning here just drops the tap.
        if (!checkNetwork(this)) return
        // A radio takes precedence over an episode. The radio action is recorded before its item
        // is built, and with neither set nothing is sent.
        val item = radio?.let {
            viewModel?.recordRadioAction(it.id)
            MediaItemFactory.createRadioItem(this, it)
        } ?: episode?.let { MediaItemFactory.createEpisodeItem(this, it) } ?: return
        prepare(mediaSessionConnection, item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops loads still running from the player state observer, so they
        // cannot write to views of a destroyed activity.
        job.cancel()
    }
}

/**
 * Sends the item to the media service, which plays it, or resumes it when it is the paused one.
 */
internal fun prepare(mediaSessionConnection: MediaBrowserManager, item: MediaItem) {
    val bundle = Bundle()
    bundle.putParcelable("INTENT_MEDIA_ITEM", item)
    // When transportControls is null, the request is dropped without notice.
    mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", bundle)
}

/**
 * False, with a message, when there is no connection or only a non-Wi-Fi one while the Wi-Fi only
 * setting is on.
 */
@Suppress("DEPRECATION")
internal fun checkNetwork(context: Context): Boolean {
    val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    // Defaults to false, so a network of any type is accepted until the setting is turned on.
    val wifiOnly = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_wifi", false)
    // Checks run in order, so having no connection wins over the Wi-Fi rule. For example, mobile
    // data with Wi-Fi only on gives the no-Wi-Fi message, while a Wi-Fi connection returns true.
    val message = when {
        network?.isConnected != true -> StringResourceIds.message_error_loading_radio_no_internet
        wifiOnly && network.type != ConnectivityManager.TYPE_WIFI -> StringResourceIds.message_error_loading_radio_no_wifi
        else -> return true
    }
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    return false
}

/**
 * Shows the drawable named image, or else the first letter of name on its letter colour.
 */
internal fun bindRadioImage(imageView: ImageView, letterView: TextView, name: String, image: String) {
    val context = imageView.context
    // getIdentifier returns 0 when no drawable in this package has that name.
    val resId = context.resources.getIdentifier(image, "drawable", context.packageName)
    imageView.visibility = if (resId != 0) View.VISIBLE else View.GONE
    letterView.visibility = if (resId != 0) View.GONE else View.VISIBLE
    if (resId != 0) {
        Glide.with(context).load(resId).into(imageView)
    } else if (name.isNotEmpty()) {
        // Takes the first character; for example "Jazz FM" shows "J" on the colour
        // DescriptionCache gives for 'J'.
        letterView.text = name.substring(0, 1)
        letterView.setBackgroundColor(DescriptionCache.getLetterColor(context, name[0]))
    }
}
