package com.cylavel.coreradio.data.database.entity.extended

import androidx.room.Embedded
import androidx.room.Relation
import com.cylavel.coreradio.data.database.entity.EpisodeEntity
import com.cylavel.coreradio.data.database.entity.PodcastEntity

/**
 * An EpisodeEntity row paired with the PodcastEntity whose id equals the episode's podcast_id.
 */
data class EpisodeExtended(
    @Embedded val episodeEntity: EpisodeEntity,
    @Relation(
        entity = PodcastEntity::class,
        parentColumn = "podcast_id",
        entityColumn = "id"
        )
    val podcastEntity: PodcastEntity
)
