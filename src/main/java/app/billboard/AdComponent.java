package app.billboard;

import component.AdInjector;
import core.BillboardComponent;
import display.AdDisplayer;
import fetch.AdFetcher;
import imaging.ImageLoaderHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import inject.InstanceFactories;
import javax.inject.Provider;
import inject.Providers;
import ir.tapsell.mediation.billboard.BillboardAd;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.callback.CallbackCaller;
import ir.tapsell.mediation.billboard.ad.draw.timing.DrawTimingManager;
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;
import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import billboard.element.ElementListeners;
import ads.billboard.AdBoardRegistry;
import widget.AdRegistryHolder;

/**
 * Wires the billboard ad graph for one BillboardComponent and one AdBoardRegistry. Dependants of a
 * Providers.scoped field all draw through that same wrapper. Unwrapped providers ask the component
 * on every call.
 */
public final class AdComponent implements AdInjector {
  public final BillboardComponent component;

  public final AdBoardRegistry appConfig;

  public final SettingsProvider sessionStoreProvider;

  public final ConfigProvider preferenceStoreProvider;

  public final JsonAdapterProvider moshiProvider;

  public final Provider<BillboardConfig> billboardConfigProvider;

  public final Provider<NetworkCourier> adManagerProvider;

  public final Provider<AdStateNotifier> notifierProvider;

  public final Provider<AdLoadStateTracker> loadStateTrackerProvider;

  public final Provider<AdLoader> adLoaderProvider;

  public final Provider<AdFetcher> adFetcherProvider;

  public final ContextProvider contextProvider;

  public final Factory<AdBoardRegistry> appConfigProvider;

  public final Provider<AdDisplayer> adDisplayerProvider;

  public final Provider<ElementListeners> elementProvider;

  public final Provider<VideoPlaybackNotifier> videoPlaybackProvider;

  public final Provider<DrawTimingManager> timingProvider;

  public final Provider<ElementClickHandler> clickHandlerProvider;

  public final Provider<BackButtonClickNotifier> backButtonProvider;

  public final Provider<DimOverlayController> adViewerProvider;

  public final Provider<OrientationChangeNotifier> elementGroupProvider;

  public final NetworkClientProvider taskSchedulerProvider;

  public final Provider<CallbackReporter> adControllerProvider;

  public final Provider<BillboardConfigFetcher> configFetcherProvider;

  public final Provider<AdDrawer> adDrawerProvider;

  public final Provider<OnboardAdPresenter> presenterProvider;

  public final Provider<RewardNotifier> trackerProvider;

  public final Provider<AdEventQueue> renderParamsProvider;

  public final Provider<EventCoordinator> displayProvider;

  public final Provider<CallbackCaller> adCallbackProvider;

  public final Provider<AdRegistry> adRegistryProvider;

  public final Provider<AdActionDispatcher> clickTrackerProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Order matters. Each field must be assigned before a later factory receives it, because every
   * factory stores the reference it is given.
   */
  public AdComponent(BillboardComponent component, AdBoardRegistry appConfig) {
    this.component = component;
    this.appConfig = appConfig;
    this.sessionStoreProvider = new SettingsProvider(component);
    this.preferenceStoreProvider = new ConfigProvider(component);
    this.moshiProvider = new JsonAdapterProvider(component);
    this.billboardConfigProvider = Providers.scoped(new AdModelProvider(preferenceStoreProvider, moshiProvider));
    ServiceProvider serviceProvider = new ServiceProvider(component);
    this.adManagerProvider = Providers.scoped(new NetworkCourierProvider(sessionStoreProvider, billboardConfigProvider, moshiProvider, serviceProvider));
    // This one notifier wrapper is handed to most factories below, so they all draw their
    // AdStateNotifier from the same source.
    this.notifierProvider = Providers.scoped(NotifierHolder.factory);
    this.loadStateTrackerProvider = Providers.scoped(new AdLoadStateTrackerProvider(notifierProvider));
    this.adLoaderProvider = Providers.scoped(new AdLoaderProvider(loadStateTrackerProvider));
    this.adFetcherProvider = Providers.scoped(new AdFetcherProvider(adManagerProvider, adLoaderProvider));
    this.contextProvider = new ContextProvider(component);
    // appConfig is fixed for this component's lifetime. inject(FullScreenAdActivity) reads the
    // field directly rather than through this factory.
    this.appConfigProvider = InstanceFactories.of(appConfig);
    this.adDisplayerProvider = Providers.scoped(new AdDisplayerProvider(contextProvider, adLoaderProvider, appConfigProvider, notifierProvider));
    this.elementProvider = Providers.scoped(new ElementListenersProvider(notifierProvider));
    this.videoPlaybackProvider = Providers.scoped(new VideoPlaybackNotifierProvider(notifierProvider));
    // This is local because only the draw timing manager needs the pending-load registry.
    Provider<PendingLoadRegistry> pendingLoadProvider = Providers.scoped(DefaultStateHolder.shared);
    this.timingProvider = Providers.scoped(new DrawTimingManagerProvider(notifierProvider, elementProvider, videoPlaybackProvider, pendingLoadProvider));
    this.clickHandlerProvider = Providers.scoped(new AdElementProvider(elementProvider, notifierProvider));
    this.backButtonProvider = Providers.scoped(new BackButtonClickNotifierProvider(notifierProvider));
    // Left unwrapped, so AdViewerProvider calls it afresh on each get().
    TimingPresenterProvider timingPresenterProvider = new TimingPresenterProvider(contextProvider, timingProvider);
    this.adViewerProvider = Providers.scoped(new AdViewerProvider(contextProvider, timingPresenterProvider));
    this.elementGroupProvider = Providers.scoped(new NotifierProvider(notifierProvider));
    // Unwrapped, so every get() asks the component for the TaskScheduler again.
    this.taskSchedulerProvider = new NetworkClientProvider(component);
    this.adControllerProvider = Providers.scoped(new CallbackReporterProvider(taskSchedulerProvider, adManagerProvider, billboardConfigProvider, moshiProvider, preferenceStoreProvider));
    DataSourceProvider dataSourceProvider = new DataSourceProvider(component);
    StorageProvider storageProvider = new StorageProvider(component);
    this.configFetcherProvider = Providers.scoped(new AdSessionProvider(taskSchedulerProvider, adManagerProvider, billboardConfigProvider, dataSourceProvider, storageProvider));
    this.adDrawerProvider = Providers.scoped(new AdDrawerProvider(contextProvider, notifierProvider, appConfigProvider));
    this.presenterProvider = Providers.scoped(new AdPresenterProvider(contextProvider, notifierProvider, appConfigProvider, billboardConfigProvider));
    this.trackerProvider = Providers.scoped(new RewardNotifierProvider(notifierProvider, appConfigProvider));
    this.renderParamsProvider = Providers.scoped(new AdEventQueueProvider(billboardConfigProvider, moshiProvider, preferenceStoreProvider));
    this.displayProvider = Providers.scoped(new EventCoordinatorProvider(taskSchedulerProvider, billboardConfigProvider, notifierProvider, appConfigProvider, renderParamsProvider));
    this.adCallbackProvider = Providers.scoped(new CallbackCallerProvider(notifierProvider, elementProvider, appConfigProvider, timingProvider, taskSchedulerProvider));
    this.adRegistryProvider = Providers.scoped(new NotifierTrackerProvider(notifierProvider));
    this.clickTrackerProvider = Providers.scoped(new ClickTrackerProvider(notifierProvider));
    HttpClientProvider httpClientProvider = new HttpClientProvider(component);
    this.imageLoaderProvider = Providers.scoped(new ImageLoaderProvider(contextProvider, httpClientProvider));
  }

  @Override
  public final CallbackReporter callbackReporter() {
    return adControllerProvider.get();
  }

  @Override
  public final void inject(AdRegistryHolder target) {
    // adRegistryProvider also feeds ProgressElement and VideoAdElement, so all of them draw from
    // one source.
    target.registry = adRegistryProvider.get();
  }

  @Override
  public final void inject(CallbackCallerTask target) {
    target.networkCourier = adManagerProvider.get();
    target.callbackReporter = adControllerProvider.get();
  }

  @Override
  public final ElementListeners listeners() {
    return elementProvider.get();
  }

  @Override
  public final void inject(ProgressElement target) {
    target.progressNotifier = adRegistryProvider.get();
  }

  @Override
  public final TimingPresenter timingPresenter() {
    // Builds a new TimingPresenter on every call. Only the DrawTimingManager comes from the shared
    // provider, and the context is read straight from the component.
    return new TimingPresenter(Preconditions.checkNotNull(component.context()), timingProvider.get());
  }

  @Override
  public final AdLoadStateTracker loadStateTracker() {
    return loadStateTrackerProvider.get();
  }

  @Override
  public final void inject(IconElement target) {
    // clickTrackerProvider is shared with VideoAdElement and WebViewAd.
    target.mutationNotifier = clickTrackerProvider.get();
  }

  @Override
  public final void inject(EventPosterTask target) {
    // Each injection gets its own EventUploader. Only its three dependencies come from the shared
    // providers.
    target.postEventsUseCase = new EventUploader(renderParamsProvider.get(), adManagerProvider.get(), billboardConfigProvider.get());
  }

  @Override
  public final AdDisplayer adDisplayer() {
    return adDisplayerProvider.get();
  }

  @Override
  public final AdStateNotifier stateNotifier() {
    return notifierProvider.get();
  }

  /**
   * callbackReporter here comes from the same provider as in inject(CallbackCallerTask) and
   * callbackReporter().
   */
  public final void inject(BillboardAd target) {
    target.configProvider = configFetcherProvider.get();
    target.adDrawer = adDrawerProvider.get();
    target.impressionDetector = presenterProvider.get();
    target.backButtonClickListener = backButtonProvider.get();
    target.orientationChangeNotifier = elementGroupProvider.get();
    target.rewardNotifier = trackerProvider.get();
    target.eventCoordinator = displayProvider.get();
    target.callbackCaller = adCallbackProvider.get();
    target.callbackReporter = adControllerProvider.get();
  }

  @Override
  public final AdLoader adLoader() {
    return adLoaderProvider.get();
  }

  @Override
  public final BillboardConfigFetcher configFetcher() {
    return configFetcherProvider.get();
  }

  @Override
  public final void inject(FullScreenAdActivity target) {
    // The activity receives the raw AdBoardRegistry instance, not a provider.
    target.onboardAdsHolder = appConfig;
    target.stateHolder = notifierProvider.get();
    target.backButtonClickNotifier = backButtonProvider.get();
    target.orientationChangeNotifier = elementGroupProvider.get();
  }

  @Override
  public final OrientationChangeNotifier orientation() {
    return elementGroupProvider.get();
  }

  @Override
  public final DrawTimingManager drawTiming() {
    return timingProvider.get();
  }

  @Override
  public final ElementClickHandler elementClickHandler() {
    return clickHandlerProvider.get();
  }

  @Override
  public final AdFetcher adFetcher() {
    return adFetcherProvider.get();
  }

  @Override
  public final DimOverlayController dimOverlayController() {
    return adViewerProvider.get();
  }

  @Override
  public final void inject(VideoAdElement target) {
    // adStateNotifier here is an AdRegistry, not the AdStateNotifier from notifierProvider.
    target.adStateNotifier = adRegistryProvider.get();
    target.mutationNotifier = clickTrackerProvider.get();
    target.videoPlaybackNotifier = videoPlaybackProvider.get();
  }

  @Override
  public final BackButtonClickNotifier backButtonClickNotifier() {
    return backButtonProvider.get();
  }

  @Override
  public final void inject(WebViewAd target) {
    target.adMutationNotifier = clickTrackerProvider.get();
  }

  @Override
  public final void inject(ImageLoaderHolder target) {
    target.imageLoader = imageLoaderProvider.get();
  }
}
