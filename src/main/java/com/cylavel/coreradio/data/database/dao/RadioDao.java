/*
 * Reads radio ids, deletes radios by id, and bulk-writes radios, replacing any stored row with the
 * same id.
 */
package com.cylavel.coreradio.data.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cylavel.coreradio.data.database.entity.RadioEntity;

import java.util.List;

@Dao
public abstract class RadioDao {

    @Query("SELECT id FROM radio")
    public abstract List<Long> getAllIds();

    @Query("DELETE FROM radio WHERE id IN (:ids)")
    public abstract void deleteByIds(List<Long> ids);

    /**
     * A radio whose id exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<RadioEntity> radios);

    /**
     * Rows come in SQLite's scan order because no ORDER BY is given. A negative limit returns
     * every row.
     */
    @Query("SELECT * FROM radio LIMIT :limit")
    public abstract List<RadioEntity> getRadios(long limit);
}
