/*
 * Writes radio streams with an insert that skips taken ids, then updates just the skipped rows,
 * each pair of steps in one transaction. It also lists stream ids and deletes streams by id.
 */
package com.cylavel.coreradio.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.cylavel.coreradio.data.database.entity.RadioStreamEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * insert and insertAll write every given row: rows whose id exists are updated.
 */
@Dao
public abstract class RadioStreamDaoBase {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insertAndReturnId(RadioStreamEntity stream);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract List<Long> insertAndReturnIds(List<? extends RadioStreamEntity> streams);

    @Update
    public abstract void update(RadioStreamEntity stream);

    @Update
    public abstract void updateAll(List<? extends RadioStreamEntity> streams);

    @Transaction
    public void insert(RadioStreamEntity stream) {
        // IGNORE makes the insert return -1 instead of throwing when the id is taken.
        if (insertAndReturnId(stream) == -1L) {
            update(stream);
        }
    }

    @Transaction
    public void insertAll(List<? extends RadioStreamEntity> streams) {
        // ids.get(i) belongs to streams.get(i). Example: streams with ids 4 and 9, where 9 is
        // already stored; the insert returns a row id for 4 and -1 for 9, so only stream 9 is
        // updated.
        List<Long> ids = insertAndReturnIds(streams);
        List<RadioStreamEntity> existing = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == -1L) {
                existing.add(streams.get(i));
            }
        }
        if (!existing.isEmpty()) {
            updateAll(existing);
        }
    }

    @Query("DELETE FROM radio_stream WHERE id IN (:ids)")
    public abstract void deleteByIds(List<Long> ids);

    @Query("SELECT id from radio_stream")
    public abstract List<Long> getAll();
}
