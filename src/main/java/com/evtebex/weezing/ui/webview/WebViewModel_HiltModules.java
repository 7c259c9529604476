/*
 * Hooks WebViewModel into Hilt's view-model wiring. BindsModule binds the instance into the
 * string-keyed map of ViewModelComponent, and KeyModule supplies the identical key string to the
 * key set of ActivityRetainedComponent.
 */
package com.evtebex.weezing.ui.webview;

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

public final class WebViewModel_HiltModules {
  private WebViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.evtebex.weezing.ui.webview.WebViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(WebViewModel vm);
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
      // This key has to equal the @StringKey value above, or the key set and the map entry would
      // disagree.
      return "com.evtebex.weezing.ui.webview.WebViewModel";
    }
  }
}
