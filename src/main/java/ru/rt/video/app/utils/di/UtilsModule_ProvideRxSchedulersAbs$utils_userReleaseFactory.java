/*
 * Builds RxSchedulersAbs through UtilsModule.createRxSchedulers, which needs no inputs. A null
 * result throws NullPointerException, and reuse of one instance comes from the component's
 * DoubleCheck wrapper.
 */
package ru.rt.video.app.utils.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class UtilsModule_ProvideRxSchedulersAbs$utils_userReleaseFactory implements Factory<RxSchedulersAbs> {
  public final UtilsModule module;

  public UtilsModule_ProvideRxSchedulersAbs$utils_userReleaseFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public RxSchedulersAbs get() {
    RxSchedulersAbs provided = module.createRxSchedulers();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
