/*
 * Shared write methods for an entity type T. A subclass marked as a Room DAO, such as PodcastDao,
 * gets these insert and update queries and the transactional upsert logic built on them.
 */
package com.cylavel.coreradio.data.database.dao.base;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Inserts skip rows whose key exists (-1 is returned for them); upsert and upsertMultiple then
 * update those rows, so both write every given row.
 */
public abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(T obj);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract List<Long> insertAndReturnIds(List<? extends T> objs);

    @Update
    public abstract void update(T obj);

    @Update
    public abstract void updateMultiple(List<? extends T> objs);

    @Transaction
    public void upsert(T obj) {
        // @Transaction wraps the insert and the update, so an exception in either leaves the table
        // as it was.
        if (insert(obj) == -1L) {
            update(obj);
        }
    }

    @Transaction
    public void upsertMultiple(List<? extends T> objs) {
        List<Long> ids = insertAndReturnIds(objs);
        List<T> existing = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == -1L) {
                existing.add(objs.get(i));
            }
        }
        // An empty input list yields no ids and no update call.
        if (!existing.isEmpty()) {
            updateMultiple(existing);
        }
    }
}
