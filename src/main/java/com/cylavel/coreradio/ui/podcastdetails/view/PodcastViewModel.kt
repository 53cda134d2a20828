/*
 * Exposes a podcast from PodcastLocalRepository as LiveData, keyed by its domain id, for the
 * details fragment, which gets this view model through the injected singleton Factory.
 */
package com.cylavel.coreradio.ui.podcastdetails.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.repository.PodcastLocalRepository
import javax.inject.Inject
import javax.inject.Singleton

class PodcastViewModel(private val podcastRepository: PodcastLocalRepository) : ViewModel() {

    //------------------------------------------------------------
    // functions
    //------------------------------------------------------------

    fun getPodcast(domainPodcastId: Long) : LiveData<PodcastEntity> {

        // Returns the repository's LiveData directly, with no caching in this class, so each call
        // asks the repository again.
        return podcastRepository.getPodcast(domainPodcastId)
    }

    //------------------------------------------------------------
    // Factory
    //------------------------------------------------------------

    @Singleton
    class Factory
    @Inject constructor(private val podcastRepository: PodcastLocalRepository) : ViewModelProvider.Factory {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored and the cast is unchecked, so only PodcastViewModel may be
            // requested from this factory.
            return PodcastViewModel(podcastRepository) as T
        }
    }
}
