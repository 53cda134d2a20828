/*
 * Gives the podcast player its playback state and a polled position and duration pair. From init
 * it observes the media browser manager's playback state and metadata forever. State is copied
 * into LiveData, while the latest metadata is kept in a field only so the duration can be read
 * from it. A main-looper handler runs a task every 300 ms that estimates the position and posts a
 * new MediaInfo when the position changes. onCleared removes the observers and clears the active
 * flag, so the polling chain stops after its next run.
 */
package com.cylavel.coreradio.ui.podcastplayer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.media.PlaybackDefaults
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.floor

class PodcastPlayerViewModel(
    private val mediaSessionConnection: MediaBrowserManager
) : ViewModel() {

    /**
     * Uses the main looper, so each poll runs on the UI thread, where reading LiveData.value is
     * allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Checked only at the end of a poll, so one task that is already pending still runs once after
     * onCleared.
     */
    private var active = true

    private var currentMetadata = PlaybackDefaults.defaultMetadata

    val position: LiveData<MediaInfo>
        get() = mutablePosition

    /**
     * postValue delivers the value later on the main thread, so value stays null until then.
     */
    private val mutablePosition: MutableLiveData<MediaInfo> = MutableLiveData<MediaInfo>().apply {
        postValue(MediaInfo(0, 0))
    }

    val playbackState: LiveData<PlaybackStateCompat>
        get() = mutablePlaybackState

    private val mutablePlaybackState = MutableLiveData<PlaybackStateCompat>().apply {
        postValue(PlaybackDefaults.defaultPlaybackState)
    }

    private val playbackObserver = object : Observer<PlaybackStateCompat> {
        override fun onChanged(state: PlaybackStateCompat?) {
            // A null state is replaced by the default, so observers never receive null.
            mutablePlaybackState.postValue(state ?: PlaybackDefaults.defaultPlaybackState)
        }
    }

    private val metadataObserver = object : Observer<MediaMetadataCompat> {

        override fun onChanged(metadata: MediaMetadataCompat?) {
            // Metadata is stored without notifying anyone, so a new duration reaches the UI only
            // with the next position post.
            currentMetadata = metadata ?: PlaybackDefaults.defaultMetadata
        }
    }

    init {
        mediaSessionConnection.playbackStateLiveData.observeForever(playbackObserver)
        mediaSessionConnection.metadataLiveData.observeForever(metadataObserver)
        scheduleUpdate()
    }

    /**
     * Polls the current playback position every 300 ms until the view model is cleared.
     */
    private fun scheduleUpdate(): Boolean = handler.postDelayed(object : Runnable {

        override fun run() {

            // Skips the poll while the first posted state has not landed yet.
            playbackState.value?.let { state ->

                var currentTrackPosition = state.position

                if (state.state == PlaybackStateCompat.STATE_PLAYING) {

                    // If playing, calculate the position from the last update and the playback speed.
                    val timeDelta = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime

                    // For example, a reported position of 10000 ms, updated 1000 ms ago at speed
                    // 2.0, gives 12000. toLong truncates any fraction.
                    currentTrackPosition = (currentTrackPosition + timeDelta * state.playbackSpeed).toLong()

                }

                // Only the position is compared, so a change in duration alone does not trigger a
                // post. A null first value always differs.
                if (mutablePosition.value?.currentTrackPosition != currentTrackPosition) {

                    mutablePosition.postValue(
                        MediaInfo(
                            currentTrackPosition,
                            currentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                        )
                    )
                }
            }

            if (active) {
                scheduleUpdate()
            }

        }

    }, 300L)

    /**
     * Removing both observers stops the manager's LiveData from holding a reference to this model.
     */
    override fun onCleared() {
        super.onCleared()
        mediaSessionConnection.playbackStateLiveData.removeObserver(playbackObserver)
        mediaSessionConnection.metadataLiveData.removeObserver(metadataObserver)
        active = false
    }

    /**
     * Holds one position and duration pair. equals and hashCode compare both fields, so the check
     * in the poll loop compares by value.
     */
    class MediaInfo(
        val currentTrackPosition: Long,
        val duration: Long
    ) {

        companion object {

            /**
             * For example, 3725000 ms gives 3725 s and "01:02:05", while 65000 ms gives "01:05".
             * Zero or negative input gives "00:00".
             */
            fun formatTime(ms: Long): String {
                return if (ms > 0) {
                    // Drops the fractional seconds, so anything under 1000 ms formats as 00:00.
                    val totalSeconds = floor(ms / 1E3).toInt()
                    val seconds = totalSeconds % 60
                    val minutes = totalSeconds % 3600 / 60
                    val hours = totalSeconds / 3600

                    if (hours > 0) {
                        String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    } else {
                        String.format("%02d:%02d", minutes, seconds)
                    }

                } else {
                    "00:00"
                }
            }
        }

        override fun equals(other: Any?) = when {
            this === other -> {
                true
            }

            other is MediaInfo -> {
                currentTrackPosition == other.currentTrackPosition
                        && duration == other.duration
            }

            else -> {
                false
            }
        }

        override fun hashCode() = currentTrackPosition.hashCode() * 31 + duration.hashCode()

        override fun toString() = "MediaInfo(currentTrackPosition=$currentTrackPosition, duration=$duration)"
    }


    /**
     * Each call to create builds a new model around the shared manager. It ignores modelClass, and
     * the cast to T is unchecked.
     */
    @Singleton
    class PodcastPlayerViewModelFactory @Inject constructor(
        private val mediaSessionConnection: MediaBrowserManager
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = PodcastPlayerViewModel(
            mediaSessionConnection
        ) as T
    }
}
