/*
 * A city row keyed by id, holding its name and state text.
 */
package com.cylavel.coreradio.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "city")
data class City(
    @PrimaryKey val id: Long,
    val name: String,
    val state: String
)
