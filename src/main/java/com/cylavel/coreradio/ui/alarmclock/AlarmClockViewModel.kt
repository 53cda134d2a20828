/*
 * Wraps a single repository lookup in a ViewModel so callers can suspend while the radio is read
 * on the IO dispatcher, and supplies an injectable singleton factory that builds the ViewModel
 * with the shared repository.
 */
package com.cylavel.coreradio.ui.alarmclock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.domain.Radio
import com.cylavel.coreradio.repository.RadioRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlarmClockViewModel(private val radioRepository: RadioRepository) : ViewModel() {
    /**
     * The caller's coroutine suspends while the lookup runs on the IO dispatcher, so it may be
     * called from the main thread without blocking it.
     */
    suspend fun fetchRadio(id: Long): Radio? {
        return withContext(Dispatchers.IO) {
            radioRepository.getRadio(id)
        }
    }

    @Singleton
    class AlarmClockViewModelFactory @Inject constructor(private val radioRepository: RadioRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AlarmClockViewModel(radioRepository) as T
        }
    }
}
