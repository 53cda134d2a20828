/*
 * Reads episodes with their extended data inside a transaction, either one by id or all of a
 * podcast.
 */
package com.cylavel.coreradio.data.database.dao.extended

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.cylavel.coreradio.data.database.entity.extended.EpisodeExtended

/**
 * Both methods are suspend functions. EpisodeDaoImpl implements both methods.
 */
@Dao
abstract class EpisodeExtendedDao {

    /**
     * In findByPodcastId, SQLite sorts NULL lowest, so episodes without a publish_date come last;
     * the list is empty when the podcast has no episodes.
     */
    @Transaction
    @Query("SELECT * FROM episode WHERE id=:episodeId")
    abstract suspend fun findById(episodeId: Long): EpisodeExtended?

    @Transaction
    @Query("SELECT * FROM episode WHERE podcast_id=:podcastId ORDER BY publish_date DESC")
    abstract suspend fun findByPodcastId(podcastId: Long): List<EpisodeExtended>
}
