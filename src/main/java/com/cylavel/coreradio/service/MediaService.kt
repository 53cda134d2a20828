/*
 * Plays audio streams for a chosen media item through ExoPlayerController and mirrors the player's
 * state into a MediaSessionCompat. A PREPARE_ACTION custom action carries a MediaItem; its stream
 * URLs go into a queue, loadPlaylist resolves one queued URL at a time through StreamLoader into a
 * playlist, and onPlay loads the current playlist entry. Player errors step through the playlist
 * first and then fall back to the next queued URL; an empty queue shows a toast and stops the
 * service. A controller registered on the service's own session sees every state and metadata
 * change and drives the notification and foreground status. Audio focus and the receivers are
 * taken in onPlay and released in onStop or onDestroy.
 */
package com.cylavel.coreradio.service

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat

import com.cylavel.coreradio.ConfigResourceIds
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.media.AudioFocusManager
import com.cylavel.coreradio.media.ExoPlayerController
import com.cylavel.coreradio.media.MediaNotificationHelper
import com.cylavel.coreradio.media.receiver.BecomingNoisyReceiver
import com.cylavel.coreradio.media.receiver.ConnectivityActionReceiver
import com.cylavel.coreradio.prefs.PlayerStatePrefs
import com.cylavel.coreradio.util.ItemDecorationFactory

import java.util.ArrayDeque

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * setVolume forwards the level to the player and does nothing while no player exists.
 */
class MediaService : MediaBrowserServiceCompat(), AudioFocusManager.VolumeController {
    companion object {
        private val TAG = MediaService::class.java.simpleName
    }

    /**
     * Created by the first onPlay that passes the network check, and set to null only in
     * onDestroy.
     */
    private var player: ExoPlayerController? = null

    private var mediaSession: MediaSessionCompat? = null
    /**
     * Attached to this service's own session and used only to receive its callbacks for the
     * notification.
     */
    private var controller: MediaControllerCompat? = null

    private var audioFocusManager: AudioFocusManager? = null
    private var noisyReceiver: BecomingNoisyReceiver? = null
    private var connectivityReceiver: ConnectivityActionReceiver? = null

    /**
     * Set only by PREPARE_ACTION; while it is null, onPause does nothing and the notification is
     * not built.
     */
    private var currentItem: MediaItem? = null
    /**
     * Index into playlist; reset to 0 for each newly resolved playlist and advanced by
     * PlayerEvents.onError.
     */
    private var playlistIndex: Int = 0
    private var currentStreamUrl: String? = null

    private var callerValidator: CallerValidator? = null

    /**
     * Holds the current item's source URLs, consumed front first by loadPlaylist; playlist holds
     * the URLs resolved from one of them.
     */
    private val streamQueue = ArrayDeque<String>()
    private val playlist = ArrayList<String>()
    private val streamLoader = StreamLoader()

    /**
     * Parent of every coroutine launched here; cancelling it in onDestroy drops pending loads, and
     * the Main dispatcher runs them on the main thread.
     */
    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    private val playerListener = PlayerEvents()
    private val sessionCallback: MediaSessionCompat.Callback = SessionCallback()
    private val controllerCallback by lazy { ControllerCallback() }

    /**
     * Set the current {@link MediaSessionCompat} playback state.
     *
     * @param state passed directly to the {@link MediaSessionCompat}.
     */
    private fun setPlaybackState(state: Int) {
        setPlaybackStateWithPosition(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN)
    }

    /**
     * Set the current {@link MediaSessionCompat} playback state with position update.
     *
     * @param state passed directly to the [MediaSessionCompat].
     * @param position the player position.
     */
    private fun setPlaybackStateWithPosition(state: Int, position: Long) {
        // Any non-playing state clears the ICY title, and setArtistMetadata then falls back to the
        // item's artist, so pausing a radio replaces the stream title with currentItem.artist.
        val possibleActions =
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP
            } else {
                playerListener.onIcyTitle("")
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP
            }
        val playbackStateBuilder = PlaybackStateCompat.Builder()
        playbackStateBuilder.setActions(possibleActions)
        playbackStateBuilder.setState(
                state,
                position,
                1f)
        mediaSession?.setPlaybackState(playbackStateBuilder.build())
    }

    /**
     * Update the [MediaSessionCompat] artist metadata.
     *
     * @param artist the artist name.
     */
    private fun setArtistMetadata(artist: String?) {
        // Starts from the session's current metadata so that only the artist changes and the title
        // and art from loadAlbumArt are kept.
        val metadataBuilder =
                mediaSession?.controller?.metadata?.let {
                    MediaMetadataCompat.Builder(it)
                } ?: MediaMetadataCompat.Builder()

        metadataBuilder.putString(
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                if (artist.isNullOrEmpty()) {
                    currentItem?.artist
                } else {
                    artist
                })

        mediaSession?.setMetadata(metadataBuilder.build())
    }

    /**
     * Update the [MediaSessionCompat] duration metadata.
     */
    private fun setDurationMetadata() {
        val metadataBuilder =
                mediaSession?.controller?.metadata?.let {
                    MediaMetadataCompat.Builder(it)
                } ?: MediaMetadataCompat.Builder()

        // Only podcasts get a duration; radio metadata is left without one.
        if (currentItem?.type == ServiceType.PODCAST) {
            player?.getDuration()?.let {
                metadataBuilder.putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        it
                )
            }
        }

        mediaSession?.setMetadata(metadataBuilder.build())
    }

    override fun setVolume(volume: Float) {
        player?.setVolume(volume)
    }

    override fun onCreate() {
        super.onCreate()

        // Create a MediaSession.
        mediaSession = MediaSessionCompat(this, TAG).also {
            it.setCallback(sessionCallback)

            // Enable callbacks from MediaButtons and TransportControls.
            it.setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

            it.isActive = true
        }

        // Set the session's token so that client activities can communicate with it.
        sessionToken = mediaSession?.sessionToken

        // The helpers and the controller all need the session token; if it were null they would
        // stay null and every ?. call on them would do nothing.
        sessionToken?.let {
            // Helper classes
            audioFocusManager = AudioFocusManager(this, it)
            noisyReceiver = BecomingNoisyReceiver(this, it)
            connectivityReceiver = ConnectivityActionReceiver(this, it)

            // Media controller
            controller =
                    MediaControllerCompat(this, it).also {
                        it.registerCallback(controllerCallback)
                    }
        }

        // Decides in onGetRoot which callers get the real root.
        callerValidator = CallerValidator(this, ConfigResourceIds.allowed_media_browser_callers)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelled before the player is released, so a pending loadPlaylist cannot go on to call
        // onPlay afterwards.
        serviceJob.cancel()
        // Released here too, as onStop does, for a service destroyed while playing or paused.
        audioFocusManager?.abandonFocus()
        noisyReceiver?.unregister()
        connectivityReceiver?.unregister()
        controller?.unregisterCallback(controllerCallback)
        player?.release()
        player?.setListener(null)
        player = null
        mediaSession?.also {
            it.isActive = false
            it.release()
        }
    }

    /**
     * Allowed callers get "__ROOT__", all others "__EMPTY_ROOT__"; both lead to an empty list,
     * because onLoadChildren sends no children.
     */
    override fun onGetRoot(
            clientPackageName: String,
            clientUid: Int,
            rootHints: Bundle?
    ): BrowserRoot = if (callerValidator?.isAllowed(clientPackageName, clientUid) == true) {
            BrowserRoot("__ROOT__", null)
        } else {
            BrowserRoot("__EMPTY_ROOT__", null)
        }

    override fun onLoadChildren(
            parentId: String,
            result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // No browsable children
        result.sendResult(ArrayList())
    }

    /**
     * Set the current item's metadata, album art included, on the [MediaSessionCompat].
     */
    private suspend fun loadAlbumArt() {
        // A fresh builder replaces all earlier metadata, including a duration or ICY artist from
        // the previous item; with no current item, the media id becomes the text "null".
        val metadata = MediaMetadataCompat.Builder()

        metadata.putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                currentItem?.id.toString()
        )
        metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentItem?.title)
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentItem?.artist)
        metadata.putBitmap(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                MediaItemFactory.getArtwork(applicationContext, currentItem)
        )

        mediaSession?.setMetadata(metadata.build())
    }

    /**
     * Resolve the next queued stream into the playlist and start playing it.
     */
    private suspend fun loadPlaylist() {
        // pop on an empty ArrayDeque throws, which marks the end of the sources: the user sees an
        // error toast and playback stops.
        val streamUrl = try {
            streamQueue.pop()
        } catch (e: Exception) {
            Toast.makeText(
                    applicationContext,
                    getString(StringResourceIds.message_error_loading_radio),
                    Toast.LENGTH_SHORT
            ).show()
            sessionCallback.onStop()
            return
        }

        val streams = streamLoader.load(streamUrl)

        // An empty result moves on to the next queued URL; each call pops one, so the recursion
        // ends once the queue is used up. Example: queue [a, b], a yields nothing, b yields [x,
        // y]; the playlist becomes [x, y] and x plays.
        if (streams.isNotEmpty()) {
            playlist.clear()
            playlist.addAll(streams)
            playlistIndex = 0
            currentStreamUrl = playlist[playlistIndex]

            // onPlay may return early without a network connection, leaving the state set by the
            // caller.
            sessionCallback.onPlay()
        } else {
            loadPlaylist()
        }
    }

    /**
     * Listener used to react to the user interactions.
     */
    inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onStop() {
            super.onStop()

            // Reports STOPPED first, so the controller callback takes the service out of the
            // foreground.
            setPlaybackState(PlaybackStateCompat.STATE_STOPPED)

            player?.release()

            audioFocusManager?.abandonFocus()
            noisyReceiver?.unregister()
            connectivityReceiver?.unregister()

            // Stop the service
            this@MediaService.stopSelf()
        }

        /** Called when a custom action has been sent to the media session. */
        override fun onCustomAction(action: String?, extras: Bundle?) {
            super.onCustomAction(action, extras)

            if (action == "PREPARE_ACTION" && extras != null) {
                // A missing or wrong-typed extra gives null, and the action is ignored.
                val item = extras.getParcelable<MediaItem?>("INTENT_MEDIA_ITEM")

                item?.let {
                    val context = applicationContext

                    // Compares with the id saved in PlayerStatePrefs: the same item already
                    // playing is ignored, the same item paused resumes, and anything else switches
                    // items.
                    if (player?.isPlaying() == true) {
                        if (PlayerStatePrefs.getPlayerStateId(context) == it.id) {
                            Log.w(TAG, "Current MediaItem $it is already playing")
                            return
                        }
                    }
                    if (player?.isPaused() == true) {
                        if (PlayerStatePrefs.getPlayerStateId(context) == it.id) {
                            player?.resume()
                            return
                        }
                    }

                    currentItem = it
                    // The id and type are saved before loading, so the checks above and in onPlay
                    // see the new item.
                    PlayerStatePrefs.setPlayerStateId(context, it.id)
                    PlayerStatePrefs.setPlayerStateType(
                            context, it.type.toString()
                    )

                    // Stops the old stream and shows buffering while the coroutine resolves the
                    // new one.
                    player?.stop()
                    setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)

                    // Album art and metadata are set before the queue is refilled and loading
                    // starts, so the notification shows the new item.
                    serviceScope.launch {
                        loadAlbumArt()
                        streamQueue.clear()
                        streamQueue.addAll(it.streams)
                        loadPlaylist()
                    }
                }
            }
        }

        override fun onPause() {
            super.onPause()

            // A radio is stopped on pause and will reload its stream on the next play, while a
            // podcast keeps its position and reports it to the session.
            when (currentItem?.type) {
                ServiceType.RADIO -> {
                    setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
                    player?.stop()
                }
                ServiceType.PODCAST -> {
                    setPlaybackStateWithPosition(
                            PlaybackStateCompat.STATE_PAUSED,
                            player?.getPosition() ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
                    )
                    player?.pause()
                }
                null -> {}
            }
        }

        override fun onPlay() {
            super.onPlay()

            val context = applicationContext

            // Without a network, play returns at once and changes no state.
            if (!ItemDecorationFactory.isNetworkAvailable(context)) {
                return
            }

            // Resumes only when the paused player still belongs to the saved item; otherwise it
            // reloads currentStreamUrl from the start.
            if (player?.isPaused() == true) {
                if (currentItem != null
                        && PlayerStatePrefs.getPlayerStateId(context) == currentItem!!.id
                ) {
                    player?.resume()
                    return
                }
            }

            // Request focus
            audioFocusManager?.requestFocus()
            noisyReceiver?.register()
            connectivityReceiver?.register()

            setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
            if (player == null) {
                player = ExoPlayerController().also {
                    it.setListener(playerListener)
                }
            }

            // A null URL does nothing, and an empty one stops playback.
            currentStreamUrl?.let {
                if (it.isNotEmpty()) {
                    player?.load(context, it)
                } else {
                    onStop()
                }
            }
        }

        /**
         * Seek the player to a position.
         *
         * @param pos the position to seek in the player.
         */
        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)

            // Keeps the current state while updating the position, and assumes PLAYING if the
            // session has none yet.
            val state =
                mediaSession?.controller?.playbackState?.state ?: PlaybackStateCompat.STATE_PLAYING
            setPlaybackStateWithPosition(state, pos)
            player?.seekTo(pos)
        }
    }

    /**
     * Listener used to react to playback and metadata changes.
     */
    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        /**
         * Shows and updates the notification from session callbacks and moves the service in and
         * out of the foreground.
         */
        private val notificationHelper = MediaNotificationHelper(this@MediaService)
        private val notificationManager = NotificationManagerCompat.from(this@MediaService)

        // Whether the service runs in the foreground
        private var isForeground: Boolean = false

        /**
         * Update the current notification.
         *
         * @param state the [PlaybackStateCompat] of the media session.
         */
        private fun updateNotification(state: PlaybackStateCompat) {
            // Stays null for STATE_NONE or when the current item or the session token is missing.
            var notification: Notification? = null

            if (state.state != PlaybackStateCompat.STATE_NONE) {
                ItemDecorationFactory.ifBothNotNull(currentItem, sessionToken) { mediaItem, token ->
                    notification = notificationHelper.buildNotification(mediaItem, token)
                }
            }

            try {
                when (state.state) {
                    PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                        // Put the service in the foreground.
                        if (!isForeground) {
                            // The service is started as well as bound, so it keeps running after
                            // it later leaves the foreground; id 45879 is shared by every branch,
                            // so each notify replaces the same notification.
                            startService(Intent(applicationContext, this@MediaService.javaClass))
                            startForeground(45879, notification)
                            isForeground = true
                        } else if (notification != null) {
                            notification?.let {
                                notificationManager.notify(45879, it)
                            }
                        }
                    }
                    // Handled only while in the foreground; later PAUSED updates leave the
                    // notification as it is.
                    PlaybackStateCompat.STATE_PAUSED -> {
                        // Take the service out of the foreground, keeping the notification.
                        if (isForeground) {
                            // Leaves the foreground but keeps the service started and the
                            // notification visible, so the user can resume from it.
                            stopForeground(false)
                            isForeground = false

                            notification?.let {
                                notificationManager.notify(45879, it)
                            }
                        }
                    }
                    else -> {
                        // Stop the service, keeping the notification if there is one.
                        stopForeground(false)
                        isForeground = false
                        stopSelf()

                        if (notification != null) {
                            notification?.let {
                                notificationManager.notify(45879, it)
                            }
                        } else {
                            // Take the service out of the foreground service and immediately remove
                            // the notification.
                            stopForeground(true)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Cannot update the service's foreground state", e)
            }
        }

        /**
         * Rebuilds the notification with the current state, because the notification reflects
         * currentItem.
         */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            controller?.playbackState?.let { updateNotification(it) }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { updateNotification(it) }
        }
    }

    /**
     * Listener used to react to player events.
     */
    inner class PlayerEvents : ExoPlayerController.PlayerListener {
        override fun onError() {
            // Tries the next resolved URL before the next queued source. Example: with playlist
            // [x, y, z], a failure on x moves to y; a failure on z (index 2 = size - 1) resolves
            // the next queued URL.
            if (playlistIndex < (playlist.size - 1)) {
                playlistIndex++
                currentStreamUrl = playlist[playlistIndex]
                sessionCallback.onPlay()
            } else {
                serviceScope.launch {
                    loadPlaylist()
                }
            }
        }

        /**
         * The end of a stream stops playback and the service, with no move to another item.
         */
        override fun onEnded() {
            sessionCallback.onStop()
        }

        override fun onIcyTitle(icyInfoTitle: String) {
            setArtistMetadata(icyInfoTitle)
        }

        /**
         * Reports PLAYING with the current position, and adds the duration now that the player
         * knows it.
         */
        override fun onPlaying() {
            setPlaybackStateWithPosition(
                    PlaybackStateCompat.STATE_PLAYING,
                    player?.getPosition() ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
            )
            setDurationMetadata()
        }
    }
}
