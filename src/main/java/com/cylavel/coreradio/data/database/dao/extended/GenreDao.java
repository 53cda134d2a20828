package com.cylavel.coreradio.data.database.dao.extended;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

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
}
