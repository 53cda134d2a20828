/*
 * Stores and reads podcast rows through a RoomDatabase. Single and batch inserts and updates go
 * through two statement adapters that the constructor builds once, and each write runs in its own
 * transaction that commits only if no exception escapes. Reads come in several forms: a blocking
 * id list, a coroutine lookup through CoroutinesRoom, LiveData that re-queries when the watched
 * tables change, and a paging factory. The reads that build entities map the same nine columns by
 * name into PodcastEntity. upsert and upsertMultiple wrap the superclass body in a transaction, so
 * every write it makes commits or rolls back together.
 */
package com.cylavel.coreradio.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylavel.coreradio.data.database.entity.PodcastEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PodcastDaoImpl extends PodcastDao {
  /**
   * Every statement compiles against this database and every transaction opens on it. The adapters
   * and the anonymous callables below share it.
   */
  private final RoomDatabase __db;

  /**
   * Built on INSERT OR IGNORE, so a row whose id already exists is skipped instead of replaced or
   * rejected. The returned row id for that skipped row is -1.
   */
  private final EntityInsertionAdapter<PodcastEntity> __insertionAdapterOfPodcastEntity;

  /**
   * Built on UPDATE OR ABORT keyed by id. A constraint conflict throws, and because
   * setTransactionSuccessful is then never reached, the caller's transaction rolls back.
   */
  private final EntityDeletionOrUpdateAdapter<PodcastEntity> __updateAdapterOfPodcastEntity;

  public PodcastDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcastEntity = new EntityInsertionAdapter<PodcastEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders are in column order, and bind must fill them by the same indices,
        // from 1 for id to 9 for description.
        return "INSERT OR IGNORE INTO `podcast` (`id`,`artist_name`,`collection_name`,`feed_url`,`artwork_url_100`,`artwork_url_600`,`search_terms`,`position`,`description`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastEntity value) {
        // id and position are primitives bound as longs. Each string field binds NULL when it is
        // null, because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getArtistName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArtistName());
        }
        if (value.getCollectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCollectionName());
        }
        if (value.getFeedUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedUrl());
        }
        if (value.getArtworkUrl100() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArtworkUrl100());
        }
        if (value.getArtworkUrl600() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArtworkUrl600());
        }
        if (value.getSearchTerms() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSearchTerms());
        }
        stmt.bindLong(8, value.getPosition());
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
      }
    };
    this.__updateAdapterOfPodcastEntity = new EntityDeletionOrUpdateAdapter<PodcastEntity>(__db) {
      @Override
      public String createQuery() {
        // The id column appears twice. Index 1 writes it back, and index 10 in the WHERE clause
        // picks the row, so the id itself never changes here.
        return "UPDATE OR ABORT `podcast` SET `id` = ?,`artist_name` = ?,`collection_name` = ?,`feed_url` = ?,`artwork_url_100` = ?,`artwork_url_600` = ?,`search_terms` = ?,`position` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PodcastEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getArtistName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArtistName());
        }
        if (value.getCollectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCollectionName());
        }
        if (value.getFeedUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedUrl());
        }
        if (value.getArtworkUrl100() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArtworkUrl100());
        }
        if (value.getArtworkUrl600() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArtworkUrl600());
        }
        if (value.getSearchTerms() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSearchTerms());
        }
        stmt.bindLong(8, value.getPosition());
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        // This fills the WHERE id=? placeholder. If no row has this id, the update changes nothing
        // and raises no error.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public List<Long> insertAndReturnIds(final List<? extends PodcastEntity> podcasts) {
    // Throws if a coroutine-held (suspending) transaction is active, because this blocking call
    // must not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input entity, in input order, with -1 for each entity skipped by OR
      // IGNORE. An empty input gives an empty list.
      List<Long> _result = __insertionAdapterOfPodcastEntity.insertAndReturnIdsList(podcasts);
      // Marking success before endTransaction in finally is what commits. If the insert throws,
      // endTransaction runs without the mark and everything rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertMultiple(final List<? extends PodcastEntity> podcasts) {
    // Unlike the other writes, this method does not check for a suspending transaction. Whatever
    // the superclass does runs inside this one transaction.
    __db.beginTransaction();
    try {
      super.upsertMultiple(podcasts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMultiple(final List<? extends PodcastEntity> podcasts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity. The affected-row count it returns is discarded.
      __updateAdapterOfPodcastEntity.handleMultiple(podcasts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // Builds an IN list with one placeholder per id. For example, ids [3, 7, 9] give "DELETE FROM
    // podcast WHERE id IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM podcast WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on every call, because its placeholder count depends on the list
    // size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL. NULL never compares equal in IN, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The arguments are bound before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> getIds() {
    final String _sql = "SELECT id FROM podcast";
    // Takes a pooled query object with zero arguments. The finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. A NULL id comes back as a null element rather than
      // 0.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getById(final long id, Continuation<? super PodcastEntity> continuation) {
    final String _sql = "SELECT * FROM podcast WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, before the callable runs. The callable releases the query in its
    // finally, so each call runs the query only once.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<PodcastEntity>() {
      @Override
      public PodcastEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name, so the order of SELECT * does not matter. A
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
          final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_name");
          final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
          final int _cursorIndexOfArtworkUrl100 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url_100");
          final int _cursorIndexOfArtworkUrl600 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url_600");
          final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final PodcastEntity _result;
          // Only the first row is read. An empty result yields null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpArtistName;
            // getString returns null for a NULL column, so nullable strings round-trip. getLong on
            // id and position would read NULL as 0.
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            final String _tmpCollectionName;
            _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
            final String _tmpFeedUrl;
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
            final String _tmpArtworkUrl100;
            _tmpArtworkUrl100 = _cursor.getString(_cursorIndexOfArtworkUrl100);
            final String _tmpArtworkUrl600;
            _tmpArtworkUrl600 = _cursor.getString(_cursorIndexOfArtworkUrl600);
            final String _tmpSearchTerms;
            _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
            final long _tmpPosition;
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            // The arguments follow the same order as the insert columns.
            _result = new PodcastEntity(_tmpId,_tmpArtistName,_tmpCollectionName,_tmpFeedUrl,_tmpArtworkUrl100,_tmpArtworkUrl600,_tmpSearchTerms,_tmpPosition,_tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<PodcastEntity> observeById(final long id) {
    final String _sql = "SELECT * FROM podcast WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The LiveData re-runs the callable whenever the podcast table is invalidated while it is
    // observed. It emits null if the row is missing or later deleted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"podcast"}, false, new Callable<PodcastEntity>() {
      @Override
      public PodcastEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
          final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_name");
          final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
          final int _cursorIndexOfArtworkUrl100 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url_100");
          final int _cursorIndexOfArtworkUrl600 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url_600");
          final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final PodcastEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            final String _tmpCollectionName;
            _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
            final String _tmpFeedUrl;
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
            final String _tmpArtworkUrl100;
            _tmpArtworkUrl100 = _cursor.getString(_cursorIndexOfArtworkUrl100);
            final String _tmpArtworkUrl600;
            _tmpArtworkUrl600 = _cursor.getString(_cursorIndexOfArtworkUrl600);
            final String _tmpSearchTerms;
            _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
            final long _tmpPosition;
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result = new PodcastEntity(_tmpId,_tmpArtistName,_tmpCollectionName,_tmpFeedUrl,_tmpArtworkUrl100,_tmpArtworkUrl600,_tmpSearchTerms,_tmpPosition,_tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PodcastEntity>> observeFavorites() {
    // The inner join keeps only podcasts that have a podcast_action row with is_favorite = 1,
    // sorted by position, lowest first.
    final String _sql = "SELECT podcast.* FROM podcast JOIN podcast_action ON podcast.id=podcast_action.podcast_id WHERE podcast_action.is_favorite=1 ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so toggling a favorite in podcast_action emits a new list even when
    // no podcast row changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"podcast","podcast_action"}, false, new Callable<List<PodcastEntity>>() {
      @Override
      public List<PodcastEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
          final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_name");
          final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_url");
          final int _cursorIndexOfArtworkUrl100 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url_100");
          final int _cursorIndexOfArtworkUrl600 = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url_600");
          final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // When there are no favorites, the result is an empty list, never null.
          final List<PodcastEntity> _result = new ArrayList<PodcastEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PodcastEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpArtistName;
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            final String _tmpCollectionName;
            _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
            final String _tmpFeedUrl;
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
            final String _tmpArtworkUrl100;
            _tmpArtworkUrl100 = _cursor.getString(_cursorIndexOfArtworkUrl100);
            final String _tmpArtworkUrl600;
            _tmpArtworkUrl600 = _cursor.getString(_cursorIndexOfArtworkUrl600);
            final String _tmpSearchTerms;
            _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
            final long _tmpPosition;
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item = new PodcastEntity(_tmpId,_tmpArtistName,_tmpCollectionName,_tmpFeedUrl,_tmpArtworkUrl100,_tmpArtworkUrl600,_tmpSearchTerms,_tmpPosition,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, PodcastEntity> searchFactory(final String query) {
    // Substring match: the query "jazz" matches search_terms "smooth jazz hits". Any % or _ inside
    // the query acts as a wildcard. A null query makes the pattern NULL, so no rows match.
    final String _sql = "SELECT * FROM podcast WHERE search_terms LIKE '%' || ? || '%' ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Each create() returns a new data source sharing this one bound query, so pages reloaded
    // after an invalidation use the same search text.
    return new DataSource.Factory<Integer, PodcastEntity>() {
      @Override
      public LimitOffsetDataSource<PodcastEntity> create() {
        // The data source adds LIMIT and OFFSET to the query to load each page. It watches the
        // podcast table and invalidates itself when that table changes.
        return new LimitOffsetDataSource<PodcastEntity>(__db, _statement, false, "podcast") {
          @Override
          protected List<PodcastEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
            final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(cursor, "collection_name");
            final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
            final int _cursorIndexOfArtworkUrl100 = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_100");
            final int _cursorIndexOfArtworkUrl600 = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url_600");
            final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(cursor, "search_terms");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final List<PodcastEntity> _result = new ArrayList<PodcastEntity>(cursor.getCount());
            // Unlike the single-row reads, this loops over every row in the page, preserving the
            // position order set by the query.
            while(cursor.moveToNext()) {
              final PodcastEntity _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpArtistName;
              _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
              final String _tmpCollectionName;
              _tmpCollectionName = cursor.getString(_cursorIndexOfCollectionName);
              final String _tmpFeedUrl;
              _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
              final String _tmpArtworkUrl100;
              _tmpArtworkUrl100 = cursor.getString(_cursorIndexOfArtworkUrl100);
              final String _tmpArtworkUrl600;
              _tmpArtworkUrl600 = cursor.getString(_cursorIndexOfArtworkUrl600);
              final String _tmpSearchTerms;
              _tmpSearchTerms = cursor.getString(_cursorIndexOfSearchTerms);
              final long _tmpPosition;
              _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item = new PodcastEntity(_tmpId,_tmpArtistName,_tmpCollectionName,_tmpFeedUrl,_tmpArtworkUrl100,_tmpArtworkUrl600,_tmpSearchTerms,_tmpPosition,_tmpDescription);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public long insert(final PodcastEntity podcast) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when an existing id caused the insert to be ignored.
      long _result = __insertionAdapterOfPodcastEntity.insertAndReturnId(podcast);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final PodcastEntity podcast) {
    // Same pattern as upsertMultiple: the superclass logic runs inside one transaction and commits
    // only if it returns normally.
    __db.beginTransaction();
    try {
      super.upsert(podcast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PodcastEntity podcast) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row is silently a no-op. The affected-row count is
      // discarded.
      __updateAdapterOfPodcastEntity.handle(podcast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
