/*
 * Registers AboutViewModel with Hilt's ViewModel lookup, using its fully qualified class name as
 * the key. KeyModule adds that name to the key set in the activity-retained component. BindsModule
 * maps the same name to the view model instance in ViewModelComponent.
 */
package com.evtebex.weezing.ui.about;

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

public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey in BindsModule below, or the name in the key set will not find
      // its binding.
      return "com.evtebex.weezing.ui.about.AboutViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.about.AboutViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AboutViewModel vm);
  }
}
