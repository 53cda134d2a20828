package com.cylavel.coreradio.data.database.dao.extended;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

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
}
