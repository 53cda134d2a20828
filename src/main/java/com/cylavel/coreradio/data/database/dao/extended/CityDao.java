/*
 * Room data access for the city table. The name-sorted and by-id reads return LiveData of
 * CityExtended and run in a transaction, so each row and whatever CityExtended loads come from one
 * consistent read. The other methods work on plain ids and City rows for bulk replace and delete.
 */
package com.cylavel.coreradio.data.database.dao.extended;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.cylavel.coreradio.data.database.entity.City;
import com.cylavel.coreradio.data.database.entity.extended.CityExtended;

import java.util.List;

@Dao
public abstract class CityDao {

    @Transaction
    @Query("SELECT * FROM city ORDER BY name ASC")
    public abstract LiveData<List<CityExtended>> findAll();

    @Transaction
    @Query("SELECT * FROM city WHERE id=:cityId")
    public abstract LiveData<CityExtended> findById(long cityId);

    @Query("SELECT id FROM city")
    public abstract List<Long> getAllIds();

    @Query("DELETE FROM city WHERE id IN (:ids)")
    public abstract void deleteByIds(List<Long> ids);

    /**
     * A city whose id already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<City> cities);

    @Query("SELECT * FROM city")
    public abstract List<City> getAll();
}
