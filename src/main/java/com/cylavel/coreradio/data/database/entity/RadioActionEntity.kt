package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * timestamp is the last listen in milliseconds; 0 keeps the radio out of the recent list.
 */
@Entity(tableName = "radio_action")
data class RadioActionEntity(
    @ColumnInfo(name = "is_favorite") val isLiked: Boolean,
    @ColumnInfo(name = "listen_count") val listenCount: Int,
    val timestamp: Long,
    @PrimaryKey @ColumnInfo(name = "radio_id") val radioId: Long
)
