/*
 * Converts a database row that joins an episode with its podcast into the domain Episode, with a
 * Podcast built from the same row nested inside it.
 */
package com.cylavel.coreradio.mapping

import com.cylavel.coreradio.data.database.entity.extended.EpisodeExtended
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.domain.Podcast

object EpisodeMapper {

    /**
     * Arguments are passed by position, so their order must match the Episode and Podcast
     * constructors; the podcast fields follow the same order as PodcastMapper.toPodcast.
     */
    fun toEpisode(value: EpisodeExtended): Episode {
        return Episode(
            value.episodeEntity.id,
            value.episodeEntity.title,
            value.episodeEntity.description,
            value.episodeEntity.image,
            value.episodeEntity.url,
            value.episodeEntity.publishDate,
            value.episodeEntity.duration,
            Podcast(
                value.podcastEntity.id,
                value.podcastEntity.collectionName,
                value.podcastEntity.description,
                value.podcastEntity.artworkUrl100,
                value.podcastEntity.artistName,
                value.podcastEntity.artworkUrl600,
                value.podcastEntity.feedUrl
            )
        )
    }
}
