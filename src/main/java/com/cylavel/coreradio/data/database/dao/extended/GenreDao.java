/*
 * Room data access for the genre table. The name-sorted and by-id reads return LiveData of
 * GenreExtended and run in a transaction, so each row and whatever GenreExtended loads come from
 * one consistent read. The other methods work on plain ids and Genre rows for bulk replace and
 * delete.
 */
package com.cylavel.coreradio.data.database.dao.extended;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.cylavel.coreradio.data.database.entity.Genre;
import com.cylavel.coreradio.data.database.entity.extended.GenreExtended;

import java.util.List;

@Dao
public abstract class GenreDao {

    @Transaction
    @Query("SELECT * FROM genre ORDER BY name ASC")
    public abstract LiveData<List<GenreExtended>> findAll();

    @Transaction
    @Query("SELECT * FROM genre WHERE id=:genreId")
    public abstract LiveData<GenreExtended> findById(long genreId);

    @Query("SELECT id FROM genre")
    public abstract List<Long> getAllIds();

    @Query("DELETE FROM genre WHERE id IN (:ids)")
    public abstract void deleteByIds(List<Long> ids);

    /**
     * A genre whose id already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<Genre> genres);

    @Query("SELECT * FROM genre")
    public abstract List<Genre> getAll();
}
