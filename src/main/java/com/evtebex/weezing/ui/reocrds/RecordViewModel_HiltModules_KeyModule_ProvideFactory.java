package com.evtebex.weezing.ui.reocrds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless; one shared instance, created lazily by the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, because a multibound set cannot hold null entries.
    return Preconditions.checkNotNullFromProvides(RecordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
