/*
 * Loads episodes together with their podcast, either every episode of one podcast or a single
 * episode by id, as suspending calls run through CoroutinesRoom. Each call makes two passes over
 * one cursor. The first pass collects the distinct podcast_id values as keys of a LongSparseArray.
 * __fetchRelationshipPodcast then fills those keys with PodcastEntity rows from a second query.
 * The second pass builds each EpisodeExtended and looks up its podcast in the filled array. Both
 * queries run in one transaction, so they see the same data.
 */
package com.cylavel.coreradio.data.database.dao.extended;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.cylavel.coreradio.data.database.entity.EpisodeEntity;
import com.cylavel.coreradio.data.database.entity.PodcastEntity;
import com.cylavel.coreradio.data.database.entity.extended.EpisodeExtended;
import com.cylavel.coreradio.util.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * This class implements the findByPodcastId and findById methods of {@link EpisodeExtendedDao}.
 */
public final class EpisodeDaoImpl extends EpisodeExtendedDao {
  private final RoomDatabase __db;

  /**
   * Used only to turn the publish_date column into a Date when an episode row is read.
   */
  private final Converters converters = new Converters();

  public EpisodeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object findByPodcastId(final long podcastId, Continuation<? super List<EpisodeExtended>> p1) {
    // Rows come back with the largest publish_date first.
    final String _sql = "SELECT * FROM episode WHERE podcast_id=? ORDER BY publish_date DESC";
    // The query is bound once here, outside the callable, and released in the callable's finally
    // after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, podcastId);
    // The true argument asks Room to run the callable in a transaction. The callable also opens
    // its own transaction, which nests inside it.
    return CoroutinesRoom.execute(__db, true, new Callable<List<EpisodeExtended>>() {
      @Override
      public List<EpisodeExtended> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_id");
            // Keys are podcast ids. Putting the same id twice keeps one entry, so ten episodes of
            // one podcast lead to one podcast lookup.
            final LongSparseArray<PodcastEntity> _collectionPodcast = new LongSparseArray<PodcastEntity>();
            while(_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfPodcastId);
              _collectionPodcast.put(_tmpKey, null);
            }
            // Rewinds to before the first row, so the next loop's first moveToNext lands on row 0
            // again.
            _cursor.moveToPosition(-1);
            // Fills each key with its PodcastEntity. A key with no podcast row stays null, so that
            // episode gets a null podcast.
            __fetchRelationshipPodcast(_collectionPodcast);
            // The list is sized to the row count, because the second pass adds exactly one item
            // per row.
            final List<EpisodeExtended> _result = new ArrayList<EpisodeExtended>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EpisodeExtended _item;
              final EpisodeEntity _tmpEpisode;
              // Episode is null only when every selected column is NULL. Any non-null column
              // produces an EpisodeEntity.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfPublishDate) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfPodcastId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final Date _tmpPublishDate;
                final Long _tmp;
                // A NULL publish_date is passed to the converter as null instead of being read as
                // a number.
                if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfPublishDate);
                }
                _tmpPublishDate = converters.toDate(_tmp);
                final String _tmpDuration;
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                final long _tmpPodcastId;
                _tmpPodcastId = _cursor.getLong(_cursorIndexOfPodcastId);
                _tmpEpisode = new EpisodeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpImage,_tmpUrl,_tmpPublishDate,_tmpDuration,_tmpPodcastId);
              }  else  {
                _tmpEpisode = null;
              }
              final PodcastEntity _tmpPodcast;
              final long _tmpKey_1;
              // The podcast key is read again from the row, independent of whether an episode was
              // built, and used to look up the podcast fetched earlier.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfPodcastId);
              _tmpPodcast = _collectionPodcast.get(_tmpKey_1);
              _item = new EpisodeExtended(_tmpEpisode,_tmpPodcast);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped. An exception leaves the
            // transaction unmarked, and endTransaction then rolls it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object findById(final long episodeId, Continuation<? super EpisodeExtended> p1) {
    // Uses the same two-pass mapping as findByPodcastId, but reads at most one row.
    final String _sql = "SELECT * FROM episode WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeId);
    return CoroutinesRoom.execute(__db, true, new Callable<EpisodeExtended>() {
      @Override
      public EpisodeExtended call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcast_id");
            final LongSparseArray<PodcastEntity> _collectionPodcast = new LongSparseArray<PodcastEntity>();
            while(_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfPodcastId);
              _collectionPodcast.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipPodcast(_collectionPodcast);
            final EpisodeExtended _result;
            // Only the first row is mapped. An empty result returns null instead of an
            // EpisodeExtended.
            if(_cursor.moveToFirst()) {
              final EpisodeEntity _tmpEpisode;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfPublishDate) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfPodcastId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final Date _tmpPublishDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfPublishDate);
                }
                _tmpPublishDate = converters.toDate(_tmp);
                final String _tmpDuration;
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                final long _tmpPodcastId;
                _tmpPodcastId = _cursor.getLong(_cursorIndexOfPodcastId);
                _tmpEpisode = new EpisodeEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpImage,_tmpUrl,_tmpPublishDate,_tmpDuration,_tmpPodcastId);
              }  else  {
                _tmpEpisode = null;
              }
              final PodcastEntity _tmpPodcast;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfPodcastId);
              _tmpPodcast = _collectionPodcast.get(_tmpKey_1);
              _result = new EpisodeExtended(_tmpEpisode,_tmpPodcast);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Replaces each key's null value in _map with the podcast row that has that id, querying in
   * batches that fit Room's bind parameter limit.
   */
  private void __fetchRelationshipPodcast(final LongSparseArray<PodcastEntity> _map) {
    // With no keys there is nothing to look up, and no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if placed in several 'IN ()' construct
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With more keys than MAX_BIND_PARAMETER_CNT, keys are copied into chunks of at most that
      // size. Each chunk is handled by a recursive call, which takes the single-query path below.
      LongSparseArray<PodcastEntity> _tmpInnerMap = new LongSparseArray<PodcastEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // When a chunk fills up, its podcasts are fetched and copied back into _map. Keys in _map
        // and the chunk match, so putAll overwrites the nulls. For example, with a limit of 999,
        // 2,100 keys run as chunks of 999, 999 and 102.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPodcast(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<PodcastEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last chunk, which is smaller than the limit, if any keys are left after the
      // loop.
      if(_tmpIndex > 0) {
        __fetchRelationshipPodcast(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Every key has already been handled through the chunks, so the single-query path must not
      // run for the full map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`artist_name`,`collection_name`,`feed_url`,`artwork_url_100`,`artwork_url_600`,`search_terms`,`position`,`description` FROM `podcast` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key. For example, three podcast ids give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in index order as parameters 1 to n, matching the placeholders.
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched to a key, so every podcast stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndex(_cursor, "artist_name");
      final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndex(_cursor, "collection_name");
      final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndex(_cursor, "feed_url");
      final int _cursorIndexOfArtworkUrl100 = CursorUtil.getColumnIndex(_cursor, "artwork_url_100");
      final int _cursorIndexOfArtworkUrl600 = CursorUtil.getColumnIndex(_cursor, "artwork_url_600");
      final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndex(_cursor, "search_terms");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose id was requested are stored. A podcast id that is absent from the table
        // keeps its null value.
        if (_map.containsKey(_tmpKey)) {
          final PodcastEntity _item_1;
          final long _tmpId;
          // A column missing from the cursor falls back to 0 for numbers and null for text instead
          // of throwing.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpArtistName;
          if (_cursorIndexOfArtistName == -1) {
            _tmpArtistName = null;
          } else {
            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
          }
          final String _tmpCollectionName;
          if (_cursorIndexOfCollectionName == -1) {
            _tmpCollectionName = null;
          } else {
            _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
          }
          final String _tmpFeedUrl;
          if (_cursorIndexOfFeedUrl == -1) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
          }
          final String _tmpArtworkUrl100;
          if (_cursorIndexOfArtworkUrl100 == -1) {
            _tmpArtworkUrl100 = null;
          } else {
            _tmpArtworkUrl100 = _cursor.getString(_cursorIndexOfArtworkUrl100);
          }
          final String _tmpArtworkUrl600;
          if (_cursorIndexOfArtworkUrl600 == -1) {
            _tmpArtworkUrl600 = null;
          } else {
            _tmpArtworkUrl600 = _cursor.getString(_cursorIndexOfArtworkUrl600);
          }
          final String _tmpSearchTerms;
          if (_cursorIndexOfSearchTerms == -1) {
            _tmpSearchTerms = null;
          } else {
            _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
          }
          final long _tmpPosition;
          if (_cursorIndexOfPosition == -1) {
            _tmpPosition = 0;
          } else {
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
          }
          final String _tmpDescription;
          if (_cursorIndexOfDescription == -1) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item_1 = new PodcastEntity(_tmpId,_tmpArtistName,_tmpCollectionName,_tmpFeedUrl,_tmpArtworkUrl100,_tmpArtworkUrl600,_tmpSearchTerms,_tmpPosition,_tmpDescription);
          // Overwrites the null placeholder for this key. The callers read these values back from
          // the same array they passed in.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
