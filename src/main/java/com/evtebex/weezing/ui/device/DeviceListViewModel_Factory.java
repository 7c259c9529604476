/*
 * Dagger factory for DeviceListViewModel, which has no dependencies, so each get call builds a
 * fresh view model. One factory instance is shared.
 */
package com.evtebex.weezing.ui.device;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceListViewModel_Factory implements Factory<DeviceListViewModel> {
  @Override
  public DeviceListViewModel get() {
    return newInstance();
  }

  public static DeviceListViewModel_Factory create() {
    // Returns the single shared instance, created lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListViewModel newInstance() {
    return new DeviceListViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Holder class defers creating the shared factory until create is first called.
     */
    private static final DeviceListViewModel_Factory INSTANCE = new DeviceListViewModel_Factory();
  }
}
