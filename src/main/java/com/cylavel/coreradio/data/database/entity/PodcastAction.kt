/*
 * One row per podcast, keyed by podcast_id, holding its favorite flag stored as integer 0 or 1.
 */
package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "podcast_action")
data class PodcastAction(
    @ColumnInfo(name = "is_favorite") val isFavorite: Boolean,
    @PrimaryKey @ColumnInfo(name = "podcast_id") val podcastId: Long
)
