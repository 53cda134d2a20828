/*
 * Declares one void inject method per target type; each takes an object that already exists and
 * hands it its dependencies, so the object passed in is what changes. Most targets are activities,
 * fragments and workers, which the Android framework creates itself, so their dependencies can't
 * arrive through a constructor and must be supplied after creation. The interface holds no state
 * and sets no order between its methods, and each call stands alone.
 */
package com.cylavel.coreradio;

import com.cylavel.coreradio.job.alarm.AlarmClockJob;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockActivity;
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter;
import com.cylavel.coreradio.ui.filter.cities.CityFilterFragment;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterFragment;
import com.cylavel.coreradio.ui.filterresult.FilterResultActivity;
import com.cylavel.coreradio.ui.filterresult.FilterResultFragment;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastFragment;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosFragment;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListFragment;
import com.cylavel.coreradio.ui.home.adapter.RadioListFragment;
import com.cylavel.coreradio.ui.home.settings.SettingsFragment;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerActivity;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsActivity;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListFragment;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsFragment;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerActivity;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerActivity;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosActivity;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosFragment;
import com.cylavel.coreradio.ui.sleeptimer.SleepTimerActivity;
import com.cylavel.coreradio.work.PodcastSyncWorker;
import com.cylavel.coreradio.work.RadioSyncWorker;

/**
 * The component's inject methods; RadioComponentImpl implements it.
 */
public interface AppComponent {
  /**
   * A class with no method here gets nothing from this interface. A new screen or worker needs its
   * own method, and every implementing class must then add that method or it stops compiling.
   */
  void injectPodcastSyncWorker(PodcastSyncWorker podcastSyncWorker);
  void injectRadioSyncWorker(RadioSyncWorker radioSyncWorker);
  void injectCityFilterFragment(CityFilterFragment cityFilterFragment);
  void injectGenreFilterFragment(GenreFilterFragment genreFilterFragment);
  void injectSleepTimerActivity(SleepTimerActivity sleepTimerActivity);
  void injectRecentRadiosFragment(RecentRadiosFragment recentRadiosFragment);
  void injectRecentRadiosActivity(RecentRadiosActivity recentRadiosActivity);
  void injectAlarmClockActivity(AlarmClockActivity alarmClockActivity);
  void injectRadioListFragment(RadioListFragment radioListFragment);
  void injectSettingsFragment(SettingsFragment settingsFragment);
  void injectFavoriteRadiosFragment(FavoriteRadiosFragment favoriteRadiosFragment);
  void injectFavoritePodcastFragment(FavoritePodcastFragment favoritePodcastFragment);
  void injectEpisodeListFragment(EpisodeListFragment episodeListFragment);
  /**
   * The radio and podcast players each have their own method, so filling one never fills the
   * other.
   */
  void injectRadioPlayerActivity(RadioPlayerActivity radioPlayerActivity);
  void injectPodcastPlayerActivity(PodcastPlayerActivity podcastPlayerActivity);
  void injectAlarmClockJob(AlarmClockJob alarmClockJob);
  void injectMiniPlayerActivity(MiniPlayerActivity miniPlayerActivity);
  void injectPodcastDetailsActivity(PodcastDetailsActivity podcastDetailsActivity);
  void injectPodcastDetailsFragment(PodcastDetailsFragment podcastDetailsFragment);
  void injectPodcastListFragment(PodcastListFragment podcastListFragment);
  void injectNativeAdAdapter(NativeAdAdapter nativeAdAdapter);
  /**
   * The filter result fragment and activity are separate targets, so injecting one leaves the
   * other untouched.
   */
  void injectFilterResultFragment(FilterResultFragment filterResultFragment);
  void injectFilterResultActivity(FilterResultActivity filterResultActivity);
}
