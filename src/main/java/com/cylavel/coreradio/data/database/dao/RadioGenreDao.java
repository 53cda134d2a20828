/*
 * Clears or bulk-writes radio-genre links. Each pair is a key, so writing a pair again replaces
 * the stored one and never duplicates it.
 */
package com.cylavel.coreradio.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylavel.coreradio.data.database.entity.RadioGenreCrossRef;

import java.util.List;

@Dao
public abstract class RadioGenreDao {

    @Query("DELETE FROM radio_genre")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<RadioGenreCrossRef> radioGenres);
}
