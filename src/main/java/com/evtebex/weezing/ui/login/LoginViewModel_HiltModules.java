/*
 * Registers LoginViewModel with Hilt in two halves. BindsModule binds it into the
 * ViewModelComponent's string-keyed view-model map, and KeyModule adds the matching key to the
 * activity-retained key set. The private constructors stop these holder classes from being
 * instantiated.
 */
package com.evtebex.weezing.ui.login;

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

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.login.LoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LoginViewModel vm);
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
      // This must match the @StringKey on BindsModule.binds character for character, or the set
      // entry and map entry no longer line up.
      return "com.evtebex.weezing.ui.login.LoginViewModel";
    }
  }
}
