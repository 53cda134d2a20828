/*
 * Keeps the chosen sort option in LiveData and exposes a station list that switches to the
 * matching repository source each time the option changes, with a factory that supplies the
 * repository.
 */
package com.cylavel.coreradio.ui.home.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.data.database.extended.RadioRepository
import javax.inject.Inject
import javax.inject.Singleton

class RadioListViewModel(private val repository: RadioRepository) : ViewModel() {

    /**
     * Stays empty until init's post is delivered, so radios emits nothing before then.
     */
    private val sortOption = MutableLiveData<Int>()


    /**
     * switchMap moves to a new repository source on each option. Mapping: 1 gives A to Z, 2 gives
     * Z to A, any other value gives top radios.
     */
    val radios: LiveData<List<RadioExtended>> = Transformations.switchMap(sortOption) { sortOrder ->
        when (sortOrder) {
            1 -> repository.allRadios
            2 -> repository.allRadiosDescending
            else -> repository.topRadios
        }
    }

    fun setSortOrder(sortOrder: Int) {
        // The value is posted to the main thread; of several pending posts, only the last is
        // delivered.
        sortOption.postValue(sortOrder)
    }

    init {
        sortOption.postValue(0)
    }

    @Singleton
    class RadioListViewModelFactory @Inject constructor(private val repository: RadioRepository) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * The factory ignores modelClass and passes its single injected repository to each model
         * it creates.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return RadioListViewModel(repository) as T
        }

    }

}
