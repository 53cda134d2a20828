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
  void injectPodcastSyncWorker(PodcastSyncWorker podcastSyncWorker);
  void injectRadioSyncWorker(RadioSyncWorker radioSyncWorker);
  void injectFilterItemViewHolder(CityFilterFragment cityFilterFragment);
  void injectFilterOptionsFragment(GenreFilterFragment genreFilterFragment);
  void injectSleepTimerActivity(SleepTimerActivity sleepTimerActivity);
  void injectRecentRadiosAdapter(RecentRadiosFragment recentRadiosFragment);
  void injectRecentRadiosActivity(RecentRadiosActivity recentRadiosActivity);
  void injectAlarmClockActivity(AlarmClockActivity alarmClockActivity);
  void injectHomeSectionFragment(RadioListFragment radioListFragment);
  void injectHomeDialogFragment(SettingsFragment settingsFragment);
  void injectHomeCategoryViewHolder(FavoriteRadiosFragment favoriteRadiosFragment);
  void injectHomeStationViewHolder(FavoritePodcastFragment favoritePodcastFragment);
  void injectPodcastDescriptionFragment(EpisodeListFragment episodeListFragment);
  void injectRadioPlayerActivity(RadioPlayerActivity radioPlayerActivity);
  void injectPodcastPlayerActivity(PodcastPlayerActivity podcastPlayerActivity);
  void injectPlaybackService(AlarmClockJob alarmClockJob);
  void injectMiniPlayerActivity(MiniPlayerActivity miniPlayerActivity);
  void injectPodcastDetailsActivity(PodcastDetailsActivity podcastDetailsActivity);
  void injectPodcastEpisodesFragment(PodcastDetailsFragment podcastDetailsFragment);
  void injectHomeBannerFragment(PodcastListFragment podcastListFragment);
  void injectBaseFragment(NativeAdAdapter nativeAdAdapter);
  void injectFilterResultFragment(FilterResultFragment filterResultFragment);
  void injectFilterResultActivity(FilterResultActivity filterResultActivity);
}
