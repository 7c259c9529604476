/*
 * Makes RecordViewModel known to Hilt in two steps. BindsModule maps the class-name key to the
 * view model inside ViewModelComponent, and KeyModule publishes the same key into the
 * activity-retained key set.
 */
package com.evtebex.weezing.ui.reocrds;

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

public final class RecordViewModel_HiltModules {
  private RecordViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.reocrds.RecordViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RecordViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Each view-model module adds one key to the multibound set, so the set holds one entry per
     * registered view model.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.evtebex.weezing.ui.reocrds.RecordViewModel";
    }
  }
}
