package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.RadioCityEntity
import com.cylavel.coreradio.data.database.entity.RadioEntity

/**
 * One RadioCityEntity row paired with the radio whose id equals its radio_id.
 */
data class CityRadioExtended (
    @Embedded val radioCityEntity: RadioCityEntity,

    @Relation(
        entity = RadioEntity::class, parentColumn = "radio_id", entityColumn = "id"
    )
    val radio: RadioExtended
)
