/*
 * Reads radios with their extended data: all of them by name or by position, favorites, recent
 * listens, or one by id. Most methods return LiveData that re-emits when the tables change.
 */
package com.cylavel.coreradio.data.database.dao.extended;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.cylavel.coreradio.data.database.entity.extended.RadioExtended;

import java.util.List;

/**
 * Recent radios are those with a listen timestamp above 0, latest first.
 */
@Dao
public abstract class RadioExtendedDao {

    /**
     * findAll and findAllDescending differ only in the direction of the name sort.
     */
    @Transaction
    @Query("SELECT * FROM radio ORDER BY name ASC")
    public abstract LiveData<List<RadioExtended>> findAll();

    @Transaction
    @Query("SELECT * FROM radio ORDER BY name DESC")
    public abstract LiveData<List<RadioExtended>> findAllDescending();

    @Transaction
    @Query("SELECT * FROM radio ORDER BY position ASC")
    public abstract LiveData<List<RadioExtended>> findTop();

    @Transaction
    @Query("SELECT radio.* FROM radio JOIN radio_action ON radio.id=radio_action.radio_id WHERE radio_action.is_favorite=1 ORDER BY radio.name ASC")
    public abstract LiveData<List<RadioExtended>> findFavorites();

    /**
     * Example: radio_action timestamps of 900, 0 and 500 give radios in the order 900, 500. The 0
     * row is left out, as is any radio with no radio_action row.
     */
    @Transaction
    @Query("SELECT radio.* FROM radio JOIN radio_action ON radio.id=radio_action.radio_id WHERE radio_action.timestamp>0 ORDER BY radio_action.timestamp DESC")
    public abstract LiveData<List<RadioExtended>> findRecent();

    /**
     * Same query as findRecent, but read once on the calling thread instead of observed.
     */
    @Transaction
    @Query("SELECT radio.* FROM radio JOIN radio_action ON radio.id=radio_action.radio_id WHERE radio_action.timestamp>0 ORDER BY radio_action.timestamp DESC")
    public abstract List<RadioExtended> findRecentOnce();

    /**
     * Returns null when no radio has this id.
     */
    @Transaction
    @Query("SELECT * FROM radio WHERE id=:id")
    public abstract RadioExtended getById(long id);
}
