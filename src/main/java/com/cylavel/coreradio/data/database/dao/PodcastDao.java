package com.cylavel.coreradio.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.cylavel.coreradio.data.database.dao.base.BaseDao;
import com.cylavel.coreradio.data.database.entity.PodcastEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public abstract class PodcastDao extends BaseDao<PodcastEntity> {

    @Query("DELETE FROM podcast WHERE id IN (:ids)")
    public abstract void deleteByIds(List<Long> ids);

    @Query("SELECT * FROM podcast WHERE id=:id")
    public abstract Object getById(long id, Continuation<? super PodcastEntity> continuation);

    @Query("SELECT id FROM podcast")
    public abstract List<Long> getIds();

    @Query("SELECT * FROM podcast WHERE id=:podcastId")
    public abstract LiveData<PodcastEntity> observeById(long podcastId);

    /**
     * Inner join, so podcasts with no podcast_action row never appear. Only rows flagged exactly 1
     * are returned.
     */
    @Query("SELECT podcast.* FROM podcast JOIN podcast_action ON podcast.id=podcast_action.podcast_id WHERE podcast_action.is_favorite=1 ORDER BY position ASC")
    public abstract LiveData<List<PodcastEntity>> observeFavorites();

    /**
     * Substring match where % or _ inside query act as wildcards. An empty query matches every
     * non-null search_terms.
     */
    @Query("SELECT * FROM podcast WHERE search_terms LIKE '%' || :query || '%' ORDER BY position ASC")
    public abstract DataSource.Factory<Integer, PodcastEntity> searchFactory(String query);
}
