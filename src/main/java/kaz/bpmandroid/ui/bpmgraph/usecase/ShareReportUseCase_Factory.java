/*
 * Supplies ShareReportUseCase objects to Dagger. create stores a ShareReportRepo provider, and get
 * passes what that provider returns to newInstance, which builds a new use case.
 */
package kaz.bpmandroid.ui.bpmgraph.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kaz.bpmandroid.repo.ShareReportRepo;

public final class ShareReportUseCase_Factory implements Factory<ShareReportUseCase> {
  private final Provider<ShareReportRepo> repositoryProvider;

  public ShareReportUseCase_Factory(Provider<ShareReportRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShareReportUseCase get() {
    // The provider is consulted on each call, so a repository is never captured at construction
    // time.
    return newInstance(repositoryProvider.get());
  }

  public static ShareReportUseCase_Factory create(Provider<ShareReportRepo> repositoryProvider) {
    return new ShareReportUseCase_Factory(repositoryProvider);
  }

  public static ShareReportUseCase newInstance(ShareReportRepo repository) {
    return new ShareReportUseCase(repository);
  }
}
