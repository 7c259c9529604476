package com.evtebex.weezing.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts LoginViewModel into the ViewModel map under its full class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds exactly; Hilt matches this set entry to the map key, so
      // a mismatch leaves the view model unbound.
      return "com.evtebex.weezing.ui.login.LoginViewModel";
    }
  }
}
