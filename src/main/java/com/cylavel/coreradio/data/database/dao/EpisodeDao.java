package com.cylavel.coreradio.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.cylavel.coreradio.data.database.entity.EpisodeEntity;

import java.util.List;

@Dao
public abstract class EpisodeDao {

    /**
     * An episode whose id exists replaces the stored row, so a refetched feed updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<EpisodeEntity> episodes);
}
