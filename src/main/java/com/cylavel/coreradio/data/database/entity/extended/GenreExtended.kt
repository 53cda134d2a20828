/*
 * Loads a genre with every radio linked to it through RadioGenreCrossRef rows, each radio expanded
 * with its cities, streams and action.
 */
package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.Genre
import com.cylavel.coreradio.data.database.entity.RadioEntity
import com.cylavel.coreradio.data.database.entity.RadioGenreCrossRef

/**
 * RadioGenreCrossRef rows whose genre_id equals the genre's id supply radio_ids, and each is
 * matched to a radio's id.
 */
data class GenreExtended(
    @Embedded val genreEntity: Genre,

    @Relation(
        entity = RadioEntity::class,
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            value = RadioGenreCrossRef::class,
            parentColumn = "genre_id",
            entityColumn = "radio_id"
    ))
    val radios: List<RadioExtended>
)
