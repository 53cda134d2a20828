/*
 * Copies each column of a stored podcast row into the domain Podcast, passing all seven fields by
 * position in constructor order.
 */
package com.cylavel.coreradio.mapping

import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.domain.Podcast

object PodcastMapper {

    fun toPodcast(value: PodcastEntity): Podcast {
        return Podcast(
            value.id,
            value.collectionName,
            value.description,
            value.artworkUrl100,
            value.artistName,
            value.artworkUrl600,
            value.feedUrl
        )
    }
}
