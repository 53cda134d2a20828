/*
 * Exposes stored city records through the injected DAO as LiveData, either the full list or one
 * record by id, adding no caching or logic of its own.
 */
package com.cylavel.coreradio.data.database.extended

import androidx.lifecycle.LiveData
import com.cylavel.coreradio.data.database.dao.extended.CityDao
import com.cylavel.coreradio.data.database.entity.extended.CityExtended
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CityRepository @Inject constructor(
    private val cityExtendedDao: CityDao
) {
    /**
     * The getter calls the DAO on every read instead of keeping one stored value, so each access
     * asks the DAO again.
     */
    val cities: LiveData<List<CityExtended>>
        get() = cityExtendedDao.findAll()

    fun getCity(id: Long): LiveData<CityExtended> {
        return cityExtendedDao.findById(id)
    }
}
