/*
 * Exposes the repository's genre LiveData to the fragment. The nested Factory is injected with the
 * GenreRepository and passes it to each view model it creates.
 */
package com.cylavel.coreradio.ui.filter.genre

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cylavel.coreradio.data.database.entity.extended.GenreExtended
import com.cylavel.coreradio.data.database.extended.GenreRepository

import javax.inject.Inject
import javax.inject.Singleton

class GenreFilterViewModel(private val repository: GenreRepository) : ViewModel() {

    /**
     * The getter reads repository.genres on each access instead of storing it.
     */
    val genres: LiveData<List<GenreExtended>>
        get() = repository.genres

    @Singleton
    class Factory @Inject
    constructor(private val repository: GenreRepository) : ViewModelProvider.NewInstanceFactory() {

        // The result is a GenreFilterViewModel whatever modelClass is passed in; the cast is
        // unchecked.
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GenreFilterViewModel(repository) as T
        }
    }
}
