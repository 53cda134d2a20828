package com.cylavel.coreradio;

import android.content.Context;

import com.cylavel.coreradio.job.alarm.AlarmClockJob;
import com.cylavel.coreradio.job.alarm.ServiceInjector;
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
import com.cylavel.coreradio.data.database.source.radio.RadioFilterQueryFactory;
import com.cylavel.coreradio.data.database.source.radio.RadioFilterRepositoryFactory;
import com.cylavel.coreradio.data.database.source.radio.RadioRepository;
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
import com.cylavel.coreradio.di.RepositoryClientModule_ProvideRepositoryClientFactory;
import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.repository.PodcastLocalRepository;
import com.cylavel.coreradio.repository.PodcastRepositoryFactory;
import com.cylavel.coreradio.repository.PodcastRepositoryModule_CreateFactory;
import com.cylavel.coreradio.repository.RadioExtendedRepository;
import com.cylavel.coreradio.repository.RadioRepositoryFactory;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockActivity;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockInjector;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockViewModelModule_CreateFactory;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockViewModelFactory;
import com.cylavel.coreradio.ui.common.nativead.ListInjector;
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter;
import com.cylavel.coreradio.ui.filter.cities.CityFilterFragment;
import com.cylavel.coreradio.ui.filter.city.FilterPresenterFactory_Factory;
import com.cylavel.coreradio.ui.filter.cities.FilterPresenterInjector;
import com.cylavel.coreradio.ui.filter.cities.FilterPresenterFactory;
import com.cylavel.coreradio.ui.filter.genre.FilterInjector;
import com.cylavel.coreradio.ui.filter.genre.FilterResultViewModelModule_CreateFactory;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterFragment;
import com.cylavel.coreradio.ui.filter.genre.viewmodel.GenreFilterViewModelFactory;
import com.cylavel.coreradio.ui.filterresult.FilterResultActivity;
import com.cylavel.coreradio.ui.filterresult.FilterResultFragment;
import com.cylavel.coreradio.ui.filterresult.FilterResultInjector;
import com.cylavel.coreradio.ui.filterresult.FilterResultViewModelFactory_Factory;
import com.cylavel.coreradio.ui.filterresult.viewmodel.FilterResultViewModelFactory;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastFragment;
import com.cylavel.coreradio.ui.home.podcast.HomeInjector;
import com.cylavel.coreradio.ui.home.favorites.podcasts.HomeViewModelModule_CreateFactory;
import com.cylavel.coreradio.ui.home.favorites.podcasts.viewmodel.FavoritePodcastViewModelFactory;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosFragment;
import com.cylavel.coreradio.ui.home.favorites.radios.HomeRepositoryFactory_Factory;
import com.cylavel.coreradio.ui.home.favorites.HomeRepositoryInjector;
import com.cylavel.coreradio.ui.home.favorites.radios.viewmodel.FavoriteRadiosViewModelFactory;
import com.cylavel.coreradio.ui.home.podcasts.HomeViewModelFactory_Factory;
import com.cylavel.coreradio.ui.home.podcasts.HomeViewModelInjector;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListFragment;
import com.cylavel.coreradio.ui.home.podcasts.viewmodel.PodcastListViewModelFactory;
import com.cylavel.coreradio.ui.home.radios.HomeInteractorFactory_Factory;
import com.cylavel.coreradio.ui.home.adapter.HomeInteractorInjector;
import com.cylavel.coreradio.ui.home.adapter.RadioListFragment;
import com.cylavel.coreradio.ui.home.adapter.RadioListViewModelFactory;
import com.cylavel.coreradio.ui.home.settings.HomeNavigationInjector;
import com.cylavel.coreradio.ui.home.settings.SettingsFragment;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerActivity;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerInjector;
import com.cylavel.coreradio.ui.miniplayer.viewmodel.MiniPlayerViewModelFactory;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsActivity;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsViewModelFactory_Factory;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListFragment;
import com.cylavel.coreradio.ui.podcastdetails.episodes.PodcastDetailsInteractorFactory_Factory;
import com.cylavel.coreradio.ui.podcastdetails.episodes.PodcastDetailsInteractorInjector;
import com.cylavel.coreradio.ui.podcastdetails.episodes.viewmodel.EpisodeListViewModelFactory;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsFragment;
import com.cylavel.coreradio.ui.podcastdetails.podcast.PodcastDetailsStateFactory_Factory;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsStateInjector;
import com.cylavel.coreradio.ui.podcastdetails.podcast.viewmodel.PodcastViewModelFactory;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsViewModelFactory;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerActivity;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerInjector;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerViewModelModule_CreateFactory;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerViewModelFactory;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerActivity;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerInjector;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerViewModelModule_CreateFactory;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerViewModelFactory;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosActivity;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosFragment;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosInjector;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosViewModelModule_CreateFactory;
import com.cylavel.coreradio.ui.recentradios.RecentRadiosViewModelFactory;
import com.cylavel.coreradio.ui.sleeptimer.SleepTimerActivity;
import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.util.AdManagerModule_CreateFactory;
import com.cylavel.coreradio.prefs.AnalyticsTracker;
import com.cylavel.coreradio.work.PodcastSyncWorker;
import com.cylavel.coreradio.work.PodcastSyncWorkerInjector;
import com.cylavel.coreradio.work.RadioSyncWorker;
import com.cylavel.coreradio.work.RadioSyncWorkerInjector;

import i.v;

import javax.inject.Provider;

/**
 * Holds one provider per dependency, built once in the constructor from an AppModule and a
 * DatabaseModule. The inject methods read these providers to fill the members of activities,
 * fragments, workers, jobs and adapters. The graph is built only here, so every inject call on the
 * same component draws from the same provider objects.
 */
public final class RadioComponentImpl implements AppComponent {
  /**
   * Field names do not always match their declared types. For example, homeViewModelProvider holds
   * a FavoritePodcastViewModelFactory. Go by the type when wiring a new consumer.
   */
  private Provider<FavoritePodcastViewModelFactory> homeViewModelProvider;

  private Provider<EpisodeListViewModelFactory> podcastDetailsViewModelProvider;

  private Provider<PodcastViewModelFactory> podcastDetailsPresenterProvider;

  private Provider<Context> contextProvider;

  private Provider<AdManager> adManagerProvider;

  private Provider<MediaBrowserManager> mediaBrowserManagerProvider;

  private Provider<f.b.e.e_2> repositoryClientProvider;

  private Provider<RadioExtendedDao> radioExtendedDaoProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<RadioRepository> radioRepositoryProvider;

  private Provider<RadioActionDao> radioActionDaoProvider;

  private Provider<RadioActionManager> radioActionManagerProvider;

  private Provider<RadioPlayerViewModelFactory> radioPlayerViewModelFactoryProvider;

  private Provider<RadioExtendedRepository> radioExtendedRepositoryProvider;

  private Provider<AlarmClockViewModelFactory> alarmClockViewModelFactoryProvider;

  private Provider<PodcastDao> podcastDaoProvider;

  private Provider<EpisodeDao> episodeDaoProvider;

  private Provider<EpisodeExtendedDao> episodeExtendedDaoProvider;

  private Provider<v> httpClientProvider;

  private Provider<com.cylavel.coreradio.repository.PodcastRepository> podcastRepositoryProvider;

  private Provider<PodcastActionDao> podcastActionDaoProvider;

  private Provider<PodcastActionManager> podcastActionManagerProvider;

  private Provider<PodcastDetailsViewModelFactory> podcastDetailsFactoryProvider;

  private Provider<PodcastPlayerViewModelFactory> podcastPlayerViewModelFactoryProvider;

  private Provider<RadioListViewModelFactory> radioListViewModelFactoryProvider;

  private Provider<FavoriteRadiosViewModelFactory> favoriteRadiosFactoryProvider;

  private Provider<RecentRadiosViewModelFactory> recentRadiosViewModelFactoryProvider;

  private Provider<PodcastLocalRepository> podcastRepository2Provider;

  private Provider<PodcastListViewModelFactory> podcastListFactoryProvider;

  /**
   * This field and radioFilterRepositoryProvider hold the city DAO and repository.
   * radioFilterDaoProvider and radioFilterQueryProvider, below, hold the genre ones.
   */
  private Provider<CityDao> podcastEpisodeDaoProvider;

  private Provider<CityRepository> radioFilterRepositoryProvider;

  private Provider<FilterPresenterFactory> filterPresenterProvider;

  private Provider<GenreDao> radioFilterDaoProvider;

  private Provider<GenreRepository> radioFilterQueryProvider;

  private Provider<GenreFilterViewModelFactory> filterResultPresenterProvider;

  private Provider<FilterResultViewModelFactory> filterResultViewModelProvider;

  /**
   * Private, so the only way in is Builder.build(), which passes both modules straight through.
   * The providers are all assigned before the constructor returns, so no inject method can see a
   * null field.
   */
  private RadioComponentImpl(AppModule appModuleParam, DatabaseModule dataModuleParam) {
    initialize(appModuleParam, dataModuleParam);

  }

  private void initialize(final AppModule appModuleParam, final DatabaseModule dataModuleParam) {
    this.repositoryClientProvider = g.a.a.a(RepositoryClientModule_ProvideRepositoryClientFactory.create(appModuleParam));
    this.contextProvider = g.a.a.a(ContextModule_ProvideContextFactory.create(appModuleParam));
    this.adManagerProvider = g.a.a.a(AdManagerModule_CreateFactory.create(contextProvider));
    this.mediaBrowserManagerProvider = g.a.a.a(MediaBrowserModule_ProvideMediaBrowserManagerFactory.create(appModuleParam));
    // Every DAO provider below takes appDatabaseProvider, so this line must stay above the first
    // DAO factory.
    this.appDatabaseProvider = g.a.a.a(AppDbModule_ProvideDatabaseFactory.create(dataModuleParam));
    this.radioExtendedDaoProvider = g.a.a.a(RadioExtendedDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioRepositoryProvider = g.a.a.a(RadioRepositoryModule_CreateFactory.create(radioExtendedDaoProvider));
    this.radioActionDaoProvider = g.a.a.a(RadioActionDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioActionManagerProvider = g.a.a.a(RadioActionManagerModule_CreateFactory.create(radioActionDaoProvider));
    this.radioPlayerViewModelFactoryProvider = g.a.a.a(RadioPlayerViewModelModule_CreateFactory.create(mediaBrowserManagerProvider, radioRepositoryProvider, radioActionManagerProvider));
    this.radioExtendedRepositoryProvider = g.a.a.a(RadioRepositoryFactory.create(radioExtendedDaoProvider));
    this.alarmClockViewModelFactoryProvider = g.a.a.a(AlarmClockViewModelModule_CreateFactory.create(radioExtendedRepositoryProvider));
    this.podcastDaoProvider = g.a.a.a(PodcastDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.episodeDaoProvider = g.a.a.a(EpisodeDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.episodeExtendedDaoProvider = g.a.a.a(EpisodeExtendedDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.httpClientProvider = g.a.a.a(OkHttpClientModule_ProvideOkHttpClientFactory.create(appModuleParam));
    this.podcastRepositoryProvider = g.a.a.a(PodcastRepositoryModule_CreateFactory.create(podcastDaoProvider, episodeDaoProvider, episodeExtendedDaoProvider, httpClientProvider));
    this.podcastActionDaoProvider = g.a.a.a(PodcastActionDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.podcastActionManagerProvider = g.a.a.a(PodcastActionManagerModule_CreateFactory.create(podcastActionDaoProvider));
    this.podcastDetailsFactoryProvider = g.a.a.a(PodcastDetailsViewModelFactory_Factory.create(podcastActionManagerProvider));
    this.podcastPlayerViewModelFactoryProvider = g.a.a.a(PodcastPlayerViewModelModule_CreateFactory.create(mediaBrowserManagerProvider));
    this.radioListViewModelFactoryProvider = g.a.a.a(HomeInteractorFactory_Factory.create(radioRepositoryProvider));
    this.favoriteRadiosFactoryProvider = g.a.a.a(HomeRepositoryFactory_Factory.create(radioRepositoryProvider, radioActionManagerProvider));
    this.recentRadiosViewModelFactoryProvider = g.a.a.a(RecentRadiosViewModelModule_CreateFactory.create(radioRepositoryProvider, radioActionManagerProvider));
    this.podcastRepository2Provider = g.a.a.a(PodcastRepositoryFactory.create(podcastDaoProvider));
    this.podcastListFactoryProvider = g.a.a.a(HomeViewModelFactory_Factory.create(podcastRepository2Provider));
    this.homeViewModelProvider = g.a.a.a(HomeViewModelModule_CreateFactory.create(podcastRepository2Provider, podcastActionManagerProvider));
    this.podcastDetailsViewModelProvider = g.a.a.a(PodcastDetailsInteractorFactory_Factory.create(contextProvider, podcastRepositoryProvider));
    this.podcastDetailsPresenterProvider = g.a.a.a(PodcastDetailsStateFactory_Factory.create(podcastRepository2Provider));
    this.podcastEpisodeDaoProvider = g.a.a.a(CityDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioFilterRepositoryProvider = g.a.a.a(RadioFilterRepositoryFactory.create(podcastEpisodeDaoProvider));
    this.filterPresenterProvider = g.a.a.a(FilterPresenterFactory_Factory.create(radioFilterRepositoryProvider));
    this.radioFilterDaoProvider = g.a.a.a(GenreDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioFilterQueryProvider = g.a.a.a(RadioFilterQueryFactory.create(radioFilterDaoProvider));
    this.filterResultPresenterProvider = g.a.a.a(FilterResultViewModelModule_CreateFactory.create(radioFilterQueryProvider));
    this.filterResultViewModelProvider = g.a.a.a(FilterResultViewModelFactory_Factory.create(radioFilterRepositoryProvider, radioFilterQueryProvider));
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
  public void injectFilterItemViewHolder(CityFilterFragment cityFilterFragment) {
    injectFilterFragment(cityFilterFragment);
  }

  @Override
  public void injectFilterOptionsFragment(GenreFilterFragment genreFilterFragment) {
    injectFilterSearchFragment(genreFilterFragment);
  }

  @Override
  public void injectSleepTimerActivity(SleepTimerActivity sleepTimerActivity) {
    // empty method body
  }

  @Override
  public void injectRecentRadiosAdapter(RecentRadiosFragment recentRadiosFragment) {
    injectRecentRadiosFragment(recentRadiosFragment);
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
  public void injectHomeSectionFragment(RadioListFragment radioListFragment) {
    injectHomeFragment(radioListFragment);
  }

  @Override
  public void injectHomeDialogFragment(SettingsFragment settingsFragment) {
    injectHomeSettingsFragment(settingsFragment);
  }

  @Override
  public void injectHomeCategoryViewHolder(FavoriteRadiosFragment favoriteRadiosFragment) {
    injectHomeRadiosFragment(favoriteRadiosFragment);
  }

  @Override
  public void injectHomeStationViewHolder(FavoritePodcastFragment favoritePodcastFragment) {
    injectHomeFavoritesFragment(favoritePodcastFragment);
  }

  @Override
  public void injectPodcastDescriptionFragment(EpisodeListFragment episodeListFragment) {
    injectPodcastDetailsFragment(episodeListFragment);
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
   * Takes an AlarmClockJob and fills it through ServiceInjector in injectSearchFragment.
   */
  @Override
  public void injectPlaybackService(AlarmClockJob alarmClockJob) {
    injectSearchFragment(alarmClockJob);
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
  public void injectPodcastEpisodesFragment(PodcastDetailsFragment podcastDetailsFragment) {
    injectPodcastDetailsAdapter(podcastDetailsFragment);
  }

  @Override
  public void injectHomeBannerFragment(PodcastListFragment podcastListFragment) {
    injectHomePodcastsFragment(podcastListFragment);
  }

  @Override
  public void injectBaseFragment(NativeAdAdapter nativeAdAdapter) {
    injectBaseFragment2(nativeAdAdapter);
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
   * Each call to provideLocalStorage builds a fresh AnalyticsTracker, so each worker gets its own
   * tracker. The database and client come from shared providers.
   */
  private PodcastSyncWorker injectPodcastSyncWorker2(PodcastSyncWorker instance) {
    PodcastSyncWorkerInjector.injectRepositoryClient(instance, repositoryClientProvider.get());
    PodcastSyncWorkerInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    PodcastSyncWorkerInjector.injectHttpClient(instance, httpClientProvider.get());
    PodcastSyncWorkerInjector.injectAnalytics(instance, provideLocalStorage());
    return instance;
  }

  /**
   * Fills the same four members as the podcast worker, with the database last instead of second.
   */
  private RadioSyncWorker injectRadioSyncWorker2(RadioSyncWorker instance) {
    RadioSyncWorkerInjector.injectRepositoryClient(instance, repositoryClientProvider.get());
    RadioSyncWorkerInjector.injectHttpClient(instance, httpClientProvider.get());
    RadioSyncWorkerInjector.injectAnalytics(instance, provideLocalStorage());
    RadioSyncWorkerInjector.injectAppDatabase(instance, appDatabaseProvider.get());
    return instance;
  }

  /**
   * Takes the view model factory from alarmClockViewModelFactoryProvider, which is built over
   * radioExtendedRepositoryProvider.
   */
  private AlarmClockActivity injectAlarmClockActivity2(AlarmClockActivity instance) {
    AlarmClockInjector.injectRepositoryClient(instance, repositoryClientProvider.get());
    AlarmClockInjector.injectAnalytics(instance, provideLocalStorage());
    AlarmClockInjector.injectViewModel(instance, alarmClockViewModelFactoryProvider.get());
    return instance;
  }

  private RadioListFragment injectHomeFragment(RadioListFragment instance) {
    HomeInteractorInjector.injectSettings(instance, adManagerProvider.get());
    HomeInteractorInjector.injectAnalytics(instance, provideLocalStorage());
    HomeInteractorInjector.injectPresenter(instance, radioListViewModelFactoryProvider.get());
    return instance;
  }

  private RadioPlayerActivity injectRadioPlayerActivity2(RadioPlayerActivity instance) {
    RadioPlayerInjector.injectService(instance, repositoryClientProvider.get());
    RadioPlayerInjector.injectSettings(instance, adManagerProvider.get());
    RadioPlayerInjector.injectAnalytics(instance, provideLocalStorage());
    RadioPlayerInjector.injectPlayer(instance, mediaBrowserManagerProvider.get());
    RadioPlayerInjector.injectViewModel(instance, radioPlayerViewModelFactoryProvider.get());
    return instance;
  }

  private AlarmClockJob injectSearchFragment(AlarmClockJob instance) {
    ServiceInjector.injectRepositoryClient(instance, repositoryClientProvider.get());
    ServiceInjector.injectMediaBrowserManager(instance, mediaBrowserManagerProvider.get());
    ServiceInjector.injectRadioRepository(instance, radioExtendedRepositoryProvider.get());
    return instance;
  }

  private PodcastDetailsFragment injectPodcastDetailsAdapter(PodcastDetailsFragment instance) {
    PodcastDetailsStateInjector.injectState(instance, podcastDetailsPresenterProvider.get());
    return instance;
  }

  /**
   * provideMiniPlayerPresenter returns a new MiniPlayerViewModelFactory on every call. This
   * activity, PodcastDetailsActivity and FilterResultActivity each get their own factory.
   */
  private MiniPlayerActivity injectMiniPlayerActivity2(MiniPlayerActivity instance) {
    MiniPlayerInjector.injectSettings(instance, adManagerProvider.get());
    MiniPlayerInjector.injectAnalytics(instance, provideLocalStorage());
    MiniPlayerInjector.injectPlayer(instance, mediaBrowserManagerProvider.get());
    MiniPlayerInjector.injectViewModel(instance, provideMiniPlayerPresenter());
    return instance;
  }

  /**
   * The shared mini-player members go through MiniPlayerInjector first. Only after that does the
   * activity receive its own podcast details factory.
   */
  private PodcastDetailsActivity injectPodcastDetailsActivity2(PodcastDetailsActivity instance) {
    MiniPlayerInjector.injectSettings(instance, adManagerProvider.get());
    MiniPlayerInjector.injectAnalytics(instance, provideLocalStorage());
    MiniPlayerInjector.injectPlayer(instance, mediaBrowserManagerProvider.get());
    MiniPlayerInjector.injectViewModel(instance, provideMiniPlayerPresenter());
    com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsInjector.injectViewModel(instance, podcastDetailsFactoryProvider.get());
    return instance;
  }

  private PodcastPlayerActivity injectPodcastPlayerActivity2(PodcastPlayerActivity instance) {
    PodcastPlayerInjector.injectSettings(instance, adManagerProvider.get());
    PodcastPlayerInjector.injectAnalytics(instance, provideLocalStorage());
    PodcastPlayerInjector.injectPlayer(instance, mediaBrowserManagerProvider.get());
    PodcastPlayerInjector.injectViewModel(instance, podcastPlayerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Only the ad settings are set here. No analytics tracker or view model factory is injected.
   */
  private NativeAdAdapter injectBaseFragment2(NativeAdAdapter instance) {
    ListInjector.injectSettings(instance, adManagerProvider.get());
    return instance;
  }

  private EpisodeListFragment injectPodcastDetailsFragment(EpisodeListFragment instance) {
    PodcastDetailsInteractorInjector.injectSettings(instance, adManagerProvider.get());
    PodcastDetailsInteractorInjector.injectAnalytics(instance, provideLocalStorage());
    PodcastDetailsInteractorInjector.injectPresenter(instance, podcastDetailsViewModelProvider.get());
    return instance;
  }

  private PodcastListFragment injectHomePodcastsFragment(PodcastListFragment instance) {
    HomeViewModelInjector.injectSettings(instance, adManagerProvider.get());
    HomeViewModelInjector.injectAnalytics(instance, provideLocalStorage());
    HomeViewModelInjector.injectViewModel(instance, podcastListFactoryProvider.get());
    return instance;
  }

  private FavoriteRadiosFragment injectHomeRadiosFragment(FavoriteRadiosFragment instance) {
    HomeRepositoryInjector.injectSettings(instance, adManagerProvider.get());
    HomeRepositoryInjector.injectAnalytics(instance, provideLocalStorage());
    HomeRepositoryInjector.injectPresenter(instance, favoriteRadiosFactoryProvider.get());
    return instance;
  }

  private RecentRadiosFragment injectRecentRadiosFragment(RecentRadiosFragment instance) {
    RecentRadiosInjector.injectAnalytics(instance, provideLocalStorage());
    RecentRadiosInjector.injectViewModel(instance, recentRadiosViewModelFactoryProvider.get());
    return instance;
  }

  private FavoritePodcastFragment injectHomeFavoritesFragment(FavoritePodcastFragment instance) {
    HomeInjector.injectSettings(instance, adManagerProvider.get());
    HomeInjector.injectAnalytics(instance, provideLocalStorage());
    HomeInjector.injectViewModel(instance, homeViewModelProvider.get());
    return instance;
  }

  /**
   * HomeNavigationInjector.injectRouter receives the AnalyticsTracker built by
   * provideLocalStorage.
   */
  private SettingsFragment injectHomeSettingsFragment(SettingsFragment instance) {
    HomeNavigationInjector.injectRouter(instance, provideLocalStorage());
    return instance;
  }

  private CityFilterFragment injectFilterFragment(CityFilterFragment instance) {
    FilterPresenterInjector.injectAnalytics(instance, provideLocalStorage());
    FilterPresenterInjector.injectPresenter(instance, filterPresenterProvider.get());
    return instance;
  }

  private GenreFilterFragment injectFilterSearchFragment(GenreFilterFragment instance) {
    FilterInjector.injectAnalytics(instance, provideLocalStorage());
    FilterInjector.injectPresenter(instance, filterResultPresenterProvider.get());
    return instance;
  }

  private FilterResultFragment injectFilterResultFragment2(FilterResultFragment instance) {
    FilterResultInjector.injectAnalytics(instance, provideLocalStorage());
    FilterResultInjector.injectViewModel(instance, filterResultViewModelProvider.get());
    return instance;
  }

  /**
   * Receives only the mini-player members. The result list's view model reaches
   * FilterResultFragment through injectFilterResultFragment2 instead.
   */
  private FilterResultActivity injectFilterResultActivity2(FilterResultActivity instance) {
    MiniPlayerInjector.injectSettings(instance, adManagerProvider.get());
    MiniPlayerInjector.injectAnalytics(instance, provideLocalStorage());
    MiniPlayerInjector.injectPlayer(instance, mediaBrowserManagerProvider.get());
    MiniPlayerInjector.injectViewModel(instance, provideMiniPlayerPresenter());
    return instance;
  }

  /**
   * Not cached: every call builds a new AnalyticsTracker from the current context. Two injected
   * objects therefore never share a tracker instance.
   */
  private AnalyticsTracker provideLocalStorage() {
    return new AnalyticsTracker(contextProvider.get());
  }

  /**
   * Builds a new factory on every call, resolving five providers at call time. Those providers
   * must already be assigned, which holds for any call made after the constructor has returned.
   */
  private MiniPlayerViewModelFactory provideMiniPlayerPresenter() {
    return new MiniPlayerViewModelFactory(contextProvider.get(), mediaBrowserManagerProvider.get(), radioExtendedRepositoryProvider.get(), radioActionManagerProvider.get(), podcastRepositoryProvider.get());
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
      g.a.d.b(appModule);
      this.appModule = appModule;
      return this;
    }

    public Builder dataModule(DatabaseModule dataModule) {
      g.a.d.b(dataModule);
      this.dataModule = dataModule;
      return this;
    }

    /**
     * Each call constructs a separate component with its own providers. Objects injected from two
     * built components do not share any dependency instances.
     */
    public AppComponent build() {
      g.a.d.a(appModule, AppModule.class);
      g.a.d.a(dataModule, DatabaseModule.class);
      return new RadioComponentImpl(appModule, dataModule);
    }
  }
}
