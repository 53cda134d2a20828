/*
 * Hands the repository's city LiveData to the filter screen. The nested factory builds the view
 * model from the injected CityRepository.
 */
package com.cylavel.coreradio.ui.filter.cities

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.entity.extended.CityExtended
import com.cylavel.coreradio.data.database.extended.CityRepository
import javax.inject.Inject
import javax.inject.Singleton

class CityFilterViewModel(private val cityExtendedRepository: CityRepository)
    : ViewModel(){

    @Singleton
    class ViewModelFactory
    @Inject constructor(private val cityExtendedRepository: CityRepository)
        : ViewModelProvider.NewInstanceFactory() {

        // The cast is unchecked, so it is only correct when CityFilterViewModel is requested.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CityFilterViewModel(cityExtendedRepository) as T
        }
    }

    /**
     * Returns the repository's cities property directly, so observers see whatever it emits.
     */
    fun getCities(): LiveData<List<CityExtended>> {
        return cityExtendedRepository.cities
    }
}
