package com.evtebex.weezing.ui.device;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceListViewModel_HiltModules {
  private DeviceListViewModel_HiltModules() {}

  /**
   * The class name in the set must match the StringKey below exactly, or the view model cannot be
   * looked up.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.evtebex.weezing.ui.device.DeviceListViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds this view model under its class name; keep this key in step with KeyModule's string.
     */
    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.device.DeviceListViewModel")
    public abstract ViewModel binds(DeviceListViewModel vm);
  }
}
