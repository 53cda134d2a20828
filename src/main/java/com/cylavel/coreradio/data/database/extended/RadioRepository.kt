/*
 * Gives callers several views of the radio records, such as all, recent, top, favorites and all in
 * descending order, each delegated to one DAO query. Every property getter calls the DAO again on
 * each read. One suspend method returns the recent list as a plain list.
 */
package com.cylavel.coreradio.data.database.extended

import androidx.lifecycle.LiveData
import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RadioRepository @Inject constructor(
    private val radioExtendedDao: RadioExtendedDao
) {

    val allRadios: LiveData<List<RadioExtended>>
        get() = radioExtendedDao.findAll()

    val recentRadios: LiveData<List<RadioExtended>>
        get() = radioExtendedDao.findRecent()

    val topRadios: LiveData<List<RadioExtended>>
        get() = radioExtendedDao.findTop()

    val favoriteRadios: LiveData<List<RadioExtended>>
        get() = radioExtendedDao.findFavorites()

    /**
     * Unlike recentRadios, this suspends and returns a plain list, so it suits a caller that needs
     * the data once rather than observing it.
     */
    suspend fun getRecentRadiosOnce(): List<RadioExtended> {
        return radioExtendedDao.findRecentOnce()
    }

    val allRadiosDescending: LiveData<List<RadioExtended>>
        get() = radioExtendedDao.findAllDescending()
}
