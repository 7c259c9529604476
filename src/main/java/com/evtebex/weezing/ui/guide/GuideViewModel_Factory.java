/*
 * Dagger factory for GuideViewModel, which takes no dependencies, so each get call creates a new
 * view model. One factory instance is shared.
 */
package com.evtebex.weezing.ui.guide;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GuideViewModel_Factory implements Factory<GuideViewModel> {
  @Override
  public GuideViewModel get() {
    return newInstance();
  }

  public static GuideViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuideViewModel newInstance() {
    return new GuideViewModel();
  }

  private static final class InstanceHolder {
    private static final GuideViewModel_Factory INSTANCE = new GuideViewModel_Factory();
  }
}
