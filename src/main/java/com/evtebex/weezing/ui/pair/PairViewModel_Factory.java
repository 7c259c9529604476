/*
 * Builds PairViewModel instances that take no dependencies. create() returns one shared factory,
 * built once when InstanceHolder is first loaded, and each get() call returns a new view model.
 */
package com.evtebex.weezing.ui.pair;

import dagger.internal.Factory;

public final class PairViewModel_Factory implements Factory<PairViewModel> {
  @Override
  public PairViewModel get() {
    return newInstance();
  }

  public static PairViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PairViewModel newInstance() {
    return new PairViewModel();
  }

  private static final class InstanceHolder {
    private static final PairViewModel_Factory INSTANCE = new PairViewModel_Factory();
  }
}
