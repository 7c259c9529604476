/*
 * Registers PairViewModel with Hilt through two modules. BindsModule places it in the
 * ViewModelComponent's view-model map under a string key, and KeyModule contributes that same key
 * to the set held at activity-retained scope.
 */
package com.evtebex.weezing.ui.pair;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PairViewModel_HiltModules {
  private PairViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.pair.PairViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PairViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.evtebex.weezing.ui.pair.PairViewModel";
    }
  }
}
