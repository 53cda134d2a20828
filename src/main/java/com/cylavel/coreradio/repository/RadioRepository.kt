/*
 * Loads one radio by id from the DAO on the IO dispatcher and maps it to the domain Radio.
 */
package com.cylavel.coreradio.repository

import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao
import com.cylavel.coreradio.domain.Radio
import com.cylavel.coreradio.mapping.RadioMapper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class RadioRepository @Inject constructor(private val radioExtendedDao: RadioExtendedDao) {

    suspend fun getRadio(id: Long): Radio? =
        withContext(Dispatchers.IO) {
            // ?.let skips mapping when the DAO finds no row, so an unknown id returns null.
            radioExtendedDao.getById(id)?.let {
                RadioMapper.toRadio(it)
            }
        }
}
