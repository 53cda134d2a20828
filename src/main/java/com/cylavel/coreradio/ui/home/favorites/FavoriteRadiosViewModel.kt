/*
 * Gives the favorites screen a LiveData of favorite radios taken straight from the repository, and
 * forwards a removal by radio id to the action manager's unlike. Factory is a Singleton with an
 * injected constructor that receives both collaborators and hands them to each view model it
 * creates.
 */
package com.cylavel.coreradio.ui.home.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.data.database.action.RadioActionManager
import com.cylavel.coreradio.data.database.extended.RadioRepository
import javax.inject.Inject
import javax.inject.Singleton

class FavoriteRadiosViewModel(
    radioExtendedRepository: RadioRepository,
    radioActionRepository: RadioActionManager

) : ViewModel() {

    private val repository: RadioRepository = radioExtendedRepository
    private val actionRepository: RadioActionManager = radioActionRepository

    fun getFavoriteRadios(): LiveData<List<RadioExtended>> {
        return repository.favoriteRadios
    }

    /**
     * The view model does not change the list itself; it only calls unlike with the given id.
     */
    fun deleteFavorite(radioId: Long) {
        actionRepository.unlike(radioId)
    }



    @Singleton
    class Factory @Inject constructor(
        radioExtendedRepository: RadioRepository,
        radioActionRepository: RadioActionManager

    ) : ViewModelProvider.NewInstanceFactory() {

        private val repository: RadioRepository = radioExtendedRepository
        private val actionRepository: RadioActionManager = radioActionRepository

        /**
         * modelClass is ignored, and a FavoriteRadiosViewModel is always built and cast unchecked
         * to T, so this factory is only meant for that class.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return FavoriteRadiosViewModel(repository, actionRepository) as T
        }
    }
}
