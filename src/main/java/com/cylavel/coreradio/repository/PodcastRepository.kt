/*
 * Serves podcast episodes to the UI, combining episodes stored in the database with episodes
 * parsed from the podcast's RSS feed. observeEpisodes first emits loading, then reads the stored
 * episodes, and fetches the feed over OkHttp only when the per-feed rate limiter allows it. Parsed
 * feed items go through convertEpisode and formatDuration into EpisodeEntity rows. These rows are
 * inserted and then read back through the extended DAO. The rate limiter is shared state across
 * calls, and it is reset after any failed fetch.
 */
package com.cylavel.coreradio.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.cylavel.coreradio.data.database.dao.EpisodeDao
import com.cylavel.coreradio.data.database.dao.PodcastDao
import com.cylavel.coreradio.data.database.dao.extended.EpisodeExtendedDao
import com.cylavel.coreradio.data.database.entity.EpisodeEntity
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.data.database.entity.extended.EpisodeExtended
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.domain.Resource
import com.cylavel.coreradio.mapping.EpisodeMapper
import com.cylavel.coreradio.util.RateLimiter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.HttpURLConnection
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PodcastRepository @Inject constructor(
    private val podcastDao: PodcastDao,
    private val episodeDao: EpisodeDao,
    private val episodeExtendedDao: EpisodeExtendedDao,
    private val okHttpClient: OkHttpClient,
) {
    companion object {
        private const val TAG = "a"
    }
    
    /**
     * Keyed by feed URL and built with 30 and TimeUnit.MINUTES; observeEpisodes is the only caller
     * of tryAcquire and reset.
     */
    private val feedRateLimiter = RateLimiter<String>(30, TimeUnit.MINUTES)
    
    /**
     * Converts a feed episode into an EpisodeEntity that belongs to the given podcast.
     *
     * The id is derived from the podcast id and the episode guid, or, when the guid is empty,
     * from the podcast id, title, publication date and enclosure url.
     * Returns null when the title, publication date or enclosure url is missing.
     */
    private fun convertEpisode(podcast: PodcastEntity, episode: com.icosillion.podengine.models.Episode): EpisodeEntity? {
        if (episode.title != null && episode.pubDate != null && episode.enclosure != null &&
                episode.enclosure.getURL() != null) {
            
            // nameUUIDFromBytes is deterministic, so the same guid under the same podcast yields
            // the same Long id on every refresh; without a guid, the id changes if the title, date
            // or URL changes.
            val id = if (!episode.getGUID().isNullOrEmpty()) {
                UUID.nameUUIDFromBytes("${podcast.id} ${episode.getGUID()}".toByteArray()).mostSignificantBits
            } else {
                UUID.nameUUIDFromBytes(
                    "${podcast.id} ${episode.title} ${episode.pubDate} ${episode.enclosure.getURL()}".toByteArray()).mostSignificantBits
            }
            
            val name = episode.title
            // The description getter may throw MalformedFeedException, and that case is treated as
            // an empty description instead of dropping the episode.
            val description = try {
                episode.description ?: ""
            } catch (e: com.icosillion.podengine.exceptions.MalformedFeedException) {
                ""
            }
            // Episodes without their own iTunes image fall back to the podcast's artwork.
            val image = episode.getITunesInfo()?.imageString ?: podcast.artworkUrl100
            val url = episode.enclosure.getURL().toString()
            val date = episode.pubDate
            var length = ""
            
            // The iTunes duration is parsed as whole seconds; if it is already text such as
            // "1:02:03", the NumberFormatException keeps it unchanged.
            if (episode.getITunesInfo()?.duration != null) {
                length = try {
                    formatDuration(episode.getITunesInfo().duration.toLong())
                } catch (e: NumberFormatException) {
                    episode.getITunesInfo().duration
                }
                
                // Drops the leading "00:" groups, so 45 seconds ("00:45") shows as "45".
                length = length.replace(Regex("^(00:)+"), "")
            }
            return EpisodeEntity(id, name, description, image, url, date, length, podcast.id)
        }
        Log.e(TAG, "EpisodeMapper fail converting the Episode into EpisodeEntity")
        return null
    }
    
    /**
     * Zero or negative input gives "00:00", which convertEpisode's regex then trims to "00".
     */
    private fun formatDuration(seconds: Long): String {
        if (seconds <= 0) {
            return "00:00"
        }
        val SECONDS_IN_A_MINUTE = 60
        val SECONDS_IN_AN_HOUR = SECONDS_IN_A_MINUTE * 60
        // Example: 3725 seconds gives secs 5, mins (3725 % 3600) / 60 = 2 and hours 1, formatted
        // as "01:02:05"; 45 seconds gives "00:45".
        val secs = seconds % SECONDS_IN_A_MINUTE
        val mins = seconds % SECONDS_IN_AN_HOUR / SECONDS_IN_A_MINUTE
        val hours = seconds / SECONDS_IN_AN_HOUR
        
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, mins, secs)
        } else {
            String.format("%02d:%02d", mins, secs)
        }
        
    }
    
    /**
     * Returns null when no episode has this id; otherwise it maps the joined extended row to the
     * domain model.
     */
    suspend fun loadEpisode(episodeId: Long): Episode? {
        val episodeExtended: EpisodeExtended? = episodeExtendedDao.findById(episodeId)
        return if (episodeExtended != null) {
            EpisodeMapper.toEpisode(episodeExtended)
        } else {
            null
        }
    }
    
    suspend fun observeEpisodes(podcastId: Long): LiveData<Resource<List<Episode>>> {
        return liveData<Resource<List<Episode>>> {
            // If the podcast is not found, the block ends after the first loading emission and no
            // data or success is ever emitted.
            val podcastEntity = podcastDao.getById(podcastId)
            
            emit(Resource.loading(data = null))
            
            // Stored episodes are read before any network call, so the UI can show them while the
            // feed loads.
            var episodes = episodeExtendedDao.findByPodcastId(podcastId)
                    .map { EpisodeMapper.toEpisode(it) }
            
            podcastEntity?.let { pod ->
                // The feed is only fetched again when the rate limiter allows it
                if (feedRateLimiter.tryAcquire(pod.feedUrl)) {
                    emit(Resource.loading(data = episodes))
                    withContext(Dispatchers.IO) {
                        try {
                            val request = Request.Builder()
                                    .url(pod.feedUrl)
                                    .build()
                            
                            val call = okHttpClient.newCall(request)
                            val response = call.execute()
                            
                            // Only HTTP 200 is processed; any other code closes the response,
                            // emits an error and resets the limiter so the next observe can retry
                            // at once.
                            if (response.code == HttpURLConnection.HTTP_OK) {
                                val xmlString = response.body?.string()
                                if (xmlString == null) {
                                    emit(Resource.error("Response body string is empty", data = null))
                                    return@withContext
                                }
                                
                                // Parsing failures throw here and are handled by the catch below
                                // like network errors.
                                val channel = com.icosillion.podengine.models.Podcast(xmlString)
                                
                                // The podcast row is updated with the feed's current description
                                // before the episodes are stored.
                                pod.description = channel.description
                                podcastDao.update(pod)
                                
                                // Feed Items are Podcast episodes
                                val list: MutableList<EpisodeEntity> = ArrayList()
                                // Items that convertEpisode rejects (null) are skipped, so one bad
                                // item does not drop the whole feed.
                                channel.episodes.forEach { item ->
                                    val episodeEntity = convertEpisode(pod, item)
                                    if (episodeEntity != null) {
                                        list.add(episodeEntity)
                                    }
                                }
                                
                                // After the insert, the episodes are read back through the
                                // extended DAO, so the success list has the same shape as the
                                // stored list.
                                episodeDao.insertAll(list)
                                episodes = episodeExtendedDao.findByPodcastId(podcastId)
                                        .map { EpisodeMapper.toEpisode(it) }
                                emit(Resource.success(data = episodes))
                                
                            } else {
                                response.close()
                                emit(Resource.error("Response code is different than OK", data = null))
                                feedRateLimiter.reset(pod.feedUrl)
                            }
                        } catch (exception: Exception) {
                            // Any exception during the request, parsing or database writes emits
                            // an error with null data and resets the limiter for this feed URL.
                            emit(Resource.error("Exception with message ${exception.message}", data = null))
                            feedRateLimiter.reset(pod.feedUrl)
                        }
                    }
                } else {
                    emit(Resource.success(data = episodes))
                }
            }
        }
    }
}
