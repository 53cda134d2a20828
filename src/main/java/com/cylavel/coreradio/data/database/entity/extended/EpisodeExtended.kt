package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.Episode2
import com.cylavel.coreradio.data.database.entity.PodcastEntity

/**
 * An Episode2 row paired with the PodcastEntity whose id equals the episode's podcast_id.
 */
data class EpisodeExtended(
    @Embedded val episodeEntity: Episode2,
    @Relation(
        entity = PodcastEntity::class,
        parentColumn = "podcast_id",
        entityColumn = "id"
        )
    val podcastEntity: PodcastEntity
)
