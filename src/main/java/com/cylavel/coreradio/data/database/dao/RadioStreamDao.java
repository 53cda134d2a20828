/*
 * Reads and writes the radio_stream table through a RoomDatabase. Rows are written with two
 * statement adapters built in the constructor: one for INSERT OR IGNORE and one for UPDATE matched
 * by id. Deletes and id listing compile their SQL directly. Every write runs between
 * beginTransaction, setTransactionSuccessful and endTransaction, so an exception part way through
 * rolls back the whole batch. insert and insertAll open that transaction here and leave the actual
 * writing to the superclass.
 */
package com.cylavel.coreradio.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylavel.coreradio.data.database.entity.RadioStreamEntity;

import java.util.ArrayList;
import java.util.List;

public final class RadioStreamDao extends RadioStreamDaoBase {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<RadioStreamEntity> __insertionAdapterOfRadioStreamEntity;
    private final EntityDeletionOrUpdateAdapter<RadioStreamEntity> __updateAdapterOfRadioStreamEntity;

    public RadioStreamDao(RoomDatabase __db) {
        this.__db = __db;
        // Binds columns 1 to 4 in the order of the INSERT column list, and a null url is bound as
        // SQL NULL. Because of OR IGNORE, a row that would conflict with a stored row is skipped
        // rather than raising an error.
        __insertionAdapterOfRadioStreamEntity = new EntityInsertionAdapter<RadioStreamEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, RadioStreamEntity radioStreamEntity) {
                statement.bindLong(1, radioStreamEntity.getId());
                if (radioStreamEntity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, radioStreamEntity.getUrl());
                }
                statement.bindLong(3, radioStreamEntity.getQuality());
                statement.bindLong(4, radioStreamEntity.getRadioId());
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `radio_stream` (`id`,`url`,`quality`,`radio_id`) VALUES (?,?,?,?)";
            }
        };
        // Binds the four SET values, then binds the id again as parameter 5 for the WHERE clause.
        // The row is therefore found by id and its id is rewritten to the same value. An entity
        // with no stored row changes nothing, and OR ABORT makes a constraint failure throw.
        __updateAdapterOfRadioStreamEntity = new EntityDeletionOrUpdateAdapter<RadioStreamEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, RadioStreamEntity radioStreamEntity) {
                statement.bindLong(1, radioStreamEntity.getId());
                if (radioStreamEntity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, radioStreamEntity.getUrl());
                }
                statement.bindLong(3, radioStreamEntity.getQuality());
                statement.bindLong(4, radioStreamEntity.getRadioId());
                statement.bindLong(5, radioStreamEntity.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `radio_stream` SET `id` = ?,`url` = ?,`quality` = ?,`radio_id` = ? WHERE `id` = ?";
            }
        };
        // Created but never kept or used.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM radio_stream WHERE radio_id=?";
            }
        };
    }

    @Override
    public List<Long> insertAndReturnIds(List<? extends RadioStreamEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        List<Long> ids;
        try {
            // Ids come back in list order. Under the Android statement contract, a row skipped by
            // OR IGNORE yields -1 instead of a row id.
            ids = __insertionAdapterOfRadioStreamEntity.insertAndReturnIdsList(list);
            // Success is marked only after every row is written, so any exception skips this line
            // and endTransaction rolls the batch back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return ids;
    }

    @Override
    public void insertAll(List<? extends RadioStreamEntity> list) {
        // The superclass insert runs inside this transaction, so whatever it writes commits or
        // rolls back together.
        __db.beginTransaction();
        try {
            super.insertAll(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(List<? extends RadioStreamEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the UPDATE once for each entity in the list, all inside the one transaction.
            __updateAdapterOfRadioStreamEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIds(List<Long> list) {
        __db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM radio_stream WHERE id IN (");
        // Adds one placeholder per id. For example, three ids build "DELETE FROM radio_stream
        // WHERE id IN (?,?,?)".
        StringUtil.appendPlaceholders(builder, list.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = __db.compileStatement(sql);
        int argIndex = 1;
        for (Long id : list) {
            // A null id is bound as SQL NULL, which matches no row under IN.
            if (id == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindLong(argIndex, id);
            }
            argIndex++;
        }
        // The statement is compiled and bound before the transaction opens; only its execution
        // runs inside it.
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> getAll() {
        // Selects only the id column, so the list holds ids, not entities.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id from radio_stream", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        List<Long> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, so both happen
            // even if reading throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public long insertAndReturnId(RadioStreamEntity radioStreamEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        long insertedId;
        try {
            // Inserts a single entity the same way as the list form, and returns its row id or -1
            // when the row was ignored.
            insertedId = __insertionAdapterOfRadioStreamEntity.insertAndReturnId(radioStreamEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return insertedId;
    }

    @Override
    public void insert(RadioStreamEntity radioStreamEntity) {
        __db.beginTransaction();
        try {
            super.insert(radioStreamEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(RadioStreamEntity radioStreamEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Updates a single entity by its id inside its own transaction.
            __updateAdapterOfRadioStreamEntity.handle(radioStreamEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
