package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Links a radio to a city and holds the radio's frequency there.
 */
@Entity(tableName = "radio_city", primaryKeys = ["radio_id", "city_id"])
data class RadioCityEntity(
    @ColumnInfo(name = "frequency") val frequency: String,
    @ColumnInfo(name = "radio_id") val radioId: Long,
    @ColumnInfo(name = "city_id") val cityId: Long
)
