package com.evtebex.weezing.ui.pair;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PairViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so a single shared instance is held and created only on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast with a Dagger error if the module ever returns null, since a null set element is
    // not allowed.
    return Preconditions.checkNotNullFromProvides(PairViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PairViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PairViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
