/*
 * Gives the podcast details screen two suspend calls into PodcastActionManager for a podcast id,
 * each run on the IO dispatcher, and an injectable singleton factory that passes the same manager
 * to every view model it creates.
 */
package com.cylavel.coreradio.ui.podcastdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.action.PodcastActionManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastDetailsViewModel(private val podcastActionRepository: PodcastActionManager) : ViewModel() {

    //------------------------------------------------------------
    // functions
    //------------------------------------------------------------

    suspend fun isSubscribed(domainId : Long) : Boolean {

        // withContext suspends the caller until the manager call finishes on the IO dispatcher and
        // returns its result, so callers must be inside a coroutine.
        return withContext(Dispatchers.IO) {
            podcastActionRepository.isActive(domainId)
        }
    }

    suspend fun toggleFavorite(podcastId : Long) : Boolean {

        return withContext(Dispatchers.IO) {
            podcastActionRepository.toggle(podcastId)
        }
    }

    @Singleton
    class Factory
    @Inject constructor(
        private val podcastActionRepository: PodcastActionManager
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The cast to T is unchecked and modelClass is ignored, so this factory must only be
            // asked for PodcastDetailsViewModel.
            return PodcastDetailsViewModel(podcastActionRepository) as T
        }
    }
}
