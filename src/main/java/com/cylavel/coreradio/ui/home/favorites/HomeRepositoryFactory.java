package com.cylavel.coreradio.ui.home.favorites;

import com.cylavel.coreradio.data.database.action.RadioActionManager;
import com.cylavel.coreradio.data.database.extended.RadioRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies FavoriteRadiosViewModel.Factory from two providers. Each get() builds a new Factory and
 * caches nothing here.
 */
public final class HomeRepositoryFactory implements Factory<FavoriteRadiosViewModel.Factory> {
    private final Provider<RadioRepository> dataProvider;
    private final Provider<RadioActionManager> cacheProvider;

    public HomeRepositoryFactory(Provider<RadioRepository> dataProvider, Provider<RadioActionManager> cacheProvider) {
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
    }

    public static HomeRepositoryFactory create(Provider<RadioRepository> dataProvider, Provider<RadioActionManager> cacheProvider) {
        return new HomeRepositoryFactory(dataProvider, cacheProvider);
    }

    /**
     * Arguments follow the Factory constructor order: the repository first, then the action
     * manager.
     */
    public static FavoriteRadiosViewModel.Factory newInstance(RadioRepository data, RadioActionManager cache) {
        return new FavoriteRadiosViewModel.Factory(data, cache);
    }

    @Override
    public FavoriteRadiosViewModel.Factory get() {
        // Both providers are asked on every call, so their own scoping decides whether instances
        // are shared.
        return newInstance(dataProvider.get(), cacheProvider.get());
    }
}
