/*
 * A genre row: an id key and its name.
 */
package com.cylavel.coreradio.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "genre")
data class Genre(
    @PrimaryKey val id: Long,
    val name: String
)
