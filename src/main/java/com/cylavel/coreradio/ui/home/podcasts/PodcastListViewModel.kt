/*
 * Holds the current search text and exposes a paged podcast list that follows it. Each new query
 * value makes switchMap fetch a fresh list from the local repository and drop the previous one.
 * The query starts empty, and the Factory builds the model with the injected repository.
 */
package com.cylavel.coreradio.ui.home.podcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.repository.PodcastLocalRepository
import javax.inject.Inject
import javax.inject.Singleton

class PodcastListViewModel(private val podcastRepository: PodcastLocalRepository) : ViewModel() {

    private val query = MutableLiveData<String>()

    val podcasts: LiveData<PagedList<PodcastEntity>>

    init {
        // postValue delivers later on the main thread. The first list appears once podcasts has an
        // active observer.
        query.postValue("")
        podcasts = Transformations.switchMap(query) { podcastRepository.searchPodcasts(it) }
    }

    fun search(query: String) {
        // With postValue, several calls made before the main thread runs deliver only the last
        // query. For example, "ab" then "abc" yields a single search for "abc".
        this.query.postValue(query)
    }

    @Singleton
    class Factory @Inject constructor(private val podcastRepository: PodcastLocalRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PodcastListViewModel(podcastRepository) as T
        }
    }
}
