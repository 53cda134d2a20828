package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.City
import com.cylavel.coreradio.data.database.entity.RadioCityEntity

/**
 * A RadioCityEntity row with its city; city is null when no City matches city_id.
 */
data class RadioCityExtended (
    @Embedded val radioCityEntity: RadioCityEntity,
    @Relation(
        entity = City::class,
        parentColumn = "city_id",
        entityColumn = "id"
    )
    val city: City?
)
