/*
 * Links a radio to a genre; the two-column key stores each pair at most once.
 */
package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "radio_genre", primaryKeys = ["radio_id", "genre_id"])
data class RadioGenreCrossRef(
    @ColumnInfo(name = "radio_id") val radioId: Long,
    @ColumnInfo(name = "genre_id") val genreId: Long
)
