/*
 * Gson models for the podcast catalogue. String fields become null when the JSON leaves them out.
 */
package com.cylavel.coreradio.data.json.podcasts

data class JSONPodcast(
    val id: Long,
    val artistName: String?,
    val collectionName: String?,
    val feedUrl: String?,
    val artworkUrl100: String?,
    val position: Long
)

/**
 * The podcast catalogue (res/raw/podcast.json and the podcast API); publishTimestamp in milliseconds.
 */
data class JSONPodcastCatalog(val publishTimestamp: Long, val podcasts: List<JSONPodcast>)
