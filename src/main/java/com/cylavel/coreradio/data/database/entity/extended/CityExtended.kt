package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.City
import com.cylavel.coreradio.data.database.entity.RadioCityEntity

/**
 * A city with the RadioCityEntity rows whose city_id equals its id, each resolved to its radio.
 */
data class CityExtended (
    @Embedded val cityEntity: City,

    @Relation(
        entity = RadioCityEntity::class,parentColumn = "id", entityColumn = "city_id"
    )
    val cityRadioExtended: List<CityRadioExtended>
)
