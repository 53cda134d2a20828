/*
 * One stream URL of a radio, keyed by its own id, so a radio may have several streams.
 */
package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "radio_stream")
data class RadioStreamEntity(
    @PrimaryKey val id: Long,
    val url: String,
    val quality: Int,
    @ColumnInfo(name = "radio_id") val radioId: Long
)
