/*
 * Supplies the recent radios screen with its data and removal action. radios reads the
 * repository's recent list on each access, and removeRadio delegates to the action manager. The
 * singleton factory is injected and builds each view model from the same two repositories.
 */
package com.cylavel.coreradio.ui.recentradios

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.action.RadioActionManager
import com.cylavel.coreradio.data.database.extended.RadioRepository
import javax.inject.Inject
import javax.inject.Singleton

class RecentRadiosViewModel(private val radioExtendedRepository: RadioRepository,
																								private val radioActionRepository: RadioActionManager) : ViewModel() {

	/**
	 * A getter, so each read queries recentRadios again and nothing is cached in the view
	 * model.
	 */
	val radios
		get() = radioExtendedRepository.recentRadios

	/**
	 * Removal works only through resetTimestamp on the action manager with the radio's id; nothing
	 * here changes the recent list directly.
	 */
	fun removeRadio(radioId: Long) {
		radioActionRepository.resetTimestamp(radioId)
	}

	@Singleton
	class RecentRadiosViewModelFactory @Inject constructor(private val radioExtendedRepository: RadioRepository,
																												 private val radioActionRepository: RadioActionManager) :
			ViewModelProvider.NewInstanceFactory() {

		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel?> create(modelClass: Class<T>): T {
			// modelClass is ignored, so this factory yields a valid result only when
			// RecentRadiosViewModel is requested.
			return RecentRadiosViewModel(radioExtendedRepository, radioActionRepository) as T
		}
	}
}
