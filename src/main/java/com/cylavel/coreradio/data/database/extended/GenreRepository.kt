/*
 * Exposes stored genre records through the injected DAO as LiveData, either the full list or one
 * record by id, adding no caching or logic of its own.
 */
package com.cylavel.coreradio.data.database.extended

import androidx.lifecycle.LiveData
import com.cylavel.coreradio.data.database.dao.extended.GenreDao
import com.cylavel.coreradio.data.database.entity.extended.GenreExtended
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GenreRepository @Inject constructor(
    private val genreExtendedDao: GenreDao
) {
    /**
     * The getter calls the DAO on every read instead of keeping one stored value, so each access
     * asks the DAO again.
     */
    val genres: LiveData<List<GenreExtended>>
        get() = genreExtendedDao.findAll()

    fun getGenre(id: Long): LiveData<GenreExtended> {
        return genreExtendedDao.findById(id)
    }
}
