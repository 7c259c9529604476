package com.evtebex.weezing.ui.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless; one shared instance, created lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null from the module, since a multibound set cannot hold null.
    return Preconditions.checkNotNullFromProvides(WebViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
