/*
 * Makes DeviceListViewModel available through Hilt's ViewModel lookup, keyed by its fully
 * qualified class name. KeyModule places the name in the key set of the activity-retained
 * component. BindsModule maps that same name to the view model in ViewModelComponent, so both
 * strings must stay identical.
 */
package com.evtebex.weezing.ui.device;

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

public final class DeviceListViewModel_HiltModules {
  private DeviceListViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.evtebex.weezing.ui.device.DeviceListViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.device.DeviceListViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceListViewModel vm);
  }
}
