/*
 * Supplies the utils layer with Context, configuration, package info and a LocalBroadcastManager.
 * These are taken from the Android component and the core component, and each is null-checked with
 * Preconditions.checkNotNull on every call.
 */
package com.tordaria.zabava.dagger.v2.aggregators;

import com.tordaria.zabava.dagger.v2.ICoreComponentProvider;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import android.content.Context;
import android.content.pm.PackageInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.tordaria.zabava.dagger.v2.application.DaggerAndroidComponent;
import dagger.internal.Preconditions;
import ru.rt.video.app.utils.IConfigProvider;

public final class DaggerUtilsDependenciesAggregator implements UtilsDependenciesAggregator {
    public final IAndroidComponent androidComponent;
    public final ICoreComponentProvider coreComponentProvider;

    /**
     * The sources are stored without checks. A null one fails with NullPointerException only when
     * a getter uses it.
     */
    public DaggerUtilsDependenciesAggregator(IAndroidComponent androidComponent, ICoreComponentProvider coreComponentProvider) {
        this.androidComponent = androidComponent;
        this.coreComponentProvider = coreComponentProvider;
    }

    @Override
    public Context getContext() {
        return Preconditions.checkNotNull(androidComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IConfigProvider getConfigProvider() {
        // Configuration is the only value taken from coreComponentProvider.
        return Preconditions.checkNotNull(coreComponentProvider.getConfigProvider(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public PackageInfo getPackageInfo() {
        // packageInfoProvider is read straight off DaggerAndroidComponent, so this getter needs
        // androidComponent to be that class. The other three getters use only interface methods.
        return Preconditions.checkNotNull(((DaggerAndroidComponent) androidComponent).packageInfoProvider.get(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public LocalBroadcastManager getLocalBroadcastManager() {
        return Preconditions.checkNotNull(androidComponent.getLocalBroadcastManager(), "Cannot return null from a non-@Nullable component method");
    }
}
