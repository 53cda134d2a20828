package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.RadioCityEntity
import com.cylavel.coreradio.data.database.entity.RadioActionEntity
import com.cylavel.coreradio.data.database.entity.RadioEntity
import com.cylavel.coreradio.data.database.entity.RadioStreamEntity

/**
 * A radio with every row whose radio_id equals its id: RadioCityEntity city links, streams, and the action
 * row, which is null when none exists.
 */
data class RadioExtended(
    @Embedded val radio: RadioEntity,
    @Relation(
        entity = RadioCityEntity::class,
        parentColumn = "id",
        entityColumn = "radio_id",
    )
    val radioCityExtended: List<RadioCityExtended>,
    @Relation(
        entity = RadioStreamEntity::class,
        parentColumn = "id",
        entityColumn = "radio_id",
    )
    val radioStreams: List<RadioStreamEntity>,
    @Relation(
        entity = RadioActionEntity::class,
        parentColumn = "id",
        entityColumn = "radio_id",
    )
    val action: RadioActionEntity?
)
