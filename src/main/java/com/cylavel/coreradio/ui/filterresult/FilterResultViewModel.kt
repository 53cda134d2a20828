/*
 * Gives the filter result screen LiveData for a single city or genre by id, handing each call
 * straight to the injected repositories. Its nested Factory is singleton-scoped and injectable,
 * and it builds every view model with the same two repository instances.
 */
package com.cylavel.coreradio.ui.filterresult

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.entity.extended.CityExtended
import com.cylavel.coreradio.data.database.entity.extended.GenreExtended
import com.cylavel.coreradio.data.database.extended.CityRepository
import com.cylavel.coreradio.data.database.extended.GenreRepository
import javax.inject.Inject
import javax.inject.Singleton

class FilterResultViewModel(private val cityExtendedRepository: CityRepository,
                            private val genreExtendedRepository: GenreRepository) : ViewModel() {

    fun loadCity(cityId: Long): LiveData<CityExtended> {
        // The repository's LiveData is returned directly, with no caching in this class.
        return cityExtendedRepository.getCity(cityId)
    }

    fun loadGenre(genreId: Long) : LiveData<GenreExtended> {
        return genreExtendedRepository.getGenre(genreId)
    }

    @Singleton
    class Factory @Inject constructor(private val cityExtendedRepository: CityRepository,
                                      private val genreExtendedRepository: GenreRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, and this always builds FilterResultViewModel. Because the
            // cast is unchecked, asking for any other class would fail at the caller, not here.
            return FilterResultViewModel(cityExtendedRepository, genreExtendedRepository) as T
        }
    }
    
}
