/*
 * Stores and reads a per-podcast favorite flag in the podcast_action table through Room, matching
 * rows by podcast_id. Inserts skip rows that conflict with existing ones, updates rewrite the row
 * whose podcast_id matches, and reads turn the stored integer back into a boolean. Every blocking
 * write opens its own transaction and commits only if no exception escapes. upsert and upsertAll
 * wrap the parent class's logic in such a transaction, so its steps commit or roll back together.
 * isFavorite is the only suspending query and runs through CoroutinesRoom.
 */
package com.cylavel.coreradio.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylavel.coreradio.data.database.entity.PodcastAction;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PodcastActionDaoImpl extends PodcastActionDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<PodcastAction> __insertionAdapterOfPodcastAction;
   private final EntityDeletionOrUpdateAdapter<PodcastAction> __deletionOrUpdateAdapterOfPodcastAction;
   public PodcastActionDaoImpl(RoomDatabase db) {
      this.__db = db;
      this.__insertionAdapterOfPodcastAction = new EntityInsertionAdapter<PodcastAction>(db) {
         @Override
         public String createQuery() {
            // With OR IGNORE, a conflicting row is silently skipped instead of raising an error,
            // and the insert reports row id -1 for it.
            return "INSERT OR IGNORE INTO `podcast_action` (`is_favorite`,`podcast_id`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, PodcastAction value) {
            // SQLite has no boolean type, so the flag is bound as 1 for true and 0 for false.
            int _tmp = value.isFavorite() ? 1 : 0;
            stmt.bindLong(1, (long)_tmp);
            stmt.bindLong(2, value.getPodcastId());
         }
      };
      this.__deletionOrUpdateAdapterOfPodcastAction = new EntityDeletionOrUpdateAdapter<PodcastAction>(db) {
         @Override
         public String createQuery() {
            // The third parameter selects the row by its current podcast_id, so podcast_id is
            // written back with the same value. OR ABORT fails the statement on a constraint
            // conflict.
            return "UPDATE OR ABORT `podcast_action` SET `is_favorite` = ?,`podcast_id` = ? WHERE `podcast_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, PodcastAction value) {
            int _tmp = value.isFavorite() ? 1 : 0;
            stmt.bindLong(1, (long)_tmp);
            stmt.bindLong(2, value.getPodcastId());
            stmt.bindLong(3, value.getPodcastId());
         }
      };
   }

   @Override
   public List<Long> insertAll(List<? extends PodcastAction> actions) {
      // Rejects this blocking call while a suspending transaction is open on the same database.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      List<Long> ids;
      try {
         // Returns one id per input, in input order, with -1 for each entry skipped by OR IGNORE.
         ids = this.__insertionAdapterOfPodcastAction.insertAndReturnIdsList(actions);
         // Without this call, endTransaction rolls back, so one failing insert discards the whole
         // batch.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return ids;
   }

   @Override
   public void upsertAll(List<? extends PodcastAction> actions) {
      // Unlike the other writes, this one skips the assertNotSuspendingTransaction check. The
      // parent's nested writes join this transaction.
      this.__db.beginTransaction();

      try {
         super.upsertAll(actions);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void updateAll(List<? extends PodcastAction> actions) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Entities whose podcast_id matches no row change nothing and raise no error.
         this.__deletionOrUpdateAdapterOfPodcastAction.handleMultiple(actions);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public PodcastAction getByPodcastId(long podcastId) {
      String _sql = "SELECT * FROM podcast_action WHERE podcast_id=?";
      // Takes a pooled statement with one argument slot. The release in the finally block returns
      // it to the pool.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindLong(1, podcastId);
      this.__db.assertNotSuspendingTransaction();
      PodcastAction _result = null;
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         // Throws if the result lacks the column, rather than reading a wrong index.
         int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
         int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_id");
         // Only the first row is read. When no row matches, the method returns null.
         if (_cursor.moveToFirst()) {
            boolean _isFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            long _podcastId = _cursor.getLong(_cursorIndexOfPodcastId);
            _result = new PodcastAction(_isFavorite, _podcastId);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public Object isFavorite(final long podcastId, Continuation<? super Boolean> continuation) {
      String _sql = "SELECT is_favorite FROM podcast_action WHERE podcast_id=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindLong(1, podcastId);
      // With inTransaction false, the Callable runs on Room's query executor and its result
      // resumes the continuation.
      return CoroutinesRoom.execute(this.__db, false, new Callable<Boolean>() {
         @Override
         public Boolean call() throws Exception {
            Boolean _result = null;
            Cursor _cursor = DBUtil.query(PodcastActionDaoImpl.this.__db, _statement, false, null);

            try {
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  // A NULL column and a missing row both yield a null Boolean rather than false.
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  if (_tmp != null) {
                     _result = _tmp != 0;
                  }
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return _result;
         }
      }, continuation);
   }

   @Override
   public long insert(PodcastAction action) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long id;
      try {
         // Yields the new row id, or -1 when OR IGNORE skipped the row.
         id = this.__insertionAdapterOfPodcastAction.insertAndReturnId(action);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return id;
   }

   @Override
   public void upsert(PodcastAction podcastAction) {
      this.__db.beginTransaction();

      try {
         // The parent's steps run inside this transaction, so a failure part-way rolls all of them
         // back.
         super.upsert(podcastAction);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void update(PodcastAction action) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionOrUpdateAdapterOfPodcastAction.handle(action);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }
}
