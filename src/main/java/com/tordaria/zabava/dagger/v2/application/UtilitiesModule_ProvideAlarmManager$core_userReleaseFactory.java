/*
 * Supplies an AlarmManager from the module's alarmManager method, given the Context fetched from
 * its provider when get() runs.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilitiesModule_ProvideAlarmManager$core_userReleaseFactory implements Factory {
    public final UtilitiesModule module;
    public final Provider<Context> contextProvider;

    public UtilitiesModule_ProvideAlarmManager$core_userReleaseFactory(UtilitiesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The Context provider is queried on every call, so this factory keeps no Context of its
        // own.
        AlarmManager manager = this.module.alarmManager(contextProvider.get());
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
