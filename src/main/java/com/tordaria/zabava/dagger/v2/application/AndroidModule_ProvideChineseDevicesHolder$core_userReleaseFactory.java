/*
 * Supplies the ChineseDevicesHolder straight from the module with no other inputs, and rejects
 * null.
 */
package com.tordaria.zabava.dagger.v2.application;

import dagger.internal.Preconditions;
import com.tordaria.zabava.utils.ChineseDevicesHolder;

import dagger.internal.Factory;

public final class AndroidModule_ProvideChineseDevicesHolder$core_userReleaseFactory implements Factory<ChineseDevicesHolder> {
  public final AndroidModule module;

  public AndroidModule_ProvideChineseDevicesHolder$core_userReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public ChineseDevicesHolder get() {
    // The module method takes no arguments, so this factory has no providers to call and is cheap
    // to build in any order.
    ChineseDevicesHolder provided = module.chineseDevicesHolder();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
