/*
 * Exposes the favorite podcasts from the local repository as LiveData and flips a podcast's
 * favorite flag off the main thread. The injected Factory passes the same two dependencies into
 * every view model it builds.
 */
package com.cylavel.coreradio.ui.home.podcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.action.PodcastActionManager
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.repository.PodcastLocalRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritePodcastViewModel(
    private val podcastRepository: PodcastLocalRepository,
    private val podcastActionRepository: PodcastActionManager) :
        ViewModel() {

    /**
     * Each access calls getFavoritePodcasts() again instead of keeping one instance.
     */
    val favoritePodcasts: LiveData<List<PodcastEntity>>
        get() = podcastRepository.getFavoritePodcasts()

    /**
     * withContext(Dispatchers.IO) suspends the caller, which is the fragment's main-thread scope,
     * and returns toggle's result unchanged.
     */
    suspend fun toggleFavorite(id: Long): Boolean {
        return withContext(Dispatchers.IO) { podcastActionRepository.toggle(id) }
    }

    @Singleton
    class Factory @Inject constructor(
        private val podcastRepository: PodcastLocalRepository,
        private val podcastActionRepository: PodcastActionManager
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FavoritePodcastViewModel(podcastRepository, podcastActionRepository) as T
        }
    }
}
