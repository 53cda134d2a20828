package com.cylavel.coreradio.data.database.dao.extended;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.cylavel.coreradio.data.database.entity.extended.EpisodeExtended;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Each Object-plus-Continuation method is a Kotlin suspend function, and the result reaches the
 * caller through the continuation. EpisodeDaoImpl implements both methods.
 */
@Dao
public abstract class EpisodeDao {

    @Transaction
    @Query("SELECT * FROM episode WHERE id=:episodeId")
    public abstract Object findById(long episodeId, Continuation<? super EpisodeExtended> continuation);

    @Transaction
    @Query("SELECT * FROM episode WHERE podcast_id=:podcastId ORDER BY publish_date DESC")
    public abstract Object findByPodcastId(long podcastId, Continuation<? super List<EpisodeExtended>> continuation);
}
