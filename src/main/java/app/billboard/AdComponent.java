/*
 * Wires together the billboard ad objects for one AdComponent and hands them out, either through
 * accessor methods or by assigning fields on the targets passed to the inject methods. The
 * constructor turns the core component and the board registry into providers. It wraps most of
 * them in DoubleCheck, so each object is built on the first get() and then shared by every caller
 * of this AdComponent. Thin providers such as ContextProvider stay unwrapped and read the core
 * component again on each get(). Each provider is built after every provider it takes, so new
 * bindings must keep that order.
 */
package app.billboard;

import component.AdInjector;
import core.BillboardComponent;
import display.AdDisplayer;
import fetch.AdFetcher;
import imaging.ImageLoaderHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;
import ir.tapsell.mediation.billboard.ad.load.AdStore;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import billboard.element.ElementListeners;
import ads.billboard.AdBoardRegistry;
import widget.AdRegistryHolder;

public final class AdComponent implements AdInjector {
  /**
   * Source of the platform objects: the thin providers built from it in the constructor read it,
   * and timingPresenter() reads it directly.
   */
  public final BillboardComponent component;

  /**
   * Kept as is: inject(FullScreenAdActivity) assigns this object, and appConfigProvider hands the
   * same object to each provider that takes the board registry.
   */
  public final AdBoardRegistry appConfig;

  public final SessionStoreProvider sessionStoreProvider;

  public final PreferenceStoreProvider preferenceStoreProvider;

  public final JsonAdapterProvider moshiProvider;

  public final Provider<BillboardConfigStore> billboardConfigProvider;

  public final Provider<NetworkCourier> adManagerProvider;

  /**
   * Most other providers take this one, so they all receive the same AdStateNotifier instance for
   * the life of this component.
   */
  public final Provider<AdStateNotifier> notifierProvider;

  public final Provider<StateRegistry> loadStateTrackerProvider;

  public final Provider<AdStore> adLoaderProvider;

  public final Provider<AdFetcher> adFetcherProvider;

  public final ContextProvider contextProvider;

  public final Factory<AdBoardRegistry> appConfigProvider;

  public final Provider<AdDisplayer> adDisplayerProvider;

  public final Provider<ElementListeners> elementProvider;

  public final Provider<VideoPlaybackNotifier> videoPlaybackProvider;

  public final Provider<TriggerScheduler> timingProvider;

  public final Provider<ElementClickHandler> clickHandlerProvider;

  public final Provider<BackButtonClickNotifier> backButtonProvider;

  public final Provider<DimOverlayController> adViewerProvider;

  public final Provider<OrientationChangeNotifier> elementGroupProvider;

  public final TaskSchedulerProvider taskSchedulerProvider;

  public final Provider<CallbackReportQueue> adControllerProvider;

  public final Provider<BillboardConfigFetcher> configFetcherProvider;

  public final Provider<AdDrawer> adDrawerProvider;

  public final Provider<ImpressionDetector> presenterProvider;

  public final Provider<RewardNotifier> trackerProvider;

  public final Provider<AdEventQueue> renderParamsProvider;

  public final Provider<EventCoordinator> displayProvider;

  public final Provider<CallbackDispatcher> adCallbackProvider;

  public final Provider<AdRegistry> adRegistryProvider;

  public final Provider<AdActionDispatcher> clickTrackerProvider;

  public final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Builds every provider up front but no ad object, since the DoubleCheck wrappers defer
   * construction to the first get(). Each line reads final fields assigned above it; for example,
   * adFetcherProvider needs adManagerProvider and adLoaderProvider first. Moving a line above its
   * inputs would read an unassigned final field, which Java rejects.
   */
  public AdComponent(BillboardComponent component, AdBoardRegistry appConfig) {
    this.component = component;
    this.appConfig = appConfig;
    this.sessionStoreProvider = new SessionStoreProvider(component);
    this.preferenceStoreProvider = new PreferenceStoreProvider(component);
    this.moshiProvider = new JsonAdapterProvider(component);
    this.billboardConfigProvider = DoubleCheck.provider(new BillboardConfigStoreProvider(preferenceStoreProvider, moshiProvider));
    // Kept local because only the network courier takes it.
    ServiceProvider serviceProvider = new ServiceProvider(component);
    // This one network courier is shared by the fetcher, the report queue, the config fetcher,
    // each EventUploader and every CallbackCallerTask.
    this.adManagerProvider = DoubleCheck.provider(new NetworkCourierProvider(sessionStoreProvider, billboardConfigProvider, moshiProvider, serviceProvider));
    // NotifierHolder.factory makes a new AdStateNotifier on each get(). The DoubleCheck wrapper
    // narrows that to one notifier per AdComponent, which stateNotifier() and FullScreenAdActivity
    // also receive.
    this.notifierProvider = DoubleCheck.provider(NotifierHolder.factory);
    // The load state tracker, the ad store and the fetcher form a chain: the fetcher gets the
    // store, the store gets the tracker, and the tracker gets the shared notifier.
    this.loadStateTrackerProvider = DoubleCheck.provider(new AdLoadStateTrackerProvider(notifierProvider));
    this.adLoaderProvider = DoubleCheck.provider(new AdLoaderProvider(loadStateTrackerProvider));
    this.adFetcherProvider = DoubleCheck.provider(new AdFetcherProvider(adManagerProvider, adLoaderProvider));
    this.contextProvider = new ContextProvider(component);
    // Wraps the given registry so it can be passed where a provider is expected; each get()
    // returns that same object.
    this.appConfigProvider = InstanceFactory.create(appConfig);
    this.adDisplayerProvider = DoubleCheck.provider(new AdDisplayerProvider(contextProvider, adLoaderProvider, appConfigProvider, notifierProvider));
    this.elementProvider = DoubleCheck.provider(new ElementListenersProvider(notifierProvider));
    this.videoPlaybackProvider = DoubleCheck.provider(new VideoPlaybackNotifierProvider(notifierProvider));
    // This is local because only the draw timing manager needs the state-full scheduler.
    Provider<StateFullScheduler> stateFullSchedulerProvider = DoubleCheck.provider(DefaultStateHolder.shared);
    // One TriggerScheduler is shared by drawTiming(), timingPresenter(), the callback caller and
    // the timing presenter given to the dim overlay controller.
    this.timingProvider = DoubleCheck.provider(new DrawTimingManagerProvider(notifierProvider, elementProvider, videoPlaybackProvider, stateFullSchedulerProvider));
    this.clickHandlerProvider = DoubleCheck.provider(new ElementClickHandlerProvider(elementProvider, notifierProvider));
    this.backButtonProvider = DoubleCheck.provider(new BackButtonClickNotifierProvider(notifierProvider));
    // Left unwrapped, so DimOverlayControllerProvider calls it afresh on each get().
    TimingPresenterProvider timingPresenterProvider = new TimingPresenterProvider(contextProvider, timingProvider);
    this.adViewerProvider = DoubleCheck.provider(new DimOverlayControllerProvider(contextProvider, timingPresenterProvider));
    this.elementGroupProvider = DoubleCheck.provider(new OrientationChangeNotifierProvider(notifierProvider));
    // Unwrapped like the other component-backed providers, so each get() asks the core component
    // again.
    this.taskSchedulerProvider = new TaskSchedulerProvider(component);
    this.adControllerProvider = DoubleCheck.provider(new CallbackReporterProvider(taskSchedulerProvider, adManagerProvider, billboardConfigProvider, moshiProvider, preferenceStoreProvider));
    // The lifecycle and storage providers are local because only the config fetcher takes them.
    CoreLifecycleProvider coreLifecycleProvider = new CoreLifecycleProvider(component);
    StorageProvider storageProvider = new StorageProvider(component);
    this.configFetcherProvider = DoubleCheck.provider(new BillboardConfigFetcherProvider(taskSchedulerProvider, adManagerProvider, billboardConfigProvider, coreLifecycleProvider, storageProvider));
    this.adDrawerProvider = DoubleCheck.provider(new AdDrawerProvider(contextProvider, notifierProvider, appConfigProvider));
    this.presenterProvider = DoubleCheck.provider(new AdPresenterProvider(contextProvider, notifierProvider, appConfigProvider, billboardConfigProvider));
    this.trackerProvider = DoubleCheck.provider(new RewardNotifierProvider(notifierProvider, appConfigProvider));
    this.renderParamsProvider = DoubleCheck.provider(new AdEventQueueProvider(billboardConfigProvider, moshiProvider, preferenceStoreProvider));
    this.displayProvider = DoubleCheck.provider(new EventCoordinatorProvider(taskSchedulerProvider, billboardConfigProvider, notifierProvider, appConfigProvider, renderParamsProvider));
    this.adCallbackProvider = DoubleCheck.provider(new CallbackCallerProvider(notifierProvider, elementProvider, appConfigProvider, timingProvider, taskSchedulerProvider));
    this.adRegistryProvider = DoubleCheck.provider(new AdRegistryProvider(notifierProvider));
    this.clickTrackerProvider = DoubleCheck.provider(new AdActionDispatcherProvider(notifierProvider));
    // Only the image loader takes the HTTP client, so its provider stays local.
    HttpClientProvider httpClientProvider = new HttpClientProvider(component);
    this.imageLoaderProvider = DoubleCheck.provider(new ImageLoaderProvider(contextProvider, httpClientProvider));
  }

  @Override
  public final CallbackReportQueue callbackReporter() {
    return adControllerProvider.get();
  }

  @Override
  public final void inject(AdRegistryHolder target) {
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
    // ProgressElement, VideoAdElement and AdRegistryHolder all receive the one shared AdRegistry.
    target.progressNotifier = adRegistryProvider.get();
  }

  @Override
  public final ElementRenderer timingPresenter() {
    // Unlike most accessors, this builds a new ElementRenderer on each call. It pairs the core
    // component's context with the shared timing scheduler, and a null context throws
    // NullPointerException.
    return new ElementRenderer(Preconditions.checkNotNull(component.context()), timingProvider.get());
  }

  @Override
  public final StateRegistry loadStateTracker() {
    return loadStateTrackerProvider.get();
  }

  @Override
  public final void inject(IconElement target) {
    target.mutationNotifier = clickTrackerProvider.get();
  }

  @Override
  public final void inject(EventPosterTask target) {
    // Builds a new EventUploader for each injected task, while its event queue, courier and config
    // store are the shared instances.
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
   * Takes the fully qualified billboard BillboardComponent, a type apart from the
   * core.BillboardComponent stored in component. It fills nine fields with shared instances, so
   * calling it twice assigns the same objects again.
   */
  public final void inject(ir.tapsell.mediation.billboard.BillboardComponent target) {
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
  public final AdStore adLoader() {
    return adLoaderProvider.get();
  }

  @Override
  public final BillboardConfigFetcher configFetcher() {
    return configFetcherProvider.get();
  }

  @Override
  public final void inject(FullScreenAdActivity target) {
    // Assigned directly rather than through appConfigProvider; both yield the same registry
    // object.
    target.onboardAdsHolder = appConfig;
    target.stateHolder = notifierProvider.get();
    target.backButtonClickNotifier = backButtonProvider.get();
    target.orientationChangeNotifier = elementGroupProvider.get();
  }

  @Override
  public final OrientationChangeNotifier orientation() {
    // The same instance that inject(FullScreenAdActivity) and the BillboardComponent target
    // receive.
    return elementGroupProvider.get();
  }

  @Override
  public final TriggerScheduler drawTiming() {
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
    target.progressNotifier = adRegistryProvider.get();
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
