/*
 * Declares the Room database: ten entity tables at schema version 3, the eight DAOs Room supplies,
 * and four DAOs built here on this database. Each hand-built DAO is created on first request and
 * then reused, and its getter returns it as its base type. The companion holds the two schema
 * steps from version 1 to 3, which Room applies one after another to a version 1 file when both
 * are given to its builder.
 */
package com.cylavel.coreradio.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cylavel.coreradio.data.database.dao.EpisodeDao
import com.cylavel.coreradio.data.database.dao.PodcastActionDao
import com.cylavel.coreradio.data.database.dao.PodcastActionDaoImpl
import com.cylavel.coreradio.data.database.dao.PodcastDao
import com.cylavel.coreradio.data.database.dao.PodcastDaoImpl
import com.cylavel.coreradio.data.database.dao.RadioActionDao
import com.cylavel.coreradio.data.database.dao.RadioCityDao
import com.cylavel.coreradio.data.database.dao.RadioDao
import com.cylavel.coreradio.data.database.dao.RadioGenreDao
import com.cylavel.coreradio.data.database.dao.RadioStreamDao
import com.cylavel.coreradio.data.database.dao.RadioStreamDaoBase
import com.cylavel.coreradio.data.database.dao.extended.CityDao
import com.cylavel.coreradio.data.database.dao.extended.EpisodeDaoImpl
import com.cylavel.coreradio.data.database.dao.extended.EpisodeExtendedDao
import com.cylavel.coreradio.data.database.dao.extended.GenreDao
import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao
import com.cylavel.coreradio.data.database.entity.City
import com.cylavel.coreradio.data.database.entity.EpisodeEntity
import com.cylavel.coreradio.data.database.entity.Genre
import com.cylavel.coreradio.data.database.entity.RadioCityEntity
import com.cylavel.coreradio.data.database.entity.PodcastAction
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.data.database.entity.RadioActionEntity
import com.cylavel.coreradio.data.database.entity.RadioEntity
import com.cylavel.coreradio.data.database.entity.RadioGenreCrossRef
import com.cylavel.coreradio.data.database.entity.RadioStreamEntity
import com.cylavel.coreradio.util.Converters

/**
 * Room generates the abstract DAOs; the podcast, podcast action, extended episode and stream DAOs
 * are the hand-written implementations, one instance each.
 */
@Database(
    entities = [City::class, Genre::class, RadioEntity::class, RadioStreamEntity::class, RadioCityEntity::class,
        RadioGenreCrossRef::class, RadioActionEntity::class, PodcastEntity::class, PodcastAction::class, EpisodeEntity::class],
    version = 3,
    exportSchema = false
)
/**
 * Converters applies to every entity and DAO here, so a field type SQLite can't store directly,
 * such as Date, goes through it.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Kotlin's lazy is synchronized by default, so two threads asking at once still get one
     * instance. Each instance is passed this database and built on first use only.
     */
    private val podcastDaoImpl by lazy { PodcastDaoImpl(this) }
    private val podcastActionDaoImpl by lazy { PodcastActionDaoImpl(this) }
    private val episodeDaoImpl by lazy { EpisodeDaoImpl(this) }
    private val radioStreamDaoImpl by lazy { RadioStreamDao(this) }

    abstract fun cityDao(): CityDao
    abstract fun genreDao(): GenreDao
    abstract fun radioDao(): RadioDao
    abstract fun radioCityDao(): RadioCityDao
    abstract fun radioGenreDao(): RadioGenreDao
    abstract fun radioActionDao(): RadioActionDao
    abstract fun radioExtendedDao(): RadioExtendedDao
    abstract fun episodeDao(): EpisodeDao

    fun podcastDao(): PodcastDao = podcastDaoImpl
    fun podcastActionDao(): PodcastActionDao = podcastActionDaoImpl
    fun extendedEpisodeDao(): EpisodeExtendedDao = episodeDaoImpl
    fun radioStreamDao(): RadioStreamDaoBase = radioStreamDaoImpl

    companion object {
        /**
         * Version 2 adds the podcast tables.
         */
        @JvmStatic
        fun firstMigration(): Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets this step run even when a table is already there. Room checks
                // the resulting tables against the entity classes after migrating and throws on a
                // mismatch, so these column names, types and NOT NULL marks must follow
                // PodcastEntity, PodcastAction and EpisodeEntity as they stood at version 2.
                database.execSQL("CREATE TABLE IF NOT EXISTS `podcast` (`id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `collection_name` TEXT NOT NULL, `feed_url` TEXT NOT NULL, `artwork_url_100` TEXT NOT NULL, `artwork_url_600` TEXT NOT NULL, `search_terms` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `podcast_action` (`is_favorite` INTEGER NOT NULL, `podcast_id` INTEGER NOT NULL, PRIMARY KEY(`podcast_id`))")
                // publish_date is the only nullable column, matching the nullable Date in
                // EpisodeEntity.
                database.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `publish_date` INTEGER, `duration` TEXT NOT NULL, `podcast_id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Version 3 adds the podcast description, filled from the feed.
         */
        @JvmStatic
        fun secondMigration(): Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite refuses ADD COLUMN with NOT NULL unless a default is given. Existing
                // podcasts get '' as their description, which fits PodcastEntity's non-null
                // String.
                database.execSQL("ALTER TABLE `podcast` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
