package com.evtebex.weezing.ui.pair;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PairViewModel_HiltModules {
  private PairViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps PairViewModel under its full class name string.
     */
    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.pair.PairViewModel")
    public abstract ViewModel binds(PairViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds above; Hilt pairs the key set with the map, so a
      // mismatch drops the view model.
      return "com.evtebex.weezing.ui.pair.PairViewModel";
    }
  }
}
