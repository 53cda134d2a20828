package com.cylavel.coreradio.data.database.action

import com.cylavel.coreradio.data.database.entity.PodcastAction
import com.cylavel.coreradio.data.database.dao.PodcastActionDao
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PodcastActionManager @Inject constructor (private val podcastActionDao: PodcastActionDao){

    /**
     * The insert runs off the calling thread, and each call gets its own executor, so two quick
     * saves may land in either order.
     */
    private fun saveAction(podcastId: Long, isActive: Boolean){
        Executors.newSingleThreadExecutor().execute {
            val action = PodcastAction(
                isFavorite = isActive,
                podcastId = podcastId
            )
            podcastActionDao.upsert(action)
        }
    }

    // Flips the stored state in the background and returns the new state right away
    fun toggle(podcastId: Long): Boolean{
        // A podcast with no action row counts as inactive, so its first toggle returns true.
        val active: Boolean = podcastActionDao.getByPodcastId(podcastId)?.isFavorite ?: false
        saveAction(podcastId, !active)
        return !active
    }

    suspend fun isActive(podcastId: Long): Boolean = podcastActionDao.isFavorite(podcastId) ?: false
}
