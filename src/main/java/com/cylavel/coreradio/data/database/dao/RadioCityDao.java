/*
 * Clears or bulk-writes radio_city links. The key is the radio and city pair, so inserting a pair
 * that is already stored replaces it, frequency included.
 */
package com.cylavel.coreradio.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylavel.coreradio.data.database.entity.RadioCityEntity;

import java.util.List;

@Dao
public abstract class RadioCityDao {

    @Query("DELETE FROM radio_city")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<RadioCityEntity> radioCities);
}
