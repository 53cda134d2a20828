/*
 * Turns the media browser connection's playback state and metadata, and a player state kept in
 * shared preferences, into LiveData for the mini player UI. Null values are replaced with
 * PlaybackDefaults, so observers never see null. The observers and the preference listener are
 * attached in init and must be detached in onCleared with the same instances, or they would
 * outlive the ViewModel. It also forwards listen recording to RadioActionManager and loads
 * episodes and radios on Dispatchers.IO.
 */
package com.cylavel.coreradio.ui.miniplayer

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.cylavel.coreradio.data.database.action.RadioActionManager
import com.cylavel.coreradio.domain.PlayerState
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.media.PlaybackDefaults
import com.cylavel.coreradio.prefs.PlayerStatePrefs
import com.cylavel.coreradio.repository.PodcastRepository
import com.cylavel.coreradio.repository.RadioRepository
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class MiniPlayerViewModel(
    context: Context,
    private val mediaSessionConnection: MediaBrowserManager,
    private val radioRepository: RadioRepository,
    private val radioActionRepository: RadioActionManager,
    private val episodeRepository: PodcastRepository
) : ViewModel() {
    /**
     * The listener below watches this default preferences file for the two player-state keys.
     */
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    private val playbackStateData = MutableLiveData<PlaybackStateCompat>()
    val playbackState = playbackStateData as LiveData<PlaybackStateCompat>

    /**
     * postValue lets updates arrive from any thread. A null from the connection becomes the
     * default state rather than clearing the UI.
     */
    private val playbackStateObserver: Observer<PlaybackStateCompat> = Observer {
        playbackStateData.postValue(it ?: PlaybackDefaults.defaultPlaybackState)
    }

    private val mediaMetadataData = MutableLiveData<MediaMetadataCompat>()
    val mediaMetadata = mediaMetadataData as LiveData<MediaMetadataCompat>

    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        mediaMetadataData.postValue(it ?: PlaybackDefaults.defaultMetadata)
    }

    private val playerStateData = MutableLiveData<PlayerState>()
    val playerState = playerStateData as LiveData<PlayerState>

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; an
     * anonymous instance could be collected and stop firing. Either key rebuilds the whole
     * PlayerState by re-reading both id and type through PlayerStatePrefs, so a change to one key
     * never yields a half-updated state. All other keys are ignored.
     */
    private val preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
            when (key) {
                "PLAYER_STATE_MANAGER_KEY_ID" -> playerStateData.postValue(
                    PlayerState(
                        PlayerStatePrefs.getPlayerStateId(context),
                        PlayerStatePrefs.getPlayerStateType(context)
                    )
                )
                "PLAYER_STATE_MANAGER_KEY_TYPE" -> playerStateData.postValue(
                    PlayerState(
                        PlayerStatePrefs.getPlayerStateId(context),
                        PlayerStatePrefs.getPlayerStateType(context)
                    )
                )
            }
        }
    }


    /**
     * Defaults are posted first so the UI has values before the connection emits anything.
     * observeForever is used because a ViewModel has no lifecycle owner, which is why onCleared
     * must remove these observers.
     */
    init {
        playbackStateData.postValue(PlaybackDefaults.defaultPlaybackState)
        mediaMetadataData.postValue(PlaybackDefaults.defaultMetadata)
        playerStateData.postValue(
            PlayerState(
                PlayerStatePrefs.getPlayerStateId(context),
                PlayerStatePrefs.getPlayerStateType(context)
            )
        )

        mediaSessionConnection.playbackStateLiveData.observeForever(playbackStateObserver)
        mediaSessionConnection.metadataLiveData.observeForever(mediaMetadataObserver)

        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Ignores modelClass and always builds a MiniPlayerViewModel, so requesting any other type
     * fails only when the unchecked cast result is used.
     */
    class Factory @Inject constructor(
        private val context: Context,
        private val mediaSessionConnection: MediaBrowserManager,
        private val radioRepository: RadioRepository,
        private val radioActionRepository: RadioActionManager,
        private val episodeRepository: PodcastRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return MiniPlayerViewModel(
                context,
                mediaSessionConnection,
                radioRepository,
                radioActionRepository,
                episodeRepository
            ) as T
        }
    }

    fun recordRadioAction(radioId: Long) {
        // Records a listen for this radio id with RadioActionManager; the call runs on the
        // caller's thread.
        radioActionRepository.recordListen(radioId)
    }

    /**
     * Suspends the caller until the repository returns. The call runs on Dispatchers.IO.
     */
    suspend fun loadEpisode(id: Long) = withContext(Dispatchers.IO) {
        episodeRepository.loadEpisode(id)
    }

    /**
     * Works like loadEpisode: the caller suspends while the repository lookup runs on
     * Dispatchers.IO.
     */
    suspend fun loadRadio(id: Long) = withContext(Dispatchers.IO) {
        radioRepository.getRadio(id)
    }

    override fun onCleared() {
        super.onCleared()

        // Remove the permanent preference listener and the MediaBrowserManager observers.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        // Removal matches by instance, so it works only because the same field objects passed to
        // observeForever are passed here.
        mediaSessionConnection.playbackStateLiveData.removeObserver(playbackStateObserver)
        mediaSessionConnection.metadataLiveData.removeObserver(mediaMetadataObserver)
    }
}
