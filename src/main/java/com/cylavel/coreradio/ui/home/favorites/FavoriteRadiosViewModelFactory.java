/*
 * Turns a RadioRepository provider and a RadioActionManager provider into
 * FavoriteRadiosViewModel.Factory objects. create and the constructor only keep the two providers.
 * get resolves them and hands the results to newInstance, the only place the Factory is
 * constructed. The order of the two providers follows the Factory's arguments throughout.
 */
package com.cylavel.coreradio.ui.home.favorites;

import com.cylavel.coreradio.data.database.action.RadioActionManager;
import com.cylavel.coreradio.data.database.extended.RadioRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies FavoriteRadiosViewModel.Factory from two providers. Each get() builds a new Factory and
 * caches nothing here.
 */
public final class FavoriteRadiosViewModelFactory implements Factory<FavoriteRadiosViewModel.Factory> {
    /**
     * Feeds the first Factory argument, the repository.
     */
    private final Provider<RadioRepository> radioExtendedRepositoryProvider;
    /**
     * Named radioActionRepositoryProvider but typed as a provider of RadioActionManager; it feeds
     * the second Factory argument.
     */
    private final Provider<RadioActionManager> radioActionRepositoryProvider;

    public FavoriteRadiosViewModelFactory(Provider<RadioRepository> radioExtendedRepositoryProvider, Provider<RadioActionManager> radioActionRepositoryProvider) {
        this.radioExtendedRepositoryProvider = radioExtendedRepositoryProvider;
        this.radioActionRepositoryProvider = radioActionRepositoryProvider;
    }

    /**
     * Same as the constructor; the two providers keep the order given.
     */
    public static FavoriteRadiosViewModelFactory create(Provider<RadioRepository> radioExtendedRepositoryProvider, Provider<RadioActionManager> radioActionRepositoryProvider) {
        return new FavoriteRadiosViewModelFactory(radioExtendedRepositoryProvider, radioActionRepositoryProvider);
    }

    /**
     * Arguments follow the Factory constructor order: the repository first, then the action
     * manager.
     */
    public static FavoriteRadiosViewModel.Factory newInstance(RadioRepository radioExtendedRepository, RadioActionManager radioActionRepository) {
        return new FavoriteRadiosViewModel.Factory(radioExtendedRepository, radioActionRepository);
    }

    @Override
    public FavoriteRadiosViewModel.Factory get() {
        // Both providers are asked on every call, so their own scoping decides whether instances
        // are shared.
        return newInstance(radioExtendedRepositoryProvider.get(), radioActionRepositoryProvider.get());
    }
}
