package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.City
import com.cylavel.coreradio.data.database.entity.Genre2

/**
 * A Genre2 row with its city; city is null when no City matches city_id.
 */
data class RadioCityExtended (
    @Embedded val radioCityEntity: Genre2,
    @Relation(
        entity = City::class,
        parentColumn = "city_id",
        entityColumn = "id"
    )
    val city: City?
)
