package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.City
import com.cylavel.coreradio.data.database.entity.Genre2

/**
 * A city with the Genre2 rows whose city_id equals its id, each resolved to its radio.
 */
data class CityExtended (
    @Embedded val cityEntity: City,

    @Relation(
        entity = Genre2::class,parentColumn = "id", entityColumn = "city_id"
    )
    val cityRadioExtended: List<CityRadioExtended>
)
