/*
 * Provides episode lists and the current player state to the episode list screen. The player state
 * is seeded from PlayerStatePrefs and re-posted whenever either of its two keys changes in the
 * default SharedPreferences. The change listener is registered in init and must be unregistered in
 * onCleared. Factory builds the view model from an injected context and repository.
 */
package com.cylavel.coreradio.ui.podcastdetails.episodes

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.domain.PlayerState
import com.cylavel.coreradio.domain.Resource
import com.cylavel.coreradio.prefs.PlayerStatePrefs
import com.cylavel.coreradio.repository.PodcastRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodeListViewModel(context: Context, private val episodeRepository: PodcastRepository) : ViewModel() {

    private val preferences: SharedPreferences
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, so an
     * unreferenced lambda could stop firing.
     */
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener

    private val mutableState = MutableLiveData<PlayerState>()

    val playerState: LiveData<PlayerState> = mutableState

    init {
        // postValue delivers the value on the main thread, so observers get the stored state even
        // though it is set during construction.
        mutableState.postValue(
            PlayerState(PlayerStatePrefs.getPlayerStateId(context), PlayerStatePrefs.getPlayerStateType(context))
        )

        // Changes to other keys are ignored. Either key re-reads both values, so the id and type
        // posted always come from one read.
        preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            when (key) {
                "PLAYER_STATE_MANAGER_KEY_ID", "PLAYER_STATE_MANAGER_KEY_TYPE" ->
                    mutableState.postValue(
                        PlayerState(PlayerStatePrefs.getPlayerStateId(context), PlayerStatePrefs.getPlayerStateType(context))
                    )
            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context).apply {
            registerOnSharedPreferenceChangeListener(preferenceListener)
        }
    }

    override fun onCleared() {
        super.onCleared()
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    suspend fun loadEpisodes(podcastId: Long): LiveData<Resource<List<Episode>>> {
        // Only the repository call runs on IO. The LiveData is returned to the caller's
        // dispatcher.
        return withContext(Dispatchers.IO) {
            episodeRepository.observeEpisodes(podcastId)
        }
    }

    @Singleton
    class Factory @Inject constructor(
        private val context: Context,
        private val episodeRepository: PodcastRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is not checked; this factory always builds an EpisodeListViewModel.
            return EpisodeListViewModel(context, episodeRepository) as T
        }
    }
}
