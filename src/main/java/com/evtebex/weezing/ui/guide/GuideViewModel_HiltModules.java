/*
 * Adds GuideViewModel to Hilt's ViewModel lookup under its fully qualified class name. KeyModule
 * contributes the name to the key set of the activity-retained component. BindsModule maps the
 * same name to the view model instance in ViewModelComponent.
 */
package com.evtebex.weezing.ui.guide;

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

public final class GuideViewModel_HiltModules {
  private GuideViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, or the key will not find its binding.
      return "com.evtebex.weezing.ui.guide.GuideViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.guide.GuideViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(GuideViewModel vm);
  }
}
