/*
 * A podcast row keyed by id. position sets the list order in PodcastDao's queries, and
 * description, the only var, is the column the 2-to-3 migration added with default ''.
 */
package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "podcast")
data class PodcastEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "artist_name") val artistName: String,
    @ColumnInfo(name = "collection_name") val collectionName: String,
    @ColumnInfo(name = "feed_url") val feedUrl: String,
    @ColumnInfo(name = "artwork_url_100") val artworkUrl100: String,
    @ColumnInfo(name = "artwork_url_600") val artworkUrl600: String,
    @ColumnInfo(name = "search_terms") val searchTerms: String,
    val position: Long,
    var description: String
)
