/*
 * Stores one favorite flag per podcast. Both upsert methods first try an insert that skips taken
 * keys, then update only the rows that insert refused, all inside one transaction.
 */
package com.cylavel.coreradio.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.cylavel.coreradio.data.database.entity.PodcastAction

/**
 * insert skips an existing podcast_id; upsert and upsertAll update it instead.
 */
@Dao
abstract class PodcastActionDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(action: PodcastAction): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(actions: List<@JvmWildcard PodcastAction>): List<Long>

    @Update
    abstract fun update(action: PodcastAction)

    @Update
    abstract fun updateAll(actions: List<@JvmWildcard PodcastAction>)

    @Transaction
    open fun upsert(podcastAction: PodcastAction) {
        // Example: podcast 7 is already stored as a favorite. An upsert of (false, 7) inserts
        // nothing and gets -1, so the update turns the flag off.
        if (insert(podcastAction) == -1L) update(podcastAction)
    }

    @Transaction
    open fun upsertAll(actions: List<@JvmWildcard PodcastAction>) {
        val ids = insertAll(actions)
        // ids line up with actions by index. If one list holds podcast 7 twice, the first copy is
        // inserted and the second gets -1 and is updated, so the last copy wins.
        val existing = actions.filterIndexed { i, _ -> ids[i] == -1L }
        if (existing.isNotEmpty()) updateAll(existing)
    }

    @Query("SELECT * FROM podcast_action WHERE podcast_id=:podcastId")
    abstract fun getByPodcastId(podcastId: Long): PodcastAction?

    @Query("SELECT is_favorite FROM podcast_action WHERE podcast_id=:podcastId")
    abstract suspend fun isFavorite(podcastId: Long): Boolean?
}
