/*
 * Podcast queries on top of BaseDao's insert, update and upsert. Reads come as one-off calls, as
 * LiveData that re-emits when the tables change, or as a paging factory.
 */
package com.cylavel.coreradio.data.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import com.cylavel.coreradio.data.database.dao.base.BaseDao
import com.cylavel.coreradio.data.database.entity.PodcastEntity

@Dao
abstract class PodcastDao : BaseDao<PodcastEntity>() {

    /**
     * An empty ids list matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM podcast WHERE id IN (:ids)")
    abstract fun deleteByIds(ids: List<Long>)

    /**
     * Returns null when no podcast has this id.
     */
    @Query("SELECT * FROM podcast WHERE id=:id")
    abstract suspend fun getById(id: Long): PodcastEntity?

    @Query("SELECT id FROM podcast")
    abstract fun getIds(): List<Long>

    /**
     * Re-emits whenever the podcast table changes; with no matching row, the value delivered is
     * null.
     */
    @Query("SELECT * FROM podcast WHERE id=:podcastId")
    abstract fun observeById(podcastId: Long): LiveData<PodcastEntity>

    /**
     * Inner join, so podcasts with no podcast_action row never appear. Only rows flagged exactly 1
     * are returned.
     */
    @Query("SELECT podcast.* FROM podcast JOIN podcast_action ON podcast.id=podcast_action.podcast_id WHERE podcast_action.is_favorite=1 ORDER BY position ASC")
    abstract fun observeFavorites(): LiveData<List<PodcastEntity>>

    /**
     * Substring match where % or _ inside query act as wildcards. An empty query matches every
     * non-null search_terms.
     */
    @Query("SELECT * FROM podcast WHERE search_terms LIKE '%' || :query || '%' ORDER BY position ASC")
    abstract fun searchFactory(query: String): DataSource.Factory<Int, PodcastEntity>
}
