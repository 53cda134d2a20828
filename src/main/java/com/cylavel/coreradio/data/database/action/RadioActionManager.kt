/*
 * Stores each radio's user actions (liked flag, listen count and last-listen timestamp) as one row
 * per radio id. Each write method queues a read-modify-write on the single-thread executor: it
 * reads the current row, copies the fields it leaves alone and upserts a whole row, so calls apply
 * in the order they were made. Callers return before the write lands.
 */
package com.cylavel.coreradio.data.database.action

import androidx.lifecycle.LiveData
import com.cylavel.coreradio.data.database.entity.RadioActionEntity
import com.cylavel.coreradio.data.database.dao.RadioActionDao
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RadioActionManager @Inject constructor(private val radioActionDao: RadioActionDao){

    // One thread for every action, so each read-modify-write sees the row the one before it wrote.
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * A radio with no row yet gets listenCount 0 and timestamp 0 along with the like.
     */
    fun like(radioId: Long){
        executor.execute {
            val existingAction = radioActionDao.getRadioAction(radioId)
            val entity = RadioActionEntity(
                isLiked = true,
                listenCount = existingAction?.listenCount ?: 0,
                timestamp = existingAction?.timestamp ?: 0L,
                radioId = radioId
            )
            radioActionDao.upsert(entity)
        }
    }

    fun unlike(radioId: Long){
        executor.execute {
            val existingAction = radioActionDao.getRadioAction(radioId)
            val entity = RadioActionEntity(
                isLiked = false,
                listenCount = existingAction?.listenCount ?: 0,
                timestamp = existingAction?.timestamp ?: 0L,
                radioId = radioId
            )
            radioActionDao.upsert(entity)
        }
    }

    /**
     * Counts on from the stored value: a row with count 4 becomes 5, and a radio with no row
     * starts at 1. The timestamp becomes the current time in milliseconds.
     */
    fun recordListen(radioId: Long){
        executor.execute {
            val existingAction = radioActionDao.getRadioAction(radioId)
            val entity = RadioActionEntity(
                isLiked = existingAction?.isLiked ?: false,
                listenCount = (existingAction?.listenCount ?: 0) + 1,
                timestamp = System.currentTimeMillis(),
                radioId = radioId
            )
            radioActionDao.upsert(entity)
        }
    }

    fun observeIsFavorite(radioId: Long): LiveData<Boolean> = radioActionDao.observeIsFavorite(radioId)

    /**
     * Clears only the timestamp. A radio with no row gets a new one, unliked and with count 0.
     */
    fun resetTimestamp(radioId: Long){
        executor.execute {
            val existingAction = radioActionDao.getRadioAction(radioId)
            val entity = RadioActionEntity(
                isLiked = existingAction?.isLiked ?: false,
                listenCount = existingAction?.listenCount ?: 0,
                timestamp = 0L,
                radioId = radioId
            )
            radioActionDao.upsert(entity)
        }
    }
}
