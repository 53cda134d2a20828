/*
 * Copies playback state and metadata from the media browser manager into LiveData for the radio
 * player and puts defaults in place of nulls. It also hands favourite, listen and recent-radio
 * requests to the repositories. Observers are attached forever in init and removed in onCleared,
 * and the factory builds each instance from injected dependencies.
 */
package com.cylavel.coreradio.ui.radioplayer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.data.database.action.RadioActionManager
import com.cylavel.coreradio.data.database.extended.RadioRepository
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.media.PlaybackDefaults
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RadioPlayerViewModel(
    private val mediaSessionConnection: MediaBrowserManager,
    private val radioExtendedRepository: RadioRepository,
    private val radioActionRepository: RadioActionManager
) : ViewModel() {

  val playbackState: LiveData<PlaybackStateCompat>
    get() = mutablePlaybackState

  private val mutablePlaybackState = MutableLiveData<PlaybackStateCompat>().apply {
    postValue(PlaybackDefaults.defaultPlaybackState)
  }
  val metadata: LiveData<MediaMetadataCompat>
    get() = mutableMetadata
  /**
   * The object only refers to mutableMetadata inside onChanged, so declaring it before that field
   * works. By the time it is registered, every field is set.
   */
  private val metadataObserver = object : Observer<MediaMetadataCompat> {
    override fun onChanged(t: MediaMetadataCompat?) {
      mutableMetadata.postValue(t ?: PlaybackDefaults.defaultMetadata)
    }
  }
  private val mutableMetadata = MutableLiveData<MediaMetadataCompat>().apply {
    postValue(PlaybackDefaults.defaultMetadata)
  }
  private val playbackObserver = object : Observer<PlaybackStateCompat> {
    override fun onChanged(t: PlaybackStateCompat?) {
      mutablePlaybackState.postValue(t ?: PlaybackDefaults.defaultPlaybackState)
    }
  }

  /**
   * Must stay below all the property initializers, because observeForever can call onChanged at
   * once, and the observers touch the mutable LiveData fields.
   */
  init {
    mediaSessionConnection.playbackStateLiveData.observeForever(playbackObserver)
    mediaSessionConnection.metadataLiveData.observeForever(metadataObserver)
  }

  fun addFavorite(id: Long) {
    radioActionRepository.like(id)
  }

  fun removeFavorite(id: Long) {
    radioActionRepository.unlike(id)
  }

  /**
   * Runs the repository query on the IO dispatcher and returns a single list snapshot that is not
   * observed. The caller must be inside a coroutine.
   */
  suspend fun loadRadios(): List<RadioExtended> {
    return withContext(Dispatchers.IO) {
      radioExtendedRepository.getRecentRadiosOnce()
    }
  }

  /**
   * Returns the repository's LiveData as is, so this model adds no caching or defaults.
   */
  fun observeFavorite(id: Long): LiveData<Boolean> = radioActionRepository.observeIsFavorite(id)

  fun recordRadioAction(id: Long) {
    radioActionRepository.recordListen(id)
  }

  override fun onCleared() {
    super.onCleared()
    mediaSessionConnection.playbackStateLiveData.removeObserver(playbackObserver)
    mediaSessionConnection.metadataLiveData.removeObserver(metadataObserver)
  }


  /**
   * Builds a new model from the three injected dependencies, whatever modelClass is. The cast to T
   * is unchecked.
   */
  @Singleton
  class RadioPlayerViewModelFactory @Inject constructor(
      private val mediaSessionConnection: MediaBrowserManager,
      private val radioExtendedRepository: RadioRepository,
      private val radioActionRepository: RadioActionManager
  ) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>) = RadioPlayerViewModel(
        mediaSessionConnection, radioExtendedRepository, radioActionRepository
    ) as T
  }
}
