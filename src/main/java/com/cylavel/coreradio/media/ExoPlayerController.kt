/*
 * Wraps one ExoPlayer instance that plays one URL at a time and picks DASH, SmoothStreaming, HLS
 * or progressive loading from the URL. It reports playing, ended, error and ICY stream-title
 * events to a single PlayerListener. load creates the player on first use and reuses it for later
 * URLs until release drops it. While no player exists, seek, volume, pause, resume and stop do
 * nothing, and position and duration are null. The paused flag is set by pause() and cleared when
 * playback starts and by load, stop and release.
 */
package com.cylavel.coreradio.media

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

@Suppress("ConvertCallChainIntoSequence")
class ExoPlayerController {

    interface PlayerListener {
        fun onEnded()
        fun onError()
        fun onIcyTitle(title: String)
        fun onPlaying()
    }

    private var listener: PlayerListener? = null
    private var player: SimpleExoPlayer? = null
    private var paused = false

    private inner class PlayerEventListener : Player.EventListener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                paused = false
                listener?.onPlaying()
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            listener?.onError()
        }

        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            if (playbackState == Player.STATE_ENDED) {
                listener?.onEnded()
            }
        }
    }

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    fun getPosition(): Long? {
        return player?.getCurrentPosition()
    }

    fun getDuration(): Long? {
        return player?.getDuration()
    }

    fun isPaused(): Boolean {
        return paused
    }

    /**
     * Playing means the player wants to play and has enough buffered to do so; buffering with
     * playWhenReady set still returns false.
     */
    fun isPlaying() : Boolean {
        player?.let {
            if (it.getPlayWhenReady()) {
                return it.getPlaybackState() == Player.STATE_READY
            }
        }
        return false
    }

    /**
     * An idle player, before prepare or after stop, is left alone, so paused is not set for
     * something that never played.
     */
    fun pause() {
        player?.let {
            if (it.getPlaybackState() != Player.STATE_IDLE) {
                paused = true
                it.setPlayWhenReady(false)
            }
        }
    }

    fun load(context: Context, url: String) {
        if (player == null) {
            // Setup runs only when no player exists; later loads keep the same player, listeners
            // and attributes and only prepare a new source.
            val loadControlBuilder = DefaultLoadControl.Builder()
            loadControlBuilder.setAllocator(
                DefaultAllocator(
                    true,
                    C.DEFAULT_BUFFER_SEGMENT_SIZE
                )
            )
            val loadControl = loadControlBuilder.createDefaultLoadControl()
            val playerBuilder = SimpleExoPlayer.Builder(context)
            playerBuilder.setLoadControl(loadControl)
            player = playerBuilder.build()
            // Network wake mode keeps the CPU and Wi-Fi awake during playback, which a stream
            // needs while the screen is off.
            player?.setWakeMode(C.WAKE_MODE_NETWORK)
            player?.addListener(PlayerEventListener())
            val audioAttributesBuilder = AudioAttributes.Builder()
            audioAttributesBuilder.setContentType(C.CONTENT_TYPE_MUSIC)
            val audioAttributes = audioAttributesBuilder.build()
            // false means the player does not manage audio focus itself, so focus has to be
            // requested separately.
            player?.setAudioAttributes(audioAttributes, false)
            player?.addMetadataOutput(object : MetadataOutput {
                override fun onMetadata(metadata: Metadata) {
                    // One metadata batch can hold several entries; each IcyInfo with a non-null
                    // title is forwarded, so a batch may trigger more than one onIcyTitle, and
                    // other entry types are ignored.
                    val total = metadata.length()
                    for (index in 0 until total) {
                        metadata.get(index).let {
                            if (it is IcyInfo) {
                                it.title?.let { title ->
                                    listener?.onIcyTitle(title)
                                }
                            }
                        }
                    }
                }
            })
        }
        val userAgent: String = Util.getUserAgent(context, "ExoPlayer")
        // The final true lets requests follow redirects between http and https.
        val httpDataSourceFactory: DefaultHttpDataSourceFactory = DefaultHttpDataSourceFactory(
            userAgent,
            null,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            true
        )
        val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(context, null, httpDataSourceFactory)
        val contentUri: Uri = Uri.parse(url)
        var mediaSource: MediaSource? = null
        // The type is inferred from the URL; for example a path ending in .m3u8 gives HLS, .mpd
        // gives DASH, and .mp3 falls to TYPE_OTHER for progressive loading. With any other result
        // mediaSource stays null and nothing is prepared.
        when (Util.inferContentType(contentUri)) {
            C.TYPE_DASH -> {
                mediaSource = DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                    .createMediaSource(contentUri)
            }
            C.TYPE_SS -> {
                mediaSource = SsMediaSource.Factory(
                    DefaultSsChunkSource.Factory(dataSourceFactory),
                    dataSourceFactory
                )
                    .createMediaSource(contentUri)
            }
            C.TYPE_HLS -> {
                mediaSource = HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(contentUri)
            }
            C.TYPE_OTHER -> {
                mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(contentUri)
            }
            else -> { }
        }
        // prepare replaces whatever source was loaded, and playback starts once enough is
        // buffered.
        if (mediaSource != null) {
            player?.prepare(mediaSource)
            paused = false
            player?.setPlayWhenReady(true)
        }
    }

    fun release() {
        paused = false
        // Clearing player makes the next load build a fresh instance.
        player?.let {
            it.release()
            player = null
        }
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    fun setVolume(volume: Float) {
        player?.setVolume(volume)
    }

    /**
     * Only a ready player restarts; a buffering, ended or stopped one does not, so a stopped
     * stream needs load again.
     */
    fun resume() {
        player?.let {
            if (it.getPlaybackState() == Player.STATE_READY) {
                it.setPlayWhenReady(true)
            }
        }
    }

    /**
     * Stopping returns the player to idle but keeps it, unlike release.
     */
    fun stop() {
        player?.let {
            if (it.getPlaybackState() != Player.STATE_IDLE) {
                paused = false
                it.stop()
            }
        }
    }
}
