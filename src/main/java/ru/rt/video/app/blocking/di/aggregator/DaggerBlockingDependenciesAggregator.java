package ru.rt.video.app.blocking.di.aggregator;

import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerBlockingDependenciesAggregator implements BlockingDependenciesAggregator {
    public final IProfileProvider profileProvider;
    public final IUtilitiesProvider utilitiesProvider;
    public final IUtilsProvider utilsProvider;

    /**
     * Arguments come in the order profile, utilities, utils; the different assignment order inside
     * has no effect.
     */
    public DaggerBlockingDependenciesAggregator(IProfileProvider iProfileProvider, IUtilitiesProvider iUtilitiesProvider, IUtilsProvider iUtilsProvider) {
        this.profileProvider = iProfileProvider;
        this.utilsProvider = iUtilsProvider;
        this.utilitiesProvider = iUtilitiesProvider;
    }
}
