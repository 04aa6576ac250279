package com.tordaria.zabava.dagger.v2.aggregators;

import dagger.internal.Preconditions;
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.pincode.api.preferences.IPinPrefs;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;

/**
 * Constructor parameter order differs from field order. The profile provider is the last argument
 * even though it is the second field.
 */
public final class DaggerPinCodeDependenciesAggregator implements PinCodeDependenciesAggregator {
    public final IUtilitiesProvider utilitiesProvider;
    public final IProfileProvider profileProvider;
    public final INetworkProvider networkProvider;
    public final IUtilsProvider utilsProvider;
    public final ICoreComponentProvider coreComponentProvider;

    public DaggerPinCodeDependenciesAggregator(IUtilitiesProvider utilitiesProvider, INetworkProvider networkProvider, IUtilsProvider utilsProvider, ICoreComponentProvider coreComponentProvider, IProfileProvider profileProvider, DaggerPinCodeDependenciesAggregator$1 accessor) {
        this.utilitiesProvider = utilitiesProvider;
        this.profileProvider = profileProvider;
        this.networkProvider = networkProvider;
        this.utilsProvider = utilsProvider;
        this.coreComponentProvider = coreComponentProvider;
    }

    public IPinPrefs getPinPrefs() {
        // This cast requires utilitiesProvider to be a DaggerUtilitiesComponent; otherwise it
        // throws ClassCastException. The pin preferences come from that component's provider, so
        // whether the same instance comes back each time depends on that provider's scoping.
        IPinPrefs iPinPrefs = ((DaggerUtilitiesComponent) this.utilitiesProvider).pinPrefsProvider.get();
        Preconditions.checkNotNull(iPinPrefs, "Cannot return null from a non-@Nullable component method");
        return iPinPrefs;
    }
}
