/*
 * Builds the Room database file "radio-db" with two migrations and an open callback, then hands
 * out every DAO from that one instance. Each DAO provider takes AppDatabase as a parameter, so
 * Dagger runs provideAppDatabase first and all DAOs share the singleton. Each time Room opens the
 * database, the callback starts a background sync through DatabaseLoader with the same instance.
 */
package com.cylavel.coreradio.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.cylavel.coreradio.data.database.AppDatabase
import com.cylavel.coreradio.data.database.DatabaseLoader
import com.cylavel.coreradio.data.database.dao.EpisodeDao
import com.cylavel.coreradio.data.database.dao.PodcastActionDao
import com.cylavel.coreradio.data.database.dao.PodcastDao
import com.cylavel.coreradio.data.database.dao.RadioActionDao
import com.cylavel.coreradio.data.database.dao.extended.CityDao
import com.cylavel.coreradio.data.database.dao.extended.EpisodeExtendedDao
import com.cylavel.coreradio.data.database.dao.extended.GenreDao
import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DatabaseModule internal constructor(private val context: Context) {

    /**
     * Set inside provideAppDatabase and read later by the open callback, which cannot refer to a
     * local that is still being built. Reading it before provideAppDatabase runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appDatabase: AppDatabase

    @Singleton
    @Provides
    fun provideAppDatabase(): AppDatabase {
        // Room opens the file lazily on the first access, after build() has returned and this
        // assignment has finished, so the callback finds appDatabase set.
        appDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "radio-db")
            .addCallback(object : RoomDatabase.Callback() {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    // Runs on every open, not only on first creation, so the sync starts each time
                    // the database is opened.
                    DatabaseLoader.syncInBackground(context, appDatabase)
                }
            })
            .addMigrations(AppDatabase.firstMigration(), AppDatabase.secondMigration())
            .build()
        return appDatabase
    }

    @Singleton
    @Provides
    fun provideCityExtendedDao(appDatabase: AppDatabase): CityDao {
        return appDatabase.cityDao()
    }

    @Singleton
    @Provides
    fun provideEpisodeDao(appDatabase: AppDatabase): EpisodeDao {
        return appDatabase.episodeDao()
    }

    @Singleton
    @Provides
    fun provideEpisodeExtendedDao(appDatabase: AppDatabase): EpisodeExtendedDao {
        return appDatabase.extendedEpisodeDao()
    }

    @Singleton
    @Provides
    fun provideGenreExtendedDao(appDatabase: AppDatabase): GenreDao {
        return appDatabase.genreDao()
    }

    @Singleton
    @Provides
    fun providePodcastActionDao(appDatabase: AppDatabase): PodcastActionDao {
        return appDatabase.podcastActionDao()
    }

    @Singleton
    @Provides
    fun providePodcastDao(appDatabase: AppDatabase): PodcastDao {
        return appDatabase.podcastDao()
    }

    @Singleton
    @Provides
    fun provideRadioActionDao(appDatabase: AppDatabase): RadioActionDao {
        return appDatabase.radioActionDao()
    }

    @Singleton
    @Provides
    fun provideRadioExtendedDao(appDatabase: AppDatabase): RadioExtendedDao {
        return appDatabase.radioExtendedDao()
    }
}
