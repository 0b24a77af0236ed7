/*
 * Builds a DatePrinterService from a Context for Dagger. get() asks the stored provider for a
 * Context and hands it to newInstance, which constructs a separate service on every call.
 */
package kaz.bpmandroid.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatePrinterService_Factory implements Factory<DatePrinterService> {
  /**
   * Queried on each get() call, not when the factory is constructed.
   */
  private final Provider<Context> contextProvider;

  public DatePrinterService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatePrinterService get() {
    return newInstance(contextProvider.get());
  }

  public static DatePrinterService_Factory create(Provider<Context> contextProvider) {
    return new DatePrinterService_Factory(contextProvider);
  }

  public static DatePrinterService newInstance(Context context) {
    return new DatePrinterService(context);
  }
}
