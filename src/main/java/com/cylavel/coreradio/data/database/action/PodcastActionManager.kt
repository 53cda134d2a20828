package com.cylavel.coreradio.data.database.action

import com.cylavel.coreradio.data.database.entity.PodcastAction
import com.cylavel.coreradio.data.database.dao.PodcastActionDao
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PodcastActionManager @Inject constructor (private val podcastActionDao: PodcastActionDao){

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * The insert runs off the calling thread, on one thread for every save, so saves land in the
     * order they were made.
     */
    private fun saveAction(podcastId: Long, isActive: Boolean){
        executor.execute {
            val action = PodcastAction(
                isFavorite = isActive,
                podcastId = podcastId
            )
            podcastActionDao.upsert(action)
        }
    }

    // Flips the stored state in the background and returns the new state right away
    @Synchronized
    fun toggle(podcastId: Long): Boolean{
        // A podcast with no action row counts as inactive, so its first toggle returns true. The
        // read runs behind the saves already queued, so a quick second toggle sees the first.
        val active: Boolean = executor.submit<Boolean> { podcastActionDao.getByPodcastId(podcastId)?.isFavorite ?: false }.get()
        saveAction(podcastId, !active)
        return !active
    }

    suspend fun isActive(podcastId: Long): Boolean = podcastActionDao.isFavorite(podcastId) ?: false
}
