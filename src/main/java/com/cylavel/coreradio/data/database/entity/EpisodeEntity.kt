package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An episode of a podcast feed; publish_date is stored in milliseconds through Converters.
 */
@Entity(tableName = "episode")
data class EpisodeEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val description: String,
    val image: String,
    val url: String,
    @ColumnInfo(name = "publish_date") val publishDate: Date?,
    val duration: String,
    @ColumnInfo(name = "podcast_id") val podcastId: Long
)
