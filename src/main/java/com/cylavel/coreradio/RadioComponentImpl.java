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
import com.cylavel.coreradio.di.RepositoryClientModule_ProvideRepositoryClientFactory;
import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.repository.PodcastLocalRepository;
import com.cylavel.coreradio.repository.CacheFactory;
import com.cylavel.coreradio.repository.ManagerFactory;
import com.cylavel.coreradio.repository.SessionFactory;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockActivity;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockInjector;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockFactory;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockViewModel;
import com.cylavel.coreradio.ui.common.nativead.ListInjector;
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter;
import com.cylavel.coreradio.ui.filter.cities.CityFilterFragment;
import com.cylavel.coreradio.ui.filter.cities.CityFilterViewModel;
import com.cylavel.coreradio.ui.filter.cities.FilterPresenterInjector;
import com.cylavel.coreradio.ui.filter.cities.FilterPresenterFactory;
import com.cylavel.coreradio.ui.filter.genre.FilterInjector;
import com.cylavel.coreradio.ui.filter.genre.FilterFactory;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterFragment;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterViewModel;
import com.cylavel.coreradio.ui.filterresult.FilterResultActivity;
import com.cylavel.coreradio.ui.filterresult.FilterResultFragment;
import com.cylavel.coreradio.ui.filterresult.FilterResultInjector;
import com.cylavel.coreradio.ui.filterresult.FilterResultFactory;
import com.cylavel.coreradio.ui.filterresult.FilterResultViewModel;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastFragment;
import com.cylavel.coreradio.ui.home.podcast.HomeInjector;
import com.cylavel.coreradio.ui.home.podcast.HomeFactory;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastViewModel;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosFragment;
import com.cylavel.coreradio.ui.home.favorites.HomeRepositoryFactory;
import com.cylavel.coreradio.ui.home.favorites.HomeRepositoryInjector;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosViewModel;
import com.cylavel.coreradio.ui.home.podcasts.HomeViewModelFactory;
import com.cylavel.coreradio.ui.home.podcasts.HomeViewModelInjector;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListFragment;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListViewModel;
import com.cylavel.coreradio.ui.home.adapter.HomeInteractorFactory;
import com.cylavel.coreradio.ui.home.adapter.HomeInteractorInjector;
import com.cylavel.coreradio.ui.home.adapter.RadioListFragment;
import com.cylavel.coreradio.ui.home.adapter.RadioListViewModel;
import com.cylavel.coreradio.ui.home.settings.HomeNavigationInjector;
import com.cylavel.coreradio.ui.home.settings.SettingsFragment;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerActivity;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerInjector;
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerViewModel;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsActivity;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsViewModel;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListFragment;
import com.cylavel.coreradio.ui.podcastdetails.episodes.PodcastDetailsInteractorFactory;
import com.cylavel.coreradio.ui.podcastdetails.episodes.PodcastDetailsInteractorInjector;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListViewModel;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsFragment;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsStateFactory;
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsStateInjector;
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
  /**
   * Field names do not always match their declared types. For example, homeViewModelProvider holds
   * a FavoritePodcastViewModel.Factory. Go by the type when wiring a new consumer.
   */
  private Provider<FavoritePodcastViewModel.Factory> homeViewModelProvider;

  private Provider<EpisodeListViewModel.Factory> podcastDetailsViewModelProvider;

  private Provider<PodcastViewModel.Factory> podcastDetailsPresenterProvider;

  private Provider<Context> contextProvider;

  private Provider<AdManager> adManagerProvider;

  private Provider<MediaBrowserManager> mediaBrowserManagerProvider;

  private Provider<com.google.gson.Gson> repositoryClientProvider;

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

  private Provider<com.cylavel.coreradio.data.database.dao.extended.EpisodeDao> episodeExtendedDaoProvider;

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

  /**
   * This field and radioFilterRepositoryProvider hold the city DAO and repository.
   * radioFilterDaoProvider and radioFilterQueryProvider, below, hold the genre ones.
   */
  private Provider<CityDao> podcastEpisodeDaoProvider;

  private Provider<CityRepository> radioFilterRepositoryProvider;

  private Provider<CityFilterViewModel.ViewModelFactory> filterPresenterProvider;

  private Provider<GenreDao> radioFilterDaoProvider;

  private Provider<GenreRepository> radioFilterQueryProvider;

  private Provider<GenreFilterViewModel.Factory> filterResultPresenterProvider;

  private Provider<FilterResultViewModel.Factory> filterResultViewModelProvider;

  /**
   * Private, so the only way in is Builder.build(), which passes both modules straight through.
   * The providers are all assigned before the constructor returns, so no inject method can see a
   * null field.
   */
  private RadioComponentImpl(AppModule appModuleParam, DatabaseModule dataModuleParam) {
    initialize(appModuleParam, dataModuleParam);

  }

  private void initialize(final AppModule appModuleParam, final DatabaseModule dataModuleParam) {
    this.repositoryClientProvider = DoubleCheck.provider(RepositoryClientModule_ProvideRepositoryClientFactory.create(appModuleParam));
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
    this.radioExtendedRepositoryProvider = DoubleCheck.provider(SessionFactory.create(radioExtendedDaoProvider));
    this.alarmClockViewModelFactoryProvider = DoubleCheck.provider(AlarmClockFactory.create(radioExtendedRepositoryProvider));
    this.podcastDaoProvider = DoubleCheck.provider(PodcastDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.episodeDaoProvider = DoubleCheck.provider(EpisodeDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.episodeExtendedDaoProvider = DoubleCheck.provider(EpisodeExtendedDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.httpClientProvider = DoubleCheck.provider(OkHttpClientModule_ProvideOkHttpClientFactory.create(appModuleParam));
    this.podcastRepositoryProvider = DoubleCheck.provider(ManagerFactory.create(podcastDaoProvider, episodeDaoProvider, episodeExtendedDaoProvider, httpClientProvider));
    this.podcastActionDaoProvider = DoubleCheck.provider(PodcastActionDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.podcastActionManagerProvider = DoubleCheck.provider(PodcastActionManagerModule_CreateFactory.create(podcastActionDaoProvider));
    this.podcastDetailsFactoryProvider = DoubleCheck.provider(PodcastDetailsViewModelFactory.create(podcastActionManagerProvider));
    this.podcastPlayerViewModelFactoryProvider = DoubleCheck.provider(PodcastPlayerViewModelFactory.create(mediaBrowserManagerProvider));
    this.radioListViewModelFactoryProvider = DoubleCheck.provider(HomeInteractorFactory.create(radioRepositoryProvider));
    this.favoriteRadiosFactoryProvider = DoubleCheck.provider(HomeRepositoryFactory.create(radioRepositoryProvider, radioActionManagerProvider));
    this.recentRadiosViewModelFactoryProvider = DoubleCheck.provider(RecentRadiosViewModelModule_CreateFactory.create(radioRepositoryProvider, radioActionManagerProvider));
    this.podcastLocalRepositoryProvider = DoubleCheck.provider(CacheFactory.create(podcastDaoProvider));
    this.podcastListFactoryProvider = DoubleCheck.provider(HomeViewModelFactory.create(podcastLocalRepositoryProvider));
    this.homeViewModelProvider = DoubleCheck.provider(HomeFactory.create(podcastLocalRepositoryProvider, podcastActionManagerProvider));
    this.podcastDetailsViewModelProvider = DoubleCheck.provider(PodcastDetailsInteractorFactory.create(contextProvider, podcastRepositoryProvider));
    this.podcastDetailsPresenterProvider = DoubleCheck.provider(PodcastDetailsStateFactory.create(podcastLocalRepositoryProvider));
    this.podcastEpisodeDaoProvider = DoubleCheck.provider(CityDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioFilterRepositoryProvider = DoubleCheck.provider(RadioFilterRepositoryFactory.create(podcastEpisodeDaoProvider));
    this.filterPresenterProvider = DoubleCheck.provider(FilterPresenterFactory.create(radioFilterRepositoryProvider));
    this.radioFilterDaoProvider = DoubleCheck.provider(GenreDaoFactory.create(dataModuleParam, appDatabaseProvider));
    this.radioFilterQueryProvider = DoubleCheck.provider(RadioFilterQueryFactory.create(radioFilterDaoProvider));
    this.filterResultPresenterProvider = DoubleCheck.provider(FilterFactory.create(radioFilterQueryProvider));
    this.filterResultViewModelProvider = DoubleCheck.provider(FilterResultFactory.create(radioFilterRepositoryProvider, radioFilterQueryProvider));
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
    AlarmClockInjector.injectAnalyticsTracker(instance, provideLocalStorage());
    AlarmClockInjector.injectViewModelFactory(instance, alarmClockViewModelFactoryProvider.get());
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
    ServiceInjector.injectGson(instance, repositoryClientProvider.get());
    ServiceInjector.injectMediaSessionConnection(instance, mediaBrowserManagerProvider.get());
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
    ListInjector.injectAdManager(instance, adManagerProvider.get());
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
    HomeInjector.injectAdManager(instance, adManagerProvider.get());
    HomeInjector.injectFirebaseManager(instance, provideLocalStorage());
    HomeInjector.injectViewModelFactory(instance, homeViewModelProvider.get());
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
    FilterPresenterInjector.injectFirebaseManager(instance, provideLocalStorage());
    FilterPresenterInjector.injectViewModelFactory(instance, filterPresenterProvider.get());
    return instance;
  }

  private GenreFilterFragment injectFilterSearchFragment(GenreFilterFragment instance) {
    FilterInjector.injectFirebaseManager(instance, provideLocalStorage());
    FilterInjector.injectViewModelFactory(instance, filterResultPresenterProvider.get());
    return instance;
  }

  private FilterResultFragment injectFilterResultFragment2(FilterResultFragment instance) {
    FilterResultInjector.injectFirebaseManager(instance, provideLocalStorage());
    FilterResultInjector.injectViewModelFactory(instance, filterResultViewModelProvider.get());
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
  private MiniPlayerViewModel.Factory provideMiniPlayerPresenter() {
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
