package ru.rt.video.app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.rt.video.app.IpApiInteractor;
import ru.rt.video.app.api.IIpApi;
import ru.rt.video.app.utils.MemoryPolicyHelper;

/**
 * Produces an IpApiInteractor by passing an IIpApi and a MemoryPolicyHelper to
 * ApiModule.createIpApiInteractor. The IIpApi type is what ApiModule_ProvideIpApiFactory builds,
 * so resolving it here can also pull that factory's Gson and OkHttpClient.
 */
public final class ApiModule_ProvideIpApiInteractor$network_userReleaseFactory implements Factory {
    public final ApiModule module;
    public final Provider<IIpApi> ipApiProvider;
    public final Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;

    public ApiModule_ProvideIpApiInteractor$network_userReleaseFactory(ApiModule module, Provider<IIpApi> ipApiProvider, Provider<MemoryPolicyHelper> memoryPolicyHelperProvider) {
        this.module = module;
        this.ipApiProvider = ipApiProvider;
        this.memoryPolicyHelperProvider = memoryPolicyHelperProvider;
    }

    @Override
    public Object get() {
        // The IIpApi is resolved before the MemoryPolicyHelper; if the first throws, the second is
        // never requested.
        IpApiInteractor result = module.createIpApiInteractor(ipApiProvider.get(), memoryPolicyHelperProvider.get());
        // A null interactor throws NullPointerException here.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
