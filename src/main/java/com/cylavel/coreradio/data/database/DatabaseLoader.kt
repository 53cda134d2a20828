/*
 * Loads genres, cities, radios and podcasts from JSONRepository into the app database, then queues
 * network sync workers. syncInBackground hands a DatabaseUpdateTask to a single background thread.
 * The task reloads when the radio table does not return five rows or the installed version code is
 * higher than the stored one. The reload runs all inserts in one transaction and then records the
 * version. Each insert function follows the same steps: it maps the JSON to entities keyed by id,
 * deletes stored rows whose ids are missing from the new set, and then writes the new set.
 */
package com.cylavel.coreradio.data.database

import android.content.Context
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cylavel.coreradio.data.database.entity.City
import com.cylavel.coreradio.data.database.entity.Genre
import com.cylavel.coreradio.data.database.entity.RadioCityEntity
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.data.database.entity.RadioEntity
import com.cylavel.coreradio.data.database.entity.RadioGenreCrossRef
import com.cylavel.coreradio.data.database.entity.RadioStreamEntity
import com.cylavel.coreradio.data.json.JSONRepository
import com.cylavel.coreradio.data.json.podcasts.JSONPodcast
import com.cylavel.coreradio.data.json.radios.JSONCity
import com.cylavel.coreradio.data.json.radios.JSONGenre
import com.cylavel.coreradio.data.json.radios.JSONRadio
import com.cylavel.coreradio.util.RefreshPrefs
import com.cylavel.coreradio.util.StreamUtil
import com.cylavel.coreradio.work.PodcastSyncWorker
import com.cylavel.coreradio.work.RadioSyncWorker
import com.google.gson.Gson
import java.util.concurrent.Executors

object DatabaseLoader {

    private fun insertCities(database: AppDatabase, jsonCities: List<JSONCity>) {
        // Null name or state becomes an empty string. If an id appears twice, associate keeps the
        // last entry.
        val cities = jsonCities.associate {
            val name = it.name ?: ""
            val state = it.state ?: ""
            val id = it.id
            Pair(id, City(id, name, state))
        }.toMutableMap()

        // Removes only the stored ids that are absent from the new data. For example, stored
        // {1,2,3} against new {2,3,4} deletes just 1. Deletes go in calls of at most 100 ids, so
        // 250 stale ids take three calls: 100, 100 and 50.
        val deleteIds = database.cityDao().getAllIds().minus(cities.keys.toMutableList())
        deleteIds.chunked(100).forEach { database.cityDao().deleteByIds(it) }
        database.cityDao().insertAll(cities.values.toMutableList())
    }

    private fun insertGenres(database: AppDatabase, jsonGenres: List<JSONGenre>) {
        val genres = jsonGenres.associate {
            val name = it.name ?: ""
            Pair(it.id, Genre(it.id, name))
        }.toMutableMap()
        val deleteIds = database.genreDao().getAllIds().minus(genres.keys.toMutableList())
        deleteIds.chunked(100).forEach { database.genreDao().deleteByIds(it) }
        database.genreDao().insertAll(genres.values.toMutableList())
    }

    fun insertPodcasts(database: AppDatabase, jsonPodcasts: List<JSONPodcast>) {
        val podcasts = jsonPodcasts.associate {
            val artistName = it.artistName ?: ""
            val collectionName = it.collectionName ?: ""
            val artwork100 = it.artworkUrl100 ?: ""
            // Derives the large artwork URL by swapping the size token. For example,
            // ".../100x100bb.jpg" becomes ".../600x600bb.jpg". If the token is absent, both URLs
            // are the same.
            val artwork600 = artwork100.replace("100x100bb", "600x600bb")
            Pair(
                    it.id,
                    PodcastEntity(it.id, artistName, collectionName, it.feedUrl
                            ?: "", artwork100, artwork600, "$artistName $collectionName", it.position, "")
            )
        }.toMutableMap()
        // Podcasts use the same delete step but write through upsertMultiple, not insertAll.
        val deletePodcastIds = database.podcastDao().getIds().minus(podcasts.keys.toMutableList())
        deletePodcastIds.chunked(100).forEach { database.podcastDao().deleteByIds(it) }
        database.podcastDao().upsertMultiple(podcasts.values.toMutableList())
    }

    fun insertRadios(database: AppDatabase, jsonRadios: List<JSONRadio>) {
        val radios = mutableMapOf<Long, RadioEntity>()
        val streams = mutableMapOf<Long, RadioStreamEntity>()
        val radioCities = mutableListOf<RadioCityEntity>()
        val radioGenres = mutableListOf<RadioGenreCrossRef>()
        // These reads see the genres and cities that were just written in the same transaction.
        // Any city or genre id a radio lists that is not stored here is dropped, so no link points
        // to a missing row.
        val knownCities = database.cityDao().getAll().associateBy { c -> c.id }
        val knownGenres = database.genreDao().getAll().associateBy { c -> c.id }

        for (jsonRadio in jsonRadios) {

            // The search text is the name, then each known city's non-empty frequency and name,
            // then each genre name, joined by spaces. For example, "Rock FM" in city "Lyon" at
            // "101.5" with genre "Rock" gives "Rock FM 101.5 Lyon Rock".
            val keywords = StringBuilder()
            keywords.append(jsonRadio.name ?: "")
            // Streams with a null URL are skipped. A URL that StreamUtil.decode turns into null is
            // stored as an empty string. The map is keyed by stream id, so a stream id shared by
            // two radios keeps the later radio.
            jsonRadio.streams.filter { it.url != null }.forEach {
                val url = StreamUtil.decode(it.url ?: "")
                streams[it.id] = RadioStreamEntity(it.id, url
                        ?: "", it.quality, jsonRadio.id)
            }
            jsonRadio.cities.filter { knownCities.containsKey(it.id) }.forEach {
                val frequency = it.frequency ?: ""
                radioCities.add(RadioCityEntity(frequency, jsonRadio.id, it.id))
                if (frequency.isNotEmpty()) keywords.append(' ').append(frequency)
                knownCities[it.id]?.let { city -> city.name?.let { name -> keywords.append(' ').append(name) } }
            }

            jsonRadio.genres.filter { knownGenres.containsKey(it) }.forEach {
                radioGenres.add(RadioGenreCrossRef(jsonRadio.id, it))
                knownGenres[it]?.let { genre -> genre.name?.let { name -> keywords.append(' ').append(name) } }
            }
            radios[jsonRadio.id] = RadioEntity(jsonRadio.id, jsonRadio.name ?: "", jsonRadio.image
                    ?: "", jsonRadio.position, keywords.toString())
        }

        // Radios and streams keep their surviving rows and delete only the stale ids.
        val deleteRadioIds = database.radioDao().getAllIds().minus(radios.keys.toMutableList())
        deleteRadioIds.chunked(100).forEach { database.radioDao().deleteByIds(it) }
        database.radioDao().insertAll(radios.values.toMutableList())
        val deleteStreamIds = database.radioStreamDao().getAll().minus(streams.keys.toMutableList())
        deleteStreamIds.chunked(100).forEach { database.radioStreamDao().deleteByIds(it) }
        database.radioStreamDao().insertAll(streams.values.toMutableList())
        // City and genre links are not diffed: every row is wiped and the full new list is
        // inserted.
        database.radioCityDao().deleteAll()
        database.radioCityDao().insertAll(radioCities)
        database.radioGenreDao().deleteAll()
        database.radioGenreDao().insertAll(radioGenres)
    }

    // One background thread runs every sync, one after another, never on the caller's thread.
    private val executor = Executors.newSingleThreadExecutor()

    fun syncInBackground(context: Context, appDatabase: AppDatabase) {
        executor.execute(DatabaseUpdateTask(appDatabase, context))
    }

    private const val TAG = "a"

    private class DatabaseUpdateTask(private val database: AppDatabase, private val context: Context) : Runnable {
        override fun run() {
            var update = false
            // Forces a reload when getRadios(5L) returns a list whose size is not 5, such as an
            // empty list on first run.
            val storedRadios = database.radioDao().getRadios(5L)

            if (storedRadios.size != 5) {
                update = true
            }

            // Stays 0 if the package lookup fails. A reload can still happen because of the radio
            // count, but then no version is saved.
            var newVersionCode = 0L

            try {
                newVersionCode = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
                val version = RefreshPrefs.getVersionCode(context)
                // For example, stored 41 and installed 42 triggers a reload. Equal versions only
                // log, unless the radio count already forced a reload.
                if (newVersionCode > version) {
                    update = true
                } else {
                    Log.i(TAG, "Update process not required to run application version equals to $newVersionCode")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Fail to get current version from application")
            }

            // Genres, cities, radios and podcasts are reloaded in one transaction, so a failure
            // rolls back to the previous data. Genres and cities go before radios because
            // insertRadios reads them.
            database.runInTransaction {
                // The transaction opens even when no reload is needed, and then it does nothing.
                if (update) {
                    val gson = Gson()
                    // Each list comes from a new JSONRepository, and all of them share one Gson
                    // instance.
                    val genres = JSONRepository(context, gson).genres
                    insertGenres(database, genres)
                    val cities = JSONRepository(context, gson).cities
                    insertCities(database, cities)
                    val radios = JSONRepository(context, gson).radios
                    insertRadios(database, radios)
                    val podcasts = JSONRepository(context, gson).podcasts
                    insertPodcasts(database, podcasts)

                    // The version is saved inside the transaction, only after all inserts succeed.
                    // If an insert throws, the exception leaves run, so neither the version save
                    // nor the worker enqueues below take place.
                    if (newVersionCode != 0L) {
                        RefreshPrefs.setVersionCode(context, newVersionCode)
                    }
                }
            }

            // Both workers are queued after every run, whether or not a reload happened. They wait
            // for a connected network.
            val radioConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val radioWorkRequest = OneTimeWorkRequest.Builder(RadioSyncWorker::class.java)
                    .setConstraints(radioConstraints)
                    .build()

            // With KEEP, if work named "RadioSyncWorker" is already pending or running, this
            // request is dropped rather than replacing it.
            WorkManager.getInstance(context)
                    .enqueueUniqueWork("RadioSyncWorker", ExistingWorkPolicy.KEEP, radioWorkRequest)

            val podcastConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val podcastWorkRequest = OneTimeWorkRequest.Builder(PodcastSyncWorker::class.java)
                    .setConstraints(podcastConstraints)
                    .build()

            // The podcast worker has its own unique name, so it is kept or dropped independently
            // of the radio worker.
            WorkManager.getInstance(context)
                    .enqueueUniqueWork("PodcastSyncWorker", ExistingWorkPolicy.KEEP, podcastWorkRequest)
        }
    }
}
