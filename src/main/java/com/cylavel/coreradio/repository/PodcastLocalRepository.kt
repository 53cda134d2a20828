/*
 * Gives read access to stored podcasts through PodcastDao. Favourites and a single podcast come
 * straight from the DAO as LiveData, and search wraps the DAO's data source factory in paged
 * LiveData. The only state held is the DAO.
 */
package com.cylavel.coreradio.repository

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.data.database.dao.PodcastDao
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PodcastLocalRepository @Inject constructor(private val podcastDao: PodcastDao) {

    fun getFavoritePodcasts(): LiveData<List<PodcastEntity>> = podcastDao.observeFavorites()

    fun getPodcast(id: Long): LiveData<PodcastEntity> = podcastDao.observeById(id)

    /**
     * Loads results in pages of 20. Each call builds a new LiveData, so a changed query needs a
     * new observer.
     */
    fun searchPodcasts(query: String): LiveData<PagedList<PodcastEntity>> =
        LivePagedListBuilder(podcastDao.searchFactory(query), 20).build()
}
