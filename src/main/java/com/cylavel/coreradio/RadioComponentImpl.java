package com.cylavel.coreradio;

import android.content.Context;

import com.cylavel.coreradio.job.alarm.AlarmClockJob;
import com.cylavel.coreradio.job.alarm.AlarmClockJobInjector;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.EpisodeDao;
import com.cylavel.coreradio.data.database.dao.PodcastActionDao;
import com.cylavel.coreradio.data.database.dao.PodcastDao;
import com.cylavel.coreradio.data.database.dao.RadioActionDao;
import com.cylavel.coreradio.data.database.dao.extended.CityDao;
import com.cylavel.coreradio.data.database.dao.extended.EpisodeExtendedDao;
import com.cylavel.coreradio.data.database.dao.extended.GenreDao;
import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao;
import com.cylavel.coreradio.data.database.action.PodcastActionManager;
import com.cylavel.coreradio.data.database.source.PodcastActionManagerModule_CreateFactory;
import com.cylavel.coreradio.data.database.action.RadioActionManager;
import com.cylavel.coreradio.data.database.source.RadioActionManagerModule_CreateFactory;
import com.cylavel.coreradio.data.database.extended.CityRepository;
import com.cylavel.coreradio.data.database.extended.GenreRepository;
import com.cylavel.coreradio.data.database.source.radio.GenreRepositoryFactory;
import com.cylavel.coreradio.data.database.source.radio.CityRepositoryFactory;
import com.cylavel.coreradio.data.database.extended.RadioRepository;
import com.cylavel.coreradio.data.database.source.radio.RadioRepositoryModule_CreateFactory;
import com.cylavel.coreradio.di.AppDbModule_ProvideDatabaseFactory;
import com.cylavel.coreradio.di.AppModule;
import com.cylavel.coreradio.di.CityDaoFactory;
import com.cylavel.coreradio.di.ContextModule_ProvideContextFactory;
import com.cylavel.coreradio.di.DatabaseModule;
import com.cylavel.coreradio.di.EpisodeDaoFactory;
import com.cylavel.coreradio.di.EpisodeExtendedDaoFactory;
import com.cylavel.coreradio.di.GenreDaoFactory;
import com.cylavel.coreradio.di.MediaBrowserModule_ProvideMediaBrowserManagerFactory;
import com.cylavel.coreradio.di.OkHttpClientModule_ProvideOkHttpClientFactory;
import com.cylavel.coreradio.di.PodcastActionDaoFactory;
import com.cylavel.coreradio.di.PodcastDaoFactory;
import com.cylavel.coreradio.di.RadioActionDaoFactory;
import com.cylavel.coreradio.di.RadioExtendedDaoFactory;
import com.cylavel.coreradio.di.GsonModule_ProvideGsonFactory;
import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.repository.PodcastLocalRepository;
import com.cylavel.coreradio.repository.PodcastLocalRepositoryFactory;
import com.cylavel.coreradio.repository.PodcastRepositoryFactory;
import com.cylavel.coreradio.repository.RadioRepositoryFactory;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockActivity;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockInjector;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockFactory;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockViewModel;
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapterInjector;
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter;
import com.cylavel.coreradio.ui.filter.cities.CityFilterFragment;
import com.cylavel.coreradio.ui.filter.cities.CityFilterViewModel;
import com.cylavel.coreradio.ui.filter.cities.CityFilterInjector;
import com.cylavel.coreradio.ui.filter.cities.CityFilterViewModelFactory;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterInjector;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterViewModelFactory;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterFragment;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterViewModel;
import com.cylavel.coreradio.ui.filterresult.FilterResultActivity;
import com.cylavel.coreradio.ui.filterresult.FilterResultFragment;
import com.cylavel.coreradio.ui.filterresult.FilterResultInjector;
import com.cylavel.coreradio.ui.filterresult.FilterResultFactory;
import com.cylavel.coreradio.ui.filterresult.FilterResultViewModel;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastFragment;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastInjector;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastViewModelFactory;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastViewModel;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosFragment;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosViewModelFactory;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosInjector;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosViewModel;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListViewModelFactory;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListInjector;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListFragment;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListViewModel;
import com.cylavel.coreradio.ui.home.adapter.RadioListViewModelFactory;
import com.cylavel.coreradio.ui.home.adapter.RadioListInjector;
import com.cylavel.coreradio.ui.home.adapter.RadioListFragment;
import com.cylavel.coreradio.ui.home.adapter.RadioListViewModel;
import com.cylavel.coreradio.ui.home.settings.SettingsInjector;
import com.cylavel.coreradio.ui.home.settings.SettingsFragment;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerActivity;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerInjector;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerViewModel;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsActivity;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsViewModel;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListFragment;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListViewModelFactory;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListInjector;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListViewModel;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsFragment;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastViewModelFactory;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsFragmentInjector;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastViewModel;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsViewModelFactory;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerActivity;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerInjector;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerViewModel;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerViewModelFactory;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerActivity;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerInjector;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerFactory;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerViewModel;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosActivity;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosFragment;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosInjector;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosViewModelModule_CreateFactory;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosViewModel;
import com.cylavel.coreradio.ui.sleeptimer.SleepTimerActivity;
import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.util.AdManagerModule_CreateFactory;
import com.cylavel.coreradio.prefs.AnalyticsTracker;
import com.cylavel.coreradio.work.PodcastSyncWorker;
import com.cylavel.coreradio.work.PodcastSyncWorkerInjector;
import com.cylavel.coreradio.work.RadioSyncWorker;
import com.cylavel.coreradio.work.RadioSyncWorkerInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Holds one provider per dependency, built once in the constructor from an AppModule and a
 * DatabaseModule. The inject methods read these providers to fill the members of activities,
 * fragments, workers, jobs and adapters. The graph is built only here, so every inject call on the
 * same component draws from the same provider objects.
 */
public final class RadioComponentImpl implements AppComponent {
  private Provider<FavoritePodcastViewModel.Factory> favoritePodcastFactoryProvider;

  private Provider<EpisodeListViewModel.Factory> episodeListFactoryProvider;

  private Provider<PodcastViewModel.Factory> podcastFactoryProvider;

  private Provider<Context> contextProvider;

  private Provider<AdManager> adManagerProvider;

  private Provider<MediaBrowserManager> mediaBrowserManagerProvider;

  private Provider<com.google.gson.Gson> gsonProvider;

  private Provider<RadioExtendedDao> radioExtendedDaoProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<RadioRepository> radioRepositoryProvider;

  private Provider<RadioActionDao> radioActionDaoProvider;

  private Provider<RadioActionManager> radioActionManagerProvider;

  private Provider<RadioPlayerViewModel.RadioPlayerViewModelFactory> radioPlayerViewModelFactoryProvider;

  private Provider<com.cylavel.coreradio.repository.RadioRepository> radioExtendedRepositoryProvider;

  private Provider<AlarmClockViewModel.AlarmClockViewModelFactory> alarmClockViewModelFactoryProvider;

  private Provider<PodcastDao> podcastDaoProvider;

  private Provider<EpisodeDao> episodeDaoProvider;

  private Provider<EpisodeExtendedDao> episodeExtendedDaoProvider;

  private Provider<OkHttpClient> httpClientProvider;

  private Provider<com.cylavel.coreradio.repository.PodcastRepository> podcastRepositoryProvider;

  private Provider<PodcastActionDao> podcastActionDaoProvider;

  private Provider<PodcastActionManager> podcastActionManagerProvider;

  private Provider<PodcastDetailsViewModel.Factory> podcastDetailsFactoryProvider;

  private Provider<PodcastPlayerViewModel.PodcastPlayerViewModelFactory> podcastPlayerViewModelFactoryProvider;

  private Provider<RadioListViewModel.RadioListViewModelFactory> radioListViewModelFactoryProvider;

  private Provider<FavoriteRadiosViewModel.Factory> favoriteRadiosFactoryProvider;

  private Provider<RecentRadiosViewModel.RecentRadiosViewModelFactory> recentRadiosViewModelFactoryProvider;

  private Provider<PodcastLocalRepository> podcastLocalRepositoryProvider;

  private Provider<PodcastListViewModel.Factory> podcastListFactoryProvider;

  private Provider<CityDao> cityDaoProvider;

  private Provider<CityRepository> cityRepositoryProvider;

  private Provider<CityFilterViewModel.ViewModelFactory> cityFilterFactoryProvider;

  private Provider<GenreDao> genreDaoProvider;

  private Provider<GenreRepository> genreRepositoryProvider;

  private Provider<GenreFilterViewModel.Factory> genreFilterFactoryProvider;

  private Provider<FilterResultViewModel.Factory> filterResultFactoryProvider;

  /**
   * Private, so the only way in is Builder.build(), which passes both modules straight through.
   * The providers are all assigned before the constructor returns, so no inject method can see a
   * null field.
   */
  private RadioComponentImpl(AppModule appModuleParam, DatabaseModule dataModuleParam) {
    initialize(appModuleParam, dataModuleParam);

  }

  private void initialize(final AppModule appModuleParam, final DatabaseModule dataModuleParam) {
    this.gsonProvider = DoubleCheck.provider(GsonModule_ProvideGsonFactory.create(appModuleParam));
    this.contextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(appModuleParam));
    this.adManagerProvider = DoubleCheck.provider(AdManagerModule_CreateFactory.create(contextProvider));
    this.mediaBrowserManagerProvider = DoubleCheck.provider(MediaBrowserModule_ProvideMediaBrowserManagerFactory.create(appModuleParam));
    // Every DAO provider below takes appDatabaseProvider, so this line must stay above the first
    // DAO factory.
    this.appDatabaseProvider = DoubleCheck.provider(AppDbModule_ProvideDatabaseFactory.create(dataModuleParam));
    this.radioExtendedDaoProvider = DoubleCheck.provider(RadioExtendedDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioRepositoryProvider = DoubleCheck.provider(RadioRepositoryModule_CreateFactory.create(radioExtendedDaoProvider));
    this.radioActionDaoProvider = DoubleCheck.provider(RadioActionDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioActionManagerProvider = DoubleCheck.provider(RadioActionManagerModule_CreateFactory.create(radioActionDaoProvider));
    this.radioPlayerViewModelFactoryProvider = DoubleCheck.provider(RadioPlayerFactory.create(mediaBrowserManagerProvider, radioRepositoryProvider, radioActionManagerProvider));
    this.radioExtendedRepositoryProvider = DoubleCheck.provider(RadioRepositoryFactory.create(radioExtendedDaoProvider));
    this.alarmClockViewModelFactoryProvider = DoubleCheck.provider(AlarmClockFactory.create(radioExtendedRepositoryProvider));
    this.podcastDaoProvider = DoubleCheck.provider(PodcastDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.episodeDaoProvider = DoubleCheck.provider(EpisodeDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.episodeExtendedDaoProvider = DoubleCheck.provider(EpisodeExtendedDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.httpClientProvider = DoubleCheck.provider(OkHttpClientModule_ProvideOkHttpClientFactory.create(appModuleParam));
    this.podcastRepositoryProvider = DoubleCheck.provider(PodcastRepositoryFactory.create(podcastDaoProvider, episodeDaoProvider, episodeExtendedDaoProvider, httpClientProvider));
    this.podcastActionDaoProvider = DoubleCheck.provider(PodcastActionDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.podcastActionManagerProvider = DoubleCheck.provider(PodcastActionManagerModule_CreateFactory.create(podcastActionDaoProvider));
    this.podcastDetailsFactoryProvider = DoubleCheck.provider(PodcastDetailsViewModelFactory.create(podcastActionManagerProvider));
    this.podcastPlayerViewModelFactoryProvider = DoubleCheck.provider(PodcastPlayerViewModelFactory.create(mediaBrowserManagerProvider));
    this.radioListViewModelFactoryProvider = DoubleCheck.provider(RadioListViewModelFactory.create(radioRepositoryProvider));
    this.favoriteRadiosFactoryProvider = DoubleCheck.provider(FavoriteRadiosViewModelFactory.create(radioRepositoryProvider, radioActionManagerProvider));
    this.recentRadiosViewModelFactoryProvider = DoubleCheck.provider(RecentRadiosViewModelModule_CreateFactory.create(radioRepositoryProvider, radioActionManagerProvider));
    this.podcastLocalRepositoryProvider = DoubleCheck.provider(PodcastLocalRepositoryFactory.create(podcastDaoProvider));
    this.podcastListFactoryProvider = DoubleCheck.provider(PodcastListViewModelFactory.create(podcastLocalRepositoryProvider));
    this.favoritePodcastFactoryProvider = DoubleCheck.provider(FavoritePodcastViewModelFactory.create(podcastLocalRepositoryProvider, podcastActionManagerProvider));
    this.episodeListFactoryProvider = DoubleCheck.provider(EpisodeListViewModelFactory.create(contextProvider, podcastRepositoryProvider));
    this.podcastFactoryProvider = DoubleCheck.provider(PodcastViewModelFactory.create(podcastLocalRepositoryProvider));
    this.cityDaoProvider = DoubleCheck.provider(CityDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.cityRepositoryProvider = DoubleCheck.provider(CityRepositoryFactory.create(cityDaoProvider));
    this.cityFilterFactoryProvider = DoubleCheck.provider(CityFilterViewModelFactory.create(cityRepositoryProvider));
    this.genreDaoProvider = DoubleCheck.provider(GenreDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.genreRepositoryProvider = DoubleCheck.provider(GenreRepositoryFactory.create(genreDaoProvider));
    this.genreFilterFactoryProvider = DoubleCheck.provider(GenreFilterViewModelFactory.create(genreRepositoryProvider));
    this.filterResultFactoryProvider = DoubleCheck.provider(FilterResultFactory.create(cityRepositoryProvider, genreRepositoryProvider));
  }

  /**
   * The public inject methods only forward to private ones. The parameter type, not the method
   * name, decides which injector runs.
   */
  @Override
  public void injectPodcastSyncWorker(PodcastSyncWorker podcastSyncWorker) {
    injectPodcastSyncWorker2(podcastSyncWorker);
  }

  @Override
  public void injectRadioSyncWorker(RadioSyncWorker radioSyncWorker) {
    injectRadioSyncWorker2(radioSyncWorker);
  }

  @Override
  public void injectCityFilterFragment(CityFilterFragment cityFilterFragment) {
    injectCityFilterFragment2(cityFilterFragment);
  }

  @Override
  public void injectGenreFilterFragment(GenreFilterFragment genreFilterFragment) {
    injectGenreFilterFragment2(genreFilterFragment);
  }

  @Override
  public void injectSleepTimerActivity(SleepTimerActivity sleepTimerActivity) {
    // empty method body
  }

  @Override
  public void injectRecentRadiosFragment(RecentRadiosFragment recentRadiosFragment) {
    injectRecentRadiosFragment2(recentRadiosFragment);
  }

  @Override
  public void injectRecentRadiosActivity(RecentRadiosActivity recentRadiosActivity) {
    // empty method body
  }

  @Override
  public void injectAlarmClockActivity(AlarmClockActivity alarmClockActivity) {
    injectAlarmClockActivity2(alarmClockActivity);
  }

  @Override
  public void injectRadioListFragment(RadioListFragment radioListFragment) {
    injectRadioListFragment2(radioListFragment);
  }

  @Override
  public void injectSettingsFragment(SettingsFragment settingsFragment) {
    injectSettingsFragment2(settingsFragment);
  }

  @Override
  public void injectFavoriteRadiosFragment(FavoriteRadiosFragment favoriteRadiosFragment) {
    injectFavoriteRadiosFragment2(favoriteRadiosFragment);
  }

  @Override
  public void injectFavoritePodcastFragment(FavoritePodcastFragment favoritePodcastFragment) {
    injectFavoritePodcastFragment2(favoritePodcastFragment);
  }

  @Override
  public void injectEpisodeListFragment(EpisodeListFragment episodeListFragment) {
    injectEpisodeListFragment2(episodeListFragment);
  }

  @Override
  public void injectRadioPlayerActivity(RadioPlayerActivity radioPlayerActivity) {
    injectRadioPlayerActivity2(radioPlayerActivity);
  }

  @Override
  public void injectPodcastPlayerActivity(PodcastPlayerActivity podcastPlayerActivity) {
    injectPodcastPlayerActivity2(podcastPlayerActivity);
  }

  /**
   * Takes an AlarmClockJob and fills it through AlarmClockJobInjector in injectAlarmClockJob2.
   */
  @Override
  public void injectAlarmClockJob(AlarmClockJob alarmClockJob) {
    injectAlarmClockJob2(alarmClockJob);
  }

  @Override
  public void injectMiniPlayerActivity(MiniPlayerActivity miniPlayerActivity) {
    injectMiniPlayerActivity2(miniPlayerActivity);
  }

  @Override
  public void injectPodcastDetailsActivity(PodcastDetailsActivity podcastDetailsActivity) {
    injectPodcastDetailsActivity2(podcastDetailsActivity);
  }

  @Override
  public void injectPodcastDetailsFragment(PodcastDetailsFragment podcastDetailsFragment) {
    injectPodcastDetailsFragment2(podcastDetailsFragment);
  }

  @Override
  public void injectPodcastListFragment(PodcastListFragment podcastListFragment) {
    injectPodcastListFragment2(podcastListFragment);
  }

  @Override
  public void injectNativeAdAdapter(NativeAdAdapter nativeAdAdapter) {
    injectNativeAdAdapter2(nativeAdAdapter);
  }

  @Override
  public void injectFilterResultFragment(FilterResultFragment filterResultFragment) {
    injectFilterResultFragment2(filterResultFragment);
  }

  @Override
  public void injectFilterResultActivity(FilterResultActivity filterResultActivity) {
    injectFilterResultActivity2(filterResultActivity);
  }

  /**
   * Each call to provideAnalyticsTracker builds a fresh AnalyticsTracker, so each worker gets its own
   * tracker. The database and client come from shared providers.
   */
  private PodcastSyncWorker injectPodcastSyncWorker2(PodcastSyncWorker instance) {
    PodcastSyncWorkerInjector.injectGson(instance, gsonProvider.get());
    PodcastSyncWorkerInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    PodcastSyncWorkerInjector.injectHttpClient(instance, httpClientProvider.get());
    PodcastSyncWorkerInjector.injectAnalytics(instance, provideAnalyticsTracker());
    return instance;
  }

  /**
   * Fills the same four members as the podcast worker, with the database last instead of second.
   */
  private RadioSyncWorker injectRadioSyncWorker2(RadioSyncWorker instance) {
    RadioSyncWorkerInjector.injectGson(instance, gsonProvider.get());
    RadioSyncWorkerInjector.injectHttpClient(instance, httpClientProvider.get());
    RadioSyncWorkerInjector.injectAnalytics(instance, provideAnalyticsTracker());
    RadioSyncWorkerInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    return instance;
  }

  /**
   * Takes the view model factory from alarmClockViewModelFactoryProvider, which is built over
   * radioExtendedRepositoryProvider.
   */
  private AlarmClockActivity injectAlarmClockActivity2(AlarmClockActivity instance) {
    AlarmClockInjector.injectGson(instance, gsonProvider.get());
    AlarmClockInjector.injectAnalyticsTracker(instance, provideAnalyticsTracker());
    AlarmClockInjector.injectViewModelFactory(instance, alarmClockViewModelFactoryProvider.get());
    return instance;
  }

  private RadioListFragment injectRadioListFragment2(RadioListFragment instance) {
    RadioListInjector.injectAdManager(instance, adManagerProvider.get());
    RadioListInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    RadioListInjector.injectViewModelFactory(instance, radioListViewModelFactoryProvider.get());
    return instance;
  }

  private RadioPlayerActivity injectRadioPlayerActivity2(RadioPlayerActivity instance) {
    RadioPlayerInjector.injectGson(instance, gsonProvider.get());
    RadioPlayerInjector.injectAdManager(instance, adManagerProvider.get());
    RadioPlayerInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    RadioPlayerInjector.injectMediaSessionConnection(instance, mediaBrowserManagerProvider.get());
    RadioPlayerInjector.injectViewModelFactory(instance, radioPlayerViewModelFactoryProvider.get());
    return instance;
  }

  private AlarmClockJob injectAlarmClockJob2(AlarmClockJob instance) {
    AlarmClockJobInjector.injectGson(instance, gsonProvider.get());
    AlarmClockJobInjector.injectMediaSessionConnection(instance, mediaBrowserManagerProvider.get());
    AlarmClockJobInjector.injectRadioRepository(instance, radioExtendedRepositoryProvider.get());
    return instance;
  }

  private PodcastDetailsFragment injectPodcastDetailsFragment2(PodcastDetailsFragment instance) {
    PodcastDetailsFragmentInjector.injectViewModelFactory(instance, podcastFactoryProvider.get());
    return instance;
  }

  /**
   * provideMiniPlayerViewModelFactory returns a new MiniPlayerViewModelFactory on every call. This
   * activity, PodcastDetailsActivity and FilterResultActivity each get their own factory.
   */
  private MiniPlayerActivity injectMiniPlayerActivity2(MiniPlayerActivity instance) {
    MiniPlayerInjector.injectAdManager(instance, adManagerProvider.get());
    MiniPlayerInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    MiniPlayerInjector.injectMediaSessionConnection(instance, mediaBrowserManagerProvider.get());
    MiniPlayerInjector.injectViewModelFactory(instance, provideMiniPlayerViewModelFactory());
    return instance;
  }

  /**
   * The shared mini-player members go through MiniPlayerInjector first. Only after that does the
   * activity receive its own podcast details factory.
   */
  private PodcastDetailsActivity injectPodcastDetailsActivity2(PodcastDetailsActivity instance) {
    MiniPlayerInjector.injectAdManager(instance, adManagerProvider.get());
    MiniPlayerInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    MiniPlayerInjector.injectMediaSessionConnection(instance, mediaBrowserManagerProvider.get());
    MiniPlayerInjector.injectViewModelFactory(instance, provideMiniPlayerViewModelFactory());
    com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsInjector.injectDetailsViewModelFactory(instance, podcastDetailsFactoryProvider.get());
    return instance;
  }

  private PodcastPlayerActivity injectPodcastPlayerActivity2(PodcastPlayerActivity instance) {
    PodcastPlayerInjector.injectAdManager(instance, adManagerProvider.get());
    PodcastPlayerInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    PodcastPlayerInjector.injectMediaSessionConnection(instance, mediaBrowserManagerProvider.get());
    PodcastPlayerInjector.injectViewModelFactory(instance, podcastPlayerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Only the ad settings are set here. No analytics tracker or view model factory is injected.
   */
  private NativeAdAdapter injectNativeAdAdapter2(NativeAdAdapter instance) {
    NativeAdAdapterInjector.injectAdManager(instance, adManagerProvider.get());
    return instance;
  }

  private EpisodeListFragment injectEpisodeListFragment2(EpisodeListFragment instance) {
    EpisodeListInjector.injectAdManager(instance, adManagerProvider.get());
    EpisodeListInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    EpisodeListInjector.injectViewModelFactory(instance, episodeListFactoryProvider.get());
    return instance;
  }

  private PodcastListFragment injectPodcastListFragment2(PodcastListFragment instance) {
    PodcastListInjector.injectAdManager(instance, adManagerProvider.get());
    PodcastListInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    PodcastListInjector.injectViewModelFactory(instance, podcastListFactoryProvider.get());
    return instance;
  }

  private FavoriteRadiosFragment injectFavoriteRadiosFragment2(FavoriteRadiosFragment instance) {
    FavoriteRadiosInjector.injectAdManager(instance, adManagerProvider.get());
    FavoriteRadiosInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    FavoriteRadiosInjector.injectViewModelFactory(instance, favoriteRadiosFactoryProvider.get());
    return instance;
  }

  private RecentRadiosFragment injectRecentRadiosFragment2(RecentRadiosFragment instance) {
    RecentRadiosInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    RecentRadiosInjector.injectViewModelFactory(instance, recentRadiosViewModelFactoryProvider.get());
    return instance;
  }

  private FavoritePodcastFragment injectFavoritePodcastFragment2(FavoritePodcastFragment instance) {
    FavoritePodcastInjector.injectAdManager(instance, adManagerProvider.get());
    FavoritePodcastInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    FavoritePodcastInjector.injectViewModelFactory(instance, favoritePodcastFactoryProvider.get());
    return instance;
  }

  /**
   * SettingsInjector.injectFirebaseManager receives the AnalyticsTracker built by
   * provideAnalyticsTracker.
   */
  private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
    SettingsInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    return instance;
  }

  private CityFilterFragment injectCityFilterFragment2(CityFilterFragment instance) {
    CityFilterInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    CityFilterInjector.injectViewModelFactory(instance, cityFilterFactoryProvider.get());
    return instance;
  }

  private GenreFilterFragment injectGenreFilterFragment2(GenreFilterFragment instance) {
    GenreFilterInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    GenreFilterInjector.injectViewModelFactory(instance, genreFilterFactoryProvider.get());
    return instance;
  }

  private FilterResultFragment injectFilterResultFragment2(FilterResultFragment instance) {
    FilterResultInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    FilterResultInjector.injectViewModelFactory(instance, filterResultFactoryProvider.get());
    return instance;
  }

  /**
   * Receives only the mini-player members. The result list's view model reaches
   * FilterResultFragment through injectFilterResultFragment2 instead.
   */
  private FilterResultActivity injectFilterResultActivity2(FilterResultActivity instance) {
    MiniPlayerInjector.injectAdManager(instance, adManagerProvider.get());
    MiniPlayerInjector.injectFirebaseManager(instance, provideAnalyticsTracker());
    MiniPlayerInjector.injectMediaSessionConnection(instance, mediaBrowserManagerProvider.get());
    MiniPlayerInjector.injectViewModelFactory(instance, provideMiniPlayerViewModelFactory());
    return instance;
  }

  /**
   * Not cached: every call builds a new AnalyticsTracker from the current context. Two injected
   * objects therefore never share a tracker instance.
   */
  private AnalyticsTracker provideAnalyticsTracker() {
    return new AnalyticsTracker(contextProvider.get());
  }

  /**
   * Builds a new factory on every call, resolving five providers at call time. Those providers
   * must already be assigned, which holds for any call made after the constructor has returned.
   */
  private MiniPlayerViewModel.Factory provideMiniPlayerViewModelFactory() {
    return new MiniPlayerViewModel.Factory(contextProvider.get(), mediaBrowserManagerProvider.get(), radioExtendedRepositoryProvider.get(), radioActionManagerProvider.get(), podcastRepositoryProvider.get());
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects both modules before a component can be built. Calling a setter twice keeps the last
   * module passed.
   */
  public static final class Builder {
    private AppModule appModule;

    private DatabaseModule dataModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public Builder dataModule(DatabaseModule dataModule) {
      Preconditions.checkNotNull(dataModule);
      this.dataModule = dataModule;
      return this;
    }

    /**
     * Each call constructs a separate component with its own providers. Objects injected from two
     * built components do not share any dependency instances.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(dataModule, DatabaseModule.class);
      return new RadioComponentImpl(appModule, dataModule);
    }
  }
}
